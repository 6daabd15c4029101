/*
 * Confirms and then performs an appointment cancellation. It reuses the exit dialog's layout with
 * the cancel message. Yes sends the request with the appointment id appended to the URL. The
 * dialog stays open until success or failure, and both paths show a toast and dismiss.
 */
package com.prinotro.kihmarldr.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

/**
 * Asks to cancel an appointment: Yes asks the backend to cancel it, shows the result and dismisses;
 * No dismisses.
 */
public class CancelAppoiDialog extends Dialog {

	private final Activity mActivity;
	private final String appointmentId;

	public CancelAppoiDialog(Activity activity, String appointmentId) {
		super(activity);
		this.mActivity = activity;
		this.appointmentId = appointmentId;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Same layout as AppExitDialog, so the same txtMessage, btnYes and btnNo ids are used.
		setContentView(R.layout.dialog_app_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txtMessage)).setText(mActivity.getResources().getString(R.string.cancel_appt_msg));
		findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelAppointment();
			}
		});
		findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void cancelAppointment() {
		InternetManager manager = new InternetManager(APIConstants.API_APPOINMENT_CANCEL_APPOINMENTS + appointmentId);
		manager.getResponse(mActivity, new InternetManager.ResponseListener() {
			@Override
			public void responseSuccess(String successResponse) {
				// Starts empty so that a body that is not JSON reaches the else branch with an
				// empty message.
				String message = "";
				try {
					message = new JSONObject(successResponse).optString("Message");
				} catch (Exception e) {
					System.out.println("Exception:" + e);
				}
				// Only an exact, case-sensitive "Success" shows the app's own cancelled text. Any
				// other Message value from the server is shown as it is.
				if (message.equals("Success")) {
					Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.appt_cancelled));
				} else {
					Utils.showtoast(mActivity, message);
				}
				dismiss();
			}

			@Override
			public void responseFailure(String failureResponse) {
				// A failed request shows the generic error text and closes the dialog.
				Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.medicine_errormsg));
				dismiss();
			}
		});
	}
}
