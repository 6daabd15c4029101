package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Add Prescription Screen. The doctor enters one medicine; the row goes to the local draft store
 * (MedienDB) that the visit and discharge screens read.
 */
public class AddPrescription extends ActionBarActivity implements APIConstants,
		JsonTagConstants {

	private Activity mActivity;
	private Spinner spnUsage, spnDosage, spnForm, spnStrength, spnCount;
	private EditText edtStartDate, edtEndDate, edtMedicineName, edtIllness,
			edtStrength, edtQuantity, edtNote;
	private ImageView imgStartDatePicker, imgEndDatePicker;
	private CheckBox chkLongTerm;
	private Button btnSave;
	private Calendar calendar;
	private int day, month, year;
	private MedienDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addprescription);
		mActivity = this;
		db = new MedienDB(mActivity);
		db.open();
		initialiseUI();
		setActionBar();
	}

	private void initialiseUI() {
		TextView mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView1.setText(getResources().getString(R.string.eprescriptionhint));
		spnCount = (Spinner) findViewById(R.id.spnCount);
		spnUsage = (Spinner) findViewById(R.id.spnUsage);
		spnDosage = (Spinner) findViewById(R.id.spnDosage);
		spnForm = (Spinner) findViewById(R.id.spnForm);
		spnStrength = (Spinner) findViewById(R.id.spnStrength);
		edtStartDate = (EditText) findViewById(R.id.edtStartDate);
		edtEndDate = (EditText) findViewById(R.id.edtEnDate);
		imgStartDatePicker = (ImageView) findViewById(R.id.imgStartDate);
		imgEndDatePicker = (ImageView) findViewById(R.id.imgEndDate);
		edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
		edtIllness = (EditText) findViewById(R.id.edtIllness);
		edtStrength = (EditText) findViewById(R.id.edtStrength);
		edtQuantity = (EditText) findViewById(R.id.edtQuantity);
		edtNote = (EditText) findViewById(R.id.edtNote);
		chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
		btnSave = (Button) findViewById(R.id.btnSave);

		setSpinner(spnUsage, R.array.med_usages);
		setSpinner(spnDosage, R.array.med_dosages);
		setSpinner(spnForm, R.array.med_forms);
		setSpinner(spnStrength, R.array.med_strengths);
		setSpinner(spnCount, R.array.med_count);

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		imgStartDatePicker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(999);
			}
		});

		imgEndDatePicker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog(998);
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edtMedicineName.getText().toString().trim().equals("")
						|| edtIllness.getText().toString().trim().equals("")
						|| edtStrength.getText().toString().trim().equals("")
						|| edtQuantity.getText().toString().trim().equals("")
						|| edtStartDate.getText().toString().trim().equals("")
						|| edtEndDate.getText().toString().trim().equals("")
						|| edtNote.getText().toString().trim().equals("")) {
					Toast.makeText(mActivity, getResources().getString(R.string.medicine_warningmsg),
							Toast.LENGTH_LONG).show();
				} else {
					db.insertprescription("", PrefernceManager.getSignUpUserId(mActivity),
							edtMedicineName.getText().toString(), edtIllness.getText().toString(),
							spnForm.getSelectedItem().toString(), edtStrength.getText().toString(),
							spnUsage.getSelectedItem().toString(), edtQuantity.getText().toString(),
							spnDosage.getSelectedItem().toString(),
							Utils.dateFormatConversion(edtStartDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
							Utils.dateFormatConversion(edtEndDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
							String.valueOf(chkLongTerm.isChecked()), edtNote.getText().toString(),
							spnStrength.getSelectedItem().toString(), spnCount.getSelectedItem().toString());
					Utils.hideKeyBoard(mActivity);
					finish();
				}
			}
		});
	}

	private void setSpinner(Spinner spinner, int array) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources().getStringArray(array));
		spinner.setAdapter(adapter);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			return new DatePickerDialog(this, myDateListener, year, month, day);
		} else if (id == 998) {
			return new DatePickerDialog(this, myDateListener1, year, month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			edtStartDate.setText(formatDate(arg1, arg2, arg3));
		}
	};

	private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			edtEndDate.setText(formatDate(arg1, arg2, arg3));
		}
	};

	private String formatDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(0);
		cal.set(year, month, day);
		Date date = cal.getTime();
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public void setActionBar() {
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.eprescription_label));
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
