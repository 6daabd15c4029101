/*
 * Collects one investigation for the visit being written. The category spinner is filled from the
 * API_VISTCATEGORY response, and Save checks the investigation text, inserts a row through
 * MedienDB and closes the screen. onCreate opens the database, binds the views, builds the custom
 * header and only then requests the categories. This order means the database and the spinner both
 * exist before the Save handler or the response callback uses them. Category ids and names are
 * kept in two lists that share the spinner's positions.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Add Investigation Screen. The doctor picks a category, enters the investigation and a remark;
 * the row goes to the local draft store (MedienDB) that the visit and discharge screens read.
 */
public class AddInvestigations extends ActionBarActivity implements APIConstants,
		JsonTagConstants {

	/**
	 * Passed as the Context to toasts, the adapter, the database and the keyboard helper; it is
	 * set in onCreate before any of them run.
	 */
	private Activity mActivity;
	private Spinner spnCategory;
	private EditText edtInvestigation, edtRemark;
	private Button btnSave;
	/**
	 * Opened in onCreate before the views are bound, so the Save handler always finds it open.
	 */
	private MedienDB db;
	/**
	 * Kept parallel to categoryNames: index i of each list comes from the same response object, so
	 * a single spinner position indexes both.
	 */
	private ArrayList<String> categoryIds = new ArrayList<String>();
	/**
	 * Also the spinner adapter's backing list, so its order is the order shown to the doctor.
	 */
	private ArrayList<String> categoryNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addinvestigations);
		mActivity = this;
		db = new MedienDB(mActivity);
		db.open();
		initialiseUI();
		setActionBar();
		getCategoryAPI();
	}

	private void initialiseUI() {
		TextView mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView1.setText(getResources().getString(R.string.txtInvestigations));
		spnCategory = (Spinner) findViewById(R.id.spnCategory);
		edtInvestigation = (EditText) findViewById(R.id.edtInvers);
		edtRemark = (EditText) findViewById(R.id.edttxtRemark);
		btnSave = (Button) findViewById(R.id.btnSave);

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the investigation text is required. Whitespace-only input counts as empty
				// because of trim, but the stored text is not trimmed. The remark may be blank.
				if (edtInvestigation.getText().toString().trim().equals("")) {
					Toast.makeText(mActivity, getResources().getString(R.string.investigation_warningmsg),
							Toast.LENGTH_LONG).show();
				} else {
					// Gives -1 when the spinner has no items, for example before the category
					// response arrives or when it returned none. Both category fields are then
					// stored as empty strings instead of indexing the lists with -1.
					int position = spnCategory.getSelectedItemPosition();
					String category = position < 0 ? "" : categoryNames.get(position);
					String categoryId = position < 0 ? "" : categoryIds.get(position);
					// The row is stamped with Utils.getCurrentDateFromDay(), and an empty string
					// is passed as the last argument.
					db.insertInvestigations(category, categoryId, edtInvestigation.getText().toString(),
							edtRemark.getText().toString(), Utils.getCurrentDateFromDay(), "");
					// Hidden before finish so the soft keyboard does not stay over the previous
					// screen.
					Utils.hideKeyBoard(mActivity);
					finish();
				}
			}
		});
	}

	/**
	 * Loads the investigation categories into the spinner.
	 */
	private void getCategoryAPI() {
		InternetManager manager = new InternetManager(API_VISTCATEGORY);
		manager.getResponse(mActivity, new InternetManager.ResponseListener() {

			@Override
			public void responseSuccess(String successResponse) {
				try {
					// Any parsing exception ends in the catch below, which does nothing. The
					// spinner then stays without items, and Save stores empty category fields.
					JSONArray jsonArray = new JSONArray(successResponse);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// optString gives an empty string for a missing key, so each object still
						// adds one entry to each list and the two lists stay the same length.
						categoryIds.add(jsonObject.optString("InvestigationCategoryId"));
						categoryNames.add(jsonObject.optString("InvestigationCategory"));
					}
					// The lists are never cleared, so each call would append to them. This method
					// runs only once, from onCreate.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
							android.R.layout.simple_spinner_item, categoryNames);
					spnCategory.setAdapter(adapter);
				} catch (Exception e) {

				}
			}

			@Override
			public void responseFailure(String failureResponse) {
				// A failed request only shows a toast. Save still works and stores empty category
				// fields.
				Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg),
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Replaces the default action bar with the custom_header layout. Its back arrow hides the
	 * keyboard and finishes without saving.
	 */
	public void setActionBar() {
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.investigation_add));
		ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
		imgView.setBackgroundResource(R.drawable.back);
		imgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
				finish();
			}
		});

		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}
}
