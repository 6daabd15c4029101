/*
 * Screen that lists a patient's past visits, fetched from a remote API each time it comes to the
 * front, with a search box that filters the list as the user types. onCreate wires the views and
 * opens the local database through inti, then builds the custom action bar. onResume checks
 * connectivity and calls getVisitHistory, whose callback turns each JSON object into a
 * VisitHistoryModel through getModelVisitHistory and its three per-section helpers. The callback
 * then hands the list to VisitHistoryAdapter. The database opened in inti stays open until
 * onDestroy closes it.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.VisitHistoryAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.InvestigationsModel;
import com.prinotro.kihmarldr.models.PrescriptionModel;
import com.prinotro.kihmarldr.models.TestReportModel;
import com.prinotro.kihmarldr.models.VisitHistoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitHistoryList extends ActionBarActivity implements APIConstants, JsonTagConstants, SearchView.OnQueryTextListener  {

    Activity mActivity;
    private ListView lvVisit;
    private VisitHistoryAdapter visitHistoryAdapter;
    RelativeLayout scrollView2;
    RelativeLayout relView1;
    Button btnAdd1;
    ImageView imgback;
    private MedienDB db;
    private SearchView extSearch;
    private TextView mTitleTextView1;
    VisitHistoryModel visitHistoryModel;
    /**
     * Scratch lists reassigned by getModelVisitHistory for every visit object, so each model
     * receives its own list instances rather than one shared by all visits.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private ArrayList<TestReportModel> testReportModelArrayList;
    /**
     * Every visit parsed from the latest response, in server order; replaced by a new list at the
     * start of each fetch and passed straight to the adapter.
     */
    private ArrayList<VisitHistoryModel> visitHistoryModelArrayList;

    /**
     * oncreate() called when an activity is launched
     * @param savedInstanceState saved activity state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visithistorylist);
        mActivity = VisitHistoryList.this;
        inti();
        setActionBar();
    }

    /**
     * inti() called to initialize ui elements and variables
     */
    public void inti() {
        // Opened here and closed in onDestroy, so the connection lives for the whole activity.
        db = new MedienDB(mActivity);
        db.open();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.visithistorylist));
        imgback = (ImageView) findViewById(R.id.imgback);
        relView1 = (RelativeLayout) findViewById(R.id.relView1);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        btnAdd1 = (Button) findViewById(R.id.btnAdd1);
        extSearch = (SearchView) findViewById(R.id.txtsearch1);
        extSearch.setVisibility(View.VISIBLE);
        // Starting unfocusable keeps the search box from taking focus and raising the keyboard
        // when the screen opens; the touch listener below makes it focusable on first touch.
        extSearch.setFocusable(false);
        extSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                extSearch.setFocusable(true);
                // Returning false leaves the touch unconsumed so the SearchView still handles it
                // normally.
                return false;
            }
        });
        btnAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; onResume refetches the list when this screen returns, so a
                // newly added visit shows up.
                Intent i = new Intent(mActivity, NewVisitHistory.class);
                startActivity(i);
            }
        });
        //Setting on Click
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvVisit = (ListView) findViewById(R.id.lvVisit);
    }

    /**
     * setActionBar() called to setup action bar
     */
    public void setActionBar() {
        // The title is cleared because the inflated custom header below supplies its own title
        // text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.visithistorylist));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                Utils.hideKeyBoard(mActivity);
                finish();

            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
    /**
     * Starts an asynchronous request for the current user's visits; nothing is shown until
     * responseSuccess or responseFailure runs.
     */
    public void getVisitHistory(){
        try {
            db.clearTable();
            // The list is created before the request so the callback appends into a fresh list and
            // earlier results are not carried over.
            visitHistoryModelArrayList = new ArrayList<>();
            // The PatientRecordId query value is the signed-up user's id read from preferences.
            InternetManager manager = new InternetManager("https://clinic-api.example/api/Patient/VisitHistoryList?PatientRecordId="
                    + PrefernceManager.getSignUpUserId(mActivity));
            manager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    try{
                        JSONArray jsonArray = new JSONArray(successResponse);
                        // A non-empty array shows relView1 with the list and the action bar; an
                        // empty array shows scrollView2 instead and hides the action bar.
                        if(jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject =jsonArray.getJSONObject(i);
                                // Each element must be a JSON object; if getJSONObject throws, the
                                // catch below shows the error toast and nothing from this response
                                // reaches the adapter.
                                visitHistoryModelArrayList.add(getModelVisitHistory(jsonObject));
                            }
                            scrollView2.setVisibility(View.GONE);
                            relView1.setVisibility(View.VISIBLE);
                            getSupportActionBar().show();
                            // Index 0 exists here because this branch runs only when the array had
                            // at least one element.
                            System.out.println(visitHistoryModelArrayList.get(0).getInvestigationsModelArrayList());
                            visitHistoryAdapter =new VisitHistoryAdapter(mActivity,visitHistoryModelArrayList);
                            lvVisit.setAdapter(visitHistoryAdapter);
                            // The query listener is attached only once an adapter exists, so
                            // onQueryTextChange normally always has an adapter to filter.
                            extSearch.setOnQueryTextListener(VisitHistoryList.this);
                        }else {
                            scrollView2.setVisibility(View.VISIBLE);
                            relView1.setVisibility(View.GONE);
                            getSupportActionBar().hide();
                        }
                    }catch (Exception e){
                        Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){

        }

    }
    /**
     * Fills one model in five independent try blocks, so a failure in one section (dates,
     * Provider, investigations, medication, test results) leaves only that section unset while the
     * rest are still filled.
     */
    private VisitHistoryModel getModelVisitHistory(JSONObject jsonObject){
        try {
            investigationsModelArrayList = new ArrayList<>();
            prescriptionModelArrayList = new ArrayList<>();
            testReportModelArrayList = new ArrayList<>();
            visitHistoryModel = new VisitHistoryModel();
            visitHistoryModel.setPatientVisitHistoryId(jsonObject.optString("PatientVisitHistoryId"));
            visitHistoryModel.setPatientRecordId(jsonObject.optString("PatientRecordId"));
            visitHistoryModel.setCreatedBy(jsonObject.optString("CreatedBy"));
            visitHistoryModel.setCreatedTypeId(jsonObject.optString("CreatedTypeId"));
            visitHistoryModel.setCreatedByName(jsonObject.optString("CreatedByName"));
            visitHistoryModel.setVisitPurpose(jsonObject.optString("VisitPurpose"));
            visitHistoryModel.setPatientFindings(jsonObject.optString("PatientFindings"));
            visitHistoryModel.setDiagnosis(jsonObject.optString("Diagnosis"));
            visitHistoryModel.setSignatureImage(jsonObject.optString("SignatureImage"));
            visitHistoryModel.setDescription(jsonObject.optString("Description"));
            String datechange = gmodifyDateLayout(jsonObject.optString("CreatedDate"));
            visitHistoryModel.setCreatedDate(datechange);
        }catch (Exception e){
            // A missing or unparseable CreatedDate lands here and leaves the date unset; the
            // Provider, investigations, medication and test-result steps below still run.
        }
        try {
            // getJSONObject throws if Provider is missing or not an object, leaving name, phone,
            // licence and address unset.
            JSONObject jsonObject2 = jsonObject.getJSONObject("Provider");
            visitHistoryModel.setName(jsonObject2.optString("Name"));
            visitHistoryModel.setPhoneNumber(jsonObject2.optString("PhoneNumber"));
            visitHistoryModel.setLicenceNumber(jsonObject2.optString("LicenceNumber"));
            visitHistoryModel.setAddress(jsonObject2.optString("Address"));
        }catch (Exception e){

        }
        try{
            // The array is read as a string and re-parsed; a missing key throws before the setter,
            // so the model's investigation list is left unset.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("PatientVisitInvestigations"));
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                // If any element fails to convert, the setter below is skipped and the entries
                // already collected for this visit are dropped.
                investigationsModelArrayList.add(getModelInvestigations(jsonObject1));
            }
            visitHistoryModel.setInvestigationsModelArrayList(investigationsModelArrayList);
        }catch (Exception e){

        }
        try{
            // Same pattern as investigations: a missing Medication key or a bad element means no
            // prescription list is set on the model.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("Medication"));
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                prescriptionModelArrayList.add(getModelPrescription(jsonObject1));
            }
            visitHistoryModel.setPrescriptionModelArrayList(prescriptionModelArrayList);
        }catch (Exception e){

        }
        try{
            // Same pattern again for TestResultModel; each element becomes a TestReportModel
            // through getEHR.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("TestResultModel"));
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject1 =jsonArray.getJSONObject(i);
                testReportModelArrayList.add(getEHR(jsonObject1));
            }
            visitHistoryModel.setTestReportModelArrayList(testReportModelArrayList);
        }catch (Exception e){

        }
        return visitHistoryModel;
    }
    private InvestigationsModel getModelInvestigations(JSONObject jsonObject){
        InvestigationsModel investigationsModel = new InvestigationsModel();
        investigationsModel.setMcategoryid(jsonObject.optString("InvestigationCategoryId"));
        investigationsModel.setMinvestigations(jsonObject.optString("Investigations"));
        investigationsModel.setmRecordID(jsonObject.optString("PatientVisitHistoryId"));
        investigationsModel.setMcategoryName(jsonObject.optString("InvestigationCategory"));
        investigationsModel.setMinvestigationsid(jsonObject.optString("PatientVisitInvestigationsId"));
        investigationsModel.setMremark(jsonObject.optString("Remarks"));
        // An unparseable or missing CreatedDate leaves the investigation's date unset; the other
        // fields are already filled.
        try {
            String datechange = gmodifyDateLayout(jsonObject.optString("CreatedDate"));
            investigationsModel.setMdate(datechange);
        }catch (Exception e){

        }
        return investigationsModel;
    }
    private PrescriptionModel getModelPrescription(JSONObject jsonObject){

        PrescriptionModel prescriptionModel = new PrescriptionModel();
        prescriptionModel.setMedicationId(jsonObject.optString("MedicationId"));
        prescriptionModel.setUserId(jsonObject.optString("UserId"));
        prescriptionModel.setMedicineName(jsonObject.optString("MedicineName"));
        prescriptionModel.setIllness(jsonObject.optString("Illness"));
        prescriptionModel.setMedicineForm(jsonObject.optString("MedicineForm"));
        prescriptionModel.setMedicineStrength(jsonObject.optString("MedicineStrength"));
        prescriptionModel.setMedicineTaking(jsonObject.optString("MedicineTaking"));
        prescriptionModel.setQuantity(jsonObject.optString("Quantity"));
        prescriptionModel.setMedicineWhen(jsonObject.optString("MedicineWhen"));
        // Start and end dates are stored exactly as received, without the reformatting applied to
        // CreatedDate elsewhere.
        prescriptionModel.setStartDate(jsonObject.optString("StartDate"));
        prescriptionModel.setEndDate(jsonObject.optString("EndDate"));
        prescriptionModel.setLongTerm(jsonObject.optString("LongTerm"));
        prescriptionModel.setGeneralInstruction(jsonObject.optString("GeneralInstruction"));
        prescriptionModel.setMedicineStrengthForm(jsonObject.optString("MedicineStrengthForm"));
        prescriptionModel.setQuantityForm(jsonObject.optString("QuantityForm"));
        return prescriptionModel;
    }
    private TestReportModel getEHR(JSONObject jsonObject){
        TestReportModel testReportModel = new TestReportModel();
        testReportModel.setmTestId(jsonObject.optString("TestResultId"));
        testReportModel.setmTestName(jsonObject.optString("TestName"));
        // The raw Date value is kept only when CreatedDate fails to parse; otherwise it is
        // overwritten below.
        testReportModel.setmDate(jsonObject.optString("Date"));
        testReportModel.setmNotes(jsonObject.optString("Notes"));
        testReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        testReportModel.setmImage(jsonObject.optString("Image"));
        testReportModel.setmResult(jsonObject.optString("Result"));
        // replace the raw date with the formatted creation date when it parses
        try {
            String datechange =gmodifyDateLayout(jsonObject.optString("CreatedDate"));
            testReportModel.setmDate(datechange);
        }catch (Exception e){

        }


        return testReportModel;
    }
    /**
     * Converts a timestamp such as 2016-03-05T14:20:00 into 05/03/2016. parse reads from the start
     * of the string and may ignore trailing text, so 2016-03-05T14:20:00.123 also gives
     * 05/03/2016. A value with no time part, such as 2016-03-05, throws ParseException, which
     * every caller swallows.
     */
    public  String gmodifyDateLayout(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        String outputDateStr = new SimpleDateFormat("dd/MM/yyyy").format(date);
        return outputDateStr;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
       // Returning false lets the SearchView run its default submit action; filtering already
       // happens on every text change.
       return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // Filtering runs asynchronously in the adapter; any exception, such as a missing
            // adapter, is only printed.
            visitHistoryAdapter.getFilter().filter(newText);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onResume() called when an activity is in front of activity stack and visible to user
     */
    @Override
    protected void onResume() {
        super.onResume();
        // clear focus on the search view and hide the keyboard
        extSearch.clearFocus();
        // Runs on every return to the screen, so the list is refetched each time, including after
        // NewVisitHistory closes.
        Utils.hideKeyBoard(mActivity);
        if (Utils.checkInternetConnection(mActivity)) {
            getVisitHistory();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in inti before the activity is torn down.
        db.close();
        super.onDestroy();
    }
}
