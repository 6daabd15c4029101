/*
 * Shows a health profile menu of four entries, each opening its own list activity when a
 * connection is available and showing a toast otherwise. initialiseUI builds matching label and
 * icon arrays for HealthListAdapter and maps a tapped position to its target activity.
 * setActionBar installs the custom header, whose back icon closes the screen. Both run from
 * onCreate after setContentView because they look up views in the inflated layout and action bar.
 */
package com.prinotro.kihmarldr.activities.healthprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthprofile.allergies.AllergyListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.healthcondition.HealthConditionListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.surgery.SurgeryListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.vaccination.VaccinationListActivity;
import com.prinotro.kihmarldr.adapters.HealthListAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.Utils;

public class HealthProfileActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;

    private ListView lstMenus;
    private HealthListAdapter mHealthAdapter;

    /**
     * Title view inside the activity layout's own header, separate from mTitleTextView2 in the
     * action bar custom view; both receive the same string.
     */
    TextView mTitleTextView;
    TextView mTitleTextView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthprofile);
        mActivity = this;

        initialiseUI();
        setActionBar();


    }

    /**
     * Builds the menu rows and the tap handling; the title here goes into the layout header, not
     * the action bar.
     */
    private void initialiseUI() {

        lstMenus = (ListView) findViewById(R.id.lstMenus);
        lstMenus.setVisibility(View.VISIBLE);
        mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.more_healthprofile));

        // Labels and icons are parallel arrays: index i of each fills the same row, and the click
        // listener maps positions 0 to 3 in this same order, so reordering one means reordering
        // the icons and the branches too.
        String mListItems[] = {
                getResources().getString(R.string.health_conditions)

                , getResources().getString(R.string.allergy)

                , getResources().getString(R.string.vaccination)

                , getResources().getString(R.string.surgery)

        };

        Integer mListIcons[] = {
                R.drawable.health_conditions,
                R.drawable.allergies,
                R.drawable.vaccinations,
                R.drawable.surgery
        };


        mHealthAdapter = new HealthListAdapter(mActivity, mListItems, mListIcons);
        lstMenus.setAdapter(mHealthAdapter);
        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                // Connectivity is checked at tap time, so the check reflects the state when the
                // target screen would open. A position outside 0 to 3 falls through every branch
                // and does nothing.
                if (position == 0) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(HealthProfileActivity.this, HealthConditionListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }


                } else if (position == 1) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(HealthProfileActivity.this, AllergyListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }

                } else if (position == 2) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(HealthProfileActivity.this, VaccinationListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }

                } else if (position == 3) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(HealthProfileActivity.this, SurgeryListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }


                }


            }
        });
    }


    /**
     * Turns off the default home and up display and shows custom_header instead; only the left
     * back icon is configured, and setDisplayShowCustomEnabled(true) is needed for the custom view
     * to appear.
     */
    public void setActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);


        View mCustomView = LayoutInflater.from(this).inflate(
                R.layout.custom_header, null);
        mTitleTextView2 = (TextView) mCustomView
                .findViewById(R.id.custom);
        mTitleTextView2.setText(getResources().getString(R.string.more_healthprofile));

        ImageView imgView = (ImageView) mCustomView
                .findViewById(R.id.custom_header_iv_left);

        imgView.setBackgroundResource(R.drawable.back);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // mActivity is this activity, set in onCreate, so this closes the health profile
                // screen.
                mActivity.finish();
            }
        });

        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }


}
