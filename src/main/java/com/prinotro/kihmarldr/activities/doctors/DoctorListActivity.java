/*
 * Loads the list of doctors from a remote endpoint and shows everyone except the doctor stored as
 * logged in. onCreate runs initialiseUI, which checks connectivity and either starts
 * getDoctorListAPI or shows a toast, then setActionBar. getDoctorListAPI resets the model list.
 * Its success callback parses a JSON array, turns each kept object into a DoctorListModel through
 * getModelValues, and attaches a new DoctorListAdapter to the ListView. Network failures and parse
 * errors set no adapter.
 */
package com.prinotro.kihmarldr.activities.doctors;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.DoctorListAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.DoctorListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorListActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private ListView lvList;

    private ArrayList<DoctorListModel> doctorListModelArrayList;
    private DoctorListAdapter doctorListAdapter;
    /**
     * Scratch field overwritten by every getModelValues call; each call creates a fresh instance,
     * so list entries never share an object.
     */
    private DoctorListModel doctorModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_doctorlist);
        mActivity = this;
        initialiseUI();
        setActionBar();

    }

    public void initialiseUI() {
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.doctor_list));
        lvList = (ListView) findViewById(R.id.lvList);
        // Offline, no request is made and the list stays empty; nothing retries when the
        // connection returns.
        if (Utils.checkInternetConnection(mActivity)) {
            getDoctorListAPI();

        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_SHORT).show();
        }

    }

    public void getDoctorListAPI() {

        doctorListModelArrayList = new ArrayList<DoctorListModel>();
        InternetManager manager = new InternetManager("https://api.clinic.example/api/Doctor/LoggedInDocters");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {

                System.out.println("11012016:getSearchListApi:Response:" + successResponse);
                try {

                    // The body must be a top-level JSON array; an object or malformed text throws
                    // here and is caught below, so no adapter is set.
                    JSONArray jsonArray = new JSONArray(successResponse);
                    if (jsonArray.length() > 0) {
                        // Example: three objects where one DoctorId equals the stored ID give an
                        // adapter with two rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The logged-in doctor is left out of the list
                            if (!PrefernceManager.getDoctorID(mActivity).equals(jsonObject.optString("DoctorId"))) {
                                doctorListModelArrayList.add(getModelValues(jsonObject));

                            }

                        }

                        // Built after the loop so it receives the whole filtered list; if every
                        // entry was filtered out, the list view gets an empty adapter.
                        doctorListAdapter = new DoctorListAdapter(mActivity, doctorListModelArrayList);
                        lvList.setAdapter(doctorListAdapter);

                    } else {
                        // With an empty array no adapter is attached, so the ListView keeps
                        // whatever it showed before.
                        Utils.hideKeyBoard(mActivity);
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * Copies five fields from one JSON object; optString yields an empty string for a missing key
     * instead of throwing, so incomplete objects still produce a model.
     */
    private DoctorListModel getModelValues(JSONObject pObject) {
        doctorModel = new DoctorListModel();
        doctorModel.setmDocId(pObject.optString("DoctorId"));
        doctorModel.setmDocName(pObject.optString("DoctorName"));
        doctorModel.setmDocSpecialities(pObject.optString("DepartmentName"));
        doctorModel.setmDocImage(pObject.optString("Image"));
        doctorModel.setmDocStatus(pObject.optString("IsDeviceActive"));
        return doctorModel;

    }


    public void setActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.doctors));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        ImageView imgViewRight = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);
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
}
