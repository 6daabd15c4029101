/*
 * Lists the signed-in user's health conditions, fetching them from the server each time the screen
 * resumes. onResume checks connectivity and calls getHealthListApi, which requests the list for
 * the stored sign-up user id and parses the body as a JSON array. An empty array shows a "no
 * records" banner and hides both the list and the action bar. A non-empty array hides the banner,
 * builds one model per element through getModelValues, and binds the models to the ListView
 * through setAdaper. The header's add button is wired to open the add screen but is kept
 * invisible.
 */
package com.prinotro.kihmarldr.activities.healthprofile.healthcondition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.HealthConditionListAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.HealthConditionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthConditionListActivity extends ActionBarActivity implements
		APIConstants, JsonTagConstants {

	private Activity mActivity;

	private ImageView imgBack;
	private ListView lstMenus;
	
	private ImageView imgBanner;
	private TextView textBannerText, textAdd;
    private RelativeLayout scrollView2;
	/**
	 * Replaced with a fresh list on every successful response, so earlier entries never
	 * accumulate.
	 */
	private ArrayList<HealthConditionModel> healthConditionModelArrayList;
	/**
	 * Reassigned on every getModelValues call; each list entry is still a distinct object because
	 * a new model is created each time.
	 */
	HealthConditionModel healthConditionModel;
	HealthConditionListAdapter healthConditionListAdapter;
	public static String isHCListEmpty = "true";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthprofile);

		mActivity = HealthConditionListActivity.this;


		// No data is loaded here; loading happens in onResume, which runs after onCreate and again
		// on every return to this screen.
		initialiseUI();
		setActionBar();

	}

	private void initialiseUI() {

		lstMenus = (ListView) findViewById(R.id.lstMenus);
		imgBack = (ImageView) findViewById(R.id.imgback);
		
		textBannerText = (TextView) findViewById(R.id.textBannerText);
		textAdd = (TextView) findViewById(R.id.textAdd);
		imgBanner = (ImageView) findViewById(R.id.imgBanner);

		
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.health_conditions));
		
		scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	public void setActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(
				R.string.health_conditions));

		ImageView imgView = (ImageView) mCustomView
				.findViewById(R.id.custom_header_iv_left);
		ImageView imgViewRight = (ImageView) mCustomView
				.findViewById(R.id.custom_header_iv_right);
		imgView.setBackgroundResource(R.drawable.back);
		imgViewRight.setBackgroundResource(R.drawable.add);
		// INVISIBLE keeps the add icon's space in the header, so the layout does not shift, while
		// hiding it from the user.
		imgViewRight.setVisibility(View.INVISIBLE);
		
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Opens AddHealthConditionActivity. Because the icon is invisible, this path is not
		// reachable from the header as configured.
		imgViewRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent mIntent =new Intent(HealthConditionListActivity.this,AddHealthConditionActivity.class);
				startActivity(mIntent);
			}
		});

		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	private void getHealthListApi() {

		InternetManager internetManager = new InternetManager("https://api.clinic.example/api/Settings/"
				+ "HealthConditionList?userId="+PrefernceManager.getSignUpUserId(mActivity));
		internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String successResponse) {

				healthConditionModelArrayList = new ArrayList<HealthConditionModel>();

				System.out.println("Response:" + successResponse);
				try {
					JSONArray jsonArray = new JSONArray(successResponse);

					// An empty array switches to the banner state: the banner layout is shown, the
					// list is hidden, and the action bar is hidden.
					if (jsonArray.length() <= 0) {
						scrollView2.setVisibility(View.VISIBLE);
						imgBanner.setBackgroundResource(R.drawable.healthconditions);
						textBannerText.setText(getResources()
								.getString(R.string.health_conditions));
						textAdd.setText(getResources()
								.getString(R.string.norecords));

						lstMenus.setVisibility(View.GONE);
						getSupportActionBar().hide();
					} else {

						scrollView2.setVisibility(View.GONE);
						lstMenus.setVisibility(View.VISIBLE);
						// Shows the action bar again in case an earlier empty response had hidden
						// it.
						getSupportActionBar().show();
						// Each element must be a JSON object. A non-object element makes
						// getJSONObject throw, which jumps to the catch, so no adapter is set for
						// that response.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jObject = jsonArray.getJSONObject(i);
							healthConditionModelArrayList
									.add(getModelValues(jObject));
						}
						// Binding happens only after the whole array has parsed.
						setAdaper();
					}

				} catch (Exception e) {
					// Also reached when the body is not a JSON array at all. The list keeps
					// whatever adapter it had before.
					Toast.makeText(mActivity,
							getResources().getString(R.string.medicine_errormsg),
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void responseFailure(String failureResponse) {

			}
		});

	}

	/**
	 * Maps one server object onto a model. optString turns any missing key into an empty string,
	 * so absent fields do not cause a throw.
	 */
	private HealthConditionModel getModelValues(JSONObject jObject) {

		healthConditionModel = new HealthConditionModel();
		healthConditionModel.setmId(jObject.optString("ConditionId"));
		healthConditionModel.setmName(jObject.optString("Name"));
		// Stored in the server's raw form; the detail screen later reformats it using the
		// yyyy-MM-dd'T'HH:mm:ss pattern.
		healthConditionModel.setmDiagnosedDate(jObject.optString("DiagnosedOn"));
		healthConditionModel.setmNotes(jObject.optString("Notes"));
		healthConditionModel.setmStatus(jObject.optString("Status"));
		healthConditionModel.setmTreatedDoctor(jObject.optString("TreatedBy"));

		return healthConditionModel;
	}

	private void setAdaper() {

		// A new adapter is created on each load rather than updating the old one, so the ListView
		// always reflects the latest response.
		healthConditionListAdapter = new HealthConditionListAdapter(mActivity,
				healthConditionModelArrayList);
		lstMenus.setAdapter(healthConditionListAdapter);

	}

	/**
	 * Reloading here means the list also refreshes after returning from another screen, such as
	 * after a condition is deleted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (Utils.checkInternetConnection(mActivity)) {
			getHealthListApi();
		} else {
			// When offline, no request is made and the list keeps whatever it showed before.
			Toast.makeText(mActivity,
					getResources().getString(R.string.common_error_msg),
					Toast.LENGTH_LONG).show();
		}

	}
}
