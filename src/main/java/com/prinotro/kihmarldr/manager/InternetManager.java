/*
 * Sends one HTTP request to the URL given at construction and reports the body through a
 * ResponseListener. Every public entry point funnels into request(), which can show a blocking
 * progress dialog, runs the connection on a new thread, and posts the outcome to the main looper.
 * There the dialog is dismissed before the listener is called. A 2xx status goes to
 * responseSuccess. Any other status or any exception goes to responseFailure with the error body,
 * "HTTP " plus the code, or the exception text.
 */
package com.prinotro.kihmarldr.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

import com.prinotro.kihmarldr.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's HTTP client: one request to one URL, made off the UI thread, answered on the UI thread.
 */
public class InternetManager {

	public interface ResponseListener {
		void responseSuccess(String successResponse);

		void responseFailure(String failureResponse);
	}

	private final String url;

	public InternetManager(String url) {
		this.url = url;
	}

	/**
	 * A GET with the progress dialog; getResponseHome does exactly the same.
	 */
	public void getResponse(Activity activity, ResponseListener listener) {
		request(activity, null, listener, true);
	}

	public void getResponseHome(Activity activity, ResponseListener listener) {
		request(activity, null, listener, true);
	}

	public void getResponseNoProgressBar(Activity activity, ResponseListener listener) {
		request(activity, null, listener, false);
	}

	/**
	 * Builds a JSON object that pairs names[i] with values[i]. If values is shorter than names,
	 * the loop throws inside the try, and the call fails at once on the caller's thread with no
	 * request sent. Extra values are ignored.
	 */
	public void getResponsePOST(Activity activity, String[] names, String[] values, ResponseListener listener) {
		JSONObject body = new JSONObject();
		try {
			for (int i = 0; i < names.length; i++) {
				body.put(names[i], values[i]);
			}
		} catch (Exception e) {
			listener.responseFailure(e.toString());
			return;
		}
		request(activity, body.toString(), listener, true);
	}

	private void request(final Activity activity, final String body, final ResponseListener listener, boolean progress) {
		final Dialog dialog = progress ? showProgress(activity) : null;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response;
				boolean ok;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					// Only a body switches the request to POST with a JSON content type; without
					// one the default GET is used.
					if (body != null) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
						OutputStream out = connection.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					int code = connection.getResponseCode();
					// For example, 201 counts as success, while 404 reads the error stream
					// instead.
					ok = code >= 200 && code < 300;
					InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
					// A status with no readable body reports text such as "HTTP 500".
					response = in == null ? "HTTP " + code : read(in);
					connection.disconnect();
				} catch (Exception e) {
					ok = false;
					response = e.toString();
				}
				final boolean success = ok;
				final String result = response;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (success) {
							listener.responseSuccess(result);
						} else {
							listener.responseFailure(result);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private static Dialog showProgress(Activity activity) {
		// No dialog is made for a missing or finishing activity. The request still runs, and
		// dialog stays null, so nothing is dismissed later.
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		Dialog pDialog = new Dialog(activity);
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.dailog_progress);
		ImageView progressImg = (ImageView) pDialog.findViewById(R.id.imageView_progressbar_circle);
		progressImg.setBackgroundResource(R.drawable.my_progress_indeterminate);
		((AnimationDrawable) progressImg.getBackground()).start();
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pDialog.setCancelable(false);
		pDialog.show();
		return pDialog;
	}
}
