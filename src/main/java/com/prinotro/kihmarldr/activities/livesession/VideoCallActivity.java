/*
 * Drives a video appointment through two backend calls keyed by the appointment id from the ApptId
 * extra. On opening it requests a session and shows its state; End posts the appointment as done
 * and closes only on a Success reply. The screen stays on while the window is shown. The
 * no-argument methods build the URL or parameters and hand them to the overloads, which subclasses
 * can call with their own values; sessionId is kept for them.
 */
package com.prinotro.kihmarldr.activities.livesession;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.AppoinmentModel;

import org.json.JSONObject;

/**
 * The app's part of a video appointment: starts the appointment's session on the backend, shows the
 * patient and the session state, and End tells the backend the appointment is done and closes.
 * The video streams belong to the video service and are not part of this screen.
 * Subclasses override the caller and the session start and stop.
 */
public class VideoCallActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

	private Activity mActivity;
	/**
	 * Read in initialiseUI before startSession and endSession, since both build their request from
	 * it.
	 */
	private String ApptId;
	/**
	 * Empty until a session response arrives. After that it keeps whatever id the response held,
	 * even when the start is judged failed.
	 */
	protected String sessionId = "";
	private TextView txtSessionState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_call);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity = this;
		setActionBar();
		initialiseUI();
	}

	private void initialiseUI() {
		// Set first because the default startSession appends it to the sessions URL.
		ApptId = getIntent().getStringExtra("ApptId");
		showCaller();
		txtSessionState = (TextView) findViewById(R.id.txtSessionState);
		txtSessionState.setText(getResources().getString(R.string.session_connecting));
		findViewById(R.id.btnEnd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					endSession();
				} else {
					Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
				}
			}
		});
		// The session starts as soon as the screen opens. When offline, only a toast appears and
		// the state text stays at connecting.
		if (Utils.checkInternetConnection(mActivity)) {
			startSession();
		} else {
			Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
		}
	}

	public void setActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.VideoSession));
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	protected void showCaller() {
		// Requires the model extra. The name shown is the patient's, and the image is the doctor's
		// image path appended to a fixed base address.
		AppoinmentModel model = (AppoinmentModel) getIntent().getSerializableExtra("model");
		showCaller(model.getmPatientName(), model.getmDoctorImage());
	}

	protected void showCaller(String name, String image) {
		((TextView) findViewById(R.id.txtCallerName)).setText(name);
		Utils.setImageProfileNoProgress(mActivity, "https://api.clinic.example/" + image, (ImageView) findViewById(R.id.imgCaller));
	}

	protected void startSession() {
		startSession(API_DOCTORS_PATIENTS_SESSIONS + ApptId);
	}

	protected void startSession(String url) {
		InternetManager manager = new InternetManager(url);
		manager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String successResponse) {
				try {
					JSONObject jsonObject = new JSONObject(successResponse);
					sessionId = jsonObject.optString(JSON_LIVE_SESSION_SESSION_ID);
					// A start counts only when both the session id and the token are non-empty;
					// otherwise the backend's Message is shown.
					if (!sessionId.equals("") && !jsonObject.optString(JSON_LIVE_SESSION_TOKEN_ID).equals("")) {
						// The session_started string takes the id as its format argument.
						txtSessionState.setText(getResources().getString(R.string.session_started, sessionId));
					} else {
						txtSessionState.setText(getResources().getString(R.string.session_failed));
						Utils.showtoast(mActivity, jsonObject.optString("Message"));
					}
				} catch (Exception e) {
					txtSessionState.setText(getResources().getString(R.string.session_failed));
				}
			}

			@Override
			public void responseFailure(String failureResponse) {
				txtSessionState.setText(getResources().getString(R.string.session_failed));
			}
		});
	}

	protected void endSession() {
		// Posts the appointment id alone, under the appointment id key.
		endSession(API_DOCTORS_APPOINTMENT_DONE, new String[]{JSON_APPOINMENT_APPT_ID}, new String[]{ApptId});
	}

	protected void endSession(String url, String[] names, String[] values) {
		InternetManager manager = new InternetManager(url);
		manager.getResponsePOST(mActivity, names, values, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String successResponse) {
				try {
					JSONObject jsonObject = new JSONObject(successResponse);
					// Compared with case, so only the exact text Success closes the screen; any
					// other message is shown and the call stays open.
					if (jsonObject.optString("Message").equals("Success")) {
						finish();
					} else {
						Utils.showtoast(mActivity, jsonObject.optString("Message"));
					}
				} catch (Exception e) {
					Utils.showtoast(mActivity, getResources().getString(R.string.medicine_errormsg));
				}
			}

			@Override
			public void responseFailure(String failureResponse) {
				Utils.showtoast(mActivity, getResources().getString(R.string.medicine_errormsg));
			}
		});
	}
}
