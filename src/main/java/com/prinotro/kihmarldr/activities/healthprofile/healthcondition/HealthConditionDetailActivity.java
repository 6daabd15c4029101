/*
 * Shows a single health condition passed in by the launching screen and lets the user delete it on
 * the server. onCreate reads the serialized model from the intent, then fills the fields and wires
 * the delete button, then installs a custom action-bar header. Pressing delete first checks
 * connectivity, then posts to the delete endpoint with the condition id in the query string. A
 * reply whose "Message" is "Success" closes the screen; any other reply, parse error or transport
 * failure shows an error toast and leaves the screen open.
 */
package com.prinotro.kihmarldr.activities.healthprofile.healthcondition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.HealthConditionModel;

import org.json.JSONObject;

public class HealthConditionDetailActivity extends ActionBarActivity implements
		APIConstants, JsonTagConstants {
	
	protected Activity mActivity;
	protected EditText edtHealth, edtDiagnosis, edtReason, edtStatus,
	edtTreatedBy;
	
	private Button btnDelete;
	
	private HealthConditionModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helthconditiondetail);
		
		mActivity = HealthConditionDetailActivity.this;
		
		// Must run before initialiseUI, which reads model to fill the title and fields.
		getIntentData();
		
		initialiseUI();
		setActionBar();

	}

	protected void getIntentData() {
		// The launching intent must carry extras holding a HealthConditionModel under the key
		// "model".
		model = (HealthConditionModel) getIntent().getExtras().getSerializable("model");
	}

	protected void initialiseUI() {
		
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(model.getmName());
		
		edtHealth=(EditText)findViewById(R.id.edtHealth);
		edtDiagnosis=(EditText)findViewById(R.id.edtDiagnosis);
		edtReason=(EditText)findViewById(R.id.edtReason);
		edtStatus=(EditText)findViewById(R.id.edtStatus);
		edtTreatedBy=(EditText)findViewById(R.id.edtTreatedBy);
		btnDelete=(Button)findViewById(R.id.btnDelete);
		
		// Only the condition-name field is disabled; the other four fields stay editable.
		edtHealth.setEnabled(false);

		if (model != null) {
			
			// Converts the server's date-plus-time pattern with a literal 'T' into day-month-year
			// with dashes, dropping the time part.
			edtDiagnosis.setText(Utils.dateFormatConversion(
					model.getmDiagnosedDate(),
					"yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
			edtReason.setText(model.getmNotes());
			edtTreatedBy.setText(model.getmTreatedDoctor());
			edtHealth.setText(model.getmName());
			edtStatus.setText(model.getmStatus());
			
		}

		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The delete request is sent only when a connection is available; otherwise the
				// generic error toast is shown and nothing changes.
				if (Utils.checkInternetConnection(mActivity)) {
				deleteHealthConditionAPI();
				}
				else{
					Toast.makeText(mActivity, getResources()
							.getString(R.string.common_error_msg), Toast.LENGTH_LONG)
							.show();
				}
				
			}
		});
		
	}

	/**
	 * Replaces the default action bar with the inflated custom_header view: home and up
	 * affordances are turned off, the title is set, and the left image becomes a back arrow that
	 * finishes the activity.
	 */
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

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}
	
	private void deleteHealthConditionAPI() {
		
		// The condition id travels in the query string, so the POST body carries no real data.
		InternetManager internetManager = new InternetManager(
				"https://api.clinic.example/api/Settings/DeleteHealthCondition?conditionId="
						+ model.getmId());

		// The POST call takes parallel name and value arrays, so a single empty pair is passed
		// here.
		String[] paramName = { "" };
		String[] paramValues = { "" };

		internetManager.getResponsePOST(mActivity, paramName, paramValues,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String successResponse) {
						System.out.println("23072015:delete API Response::" + successResponse);
						try {
							JSONObject jObject = new JSONObject(
								successResponse);

							// optString returns an empty string for a missing key, so a reply
							// without "Message" falls into the error branch instead of throwing.
							// The comparison ignores case.
							if (jObject.optString("Message").equalsIgnoreCase(
								"Success")) {
							
							Toast.makeText(mActivity,
									getResources().getString(
											R.string.health_successdeletemsg),
									Toast.LENGTH_LONG).show();
							// Closes the screen only after a confirmed successful delete.
							finish();
							} else{
								Toast.makeText(mActivity,
										getResources().getString(
												R.string.medicine_errormsg),
										Toast.LENGTH_LONG).show();
							}
								
						} catch (Exception e) {
							// Reached when the body is not a JSON object, for example an HTML
							// error page or a bare array.
							Toast.makeText(mActivity,
									getResources().getString(R.string.medicine_errormsg),
									Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void responseFailure(String failureResponse) {
						// Transport-level failures show the same message as a rejected delete.
						Toast.makeText(mActivity,
								getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();

					}
				});
	}

}
