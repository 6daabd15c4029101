/*
 * Shows a searchable, paged list of the signed-in doctor's patients and opens a chosen patient's
 * details. onCreate reads the launch mode and wires the search field, the search icon and the Load
 * more text to getSearchApi; onResume then reruns the current search from offset 0. getSearchApi
 * builds the request from the stored doctor id, an offset and the URL-encoded keyword. Its success
 * callback either resets or extends patientsModelArrayList, and setAdaper then rebuilds the list
 * adapter over that list. Tapping a row writes that patient's fields through PrefernceManager
 * before PatientDetailActivity is started.
 */
package com.prinotro.kihmarldr.activities.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.PatientListAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.PatientsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientsActivity extends AppCompatActivity implements APIConstants,JsonTagConstants {

    /**
     * Context handed to Utils, PrefernceManager and the adapter; it is set in onCreate before any
     * listener or callback can run.
     */
    private Activity mActivity;
    private ListView lstMenus;
    private PatientListAdapter mspecialAdapter;
    private EditText edtSearch;
    private ImageView imgSearch;
    /**
     * Rows shown in the list: a response for offset 0 replaces it, and a later page appends to it;
     * the item click handler indexes into it by position.
     */
    ArrayList<PatientsModel> patientsModelArrayList;
    /**
     * mode comes from the "activitymode" extra and is passed unchanged to every PatientListAdapter
     * built in setAdaper.
     */
    String mode,newString;
    /**
     * Reassigned for each JSON object parsed, so it only ever holds the most recently parsed row.
     */
    PatientsModel patientModel;
    /**
     * Last submitted keyword, empty until the user searches; Load more and onResume reuse it so
     * they page or refresh the same query rather than whatever is typed now.
     */
    private String searchText="";
    /**
     * Number of patients currently listed, sent as Count by Load more; after a first page of 20,
     * flag is 20 and the next request asks with Count=20.
     */
    private int flag=0;
    private TextView txtLoadMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients);
        mActivity=this;
        mActivity=this;
        // mode must be read here, before any response can reach setAdaper and build the adapter
        // with it.
        getIntentDatas();
        initialiseUI();
        setActionBar();
    }

    private void getIntentDatas()
    {
        mode = getIntent().getStringExtra("activitymode");
        System.out.println("getIntentData:Mode:"+mode);
    }

    private void initialiseUI() {
        lstMenus=(ListView)findViewById(R.id.lstMenus);
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.more_patients));
        imgSearch=(ImageView)findViewById(R.id.imgSearch);
        edtSearch=(EditText)findViewById(R.id.searchView);
        txtLoadMore=(TextView)findViewById(R.id.txtLoadMore);
        // Load more asks for the next page at offset flag using the last submitted keyword, not
        // the field's current text.
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.checkInternetConnection(mActivity))
                {
                    getSearchApi(searchText,flag);
                }
                else
                {
                    Utils.showtoast(mActivity,getResources().getString(R.string.common_error_msg));
                }

            }
        });
        patientsModelArrayList = new ArrayList<>();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key or the keyboard's Done action submits; both start a new
                // search at offset 0, and returning false leaves the event unconsumed so default
                // handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (Utils.checkInternetConnection(mActivity))
                    {
                        searchText=edtSearch.getText().toString();
                        getSearchApi(searchText,0);
                    } else {
                        Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                    }
                }
                return false;
            }

        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity))
                {
                    searchText=edtSearch.getText().toString();
                    getSearchApi(searchText,0);
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.common_error_msg));
                }
            }
        });
    }

    /**
     * Replaces the default action bar content with the custom_header layout, whose left image
     * closes the screen and hides the keyboard.
     */
    public void setActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(
                R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.more_patients));

        ImageView imgView = (ImageView) mCustomView
                .findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Utils.hideKeyBoard(mActivity);
            }
        });

        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }


    /**
     * count is the offset sent as Count: 0 starts a new result list, anything else fetches a
     * further page. For keyword "ann lee" at offset 0 the query ends in Count=0&Search=ann+lee.
     */
    public void getSearchApi(String keyword,final int count) {
        InternetManager manager = new InternetManager("https://api.clinic.example/api/DoctorLogin/PatientList?DoctorId="
                +PrefernceManager.getDoctorID(mActivity)+"&Count="+String.valueOf(count)+"&Search="+encodeQueryValue(keyword));
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("11012016:getSearchListApi:Response:" + successResponse.length());
                // Starting from an empty list on offset 0 stops a new search or an onResume
                // refresh from stacking on old rows.
                if(count==0) {
                    patientsModelArrayList = new ArrayList<>();
                }
                // Puts the keyword back in the field, so after Load more the field shows the query
                // that produced the list even if the user has since typed something else.
                edtSearch.setText(keyword);
                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    if (jsonArray.length()>0) {
                        // a full page of 20 results means more may be available
                        if (jsonArray.length()>=20)
                        {
                            txtLoadMore.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            txtLoadMore.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            patientsModelArrayList.add(getModelValues(jsonObject));
                        }
                        // flag becomes the running total; pages of 20 and then 7 leave it at 27,
                        // and the short page also hides Load more.
                        flag=patientsModelArrayList.size();
                        Utils.hideKeyBoard(mActivity);
                        System.out.println("25082016 Size:"+patientsModelArrayList.size());
                        // A fresh adapter is built over the current list after every successful
                        // page.
                        setAdaper();
                    } else {
                        // an empty further page keeps the patients already listed
                        if (patientsModelArrayList.isEmpty()) {
                            Utils.showtoast(mActivity,"Patient not found");
                        }
                        setAdaper();
                        txtLoadMore.setVisibility(View.GONE);
                        Utils.hideKeyBoard(mActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showtoast(mActivity,getResources().getString(R.string.medicine_errormsg));
                }
            }
            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }


    /**
     * URLEncoder applies form encoding, so a space becomes '+' and reserved characters become %XX
     * escapes. UTF-8 is a charset every Java platform must support, so the checked exception is
     * only rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * optString yields an empty string for a missing key, so absent fields become "" rather than
     * failing the page; LastName is stored as the second name.
     */
    private PatientsModel getModelValues(JSONObject jsonObject) {
        patientModel = new PatientsModel();
        patientModel.setmPatientFirstName(jsonObject.optString("FirstName"));
        patientModel.setmPatientSecondName(jsonObject.optString("LastName"));
        patientModel.setmPatientImage(jsonObject.optString("Image"));
        patientModel.setmPatientRecordNumber(jsonObject.optString("PatientRecordNumber"));
        patientModel.setmPatientRecordID(jsonObject.optString("PatientRecordId"));
        patientModel.setmPatientDOB(jsonObject.optString("DateOfBirth"));
        return patientModel;

    }

    /**
     * The click handler reads patientsModelArrayList at the clicked position, which lines up with
     * the rows because that same list is the adapter's data.
     */
    private void setAdaper()
    {
        mspecialAdapter = new PatientListAdapter(mActivity, patientsModelArrayList,mode);
        lstMenus.setAdapter(mspecialAdapter);
        lstMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Stores the record id through saveSignUpUserId, the record number under the key
                // "PatientRecordNumber", and the names and date of birth, all before the detail
                // screen is started.
                PrefernceManager.saveSignUpUserId(mActivity,patientsModelArrayList.get(pos).getmPatientRecordID());
                PrefernceManager.saveaData(mActivity,"PatientRecordNumber",patientsModelArrayList.get(pos).getmPatientRecordNumber());
                PrefernceManager.saveprofile_pref_fname(mActivity,patientsModelArrayList.get(pos).getmPatientFirstName());
                PrefernceManager.saveprofile_pref_lname(mActivity,patientsModelArrayList.get(pos).getmPatientSecondName());
                PrefernceManager.saveprofile_pref_dob(mActivity,patientsModelArrayList.get(pos).getmPatientDOB());
                startActivity(new Intent(mActivity,PatientDetailActivity.class));
            }
        });
    }
    /**
     * onResume also runs on first display, so the initial list is loaded here with an empty
     * keyword; coming back from the detail screen reloads from offset 0 and keeps only the first
     * page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Utils.checkInternetConnection(mActivity))
        {
            getSearchApi(searchText,0);
        }
        else
        {
            Utils.showtoast(mActivity,getResources().getString(R.string.common_error_msg));
        }
    }
}
