/*
 * Shows the signed-up user's test reports as a paged list inside a fragment, reloading from the
 * server each time the fragment resumes. onCreateView inflates the layout, and initialiseUI wires
 * the views, three add buttons and a load-more label. onResume requests page offset 0 when Utils
 * reports a connection, and the load-more label requests the next offset from pageCount.
 * getReportListApi parses the JSON array reply into TestReportModel rows through getModelValues
 * and appends them to medicalReportModelArrayList. setAdaper then rebinds the list view to the
 * whole list, or the empty-state layout is shown instead.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class TestReportListFragemnt extends Fragment implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private View mRootView;
    private TestReportModel medicalReportModel;
    /**
     * Public and static, so one value is shared by every instance of this fragment;
     * getReportListApi sets isTestReportListEmpty to "false" whenever it shows rows.
     */
    public static String isTestReportListEmpty="false",isTestReportBackPressed;
    private Button btnAdd;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private ListView lstMenus;
    private MedicalReportAdapter medicalReportAdapter;
    /**
     * Offset for the next load-more request: the number of rows held after the last parsed reply,
     * e.g. 20 after a first page of 20 rows.
     */
    private int pageCount = 0;
    private TextView txtLoadMore;
    /**
     * relAddBtn is shown together with the list, while scrollView2 is the layout shown instead of
     * the list when the first page comes back empty.
     */
    RelativeLayout relAddBtn,scrollView2;
    Button btnAdd1,btnAdd3;
    ImageView imgBack;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_list, container, false);
        mActivity = getActivity();
        mActivity = getActivity();
        // Must run after mRootView and mActivity are set, because it looks up views in mRootView
        // and its click listeners build intents from mActivity.
        initialiseUI();
        return mRootView;
    }
    private void initialiseUI() {
        lstMenus = (ListView) mRootView.findViewById(R.id.lstMenus);
        TextView mTitleTextView = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.health_recorddetails));
        relAddBtn=(RelativeLayout)mRootView.findViewById(R.id.relAddBtn);
        btnAdd=(Button)mRootView.findViewById(R.id.btnAdd);
        scrollView2=(RelativeLayout) mRootView.findViewById(R.id.scrollView2);
        imgBack=(ImageView)mRootView.findViewById(R.id.imgback);
        btnAdd3=(Button)mRootView.findViewById(R.id.btnAdd3);
        btnAdd1=(Button)mRootView.findViewById(R.id.btnAdd1);

        // btnAdd1, btnAdd3 and btnAdd all open AddTestReportActivity; coming back from it triggers
        // onResume, which reloads from offset 0 so a newly added report is listed.
        btnAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mActivity,AddTestReportActivity.class);
                startActivity(i);
            }
        });

        btnAdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mActivity,AddTestReportActivity.class);
                startActivity(i);
            }
        });
        imgBack.setVisibility(View.GONE);


        medicalReportModelArrayList = new ArrayList<>();
        txtLoadMore =(TextView)mRootView.findViewById(R.id.txtLoadMore);
        // Sends the count of rows already held as the offset, so the reply is appended after the
        // current rows.
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportListApi(pageCount);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, AddTestReportActivity.class);
                startActivity(mIntent);
            }
        });
    }
    /**
     * optString does not throw on a missing key, so a partial object still yields a row. A new
     * model is created on each call, so the rows already in the list stay distinct even though the
     * field is reassigned.
     */
    private TestReportModel getModelValues(JSONObject jsonObject){
        medicalReportModel = new TestReportModel();
        medicalReportModel.setmTestId(jsonObject.optString("TestResultId"));
        medicalReportModel.setmTestName(jsonObject.optString("TestName"));
        medicalReportModel.setmDate(jsonObject.optString("Date"));
        medicalReportModel.setmNotes(jsonObject.optString("Notes"));
        medicalReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        medicalReportModel.setmImage(jsonObject.optString("Image"));
        medicalReportModel.setmResult(jsonObject.optString("Result"));
        medicalReportModel.setmDoctorId(jsonObject.optString("DoctorId"));
        return medicalReportModel;
    }
    /**
     * A new adapter is built over the full list after every reply, so appended pages appear
     * together with the earlier rows.
     */
    private void setAdaper() {
        medicalReportAdapter = new MedicalReportAdapter(mActivity, medicalReportModelArrayList,"test");
        lstMenus.setAdapter(medicalReportAdapter);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Every resume restarts at offset 0, which discards earlier pages and resets paging.
        if (Utils.checkInternetConnection(mActivity))
            getReportListApi(0);
        else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * To get the list of medicals reports list
     */
    private void getReportListApi(final int count) {
        // Offset 0 replaces the list so a reload doesn't duplicate rows; any other offset keeps
        // the list and appends to it.
        if (count == 0) medicalReportModelArrayList = new ArrayList<>();
        InternetManager callApi = new InternetManager("https://healthapi.example/api/Test/TestList"+"?userId="+PrefernceManager.getSignUpUserId(mActivity)+"&count="+count);
        callApi.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("Response:" + successResponse);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // An empty later page still takes this branch so the rows already loaded stay
                    // visible; e.g. 20 rows held and a load-more reply of 0 rows keeps the list
                    // and hides load-more. Only an empty first page reaches the empty-state
                    // branch.
                    if (jsonArray.length() > 0 || count > 0) {
                        scrollView2.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.VISIBLE);
                        relAddBtn.setVisibility(View.VISIBLE);
                        // A reply of 20 or more rows is treated as a full page, so load-more is
                        // offered; a shorter reply means there is nothing further to fetch.
                        if(jsonArray.length()>=20){
                            txtLoadMore.setVisibility(View.VISIBLE);
                        }else{
                            txtLoadMore.setVisibility(View.GONE);
                        }
                        isTestReportListEmpty="false";
                        System.out.println("isTestReportListEmpty:"+isTestReportListEmpty);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            medicalReportModelArrayList.add(getModelValues(jsonObject));
                            // Updated inside the loop, so after the loop it equals the total row
                            // count, which becomes the next offset.
                            pageCount = medicalReportModelArrayList.size();
                        }
                        setAdaper();
                    }else {
                        scrollView2.setVisibility(View.VISIBLE);
                        relAddBtn.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

}
