/*
 * Presents the same four-entry health profile menu as a support Fragment, opening the matching
 * list activity on tap when a connection is present and showing a toast otherwise. onCreateView
 * inflates the activity_healthprofile layout, stores the host activity and runs initialiseUI
 * against that root view. No action bar is configured here; the title is set only on the layout's
 * own header text view.
 */
package com.prinotro.kihmarldr.activities.healthprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class HealthProfileFragment extends Fragment implements APIConstants, JsonTagConstants {

    /**
     * Host activity taken in onCreateView; used as the Context for the adapter, the connectivity
     * check, the intents and the toasts.
     */
    private Activity mActivity;

    private ListView lstMenus;
    private HealthListAdapter mHealthAdapter;

    TextView mTitleTextView;
    TextView mTitleTextView2;
    /**
     * Root view from onCreateView; initialiseUI finds every view through it, so it must be set
     * first.
     */
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.activity_healthprofile, container, false);
        mActivity = getActivity();

        mActivity = getActivity();

        initialiseUI();
        return mRootView;
    }


    private void initialiseUI() {

        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);
        lstMenus.setVisibility(View.VISIBLE);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.more_healthprofile));


        // Labels and icons are parallel arrays matched by index, and the click branches below use
        // the same order, so all three must change together.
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


                // Each position checks connectivity at tap time; positions outside 0 to 3 do
                // nothing.
                if (position == 0) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        // The intent uses the host activity as its context, while startActivity
                        // here is the Fragment's own method, which launches through that host.
                        Intent mIntent = new Intent(mActivity, HealthConditionListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }


                } else if (position == 1) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(mActivity, AllergyListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }

                } else if (position == 2) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(mActivity, VaccinationListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }

                } else if (position == 3) {

                    if (Utils.checkInternetConnection(mActivity)) {
                        Intent mIntent = new Intent(mActivity, SurgeryListActivity.class);
                        startActivity(mIntent);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }


                }


            }
        });
    }


}
