package com.prinotro.kihmarldr.activities.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.dialog.AppExitDialog;
import com.prinotro.kihmarldr.fragments.DoctorProfileFragment;
import com.prinotro.kihmarldr.fragments.TermsFragment;

/**
 * The doctor's dashboard: holds the home fragment in its container; the header opens the terms of
 * use (left) and the doctor's profile (right).
 */
public class DashBoardActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		setActionBar();
		if (savedInstanceState == null) {
			showHome();
		}
	}

	public void setActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
		mTitleTextView.setText(getResources().getString(R.string.app_name1));
		ImageView imgLeft = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
		ImageView imgRight = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);
		imgLeft.setBackgroundResource(R.drawable.terms_icon);
		imgRight.setBackgroundResource(R.drawable.profile_icon);
		imgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFragment(new TermsFragment());
			}
		});
		imgRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(DashBoardActivity.this, DoctorProfileFragment.class));
			}
		});
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	private void showHome() {
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
		if (current != null) {
			getSupportFragmentManager().beginTransaction().remove(current).commit();
		}
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof TermsFragment) {
			showHome();
			return;
		}
		AppExitDialog appExitDialog = new AppExitDialog(this, getResources().getString(R.string.exit_dialogue));
		appExitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		appExitDialog.setCancelable(true);
		appExitDialog.show();
	}
}
