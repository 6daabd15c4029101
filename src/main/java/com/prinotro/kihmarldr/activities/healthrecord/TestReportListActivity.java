/*
 * Lists the signed-in user's test results, fetched from the server in pages. pageCount holds how
 * many results are loaded so far and is sent as the count offset when "load more" is tapped. Each
 * response appends its items to medicalReportModelArrayList and rebuilds the adapter over the
 * whole list. An empty first page shows the empty layout and hides the action bar instead.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.MedicalReportAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestReportListActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {
    private ListView lstMenus;
    private Activity mActivity;
    private MedicalReportAdapter medicalReportAdapter;
    private TestReportModel medicalReportModel;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    /**
     * Shared flag holding "true" or "false"; set to "false" whenever results are shown and read by
     * the back icon.
     */
    public static String isTestReportListEmpty = "false";
    private RelativeLayout scrollView2;
    public static String isTestReportBackPressed;
    private TextView txtLoadMore;
    /**
     * Number of results loaded so far, used as the offset for the next request; starts at 0.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        lstMenus = (ListView) findViewById(R.id.lstMenus);

        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.health_recorddetails));
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);

        // Created once, so later pages accumulate in the same list.
        medicalReportModelArrayList = new ArrayList<>();
        // Only the first request checks connectivity; "load more" requests do not.
        if (Utils.checkInternetConnection(mActivity)) {
            getReportListApi(0);

        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
        }

        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, after a first page of 20 items pageCount is 20, so the next request
                // sends count=20.
                getReportListApi(pageCount);
            }
        });
    }

    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        LayoutInflater mInflator = LayoutInflater.from(this);
        View mCustomView = mInflator.inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.test_reports));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        ImageView imgViewRight = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);
        imgViewRight.setVisibility(View.INVISIBLE);
        imgView.setBackgroundResource(R.drawable.back);
        imgViewRight.setBackgroundResource(R.drawable.add);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + isTestReportListEmpty);
                // The screen closes only when the flag is "false" or "true"; any other value
                // leaves it open.
                if (isTestReportListEmpty.equals("false")) {
                    System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + isTestReportListEmpty);
                    finish();
                } else if (isTestReportListEmpty.equals("true")) {
                    System.out.println("20112015:TestReportListActivity.isTestReportListEmpty:" + isTestReportListEmpty);
                    finish();
                }
            }
        });
        imgViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return nothing is refetched, because onResume only calls super.
                Intent mIntent = new Intent(TestReportListActivity.this, AddTestReportActivity.class);
                startActivity(mIntent);
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * A new model per JSON item. optString yields an empty string for missing keys, so absent
     * fields never become null here.
     */
    private TestReportModel getModelValues(JSONObject jsonObject) {
        medicalReportModel = new TestReportModel();
        medicalReportModel.setmTestId(jsonObject.optString("TestResultId"));
        medicalReportModel.setmTestName(jsonObject.optString("TestName"));
        medicalReportModel.setmDate(jsonObject.optString("Date"));
        medicalReportModel.setmNotes(jsonObject.optString("Notes"));
        medicalReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        medicalReportModel.setmImage(jsonObject.optString("Image"));
        medicalReportModel.setmResult(jsonObject.optString("Result"));
        return medicalReportModel;
    }

    /**
     * Rebuilds the adapter over the full accumulated list each time; "test" selects the adapter's
     * mode for test reports.
     */
    private void setAdaper() {
        medicalReportAdapter = new MedicalReportAdapter(mActivity, medicalReportModelArrayList, "test");
        lstMenus.setAdapter(medicalReportAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getReportListApi(int count) {
        // count is the number of results already loaded, so the server can return the next page.
        InternetManager internetManager = new InternetManager("https://api.healthrecords.example/api/Test/TestList?userId=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + count);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:" + successResponse);
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(successResponse);
                    // A later page (count > 0) keeps the list visible even when it comes back
                    // empty. For example, after 20 items, an empty response still shows those 20
                    // with "load more" hidden. The empty layout appears only for an empty first
                    // page.
                    if (jsonArray.length() > 0 || count > 0) {
                        scrollView2.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.VISIBLE);
                        getSupportActionBar().show();
                        // A full page of 20 means more results may be available
                        if (jsonArray.length() >= 20) {
                            txtLoadMore.setVisibility(View.VISIBLE);
                        } else {
                            txtLoadMore.setVisibility(View.GONE);
                        }
                        TestReportListActivity.isTestReportListEmpty = "false";
                        System.out.println("isTestReportListEmpty:" + isTestReportListEmpty);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            medicalReportModelArrayList.add(getModelValues(jsonObject));
                            // After the loop this equals the list size; an empty page leaves it
                            // unchanged.
                            pageCount = medicalReportModelArrayList.size();
                        }
                    } else {
                        scrollView2.setVisibility(View.VISIBLE);
                        lstMenus.setVisibility(View.GONE);
                        // In the empty state the action bar, and with it the back icon, is hidden.
                        getSupportActionBar().hide();
                    }
                    // Runs in both branches, so the list view always reflects the current array.
                    setAdaper();
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }
}
