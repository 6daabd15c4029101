package com.prinotro.kihmarldr.activities.SOAP;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.ePrescription.EditMedicationActivity;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Add Prescription Screen: the medicine form of EditMedicationActivity. The doctor enters one medicine;
 * the row goes to the local draft store (MedienDB) that the visit and discharge screens read.
 */
public class AddPrescription extends EditMedicationActivity {

	/*
	 * No row to show: an empty form with Save only, which keeps the medicine in the draft store
	 */
	@Override
	protected void getIntentData() {
		edtStartDate.setText("");
		findViewById(R.id.btnCancel).setVisibility(View.GONE);
		findViewById(R.id.btnDelete).setVisibility(View.GONE);
		((TextView) findViewById(R.id.custom_header_title_text)).setText(R.string.eprescriptionhint);
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (EditText field : new EditText[] { edtMedicineName, edtIllness, edtStrength,
						edtQuantity, edtStartDate, edtEndDate, edtNote }) {
					if (field.getText().toString().trim().equals("")) {
						Toast.makeText(mActivity, getResources().getString(R.string.medicine_warningmsg),
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				new MedienDB(mActivity).open().insertprescription("", PrefernceManager.getSignUpUserId(mActivity),
						edtMedicineName.getText().toString(), edtIllness.getText().toString(),
						spnForm.getSelectedItem().toString(), edtStrength.getText().toString(),
						spnUsage.getSelectedItem().toString(), edtQuantity.getText().toString(),
						spnDosage.getSelectedItem().toString(),
						Utils.dateFormatConversion(edtStartDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
						Utils.dateFormatConversion(edtEndDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
						checkState.toString(), edtNote.getText().toString(),
						spnStrength.getSelectedItem().toString(), spnCount.getSelectedItem().toString());
				Utils.hideKeyBoard(mActivity);
				finish();
			}
		});
	}

	/*
	 * Any start date is taken, one in the future too
	 */
	@Override
	protected void showDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(0);
		cal.set(year, month, day);
		edtStartDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()));
	}

	@Override
	public void setActionBar() {
		getSupportActionBar().setTitle("");
		super.setActionBar();
		((TextView) getSupportActionBar().getCustomView().findViewById(R.id.custom)).setText(R.string.eprescription_label);
	}
}
