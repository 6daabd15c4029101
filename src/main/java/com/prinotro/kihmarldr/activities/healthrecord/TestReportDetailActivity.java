/*
 * Shows one test result's details and its attached files, and lets the matching doctor delete the
 * result. onCreate reads the "docid" and "status" extras. When status is "soap", getAdapter fills
 * the views straight from the serialized model in the intent; otherwise getReportListApi fetches
 * the result by the model's test id and fills the same views. Both paths build pdfModelArrayList,
 * which backs the file list, and fall back to a "No File" row that has no click handler.
 * initialiseUI must run before either loader, because both write into the views it looks up.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.webviews.HealthRecordView;
import com.prinotro.kihmarldr.activities.webviews.ShowWebviewLinks;
import com.prinotro.kihmarldr.adapters.PDFlistAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestReportDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private TestReportModel model;
    private TextView edtName;
    private TextView edtDate;
    /**
     * Static, so it holds the button of the most recently created instance of this screen.
     */
    public static Button btnDelete;
    private TextView edtResults;
    private TextView edtReason;
    /**
     * Doctor id taken from the "docid" extra and compared with the stored doctor id to decide
     * whether delete is offered.
     */
    String docid;
    PDFlistAdapter pdFlistAdapter;
    ListView lvPdflist;
    /**
     * Replaced with a new object on every getModelValues call.
     */
    private TestReportModel medicalReportModel;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private TextView mTitleTextView;

    ImageView imgRecord;
    public static Bitmap bitmap;

    /**
     * Takes two parameters, [file URL, file name]. The background step creates a "HelloProvider"
     * folder under external storage and streams the URL into the named file there. The UI step
     * then asks another app to open healthrecord.pdf from that folder as a PDF.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "HelloProvider");
            // mkdir returns false when the folder already exists; the result is ignored because an
            // existing folder is fine.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile leaves an existing file in place; the FileOutputStream in
                // downloadFile truncates it anyway.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/HelloProvider/healthrecord.pdf");
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With no installed app able to view PDFs, startActivity throws
            // ActivityNotFoundException, and a toast is shown instead.
            try
            {
            startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e){
                Toast.makeText(TestReportDetailActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show(); }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_testreportdetail);
        // Read before initialiseUI because that method compares it; a missing extra gives null,
        // and the equals call there would throw.
        docid=getIntent().getStringExtra("docid");
        initialiseUI();
        // The "status" extra must be present, since equals is called on it directly. The "soap"
        // path makes no network request.
        if (getIntent().getStringExtra("status").equals("soap")) {
            getAdapter();
        } else {
            getReportListApi();
        }
        setActionBar();
    }

    private void initialiseUI() {
        // The serialized model supplies the test id for both requests and the image and fields for
        // the offline path, so every other method depends on it.
        model = (TestReportModel) getIntent().getExtras().getSerializable("model");
        edtName = (TextView) findViewById(R.id.edtName);
        edtDate = (TextView) findViewById(R.id.edtDate);
        edtResults = (TextView) findViewById(R.id.edtResults);
        edtReason = (TextView) findViewById(R.id.edtReason);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        lvPdflist = (ListView) findViewById(R.id.testList);
        imgRecord = (ImageView) findViewById(R.id.imgRecord);
        lvPdflist.setVisibility(View.VISIBLE);

        // This title view is looked up in the activity layout, not in the custom header that
        // setActionBar inflates.
        mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        // Only the doctor whose id matches sees the delete button; for anyone else the layout's
        // own visibility stays in effect.
        if (docid.equals(PrefernceManager.getDoctorID(mActivity))) {
            btnDelete.setVisibility(View.VISIBLE);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is attempted only with a connection; otherwise the shared connectivity
                // error toast is shown.
                if (Utils.checkInternetConnection(mActivity)) {
                    deleteReportsAPI();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Replaces the default home and up controls with the custom header. The right icon is hidden,
     * and the left back icon hides the keyboard and closes the screen.
     */
    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        LayoutInflater mInflator = LayoutInflater.from(this);
        View mCustomView = mInflator.inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.health_recorddetails));
        ImageView imgViewRight = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgViewRight.setBackgroundResource(R.drawable.edit_icon);
        imgViewRight.setVisibility(View.INVISIBLE);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    private void getReportListApi() {
        // Requests the single result identified by the intent model's test id.
        InternetManager internetManager = new InternetManager("https://api.healthrecords.example/api/Test/TestResultView?testResultId=" + model.getmTestId());
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                medicalReportModelArrayList = new ArrayList<>();
                // Both lists are recreated on each response. pdfModelArrayList has to exist before
                // getModelValues runs, because that method appends the ResultFiles names to it.
                pdfModelArrayList = new ArrayList<String>();
                System.out.println("Response:" + successResponse);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(successResponse);
                    // The response is one JSON object, so the list holds exactly one model and
                    // index 0 is used below.
                    medicalReportModelArrayList.add(getModelValues(jsonObject));
                    System.out.println("Response 111111:" + medicalReportModelArrayList.toString());
                    edtName.setText(medicalReportModelArrayList.get(0).getmTestName());
                    edtResults.setText(medicalReportModelArrayList.get(0).getmResult());
                    // Converts the server timestamp pattern to day-month-year and drops the time
                    // part.
                    edtDate.setText(Utils.dateFormatConversion(medicalReportModelArrayList.get(0).getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
                    edtReason.setText(medicalReportModelArrayList.get(0).getmNotes());
                    mTitleTextView.setText(medicalReportModelArrayList.get(0).getmTestName());
                    // The intent model's Image value is added after the ResultFiles entries. It is
                    // skipped only when it is the text "null", which is what org.json's optString
                    // returns for a JSON null.
                    if(!model.getmImage().equals("null")) pdfModelArrayList.add(model.getmImage());
                    if (pdfModelArrayList.isEmpty()) {
                        pdfModelArrayList.add("No File");
                    } else {

                        // Attached only when real entries exist, so the "No File" placeholder row
                        // does nothing on click.
                        lvPdflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Images open in the in-app web view, DICOM files in the DICOM viewer, anything else in the browser
                                if(pdfModelArrayList.get(position).contains(".jpg")){
                                    // Only spaces are encoded. For example, "scan 1.jpg" becomes
                                    // "scan%201.jpg" appended to the image path; other characters
                                    // pass through unchanged.
                                    String url = "https://api.healthrecords.example//Image/" +pdfModelArrayList.get(position).replaceAll(" ", "%20");
                                    System.out.println(url+" 21082016");
                                    Intent intent = new Intent(mActivity, CommenWebView.class);
                                    intent.putExtra("mTitle", pdfModelArrayList.get(position));
                                    intent.putExtra("url", url);
                                    intent.putExtra("page", "web");
                                    mActivity.startActivity(intent);
                                }else if(pdfModelArrayList.get(position).contains(".dcm")){
                                    String url = "https://viewer.healthrecords.example/DCM/updatedDICOM/examples/wadouri/index.html?filename=" +pdfModelArrayList.get(position).replaceAll(" ", "%20");
                                    System.out.println(url+" 21082016");
                                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                                    intent.putExtra("mTitle", pdfModelArrayList.get(position));
                                    intent.putExtra("url", url);
                                    mActivity.startActivity(intent);
                                }else if(pdfModelArrayList.get(position).contains(".DCM")){
                                    String url = "https://viewer.healthrecords.example/DCM/updatedDICOM/examples/wadouri/index.html?filename=" +pdfModelArrayList.get(position).replaceAll(" ", "%20");
                                    System.out.println(url+" 21082016");
                                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                                    intent.putExtra("mTitle", pdfModelArrayList.get(position));
                                    intent.putExtra("url", url);
                                    mActivity.startActivity(intent);
                                }  else{
                                    // Files that are neither images nor DICOM open in an external
                                    // browser from the test-result assets path.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.healthrecords.example//Assets/TestResult/"+pdfModelArrayList.get(position).replaceAll(" ", "%20")));
                                    startActivity(browserIntent);
                                }
                            }
                        });
                    }

                    // The same adapter setup serves both the placeholder list and the real list.
                    pdFlistAdapter = new PDFlistAdapter(mActivity, pdfModelArrayList);
                    lvPdflist.setAdapter(pdFlistAdapter);
                    Utils.setListViewHeightBasedOnChildren(lvPdflist);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });

    }

    /**
     * File names shown in the list. Each loader assigns a fresh list before use, and
     * getModelValues appends to the current one.
     */
    private ArrayList<String> pdfModelArrayList;

    /**
     * optString gives an empty string for missing keys. ResultFiles entries are appended trimmed
     * to pdfModelArrayList. If that array is absent, the exception is caught and the model is
     * still returned with no files added.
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
        try {JSONArray resultFiles = jsonObject.getJSONArray("ResultFiles");
            for(int k=0;k<resultFiles.length();k++) {
                pdfModelArrayList.add(resultFiles.get(k).toString().trim());

        }}catch(Exception e){e.printStackTrace();}
        return medicalReportModel;
    }

    private void deleteReportsAPI() {
        // The test id travels in the query string.
        InternetManager internetManager = new InternetManager("https://api.healthrecords.example/api/Test/DeleteTestResult?testResultId=" + model.getmTestId());
        // Parallel key and value arrays for the POST body; here each holds one empty string.
        String[] postArray = {""};
        String[] valueArray = {""};
        internetManager.getResponsePOST(mActivity, postArray, valueArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("23072015:delete API Response::" + successResponse);
                JSONObject mJsonObject;
                try {
                    mJsonObject = new JSONObject(successResponse);
                    String message = mJsonObject.optString("Message");
                    // Only a "Message" equal to "Success", ignoring case, counts as deleted; the
                    // screen then closes. Any other reply shows the error toast and the screen
                    // stays open.
                    if (message.equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.health_successdeletemsg), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Despite its name, the second parameter is the target file. Errors are printed, not rethrown,
     * so the caller cannot tell a failed download from a finished one.
     */
    public static void downloadFile(String fileUrl, File directory) {
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            urlConnection.getContentLength();

            // Copies in chunks of up to 1 MB (1024 * 1024 bytes).
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views from the intent model without any network call. The single list row is
     * labelled with the test name rather than a file name.
     */
    private void getAdapter() {
        pdfModelArrayList = new ArrayList<String>();
        edtName.setText(model.getmTestName());
        edtResults.setText(model.getmResult());
        edtDate.setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
        edtReason.setText(model.getmNotes());
        mTitleTextView.setText(model.getmTestName());
        // The row is added unless Image is the text "null" or a single space.
        if(!model.getmImage().equals("null")) if(!model.getmImage().equals(" ")) pdfModelArrayList.add(model.getmTestName());

    if (pdfModelArrayList.isEmpty()) {
        pdfModelArrayList.add("No File");
    } else {

        lvPdflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Every row opens HealthRecordView, passing the model's Image value as the URL and
                // its test name as the title.
                Intent intent = new Intent(mActivity, HealthRecordView.class);
                intent.putExtra("mTitle", model.getmTestName());
                intent.putExtra("url", model.getmImage());
                System.out.println("imagE" + model.getmImage());
                startActivity(intent);
            }
        });
    }

    pdFlistAdapter = new PDFlistAdapter(mActivity, pdfModelArrayList);
    lvPdflist.setAdapter(pdFlistAdapter);
        Utils.setListViewHeightBasedOnChildren(lvPdflist);
    }
}
