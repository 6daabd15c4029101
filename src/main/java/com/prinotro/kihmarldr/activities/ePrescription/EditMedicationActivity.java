/*
 * Shows a form prefilled from a medication record passed in by the previous screen, and lets the
 * user change it, save it or delete it on the server. onCreate must run initialiseUI before
 * getIntentData, because the prefill looks up spinner positions in the adapters that initialiseUI
 * installs. The Save and Delete handlers first check connectivity, then build parallel name and
 * value arrays for InternetManager's POST. Each request reports back through a ResponseListener: a
 * JSON reply whose Message equals Success, ignoring case, closes the screen, and anything else
 * shows an error toast.
 */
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.MedicationModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements the two constant interfaces only to inherit their constants; the record being edited
 * is held in model for the whole life of the screen.
 */
public class EditMedicationActivity extends ActionBarActivity implements
		APIConstants, JsonTagConstants {

	protected Spinner spnUsage, spnDosage, spnForm, spnStrength, spnCount;
	protected EditText edtStartDate, edtEndDate, edtMedicineName, edtIllness,
			edtStrength, edtQuantity, edtNote;
	private ImageView imgStartDatePicker, imgEndDatePicker;
	protected Activity mActivity;
	private Calendar calendar;
	/**
	 * Today's date, captured once in initialiseUI, used as the opening date of both pickers; month
	 * is zero-based as Calendar returns it, so March is 2.
	 */
	private int day, month, year;
	private MedicationModel model;
	private String strform, strdosage, strusage, strStrength, strStrengthForm,
			strQuantityForm;
	private Button btnSave, btnCancel, btnDelete;
	/**
	 * Kept as fields so getIntentData can match the stored text against each entry by index and
	 * select the matching spinner row.
	 */
	private String[] howarray;
	private String[] dosageArray;
	private String[] qualityarry;
	private CheckBox chkLongTerm;
	/**
	 * Mirrors the long-term checkbox through its change listener and is sent as the text true or
	 * false in the LongTerm field.
	 */
	protected Boolean checkState = false;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication);
		mActivity = this;
		// Order matters: getIntentData overwrites the start date that initialiseUI prefilled with
		// today, and it needs the spinner adapters to exist already.
		initialiseUI();
		getIntentData();
		setActionBar();
	}

	/*
	 * Method to initialise the ui
	 */
	private void initialiseUI() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		spnCount = (Spinner) findViewById(R.id.spnCount);
		edtStartDate = (EditText) findViewById(R.id.edtStartDate);
		edtEndDate = (EditText) findViewById(R.id.edtEnDate);
		imgStartDatePicker = (ImageView) findViewById(R.id.imgStartDate);
		imgEndDatePicker = (ImageView) findViewById(R.id.imgEndDate);
		btnSave = (Button) findViewById(R.id.btnSave);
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
		btnCancel  = (Button) findViewById(R.id.btnCancel);
		btnDelete  = (Button) findViewById(R.id.btnDelete);
		// Delete is shown on this screen because an existing record is being edited.
		btnDelete.setVisibility(View.VISIBLE);
		TextView mTitleTextView = (TextView)findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.eprescription_update));
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// after the keyboard is hidden.
				return false;
			}
		});

		howarray = getResources().getStringArray(R.array.med_usages);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, howarray);
		spnUsage.setAdapter(adapter);
		dosageArray = getResources().getStringArray(R.array.med_dosages);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, dosageArray);
		spnDosage.setAdapter(adapter1);

		// The form and strength adapters are not kept in fields; getIntentData reads them back
		// with getAdapter and selects by getPosition.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout,
				getResources().getStringArray(R.array.med_forms));
		spnForm.setAdapter(adapter2);

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout,
				getResources().getStringArray(R.array.med_strengths));
		spnStrength.setAdapter(adapter3);

		qualityarry = getResources().getStringArray(R.array.med_count);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, qualityarry);
		spnCount.setAdapter(adapter4);

		// Registered before getIntentData calls setChecked, so loading a long-term record also
		// sets checkState to true.
		chkLongTerm
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						checkState = isChecked;
					}
				});

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Prefills the start date with today; showDate writes it only when the current time is
		// later than the built date, so today appears once the current time of day passes the
		// epoch time of day in the default zone, 00:00 in UTC.
		showDate(year, month, day);
		Date change_date = new Date();
		// Dialog id 999 is the start-date picker and 998 the end-date picker, as handled in
		// onCreateDialog.
		imgStartDatePicker.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(999);

			}
		});

		imgEndDatePicker.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(998);
			}
		});

		edtStartDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(999);

			}
		});

		edtEndDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(998);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					// All six text fields must be non-blank after trimming; the strength text is
					// not required, and the spinners always supply a value.
					if (!edtMedicineName.getText().toString().trim()
							.equals("")
							&& !edtStartDate.getText().toString().trim()
									.equals("")
							&& !edtEndDate.getText().toString().trim()
									.equals("")
							&& !edtQuantity.getText().toString().trim()
									.equals("")
							&& !edtIllness.getText().toString().trim()
									.equals("")
							&& !edtNote.getText().toString().trim()
									.equals("")) {
						editMedicationApi();
					} else {
						Toast.makeText(mActivity,getResources().getString(R.string.medicine_warningmsg), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(mActivity,getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Deletion starts on a single tap as long as a connection is available.
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					deleteMedicationAPI();
				} else {
					Toast.makeText(mActivity,getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG)
							.show();
				}
				
			}
		});

		// These listeners replace the ones set above for the same two fields, so a tap still opens
		// picker 999 or 998.
		edtStartDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(999);

			}
		});

		edtEndDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(998);
			}
		});

	}

	/**
	 * get intent data from previous screen
	 */
	protected void getIntentData() {
		// The caller must put a MedicationModel under the key model; getExtras returning null
		// would throw here.
		model = (MedicationModel) getIntent().getExtras().getSerializable(
				"model");
		if (model != null) {
			String form = model.getmForm();
			@SuppressWarnings("unchecked")
			ArrayAdapter<String> myAdap = (ArrayAdapter<String>) spnForm
					.getAdapter(); // cast to an ArrayAdapter
			// getPosition matches by equals against the adapter's strings, so the stored form must
			// match an entry of med_forms exactly.
			int spinnerPosition = myAdap.getPosition(form);
			spnForm.setSelection(spinnerPosition);

			String StrengthForm = model.getmMedicineStrengthForm();
			@SuppressWarnings("unchecked")
			ArrayAdapter<String> myStrengthFormAdap = (ArrayAdapter<String>) spnStrength
					.getAdapter(); // cast to an ArrayAdapter
			int StrengthFormspinnerPosition = myStrengthFormAdap
					.getPosition(StrengthForm);
			spnStrength.setSelection(StrengthFormspinnerPosition);

			String QuantityForm = model.getmQuantityForm();
			// Linear search that stops at the first equal entry; with no match the spinner keeps
			// its default first row.
			for (int i = 0; i < qualityarry.length; i++) {
				if (QuantityForm.equals(qualityarry[i])) {
					spnCount.setSelection(i);
					break;
				}
			}

			String how = model.getmTakingCourse();
			for (int i = 0; i < howarray.length; i++) {
				if (how.equals(howarray[i])) {
					spnUsage.setSelection(i);
					break;
				}
			}
			String when = model.getmWhen();
			for (int i = 0; i < dosageArray.length; i++) {
				if (when.equals(dosageArray[i])) {
					spnDosage.setSelection(i);
					break;
				}
			}

			// The model stores an absent value as the literal text null, which is shown as an
			// empty field; real dates arrive as yyyy-MM-dd'T'HH:mm:ss and are shown as dd/MM/yyyy,
			// the format the pickers and editMedicationApi use.
			if (model.getmStartDate().equals("null")) {
				edtStartDate.setText("");
			} else {
				edtStartDate.setText(Utils.dateFormatConversion(
						model.getmStartDate(), "yyyy-MM-dd'T'HH:mm:ss",
						"dd/MM/yyyy"));
			}
			if (model.getmEndDate().equals("null")) {
				edtEndDate.setText("");
			} else {
				edtEndDate.setText(Utils.dateFormatConversion(
						model.getmEndDate(), "yyyy-MM-dd'T'HH:mm:ss",
						"dd/MM/yyyy"));
			}
			if (model.getmGeneralInstructions().equals("null")) {
				edtNote.setText("");
			} else {
				edtNote.setText(model.getmGeneralInstructions());
			}
			if (model.getmStrength().equals("null")) {
				edtStrength.setText("");
			} else {
				edtStrength.setText(model.getmStrength());
			}
			if (model.getmStrength().equals("null")) {
				edtStrength.setText("");
			} else {
				edtStrength.setText(model.getmStrength());
			}
			if (model.getmName().equals("null")) {
				edtMedicineName.setText("");
			} else {
				edtMedicineName.setText(model.getmName());
			}
			if (model.getmIllness().equals("null")) {
				edtIllness.setText("");
			} else {
				edtIllness.setText(model.getmIllness());
			}
			if (model.getmQuantity().equals("null")) {
				edtQuantity.setText("");
			} else {
				edtQuantity.setText(model.getmQuantity());
			}
			// Only the exact lowercase text true checks the box; any other value, including TRUE,
			// leaves it unchecked.
			if (model.getmLongTerm().equals("true")) {
				chkLongTerm.setChecked(true);
			} else {
				chkLongTerm.setChecked(false);
			}
		}
	}

	/*
	 * Method to initialise the actionbar
	 */
	@SuppressWarnings("deprecation")
	public void setActionBar() {

		// Hides the default home controls so the inflated custom header is the only content of the
		// action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(
				R.string.eprescription_update));
		ImageView imgView = (ImageView) mCustomView
				.findViewById(R.id.custom_header_iv_left);
		imgView.setBackgroundResource(R.drawable.back);
		// The header's left image acts as a back button, hiding the keyboard before closing so it
		// does not stay open over the previous screen.
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
				finish();
			}
		});

		// Apply the custom view
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

	}

	/**
	 * Called through the deprecated showDialog, which creates the dialog for an id once and reuses
	 * it, so each picker opens on today the first time and later keeps its own last selection.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			return new DatePickerDialog(this, myDateListener, year, month, day);
		} else if (id == 998) {
			return new DatePickerDialog(this, myDateListener1, year, month, day);
		}
		// Any other id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// arg1 = year
			// arg2 = month
			// arg3 = day
			showEndDate(arg1, arg2, arg3);
		}
	};

	/**
	 * Unlike showDate, any picked end date is accepted, including dates in the future.
	 */
	private void showEndDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// Clearing to the epoch first keeps the current time of day out of the result; cal.set
		// then changes only year, month and day.
		cal.setTimeInMillis(0);
		cal.set(year, month, day);
		Date date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		edtEndDate.setText(sdf.format(date));
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			// arg1 = year
			// arg2 = month
			// arg3 = day
			showDate(arg1, arg2, arg3);
		}
	};

	/**
	 * Called both with today from initialiseUI and with the user's pick from the start-date
	 * dialog; a rejected pick leaves the field's previous text in place.
	 */
	protected void showDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(0);
		cal.set(year, month, day);
		Date date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		long selectedTimeMillis = System.currentTimeMillis();
		// Future dates are ignored for the start date
		if (selectedTimeMillis > date.getTime()) {
			edtStartDate.setText(sdf.format(date));
		}
	}

	/**
	 * API calling of edit medication
	 */
	protected void editMedicationApi() {
		// Each save creates its own manager; the endpoint takes form fields, not a JSON body.
		InternetManager manager = new InternetManager(
				"https://api.healthportal.example/api/Settings/EditMedication");
		strform = spnForm.getSelectedItem().toString();
		strdosage = spnDosage.getSelectedItem().toString();
		strusage = spnUsage.getSelectedItem().toString();
		strStrength = spnStrength.getSelectedItem().toString();
		strStrengthForm = spnStrength.getSelectedItem().toString();
		strQuantityForm = spnCount.getSelectedItem().toString();
		
		// Converts the displayed dd/MM/yyyy text into yyyy-MM-dd'T'HH:mm:ss'Z' text for the
		// server; the Z is a quoted literal, so no time zone conversion happens.
		String startDate =  Utils.dateFormatConversion(
				edtStartDate.getText().toString(),
				"dd/MM/yyyy","yyyy-MM-dd'T'HH:mm:ss'Z'");
		String endDate =  Utils.dateFormatConversion(
				edtEndDate.getText().toString(),
				"dd/MM/yyyy","yyyy-MM-dd'T'HH:mm:ss'Z'");
		System.out.println("17072015:Date:"+startDate);
		// name and value are parallel: entry i of one pairs with entry i of the other, so both
		// arrays hold 16 entries and any change must keep them aligned.
		String[] name = { "MedicationId", "UserId", "MedicineName", "Illness",
				"MedicineForm", "MedicineStrength", "MedicineTaking", "Quantity",
				"MedicineWhen", "StartDate", "EndDate", "LongTerm",
				"GeneralInstruction", "MedicineStrengthForm", "QuantityForm",
				"PatientVisitHistoryId" };
		// The usage spinner feeds MedicineTaking and the dosage spinner feeds MedicineWhen; the
		// record id and visit history id come from the passed-in model, and the user id comes from
		// stored preferences.
		String[] value = {
				
				model.getmID(),
				PrefernceManager.getSignUpUserId(mActivity),
				edtMedicineName.getText().toString(),
				edtIllness.getText().toString(),
				strform ,
				edtStrength.getText().toString(),
				strusage ,
				edtQuantity.getText().toString(),
				strdosage ,
				startDate,
				endDate,
				checkState.toString(),
				edtNote.getText().toString(),
				strStrengthForm ,
				strQuantityForm,
				model.getmVisitHistoryid() };

		// The listener runs the toasts and finish through mActivity and getResources, so the
		// activity must still exist when the reply arrives.
		manager.getResponsePOST(mActivity, name, value,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String successResponse) {
						System.out
								.println("10072015:API Response::" + successResponse);
						try {
							JSONObject jsonobj = new JSONObject(successResponse);
							// optString returns an empty string when Message is missing, which
							// fails this test and shows the error toast instead of throwing.
							if (jsonobj.optString("Message")
									.equalsIgnoreCase("Success")) {
								Toast.makeText(
										mActivity,getResources().getString(R.string.medicine_successeditmsg),
										Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();
					}
				});

	}
	/**
	 * API calling of delete medication
	 */
	private void deleteMedicationAPI() {
		// The record id is sent in the query string, so the form body carries only one empty name
		// and value pair.
		InternetManager manager = new InternetManager(
				"https://api.healthportal.example/api/Settings/DeleteMedication"
						+ "?medicationId=" + model.getmID());
		String[] name = { "" };
		String[] value = { "" };

		manager.getResponsePOST(mActivity, name, value,
				new InternetManager.ResponseListener() {

					@Override
					public void responseSuccess(String successResponse) {
						System.out
								.println("23072015:delete API Response::" + successResponse);
						try {
							JSONObject jsonobj = new JSONObject(successResponse);
							// Same success rule as the edit call: the screen closes only when
							// Message equals Success, ignoring case.
							if (jsonobj.optString("Message")
									.equalsIgnoreCase("Success")) {
								Toast.makeText(
										mActivity,getResources().getString(R.string.health_successdeletemsg),
										Toast.LENGTH_LONG).show();
								finish();
							} else {
								Toast.makeText(mActivity,getResources().getString(R.string.health_erroemsg),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(mActivity,getResources().getString(R.string.health_erroemsg),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),
								Toast.LENGTH_LONG).show();
					}
				});

	}
}
