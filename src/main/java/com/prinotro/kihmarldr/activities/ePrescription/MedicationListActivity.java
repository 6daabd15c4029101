/*
 * Lists the user's medications, fetched in pages from the MedicationList endpoint, and opens
 * AddMedicationActivity from any of three add controls. onResume clears the accumulated rows and
 * requests offset 0. Each successful response is written to preferences under "list". setAdaper
 * then reads it back, appends its rows and binds a new adapter over the whole accumulated list.
 * pageCount holds the number of rows loaded so far and is sent as the count offset when the
 * load-more text is tapped. An empty response for offset 0 replaces the list with the empty-state
 * panel instead.
 */
package com.prinotro.kihmarldr.activities.ePrescription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.MedicationListAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.MedicationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the user's medication list. It loads page by page from the MedicationList endpoint, caches
 * the last response and swaps to an empty-state panel when the first page has no rows.
 */
public class MedicationListActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {
    Button btnAdd3, btnAdd1;
    private Activity mActivity;
    /**
     * Scratch holder reassigned by every getModelValues call, so it only ever refers to the most
     * recently parsed row.
     */
    private MedicationModel medicationModel;
    private ListView lstMenus;
    /**
     * All rows loaded since the last onResume, in request order; the adapter is bound to this
     * list, and its size becomes the next request offset.
     */
    private ArrayList<MedicationModel> medicationModelArrayList;
    /**
     * Rows from the most recent response only; getMedicationListApi replaces it before each
     * request, and setAdaper uses its size to judge whether another page may exist.
     */
    private ArrayList<MedicationModel> loadMedicalModelArrayList;
    private MedicationListAdapter medicationListAdapter;
    private TextView txtLoadMore;
    /**
     * Offset sent as the count parameter by load more; after each page is shown it equals the
     * number of accumulated rows.
     */
    private int pageCount = 0;
    private TextView textAdd, textBannerText;
    ImageView imgBanner, imgBack;
    private RelativeLayout relMain, relBtn;
    public static String isMedListEmpty = "true";
    RelativeLayout scrollView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;

        initialiseUI();
        setActionBar();


    }

    /**
     * Binds views and click handlers; it must run after setContentView because every lookup
     * searches the activity layout. btnAdd1 starts hidden and gets no handler here.
     */
    private void initialiseUI() {

        lstMenus = (ListView) findViewById(R.id.lstMenus);

        textBannerText = (TextView) findViewById(R.id.textBannerText);
        textAdd = (TextView) findViewById(R.id.textAdd);




        medicationModelArrayList = new ArrayList<>();
        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        imgBack = (ImageView) findViewById(R.id.imgback);


        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        btnAdd3 = (Button) findViewById(R.id.btnAdd3);
        btnAdd1 = (Button) findViewById(R.id.btnAdd1);
        btnAdd1.setVisibility(View.GONE);

        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        imgBanner.setBackgroundResource(R.drawable.eprescriptions);


        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests the next page at the current offset; setAdaper appends that page to the
                // rows already shown, and the list is set to stack its content from the bottom
                // edge.
                getMedicationListApi(pageCount);
                lstMenus.setStackFromBottom(true);
                lstMenus.setStackFromBottom(true);

            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btnAdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MedicationListActivity.this, AddMedicationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces the default action bar content with the custom_header layout: home and up
     * affordances are switched off, the left icon finishes the activity and the right icon opens
     * AddMedicationActivity.
     */
    public void setActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);


        View mCustomView = LayoutInflater.from(this).inflate(
                R.layout.custom_header, null);
        TextView mTitleTextView2 = (TextView) mCustomView
                .findViewById(R.id.custom);
        mTitleTextView2.setText(getResources().getString(R.string.prescriptions));


        ImageView imgView = (ImageView) mCustomView
                .findViewById(R.id.custom_header_iv_left);

        ImageView imgViewRight = (ImageView) mCustomView
                .findViewById(R.id.custom_header_iv_right);

        imgView.setBackgroundResource(R.drawable.back);
        imgViewRight.setBackgroundResource(R.drawable.add);
        imgViewRight.setVisibility(View.VISIBLE);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        imgViewRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(MedicationListActivity.this, AddMedicationActivity.class);
                startActivity(mIntent);

            }
        });
        // setCustomView alone does not display the view; setDisplayShowCustomEnabled(true) is what
        // makes the custom header visible.
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * Restores the list and action bar, which an empty first page may have hidden, then appends
     * the cached page to the accumulated rows.
     */
    private void setAdaper() {

        scrollView2.setVisibility(View.GONE);
        lstMenus.setVisibility(View.VISIBLE);
        getSupportActionBar().show();

        try {
            // Rebuilds the list from the last response cached under "list"
            String successResponse = PrefernceManager.getaData(mActivity, "list");
            JSONArray jsonArray = new JSONArray(successResponse);

            // getModelValues runs twice per row, so the two lists hold separate model objects for
            // the same data.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                medicationModelArrayList.add(getModelValues(jsonObject));
                loadMedicalModelArrayList.add(getModelValues(jsonObject));
            }


            // A full page of 20 rows means more may follow, so load more is shown; a shorter page
            // hides it. Example: a first page of 20 rows shows it, a tap requests count=20, and a
            // second page of 7 rows hides it while the accumulated list grows to 27.
            if (loadMedicalModelArrayList.size() >= 20) {
                pageCount = medicationModelArrayList.size();
                txtLoadMore.setVisibility(View.VISIBLE);
            } else {
                txtLoadMore.setVisibility(View.GONE);
            }

            // Whichever branch ran, pageCount ends equal to the accumulated row count, e.g. 27
            // after pages of 20 and 7.
            pageCount = medicationModelArrayList.size();
            // A new adapter over the full accumulated list is built for each page rather than
            // updating the previous one.
            medicationListAdapter = new MedicationListAdapter(mActivity, medicationModelArrayList);
            lstMenus.setAdapter(medicationListAdapter);

        } catch (Exception e) {

        }
    }

    /**
     * Maps one response object to a MedicationModel. optString returns an empty string for any
     * missing key, so absent fields become empty values rather than breaking the parse. The result
     * is also left in the medicationModel field.
     */
    private MedicationModel getModelValues(JSONObject jsonObject) {
        medicationModel = new MedicationModel();
        medicationModel.setmID(jsonObject.optString("MedicationId"));
        medicationModel.setmUserId(jsonObject.optString("UserId"));
        medicationModel.setmName(jsonObject.optString("MedicineName"));
        medicationModel.setmIllness(jsonObject.optString("Illness"));
        medicationModel.setmForm(jsonObject.optString("MedicineForm"));
        medicationModel.setmStrength(jsonObject.optString("MedicineStrength"));
        medicationModel.setmTakingCourse(jsonObject.optString("MedicineTaking"));
        medicationModel.setmQuantity(jsonObject.optString("Quantity"));
        medicationModel.setmWhen(jsonObject.optString("MedicineWhen"));
        medicationModel.setmStartDate(jsonObject.optString("StartDate"));
        medicationModel.setmEndDate(jsonObject.optString("EndDate"));
        medicationModel.setmLongTerm(jsonObject.optString("LongTerm"));
        medicationModel.setmGeneralInstructions(jsonObject.optString("GeneralInstruction"));
        medicationModel.setmMedicineStrengthForm(jsonObject.optString("MedicineStrengthForm"));
        medicationModel.setmQuantityForm(jsonObject.optString("QuantityForm"));
        medicationModel.setmVisitHistoryid(jsonObject.optString("PatientVisitHistoryId"));

        return medicationModel;
    }

    /**
     * Fetches one page for the stored user id, with count as the row offset. The fresh
     * loadMedicalModelArrayList is created before the request so that setAdaper, run from the
     * success callback, counts only this page's rows.
     */
    private void getMedicationListApi(int count) {

        loadMedicalModelArrayList = new ArrayList<>();

        InternetManager mInternetManager = new InternetManager("https://api.healthdesk.example/api/Settings/MedicationList?userId=" + PrefernceManager.getSignUpUserId(mActivity) + "&count=" + count);
        mInternetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {

                // The raw response is cached before parsing because setAdaper reads the page back
                // from this key instead of taking it as a parameter; this write must come before
                // that call.
                PrefernceManager.saveaData(mActivity, "list", successResponse);

                try {
                    JSONArray jsonArray = new JSONArray(successResponse);
                    // An empty first page shows the "add your first prescription" panel with the
                    // action bar hidden, in place of the list.
                    if (jsonArray.length() == 0 && count == 0) {

                        txtLoadMore.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.GONE);
                        scrollView2.setVisibility(View.VISIBLE);

                        textBannerText.setText(getResources().getString(R.string.eprescription_label));
                        textAdd.setText(getResources().getString(R.string.eprescriptionhint));
                        getSupportActionBar().hide();

                        // relBtn gets its listener only when the empty state is shown.
                        relBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MedicationListActivity.this, AddMedicationActivity.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // An empty later page (count above 0) also lands here: nothing is
                        // appended, load more is hidden because the page has fewer than 20 rows,
                        // and the rows already shown stay.
                        setAdaper();
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                // On failure only the load-more text is hidden; the list and the accumulated rows
                // are left as they were.
                txtLoadMore.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Runs on first start and on every return, for example from AddMedicationActivity. Clearing
     * the accumulated list first makes the reload from offset 0 replace the rows instead of
     * appending duplicates. Without a connection no request is made and only a toast is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        medicationModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mActivity)) {
            getMedicationListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
        }
    }

}
