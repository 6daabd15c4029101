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
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

/**
 * Adds a health condition to the selected patient.
 */
public class AddHealthConditionActivity extends ActionBarActivity implements
		APIConstants, JsonTagConstants {

	private Activity mActivity;
	private EditText edtHealth, edtDiagnosis, edtReason, edtStatus,
	edtTreatedBy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addhealthcondition);
		mActivity = AddHealthConditionActivity.this;
		initialiseUI();
		setActionBar();
	}

	private void initialiseUI() {
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.health_conditions));
		edtHealth = (EditText) findViewById(R.id.edtHealth);
		edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
		edtReason = (EditText) findViewById(R.id.edtReason);
		edtStatus = (EditText) findViewById(R.id.edtStatus);
		edtTreatedBy = (EditText) findViewById(R.id.edtTreatedBy);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edtHealth.getText().toString().trim().length() == 0
						|| edtDiagnosis.getText().toString().trim().length() == 0
						|| edtStatus.getText().toString().trim().length() == 0
						|| edtTreatedBy.getText().toString().trim().length() == 0
						|| edtReason.getText().toString().trim().length() == 0) {
					Toast.makeText(mActivity, getResources().getString(R.string.feedback_warningmsg),
							Toast.LENGTH_LONG).show();
				} else if (Utils.checkInternetConnection(mActivity)) {
					addHealthConditionAPI();
				} else {
					Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg),
							Toast.LENGTH_LONG).show();
				}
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

	private void addHealthConditionAPI() {
		InternetManager internetManager = new InternetManager(API_ADD_HEALTHCONDITION);
		String[] paramName = { "UserId", JSON_HEALTHCONDITION_NAME, JSON_HEALTHCONDITION_DATE,
				JSON_HEALTHCONDITION_STATUS, JSON_HEALTHCONDITION_DOCTOR, JSON_HEALTHCONDITION_NOTE };
		String[] paramValues = { PrefernceManager.getSignUpUserId(mActivity),
				edtHealth.getText().toString(),
				Utils.dateFormatConversion(edtDiagnosis.getText().toString(),
						"dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
				edtStatus.getText().toString(), edtTreatedBy.getText().toString(),
				edtReason.getText().toString() };

		internetManager.getResponsePOST(mActivity, paramName, paramValues,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String successResponse) {
						try {
							JSONObject jObject = new JSONObject(successResponse);
							if (jObject.optString("Message").equalsIgnoreCase("Success")) {
								Toast.makeText(mActivity, getResources().getString(
										R.string.health_successmsg), Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(mActivity, getResources().getString(
										R.string.health_erroemsg), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
