/*
 * Doctor sign-in screen: the button handler checks connectivity and non-blank credentials, then
 * doctorsLoginAPI posts the form fields with the device id and the stored push token. On a
 * "Success" reply, getModelValues maps the "data" object into a LoginModel. Its fields are written
 * to PrefernceManager, and the screen passes the model list to SignUpTermsandCondtions and
 * finishes. Any other message is shown as a toast, while parse errors and transport failures show
 * a generic error. The back key opens an exit dialog instead of leaving, and coming back to the
 * screen clears both fields.
 */
package com.prinotro.kihmarldr.activities.doctors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.dialog.AppExitDialog;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.LoginModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class DoctorsLoginActivity extends Activity implements APIConstants,JsonTagConstants {

	/**
	 * Set in onCreate before any listener can fire, so every callback below uses it as its
	 * context.
	 */
	private Activity mActivity;
	private EditText username, password;
	private Button sigin;
	PrefernceManager manager;
	private LoginModel loginModel;
	/**
	 * Rebuilt on each successful response, so it only ever holds the model just parsed, at index
	 * 0.
	 */
	ArrayList<LoginModel> loginModelArrayList;
	RelativeLayout relativeLayout;
	boolean flag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctors_login);
		mActivity = this;
		manager=new PrefernceManager();
		initialiseUI();
	}

	// Initialization of ui elements
	private void initialiseUI() {
		
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		sigin = (Button) findViewById(R.id.btnInsuranceSignUp);

		// Tapping or touching the empty background dismisses the soft keyboard.
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(mActivity);
			}
		});
		// Returning false leaves the touch unconsumed, so the layout's click listener still runs
		// as well.
		relativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(mActivity);
				return false;
			}
		});
		sigin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Connectivity is checked first, then blank input; because of trim,
				// whitespace-only fields count as blank.
				if (Utils.checkInternetConnection(mActivity)) {
					if (!username.getText().toString().trim().equals("") && !password.getText().toString().trim().equals("")) {
						 flag = true;
						 doctorsLoginAPI();
					} else {
						Toast.makeText(mActivity,getResources().getString(R.string.feedback_warningmsg),Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(mActivity,getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
				}
			}
		});
		// Called once during setup; its only effect is a console line.
		getTimeZone();
	}

	/**
	 * ... Web Service Calling
	 * */
	 public void doctorsLoginAPI() {
		 
		 // Read from preferences on each call, so a token saved after the screen opened is still
		 // sent.
		 String gcm_tocken=PrefernceManager.getgcm_tocken(mActivity);
		 // The raw field texts are sent untrimmed, even though the emptiness check above trims
		 // them.
		 String UserName=username.getText().toString();
		 String Password=password.getText().toString();
			
			InternetManager manager = new InternetManager("https://portal-api.example/api/DoctorLogin/DoctorLogin");

	        // name and value are parallel arrays: entry i of each forms one POST field, so both
	        // must keep the same length and order. The two id fields go out blank, and DeviceName
	        // is always "android".
	        String name[]={"DoctorLoginId","DoctorId","UserName","Password","DeviceId","DeviceName","DeviceToken"};
			String value[]={"",""+"",UserName,Password,Utils.getDeviceID(mActivity),"android",gcm_tocken};
			
				manager.getResponsePOST(mActivity, name, value,	new InternetManager.ResponseListener() {
					@Override
					public void responseSuccess(String successResponse) {
						flag = true;
						System.out.println("312018"+loginModelArrayList);
						// A fresh list per response, so index 0 in the lines below is always the
						// model from this reply.
						loginModelArrayList = new ArrayList<LoginModel>();
						try {
							System.out.println("Try block:jsonArray"+ successResponse.toString());
							JSONObject jsonObject = new JSONObject(successResponse);
							// optString avoids an exception when Message is missing; such a reply
							// falls to the toast branch.
							String message = jsonObject.optString("Message");
							if (message.equals("Success")) {
								// getJSONObject throws if "data" is absent, which lands in the
								// catch and shows the generic error toast.
								JSONObject object = jsonObject.getJSONObject("data");

								loginModelArrayList.add(getModelValues(object));
										PrefernceManager.saveaData(mActivity, "DoctorName", loginModelArrayList.get(0).getmUserName());
										PrefernceManager.saveaData(mActivity, "HospitalId", loginModelArrayList.get(0).getmHospitalId());
										PrefernceManager.saveaData(mActivity, "CountryId", loginModelArrayList.get(0).getmCountryId());
										PrefernceManager.saveDoctorID(mActivity, loginModelArrayList.get(0).getmDoctorID());
										PrefernceManager.saveprofile_pref_Pic (mActivity, loginModelArrayList.get(0).getmImage());
										PrefernceManager.savedoctorAppType (mActivity, loginModelArrayList.get(0).getmAppointmentTypeId());
										// The stored email is built from the user name plus a
										// fixed domain suffix, not read from the reply.
										PrefernceManager.saveprofile_email(mActivity, loginModelArrayList.get(0).getmUserName()+"@clinic.example");
										PrefernceManager.saveprofile_fullname(mActivity, loginModelArrayList.get(0).getmFullName());
										PrefernceManager.saveprofile_pref_provider(mActivity, loginModelArrayList.get(0).getmDoctorName());
										PrefernceManager.saveprofile_pref_address(mActivity, loginModelArrayList.get(0).getmAddress());
										PrefernceManager.saveaData(mActivity, "phonenumber", loginModelArrayList.get(0).getmPhoneNumber());
										PrefernceManager.saveprofile_pref_license(mActivity, loginModelArrayList.get(0).getmLicenceNumber());
										// Any stored signature is reset on each login.
										PrefernceManager.savesignature(mActivity, "");
										PrefernceManager.saveaData(mActivity,"DocImage",loginModelArrayList.get(0).getmImage());
										// Both branches start the terms screen with the same model
										// list and finish this one, so the agreement flag does not
										// change the destination here.
										if(loginModelArrayList.get(0).getmIsCheckedAgreement().equals("true")){
											Bundle bundle = new Bundle();
											// putSerializable needs the list and its LoginModel
											// elements to be Serializable for the extras to be
											// delivered.
											bundle.putSerializable("model",loginModelArrayList);
											Intent mIntent = new Intent(mActivity,SignUpTermsandCondtions.class);
											mIntent.putExtras(bundle);
											startActivity(mIntent);
											// finish removes the login screen, so going back from
											// the next screen does not return here.
											finish();
										}else{
										Bundle bundle = new Bundle();
										bundle.putSerializable("model",loginModelArrayList);
										Intent mIntent = new Intent(mActivity,SignUpTermsandCondtions.class);
										mIntent.putExtras(bundle);
										startActivity(mIntent);
										finish();}
							} else {
								Utils.showtoast(mActivity, message);
							}
							System.out.println("08122015:jsonObject:"+ jsonObject);
						} catch (Exception e) {
							System.out.println("Exception:" + e);
							Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void responseFailure(String failureResponse) {
						Toast.makeText(mActivity,getResources().getString(R.string.medicine_errormsg),Toast.LENGTH_LONG).show();
					}
			});
	    }
	  /**
		 * ... Getting Model Values for API
		 * */
		private  LoginModel getModelValues(JSONObject jsonObject){
			// Also stored in the loginModel field, which each call overwrites.
			loginModel = new LoginModel();
			
			// Every key is read with optString, so a missing key yields an empty value instead of
			// throwing, and non-string values come back in string form.
			loginModel.setmDoctorID(jsonObject.optString("DoctorId"));
			loginModel.setmHospitalId(jsonObject.optString("HospitalId"));
			loginModel.setmCountryId(jsonObject.optString("CountryId"));
			loginModel.setmDoctorName(jsonObject.optString("DoctorName"));
			loginModel.setmDescription(jsonObject.optString("Description"));
			loginModel.setmDepartmentId(jsonObject.optString("DepartmentId"));
			loginModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
			loginModel.setmChildType(jsonObject.optString("ChildType"));
			loginModel.setmRating(jsonObject.optString("Rating"));
			loginModel.setmAppointmentType(jsonObject.optString("AppointmentType"));
			loginModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));
			loginModel.setmImage(jsonObject.optString("Image"));
			loginModel.setmDoctorLoginID(jsonObject.optString("DoctorLoginId"));
			loginModel.setmUserName(jsonObject.optString("UserName"));
			loginModel.setmFullName(jsonObject.optString("FullName"));
			loginModel.setmAddress(jsonObject.optString("Address"));
			loginModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
			loginModel.setmLicenceNumber(jsonObject.optString("LicenceNumber"));
			loginModel.setmIsCheckedAgreement(jsonObject.optString("IsCheckedAgreement"));
			
			return loginModel;
		}	
		
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the exit dialog.
		String message1 = mActivity.getResources().getString(R.string.exit_dialogue);
		showExitDialog(message1);
	}

	private void showExitDialog(String message) {
		AppExitDialog appExitDialog = new AppExitDialog(this, message);
		// A transparent window background lets the dialog's own layout define its visible shape.
		appExitDialog.getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
		appExitDialog.setCancelable(true);
		appExitDialog.show();
	}
	/**
	 * Clears the credentials whenever the activity comes back from the stopped state.
	 */
	protected void onRestart() {
		super.onRestart();
		username.setText("");
		password.setText("");
	}

	public  void getTimeZone(){
		  // Formats the current instant in the fixed GMT+04:00 zone; the result is only printed.
		  TimeZone tz = TimeZone.getTimeZone("GMT+04:00");
		  Calendar c = Calendar.getInstance(tz);
		  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a");
		  sdf.setTimeZone(tz);
		  String formattedDate = sdf.format(c.getTime());
		  System.out.println(formattedDate+"151515");
		}
}
