package com.prinotro.kihmarldr.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.doctors.DoctorsLoginActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

/**
 * The launcher: shows briefly, then opens the dashboard for a signed-in doctor who has accepted the
 * agreement, else the sign-in screen.
 */
public class SplashActivity extends Activity {

	private static final int SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean signedIn = !PrefernceManager.getDoctorID(SplashActivity.this).equals("")
						&& "1".equals(PrefernceManager.getPreferences(SplashActivity.this, "status"));
				startActivity(new Intent(SplashActivity.this, signedIn ? DashBoardActivity.class : DoctorsLoginActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
