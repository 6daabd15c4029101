/*
 * Reuses EditMedicationActivity's form for new entries by overriding three of its hooks.
 * getIntentData here reads no extras; it only hides Delete and retitles the screen. setActionBar
 * retitles the header after the parent has built it. editMedicationApi posts to API_ADD_MEDICATION
 * instead of editing. The name and value arrays pair by index, so a field added to one must be
 * added at the same position in the other.
 */
package com.prinotro.kihmarldr.activities.ePrescription;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

/**
 * Adds a medication for the selected patient: the form of EditMedicationActivity without Delete,
 * posted to API_ADD_MEDICATION. On success it finishes and the list reloads in its onResume.
 */
public class AddMedicationActivity extends EditMedicationActivity {

	/*
	 * No row to show: a new entry, titled for adding and without Delete
	 */
	@Override
	protected void getIntentData() {
		// Hidden because a new entry has no saved row to delete.
		findViewById(R.id.btnDelete).setVisibility(View.GONE);
		((TextView) findViewById(R.id.custom_header_title_text)).setText(R.string.eprescriptionhint);
	}

	@Override
	public void setActionBar() {
		// The parent must build and attach the custom header first, since the next line reads the
		// header's title view.
		super.setActionBar();
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.custom)).setText(R.string.eprescriptionhint);
	}

	/**
	 * API calling of add medication, with the fields of EditMedication but no MedicationId
	 */
	@Override
	protected void editMedicationApi() {
		InternetManager manager = new InternetManager(API_ADD_MEDICATION);
		// 15 names matching 15 values. The first, UserId, takes the sign-up user id, and the last,
		// PatientVisitHistoryId, is sent as an empty string.
		String[] name = { "UserId", "MedicineName", "Illness",
				"MedicineForm", "MedicineStrength", "MedicineTaking", "Quantity",
				"MedicineWhen", "StartDate", "EndDate", "LongTerm",
				"GeneralInstruction", "MedicineStrengthForm", "QuantityForm",
				"PatientVisitHistoryId" };
		// The dates are parsed as day/month/year and written as year-month-day with a time. The
		// input has no time, so the time part comes out as midnight. The trailing Z is a quoted
		// literal, not a time-zone offset.
		String[] value = {
				PrefernceManager.getSignUpUserId(mActivity),
				edtMedicineName.getText().toString(),
				edtIllness.getText().toString(),
				spnForm.getSelectedItem().toString(),
				edtStrength.getText().toString(),
				spnUsage.getSelectedItem().toString(),
				edtQuantity.getText().toString(),
				spnDosage.getSelectedItem().toString(),
				Utils.dateFormatConversion(edtStartDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'"),
				Utils.dateFormatConversion(edtEndDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'"),
				checkState.toString(),
				edtNote.getText().toString(),
				spnStrength.getSelectedItem().toString(),
				spnCount.getSelectedItem().toString(),
				"" };

		manager.getResponsePOST(mActivity, name, value,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String successResponse) {
						try {
							JSONObject jsonobj = new JSONObject(successResponse);
							// Compared without regard to case. The screen finishes only on
							// success; any other message keeps the form filled so the doctor can
							// retry.
							if (jsonobj.optString("Message").equalsIgnoreCase("Success")) {
								Toast.makeText(mActivity, getResources().getString(R.string.health_successmsg),
										Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {

						}
					}

					// Failure shows a toast and leaves the form unchanged.
					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
