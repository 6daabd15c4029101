package com.prinotro.kihmarldr.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinotro.kihmarldr.manager.PrefernceManager;

/**
 * Receives the app's push messages. A "videocall" push stores the caller's name, image path and
 * whether it is a live call (VideoGcmMeassage reads them from the preferences) and rings; any other
 * push opens ViewGcmMessage with its message and type.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		String type = intent.getStringExtra("type");
		Intent mIntent;
		if ("videocall".equals(type)) {
			PrefernceManager.saveaData(context, "Docname", "" + intent.getStringExtra("Docname"));
			PrefernceManager.saveaData(context, "Imageurl", "" + intent.getStringExtra("Imageurl"));
			PrefernceManager.saveaData(context, "call", "" + intent.getStringExtra("call"));
			mIntent = new Intent(context, VideoGcmMeassage.class);
		} else {
			mIntent = new Intent(context, ViewGcmMessage.class);
		}
		mIntent.putExtra("message", message);
		mIntent.putExtra("type", type);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}
}
