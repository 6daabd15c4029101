/*
 * A yes/no dialog that closes the app when confirmed. The constructor sets up the window and
 * layout. onCreate, which runs on the first show, fills in the message and wires the buttons. Yes
 * calls finishAffinity on the owning activity, which finishes it and the activities below it with
 * the same affinity in the task.
 */
package com.prinotro.kihmarldr.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;

/**
 * Asks to leave the app: Yes closes the whole task, No dismisses.
 */
public class AppExitDialog extends Dialog {

	private final Activity mActivity;
	private final String message;

	public AppExitDialog(Activity activity, String message) {
		super(activity);
		this.mActivity = activity;
		this.message = message;
		// Must come before setContentView, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_app_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txtMessage)).setText(message);
		findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				mActivity.finishAffinity();
			}
		});
		findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
