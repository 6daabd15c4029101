package com.prinotro.kihmarldr.fcm;

import com.prinotro.kihmarldr.activities.livesession.VideoCallActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

/**
 * An accepted doctor-to-doctor call: shows the caller stored by the push receiver, gets the call's
 * session for the signed-in doctor, and End tells the backend the call stopped and closes.
 */
public class VideoCallNotification extends VideoCallActivity {

	@Override
	protected void showCaller() {
		showCaller(PrefernceManager.getaData(this, "Docname"), PrefernceManager.getaData(this, "Imageurl"));
	}

	@Override
	protected void startSession() {
		startSession(API_DOCTORTODOCTOR + PrefernceManager.getDoctorID(this));
	}

	@Override
	protected void endSession() {
		endSession(API_DOCTORVIDEOSTOP, new String[]{JSON_LIVE_OPENTOK, JSON_LIVE_SESSION_SESSION_ID}, new String[]{PrefernceManager.getDoctorID(this), sessionId});
	}
}
