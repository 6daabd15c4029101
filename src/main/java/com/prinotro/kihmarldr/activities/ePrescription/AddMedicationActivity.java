package com.prinotro.kihmarldr.activities.ePrescription;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Adds a medication for the selected patient: the form of EditMedicationActivity without Delete,
 * posted to API_ADD_MEDICATION. On success it finishes and the list reloads in its onResume.
 */
public class AddMedicationActivity extends ActionBarActivity implements APIConstants {

	private Spinner spnUsage, spnDosage, spnForm, spnStrength, spnCount;
	private EditText edtStartDate, edtEndDate, edtMedicineName, edtIllness,
			edtStrength, edtQuantity, edtNote;
	private CheckBox chkLongTerm;
	private Activity mActivity;
	private int day, month, year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication);
		mActivity = this;
		initialiseUI();
		setActionBar();
	}

	/*
	 * Method to initialise the ui
	 */
	@SuppressWarnings("deprecation")
	private void initialiseUI() {
		spnCount = (Spinner) findViewById(R.id.spnCount);
		edtStartDate = (EditText) findViewById(R.id.edtStartDate);
		edtEndDate = (EditText) findViewById(R.id.edtEnDate);
		spnUsage = (Spinner) findViewById(R.id.spnUsage);
		spnDosage = (Spinner) findViewById(R.id.spnDosage);
		spnForm = (Spinner) findViewById(R.id.spnForm);
		spnStrength = (Spinner) findViewById(R.id.spnStrength);
		edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
		edtIllness = (EditText) findViewById(R.id.edtIllness);
		edtStrength = (EditText) findViewById(R.id.edtStrength);
		edtQuantity = (EditText) findViewById(R.id.edtQuantity);
		edtNote = (EditText) findViewById(R.id.edtNote);
		chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
		findViewById(R.id.btnDelete).setVisibility(View.GONE);
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.eprescriptionhint));
		findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				return false;
			}
		});

		setSpinner(spnUsage, R.array.med_usages);
		setSpinner(spnDosage, R.array.med_dosages);
		setSpinner(spnForm, R.array.med_forms);
		setSpinner(spnStrength, R.array.med_strengths);
		setSpinner(spnCount, R.array.med_count);

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		edtStartDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));

		View.OnClickListener startDate = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(999);
			}
		};
		View.OnClickListener endDate = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(998);
			}
		};
		findViewById(R.id.imgStartDate).setOnClickListener(startDate);
		edtStartDate.setOnClickListener(startDate);
		findViewById(R.id.imgEndDate).setOnClickListener(endDate);
		edtEndDate.setOnClickListener(endDate);

		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					if (!edtMedicineName.getText().toString().trim().equals("")
							&& !edtStartDate.getText().toString().trim().equals("")
							&& !edtEndDate.getText().toString().trim().equals("")
							&& !edtQuantity.getText().toString().trim().equals("")
							&& !edtIllness.getText().toString().trim().equals("")
							&& !edtNote.getText().toString().trim().equals("")) {
						addMedicationApi();
					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.medicine_warningmsg), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setSpinner(Spinner spinner, int arrayId) {
		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout,
				getResources().getStringArray(arrayId)));
	}

	/*
	 * Method to initialise the actionbar
	 */
	public void setActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.eprescriptionhint));
		ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
		imgView.setBackgroundResource(R.drawable.back);
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
				finish();
			}
		});
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final EditText target = id == 999 ? edtStartDate : edtEndDate;
		return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(0);
				cal.set(y, m, d);
				Date date = cal.getTime();
				// Future dates are ignored for the start date
				if (target == edtEndDate || System.currentTimeMillis() > date.getTime()) {
					target.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
				}
			}
		}, year, month, day);
	}

	/**
	 * API calling of add medication, with the fields of EditMedication but no MedicationId
	 */
	private void addMedicationApi() {
		InternetManager manager = new InternetManager(API_ADD_MEDICATION);
		String[] name = { "UserId", "MedicineName", "Illness",
				"MedicineForm", "MedicineStrength", "MedicineTaking", "Quantity",
				"MedicineWhen", "StartDate", "EndDate", "LongTerm",
				"GeneralInstruction", "MedicineStrengthForm", "QuantityForm",
				"PatientVisitHistoryId" };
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
				String.valueOf(chkLongTerm.isChecked()),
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

					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
