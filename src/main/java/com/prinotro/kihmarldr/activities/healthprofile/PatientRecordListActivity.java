/*
 * Shared base for screens that list one kind of record of the selected patient. A subclass passes
 * the title and banner resources, the URL prefix and three JSON keys through the constructor.
 * onCreate binds the layout, requests the prefix plus the sign-up user id, and maps each array
 * element into a row of name, converted date and detail. An empty result swaps the list for the
 * banner and hides the action bar. Otherwise the list is shown through SimpleAdapter. Every
 * setting is fixed at construction, so each subclass lists exactly one record type.
 */
package com.prinotro.kihmarldr.activities.healthprofile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of the selected patient's records (list only): name, date and one detail a row, read with
 * the keys its subclass gives; the empty banner when there are none.
 */
public abstract class PatientRecordListActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {

    /**
     * Resource ids from the subclass: mTitle names the header and the banner text, mBanner is the
     * banner image.
     */
    private final int mTitle, mBanner;
    /**
     * mUrl is the request prefix; the three keys name the response fields read into the name, date
     * and detail columns.
     */
    private final String mUrl, mNameKey, mDateKey, mDetailKey;

    private Activity mActivity;
    private ListView lstMenus;
    private RelativeLayout scrollView2;

    /**
     * Android creates activities through a public no-argument constructor, so each subclass needs
     * one that calls this constructor with its own values.
     */
    protected PatientRecordListActivity(int title, int banner, String url, String nameKey, String dateKey, String detailKey) {
        mTitle = title;
        mBanner = banner;
        mUrl = url;
        mNameKey = nameKey;
        mDateKey = dateKey;
        mDetailKey = detailKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthprofile);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(mTitle));
        ((ImageView) findViewById(R.id.imgBanner)).setBackgroundResource(mBanner);
        ((TextView) findViewById(R.id.textBannerText)).setText(getResources().getString(mTitle));
        ((TextView) findViewById(R.id.textAdd)).setText(getResources().getString(R.string.norecords));
        // The banner layout has its own back button. It is the only way back once the action bar
        // is hidden for an empty result.
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When offline, only a toast is shown and the list and banner keep their initial
        // visibility from the layout.
        if (Utils.checkInternetConnection(mActivity)) {
            getRecordListApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
        }
    }

    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(mTitle));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    private void getRecordListApi() {
        // The user id is appended straight after mUrl with no separator, so the prefix must end
        // where the id belongs.
        InternetManager internetManager = new InternetManager(mUrl + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        row.put("name", jObject.optString(mNameKey));
                        // Converts the server's date-time into day-month-year and drops the time,
                        // so a date with 08:30 shows as the date alone.
                        row.put("date", Utils.dateFormatConversion(jObject.optString(mDateKey), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
                        row.put("detail", jObject.optString(mDetailKey));
                        rows.add(row);
                    }
                    // No records: the banner, which carries the no-records text, replaces the
                    // list, and the action bar is hidden, leaving the banner's back button.
                    if (rows.isEmpty()) {
                        scrollView2.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        getSupportActionBar().hide();
                    } else {
                        scrollView2.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.VISIBLE);
                        // The three keys pair by position with txtName, txtDate and txtDetail in
                        // the row layout.
                        lstMenus.setAdapter(new SimpleAdapter(mActivity, rows, R.layout.adapter_healthprofilelist,
                                new String[]{"name", "date", "detail"}, new int[]{R.id.txtName, R.id.txtDate, R.id.txtDetail}));
                    }
                } catch (Exception e) {
                }
            }

            // A failed request changes nothing on screen and shows no message.
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }
}
