/*
 * Groups static helpers shared by the screens, with no state of their own. The date helpers share
 * dateFormatConversion, which parses with one pattern, prints with another in US locale, and
 * returns the input untouched when parsing fails. The image helpers share loadImage, which
 * downloads on a new thread and sets the bitmap on the UI thread. setListViewHeightBasedOnChildren
 * makes a list tall enough to show every row at once, so the list itself never needs to scroll.
 */
package com.prinotro.kihmarldr.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers the screens share: connectivity, toasts, keyboard, dates, device ids and images.
 */
public class Utils {

	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and having no active network both count as offline, as does a network
		// that exists but is still connecting.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showtoast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	/** Decodes a picked image from its content stream (a provider that gives no file path); null when it can't be read. */
	public static Bitmap decodePickedImage(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void hideKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Reformats a date; a value that does not parse comes back unchanged. */
	public static String dateFormatConversion(String value, String fromPattern, String toPattern) {
		try {
			// US locale keeps month names and digits the same whatever the device language. For
			// example, "14:05:00" passed through getZoneTime gives "02:05 PM".
			Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
			return new SimpleDateFormat(toPattern, Locale.US).format(date);
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Today's date by the device clock, in the app's day/month/year form.
	 */
	public static String getCurrentDateFromDay() {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
	}

	public static String getAppZoneTime(String value) {
		return dateFormatConversion(value, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy");
	}

	public static String getZoneTime(String value) {
		return dateFormatConversion(value, "HH:mm:ss", "hh:mm a");
	}

	public static String getDeviceID(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceIPAddress(Activity activity) {
		try {
			// Returns the first non-loopback IPv4 address, in the order the interfaces are listed.
			// No such address, or an error, gives "".
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Exception:" + e);
		}
		return "";
	}

	/** Wakes the device and shows the activity over the lock screen, for an incoming call. */
	public static void getLock(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void setImageFromUrl(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
		loadImage(activity, url, imageView, progressBar);
	}

	public static void setImageProfile(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
		loadImage(activity, url, imageView, progressBar);
	}

	public static void setImageProfileNoProgress(Activity activity, String url, ImageView imageView) {
		loadImage(activity, url, imageView, null);
	}

	/**
	 * A given progress bar shows from the call until the download ends, whether it succeeds or
	 * fails. A failed download keeps whatever image the view already had.
	 */
	private static void loadImage(final Activity activity, final String url, final ImageView imageView, final ProgressBar progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					System.out.println("Exception:" + e);
				}
				final Bitmap image = bitmap;
				// Views may only be touched on the UI thread, so the result is handed back through
				// the activity.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (image != null) {
							imageView.setImageBitmap(image);
						}
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view, so the adapter's getView runs once
			// per item on every call.
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.UNSPECIFIED);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence the count minus one. For example, three 60px rows
		// with 2px dividers give 180 + 4 = 184, and an empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
