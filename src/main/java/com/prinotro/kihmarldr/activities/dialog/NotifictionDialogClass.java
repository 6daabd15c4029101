/*
 * Displays a pushed message in a dialog without a title bar. An image is loaded only when the URL
 * passes the pattern check; otherwise the image view is hidden. OK also finishes the activity that
 * hosts the dialog.
 */
package com.prinotro.kihmarldr.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.Utils;

/**
 * Shows a push message, with its image when imageUrl is an image URL; OK dismisses and closes the
 * screen behind it.
 */
public class NotifictionDialogClass extends Dialog {

	private final Activity mActivity;
	private final String message;
	private final String imageUrl;

	public NotifictionDialogClass(Activity activity, String message, String imageUrl) {
		super(activity);
		this.mActivity = activity;
		this.message = message;
		this.imageUrl = imageUrl;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_notification);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txtMessage)).setText(message);
		ImageView imgNotification = (ImageView) findViewById(R.id.imgNotification);
		// The pattern must match the whole string: http or https in any case, ending in .png,
		// .jpg, .jpeg or .gif. An address ending in ".JPG" matches. One with a query string after
		// the extension does not, so its image is hidden.
		if (imageUrl != null && imageUrl.matches("(?i)https?://.+\\.(png|jpe?g|gif)")) {
			Utils.setImageProfileNoProgress(mActivity, imageUrl, imgNotification);
		} else {
			imgNotification.setVisibility(View.GONE);
		}
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first so the dialog's window is not left attached to an activity that
				// is finishing.
				dismiss();
				mActivity.finish();
			}
		});
	}
}
