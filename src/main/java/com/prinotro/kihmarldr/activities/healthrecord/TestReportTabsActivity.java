/*
 * Hosts three fragment tabs in one FragmentTabHost under a custom header titled for the health
 * record, with a back arrow that closes the screen. setup must run before any addTab, because it
 * ties the host to the fragment manager and to the realtabcontent container where the selected
 * tab's fragment is placed.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.HealthProfileFragment;
import com.prinotro.kihmarldr.activities.healthvitals.HealthTrackerFragment;

/**
 * The selected patient's records in tabs; each tab is a fragment (test reports, health profile, health tools).
 */
public class TestReportTabsActivity extends ActionBarActivity {

    private Activity mActivity;
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreporttabs);
        mActivity = this;
        // The host must carry the platform's tabhost id for this lookup to find it.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(mActivity, getSupportFragmentManager(), R.id.realtabcontent);
        // One line a tab: tag, label, fragment.
        mTabHost.addTab(mTabHost.newTabSpec("testreports").setIndicator(getResources().getString(R.string.test_reports)), TestReportListFragemnt.class, null);
        // Fragments are created from their class with a null arguments bundle. The first tab
        // added, test reports, is the one shown on opening.
        mTabHost.addTab(mTabHost.newTabSpec("healthprofile").setIndicator(getResources().getString(R.string.more_healthprofile)), HealthProfileFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("healthtools").setIndicator(getResources().getString(R.string.more_healthtools)), HealthTrackerFragment.class, null);
        setActionBar();
    }

    /**
     * Hides the standard home elements and shows the inflated custom header in their place;
     * setDisplayShowCustomEnabled is what makes the custom view appear.
     */
    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.ehr));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
}
