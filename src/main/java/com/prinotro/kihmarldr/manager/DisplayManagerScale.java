package com.prinotro.kihmarldr.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The device's screen size in pixels, from the display metrics.
 */
public class DisplayManagerScale {

	private DisplayMetrics mMetrics;

	public DisplayManagerScale(Activity activity) {
		mMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
	}

	public int getDeviceHeight() {
		return mMetrics.heightPixels;
	}

	public int getDeviceWidth() {
		return mMetrics.widthPixels;
	}
}
