package com.prinotro.kihmarldr.fcm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

/**
 * An accepted doctor-to-doctor call: shows the caller stored by the push receiver, gets the call's
 * session for the signed-in doctor, and End tells the backend the call stopped and closes.
 * The video streams belong to the video service and are not part of this screen.
 */
public class VideoCallNotification extends AppCompatActivity implements APIConstants, JsonTagConstants {

	private Activity mActivity;
	private String sessionId = "";
	private TextView txtSessionState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_call);
		mActivity = this;
		setActionBar();
		initialiseUI();
	}

	private void initialiseUI() {
		((TextView) findViewById(R.id.txtCallerName)).setText(PrefernceManager.getaData(mActivity, "Docname"));
		Utils.setImageProfileNoProgress(mActivity, "http://api.clinic.example/" + PrefernceManager.getaData(mActivity, "Imageurl"), (ImageView) findViewById(R.id.imgCaller));
		txtSessionState = (TextView) findViewById(R.id.txtSessionState);
		txtSessionState.setText(getResources().getString(R.string.session_connecting));
		findViewById(R.id.btnEnd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.checkInternetConnection(mActivity)) {
					stopCall();
				} else {
					Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
				}
			}
		});
		if (Utils.checkInternetConnection(mActivity)) {
			getSession();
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

	private void getSession() {
		InternetManager manager = new InternetManager(API_DOCTORTODOCTOR + PrefernceManager.getDoctorID(mActivity));
		manager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String successResponse) {
				try {
					JSONObject jsonObject = new JSONObject(successResponse);
					sessionId = jsonObject.optString(JSON_LIVE_SESSION_SESSION_ID);
					if (!sessionId.equals("") && !jsonObject.optString(JSON_LIVE_SESSION_TOKEN_ID).equals("")) {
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

	private void stopCall() {
		String[] names = {"OpenTokDoctorId", JSON_LIVE_SESSION_SESSION_ID};
		String[] values = {PrefernceManager.getDoctorID(mActivity), sessionId};
		InternetManager manager = new InternetManager(API_DOCTORVIDEOSTOP);
		manager.getResponsePOST(mActivity, names, values, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String successResponse) {
				try {
					JSONObject jsonObject = new JSONObject(successResponse);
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
