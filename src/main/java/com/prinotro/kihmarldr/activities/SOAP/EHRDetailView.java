/*
 * Shows one electronic health record handed in as a serialized TestReportModel under the "model"
 * extra, and offers its attached file for viewing. onCreate sets the layout, then inti reads the
 * extra, binds the views and fills them through setValues and then getAdapter, and finally
 * setActionBar installs a custom header whose back image closes the screen. getAdapter builds a
 * one-row list: the test name when the model carries an image reference, otherwise a "No File"
 * placeholder. Only the test-name row opens HealthRecordView with the title and that reference.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.webviews.HealthRecordView;
import com.prinotro.kihmarldr.adapters.PDFlistAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;

public class EHRDetailView extends AppCompatActivity implements APIConstants, JsonTagConstants{
    private ImageView  imgRecord;
    private TextView mTitleTextView, mTitleTextView1;
    private ProgressBar progressBar1;
    private Activity mActivity;
    private TestReportModel testReportModel;
    private ListView lvPdflist;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private ArrayList<String> pdfModelArrayList;
    private TextView edtName, edtDate, edtResults, edtReason;
    PDFlistAdapter pdFlistAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreportdetail);
        mActivity = EHRDetailView.this;
        inti();
        setActionBar();
    }
    /**
     * The intent value must be read first, since setValues and getAdapter both dereference
     * testReportModel. mTitleTextView1 and mTitleTextView look up the same view id, so the EHR
     * title set here is later replaced by the test name in getAdapter.
     */
    public void inti() {
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        lvPdflist = (ListView) findViewById(R.id.testList);
        mTitleTextView1.setText(getResources().getString(R.string.ehr));

        edtName = (TextView) findViewById(R.id.edtName);
        edtDate = (TextView) findViewById(R.id.edtDate);
        edtResults = (TextView) findViewById(R.id.edtResults);
        edtReason = (TextView) findViewById(R.id.edtReason);
        imgRecord = (ImageView) findViewById(R.id.imgRecord);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);

        setValues();
        getAdapter();
    }
    public void setValues(){
        edtName.setText(testReportModel.getmTestName());
        edtDate.setText(testReportModel.getmDate());
        edtResults.setText(testReportModel.getmResult());
        edtReason.setText(testReportModel.getmNotes());
        medicalReportModelArrayList = new ArrayList<TestReportModel>();
    }
    public void getIntentValue() {
        // Throws if the activity was started without extras; the extra must hold a TestReportModel
        // under the key "model".
        testReportModel = (TestReportModel) getIntent().getExtras().getSerializable("model");
    }
    public void setActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // The inflated header takes the place of the default title and home icon, which are turned
        // off above; its left image only calls finish.
        View mCustomView = LayoutInflater.from(EHRDetailView.this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.visithistory_details));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void getAdapter() {
        pdfModelArrayList = new ArrayList<>();
        edtName.setText(testReportModel.getmTestName());
        edtResults.setText(testReportModel.getmResult());
        // Overwrites the raw date shown by setValues with the result of
        // Utils.dateFormatConversion, given an ISO-style input pattern and a day-month-year output
        // pattern.
        edtDate.setText(Utils.dateFormatConversion(testReportModel.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
        edtReason.setText(testReportModel.getmNotes());
        mTitleTextView.setText(testReportModel.getmTestName());
        // The image reference counts as absent when it is the literal text "null" or a single
        // space. It must not be a null reference, because equals is called on it directly.
        if (!testReportModel.getmImage().equals("null") && !testReportModel.getmImage().equals(" ")) {
            pdfModelArrayList.add(testReportModel.getmTestName());
        }
        // With no file row, the placeholder is listed and no click listener is attached, so
        // tapping "No File" does nothing.
        if(pdfModelArrayList.isEmpty()){
            pdfModelArrayList.add("No File");
        }else{
            lvPdflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list never has more than one row, so position is ignored and the model's
                    // own image reference goes out as the "url" extra.
                    Intent i = new Intent(mActivity, HealthRecordView.class);
                    i.putExtra("mTitle", testReportModel.getmTestName());
                    i.putExtra("url", testReportModel.getmImage());
                    System.out.println("imagE" + testReportModel.getmImage());
                    startActivity(i);
                }
            });

        }
        pdFlistAdapter = new PDFlistAdapter(mActivity, pdfModelArrayList);
        lvPdflist.setAdapter(pdFlistAdapter);
    }
}
