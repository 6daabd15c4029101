/*
 * Turns the inherited health condition form into an add screen: initialiseUI overrides the
 * parent's to bind the same five fields, hide Delete and wire Save, while the empty getIntentData
 * leaves them blank. Save checks the fields, then the network, and only then calls
 * addHealthConditionAPI. That method POSTs the entered values with the signed-up user's id and
 * closes the screen once the backend answers with a success message.
 */
package com.prinotro.kihmarldr.activities.healthprofile.healthcondition;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

/**
 * Adds a health condition to the selected patient: the form of HealthConditionDetailActivity, empty, with Save in place of Delete.
 */
public class AddHealthConditionActivity extends HealthConditionDetailActivity {

	/*
	 * No condition to show: the form starts empty
	 */
	@Override
	protected void getIntentData() {
	}

	@Override
	protected void initialiseUI() {
		// The header title is set here because this override replaces the parent's setup. The edit
		// fields below are inherited, and the Save listener and addHealthConditionAPI read them
		// later.
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.health_conditions));
		edtHealth = (EditText) findViewById(R.id.edtHealth);
		edtDiagnosis = (EditText) findViewById(R.id.edtDiagnosis);
		edtReason = (EditText) findViewById(R.id.edtReason);
		edtStatus = (EditText) findViewById(R.id.edtStatus);
		edtTreatedBy = (EditText) findViewById(R.id.edtTreatedBy);
		findViewById(R.id.btnDelete).setVisibility(View.GONE);
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each of the five fields must hold something other than spaces. After trim, a
				// field of only blanks counts as empty, and this warning comes before any network
				// check.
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

	private void addHealthConditionAPI() {
		InternetManager internetManager = new InternetManager(API_ADD_HEALTHCONDITION);
		// Names and values are parallel arrays: each value is sent under the name at the same
		// index, so a new field must be added to both at the same place.
		String[] paramName = { "UserId", JSON_HEALTHCONDITION_NAME, JSON_HEALTHCONDITION_DATE,
				JSON_HEALTHCONDITION_STATUS, JSON_HEALTHCONDITION_DOCTOR, JSON_HEALTHCONDITION_NOTE };
		// The diagnosis field holds the date and is sent under the date key. It is converted from
		// day-month-year text to a year-first pattern with a time part.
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
							// Success is judged only by the response's Message text, compared
							// without case, and only then does the screen close.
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
