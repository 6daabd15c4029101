/*
 * Shows one visit history record passed in through the intent and lets the user extend and
 * resubmit it. The record's prescriptions, investigations and test reports are copied into local
 * database tables, which were cleared first. The on-screen lists are then rebuilt from those
 * tables, so rows added on the Add screens appear on return. In parallel, a chain of calls saves a
 * logo and signature image to external storage and writes a one-page PDF, which the print button
 * opens. Save posts the edited visit fields plus the three lists as JSON to the server.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.EHRAdapter;
import com.prinotro.kihmarldr.adapters.InvestigationsAdapter;
import com.prinotro.kihmarldr.adapters.MedicalReportAdapter;
import com.prinotro.kihmarldr.adapters.PrescriptionAdapter;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is to initialize UI Components And Objects.
 */
public class VisitHistory extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Controls and layouts
     */
    TextView txtLicenceNo, Address;
    private TextView txtDName, txtDLicenceNo, txtDphone, txtDAddress, mTitleTextView1, txtPName, txtPID, txtCallcentre;
    private EHRAdapter ehrAdapter;
    private InvestigationsAdapter investigationsAdapter;
    private PrescriptionAdapter prescriptionAdapter;
    private MedicalReportAdapter ehradapter;
    private ListView lvInvestigations, lvEprescription, lvEHR;
    private Button btnhealth, btnPrescription, btnInverstAddnew, butPrint, btnSave;
    private RelativeLayout relInvestigations, relPrescription, relayhealth, relayproviderheader, relayDoctorDetails, relCanvce;
    private ImageView imgPic, icon, imgSignature, imgDevice, addInvestigation, addPrescription;
    private ProgressBar progressBar, progressBar1;
    private TextView edtPurposevisit, edtFinding, edtDiagnosis, edtSignatureDesicription;
    /**
     * Local store used as the working copy of the three lists; opened in inti and cleared on entry
     * and when the user leaves by either back path.
     */
    private MedienDB db;
    /**
     * Set only by postCaseHistoryAPI and read by getInvestigationsObject, so it must be assigned
     * before the investigation objects are built.
     */
    private String currentDate;


    /**
     * Parent Activity's params
     */
    private Activity mActivity;

    /**
     * Starts as the model's list in setValues, then is replaced by the rows read back from the
     * database each time getInvestigations runs; the replaced list is what Save sends.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    /**
     * Filled by getIntentValue from the "model" extra; setValues, the PDF builder and getEHRObject
     * all read it, so it must be set before any of them run.
     */
    private VisitHistoryModel model;
    /**
     * Like the other two lists, this first holds the model's reports and is later swapped for
     * database rows by getEHR.
     */
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    /**
     * Non-cancelable progress dialog shown while the PDF is prepared and dismissed once the
     * document is closed or an exception ends the work.
     */
    Dialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inti, because inti looks up every view by id and would get
        // null otherwise.
        setContentView(R.layout.activity_visithistorydetailview);
        mActivity = this;
        inti();
        setActionBar();
    }

    /**
     * This method is used to initialize all controls with respective objects.
     */
    public void inti() {
        db = new MedienDB(mActivity);
        db.open();
        // Runs before any view setup so that model is ready when setValues reads it further down.
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.visithistory_details));
        lvInvestigations = (ListView) findViewById(R.id.list_inverstigatios);
        lvEprescription = (ListView) findViewById(R.id.list_ePrecsription);
        lvEHR = (ListView) findViewById(R.id.lvEHR);
        txtPName = (TextView) findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView) findViewById(R.id.txtRecordIDValue);
        txtDName = (TextView) findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView) findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView) findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView) findViewById(R.id.txtProviderAddressValue);
        imgPic = (ImageView) findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar) findViewById(R.id.progressBarImage);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        relInvestigations = (RelativeLayout) findViewById(R.id.relayinverstigatio);
        relPrescription = (RelativeLayout) findViewById(R.id.relayePrecsription);
        relayhealth = (RelativeLayout) findViewById(R.id.relayhealth);
        imgSignature = (ImageView) findViewById(R.id.imgSignature);
        edtPurposevisit = (TextView) findViewById(R.id.edtPurpose);
        edtFinding = (TextView) findViewById(R.id.edtFinding);
        edtDiagnosis = (TextView) findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (TextView) findViewById(R.id.edtSignature);
        txtLicenceNo = (TextView) findViewById(R.id.txtLicenceNumber);
        Address = (TextView) findViewById(R.id.txtProviderAddress);
        imgDevice = (ImageView) findViewById(R.id.deviceicon);
        relayDoctorDetails = (RelativeLayout) findViewById(R.id.relayDoctorDetails);
        relayproviderheader = (RelativeLayout) findViewById(R.id.relayproviderheader);
        relCanvce = (RelativeLayout) findViewById(R.id.relayCanvance);
        txtCallcentre = (TextView) findViewById(R.id.txtConsult);
        icon = (ImageView) findViewById(R.id.icon);
        butPrint = (Button) findViewById(R.id.btnPrint);
        butPrint.setVisibility(View.VISIBLE);
        btnhealth = (Button) findViewById(R.id.btnhealth);
        btnSave = (Button) findViewById(R.id.btnSave);
        addInvestigation = (ImageView) findViewById(R.id.addInvestigation);
        addPrescription = (ImageView) findViewById(R.id.addPrescription);
        btnInverstAddnew = (Button) findViewById(R.id.btninverstigation);
        btnPrescription = (Button) findViewById(R.id.btnePrecsription);
        // A title-less dialog with a transparent window, so only the animated image is visible;
        // setCancelable(false) keeps back presses from closing it while the PDF is written.
        pDialog = new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ImageView progressImg = (ImageView) pDialog.findViewById(R.id.imageView_progressbar_circle);
        progressImg.setBackgroundResource(R.drawable.my_progress_indeterminate);
        // The cast only works when the background resource is a frame animation; the animation
        // must be started explicitly or it shows a single frame.
        AnimationDrawable frameAnimation = (AnimationDrawable) progressImg.getBackground();
        frameAnimation.start();
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();
        // Clearing before setValues means the tables hold only this visit's rows; without it, rows
        // from a previously opened visit would be listed and posted too.
        db.clearTable();
        setValues();
        // The Add screens write into the shared database tables, and onResume reloads the lists
        // when this screen comes back.
        btnhealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, AddEHR.class);
                startActivity(mIntent);
            }
        });

        addInvestigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddInvestigations.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });

        addPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddPrescription.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });
    }

    /**
     * This method is used set the respective values to all controls.
     */
    public void setValues() {
        // A created type of "2" hides the provider header, doctor details, licence, address, phone
        // and device icon and shows the call-centre label and icon instead; any other value keeps
        // the doctor fields and hides the call-centre label and icon.
        if (model.getCreatedTypeId().equals("2")) {
            txtCallcentre.setVisibility(View.VISIBLE);
            relayDoctorDetails.setVisibility(View.GONE);
            relayproviderheader.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            txtLicenceNo.setVisibility(View.GONE);
            Address.setVisibility(View.GONE);
            imgDevice.setVisibility(View.GONE);
            txtDLicenceNo.setVisibility(View.GONE);
            txtDphone.setVisibility(View.GONE);
            txtDAddress.setVisibility(View.GONE);
        } else {
            txtCallcentre.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        // Patient name, record number and picture come from stored preferences, not from the visit
        // model.
        txtPName.setText(PrefernceManager.getpatient_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity));
        txtPID.setText(PrefernceManager.getprofile_pref_patient_recno(mActivity));
        Utils.setImageFromUrl(mActivity, "https://api.clinic.example/" + PrefernceManager.getprofile_pref_Image(mActivity), imgPic, progressBar);
        txtDName.setText(model.getName());
        txtDLicenceNo.setText(model.getLicenceNumber());
        // The on-screen phone is read from the preference key "phonenumber", while the PDF header
        // uses the model's phone number.
        txtDphone.setText(PrefernceManager.getaData(mActivity, "phonenumber"));
        txtDAddress.setText(model.getAddress());
        edtPurposevisit.setText(model.getVisitPurpose());
        edtFinding.setText(model.getPatientFindings());
        edtDiagnosis.setText(model.getDiagnosis());
        // The server may send the literal text "null", so both an empty string and "null" hide the
        // signature description.
        if (model.getDescription().equals("")) {
            edtSignatureDesicription.setVisibility(View.GONE);
        } else if (model.getDescription().equals("null")) {
            edtSignatureDesicription.setVisibility(View.GONE);
        } else {
            edtSignatureDesicription.setVisibility(View.VISIBLE);
            edtSignatureDesicription.setText(model.getDescription());
        }
        // Only the literal text "null" hides the signature; an empty name still takes the else
        // branch and requests an image from the signature path.
        if (model.getSignatureImage().equals("null")) {
            imgSignature.setVisibility(View.GONE);
            progressBar1.setVisibility(View.GONE);
        } else {
            imgSignature.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            Utils.setImageFromUrl(mActivity, "https://api.clinic.example//Image//Signature/" + model.getSignatureImage(), imgSignature, progressBar1);

        }
        // Each non-empty list is inserted row by row into its table and then read back through its
        // get method; an empty list inserts nothing and leaves the section's visibility to the
        // onResume reload.
        prescriptionModelArrayList = model.getPrescriptionModelArrayList();
        investigationsModelArrayList = model.getInvestigationsModelArrayList();
        medicalReportModelArrayList = model.getTestReportModelArrayList();
        if (!prescriptionModelArrayList.isEmpty()) {
            for (int i = 0; i < prescriptionModelArrayList.size(); i++) {
                db.insertprescription(prescriptionModelArrayList.get(i).getMedicationId(), prescriptionModelArrayList.get(i).getUserId(), prescriptionModelArrayList.get(i).getMedicineName(),
                        prescriptionModelArrayList.get(i).getIllness(), prescriptionModelArrayList.get(i).getMedicineForm(),
                        prescriptionModelArrayList.get(i).getMedicineStrength(), prescriptionModelArrayList.get(i).getMedicineTaking(), prescriptionModelArrayList.get(i).getQuantity(),
                        prescriptionModelArrayList.get(i).getMedicineWhen(), prescriptionModelArrayList.get(i).getStartDate(),
                        prescriptionModelArrayList.get(i).getEndDate(), prescriptionModelArrayList.get(i).getLongTerm(), prescriptionModelArrayList.get(i).getGeneralInstruction(),
                        prescriptionModelArrayList.get(i).getMedicineStrengthForm(), prescriptionModelArrayList.get(i).getQuantityForm());
            }
            getPrescription();
        }
        if (!investigationsModelArrayList.isEmpty()) {
            for (int i = 0; i < investigationsModelArrayList.size(); i++) {
                db.insertInvestigations(investigationsModelArrayList.get(i).getMcategoryName(), investigationsModelArrayList.get(i).getMcategoryid(), investigationsModelArrayList.get(i).getMinvestigations(),
                        investigationsModelArrayList.get(i).getMremark(), investigationsModelArrayList.get(i).getMdate(), investigationsModelArrayList.get(i).getMinvestigationsid());
            }
            getInvestigations();
        }
        // For every report that has an image name, the image is downloaded and Base64 encoded
        // before insertion; an empty name stores "" in place of image data.
        if (!medicalReportModelArrayList.isEmpty()) {
            for (int i = 0; i < medicalReportModelArrayList.size(); i++) {
                String encode = "";
                // The download helper blocks until its worker thread finishes, so each image adds
                // its full download time to the loop.
                if (!medicalReportModelArrayList.get(i).getmImage().equals("")) {
                    encode = encodeBase64("https://api.clinic.example//Image/" + medicalReportModelArrayList.get(i).getmImage());
                }

                db.insertEHR(medicalReportModelArrayList.get(i).getmTestName(), medicalReportModelArrayList.get(i).getmDate(), medicalReportModelArrayList.get(i).getmNotes(),
                        encode, medicalReportModelArrayList.get(i).getmResult(), medicalReportModelArrayList.get(i).getmTestId());
            }
            getEHR();
        }
        // Starts the logo, signature and PDF chain after the tables are filled; the PDF itself
        // reads the model's lists, not the database rows.
        getPDFVIEW();
        butPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points at the same file name the PDF builder writes in the app folder on
                // external storage.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TelemedProvider/" + "visithistory.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // NO_HISTORY keeps the PDF viewer off the back stack, so returning lands back on
                // this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the three lists hold at click time; since onResume has already
                // run, these are the database copies, including rows added on the Add screens.
                postCaseHistoryAPI();
            }
        });
        btnInverstAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddInvestigations.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });
        btnPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddPrescription.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });
    }

    /**
     * This method is used set the Investigation values on details screen.
     */
    public void getInvestigations() {
        // Rebuilds the list from the database on every call, creating a fresh adapter; when the
        // table is empty the whole investigations section is hidden and no listeners are set.
        investigationsModelArrayList = new ArrayList<>();
        List<InvestigationsModel> investigations = db.getInvestigations();
        if (investigations.isEmpty()) {
            relInvestigations.setVisibility(View.GONE);
        } else {
            relInvestigations.setVisibility(View.VISIBLE);
            for (InvestigationsModel investigation : investigations) {
                investigationsModelArrayList.add(investigation);
            }
            investigationsAdapter = new InvestigationsAdapter(mActivity, investigationsModelArrayList);
            lvInvestigations.setAdapter(investigationsAdapter);
            // Asking the parent not to intercept lets this list scroll inside a scrolling parent;
            // returning false still lets the list handle the touch itself.
            lvInvestigations.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            lvInvestigations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // Passes the clicked database row, by its position in the rebuilt list, as the
                    // Serializable "model" extra to the detail screen.
                    bundle.putSerializable("model", investigationsModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, InverstigationDetailView.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });
        }
    }

    /**
     * This method is used set the Prescription values on details screen.
     */
    public void getPrescription() {
        // Same rebuild as getInvestigations, for prescriptions: hide the section when the table is
        // empty, else fill the list, bind a new adapter, keep touches for the list and open the
        // detail view on click.
        prescriptionModelArrayList = new ArrayList<>();
        List<PrescriptionModel> prescriptions = db.getPrescription();
        if (prescriptions.isEmpty()) {
            relPrescription.setVisibility(View.GONE);
        } else {
            relPrescription.setVisibility(View.VISIBLE);
            for (PrescriptionModel prescription : prescriptions) {
                prescriptionModelArrayList.add(prescription);
            }
            prescriptionAdapter = new PrescriptionAdapter(mActivity, prescriptionModelArrayList);
            lvEprescription.setAdapter(prescriptionAdapter);
            lvEprescription.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", prescriptionModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, PrescriptionDetailView.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Rebuilds the test report list from the database; unlike the other two lists, its rows have
     * no click handler here.
     */
    public void getEHR() {
        medicalReportModelArrayList = new ArrayList<>();
        List<TestReportModel> reports = db.getEHR();
        if (reports.isEmpty()) {
            relayhealth.setVisibility(View.GONE);
        } else {
            relayhealth.setVisibility(View.VISIBLE);
            for (TestReportModel report : reports) {
                medicalReportModelArrayList.add(report);
            }
            // The fixed string "soap" is handed to the adapter as its third argument.
            ehradapter = new MedicalReportAdapter(mActivity, medicalReportModelArrayList, "soap");
            lvEHR.setAdapter(ehradapter);
            lvEHR.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    /**
     * This method is used set for set header values like title, left image,right image in custom header layout
     */
    public void setActionBar() {
        // Clears the default title and home controls so only the custom header view inflated below
        // is shown.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.visithistory));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        // Back icon: deletes a fixed path, hides the keyboard and clears the shared tables before
        // finishing, so the next visit starts with empty tables.
        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File file = new File("/sdcard/HelloDr");
                file.delete();
                Utils.hideKeyBoard(mActivity);
                db.clearTable();
                finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    public void postCaseHistoryAPI() {
        // Today's date is reformatted from day/month/year into the ISO-style pattern with literal
        // T and Z that the server fields use; it must be set before the loops because the
        // investigation objects embed it.
        currentDate = Utils.dateFormatConversion(Utils.getCurrentDateFromDay(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONArray jsonArrayinvestigations = new JSONArray();
        JSONArray jsonArrayPrescription = new JSONArray();
        JSONObject jsonObjectinvestigations = new JSONObject();
        JSONObject jsonObjectPrescription = new JSONObject();
        JSONArray jsonArrayEHR = new JSONArray();
        JSONObject jsonObjectEHR = new JSONObject();

        // Each loop turns list entries, in list order, into one JSON object per row; empty lists
        // give empty arrays, sent as "[]".
        for (int i = 0; i < investigationsModelArrayList.size(); i++) {
            jsonObjectinvestigations = getInvestigationsObject(i);
            jsonArrayinvestigations.put(jsonObjectinvestigations);
        }

        for (int i = 0; i < prescriptionModelArrayList.size(); i++) {
            jsonObjectPrescription = getPrescription(i);
            jsonArrayPrescription.put(jsonObjectPrescription);
        }

        for (int i = 0; i < medicalReportModelArrayList.size(); i++) {
            jsonObjectEHR = getEHRObject(i);
            jsonArrayEHR.put(jsonObjectEHR);
        }

        try {
            // Names and values are paired by index, 13 of each, so adding a field means adding it
            // at the same position in both arrays.
            String name[] = {"PatientVisitHistoryId", "PatientRecordId", "CreatedBy",
                    "CreatedTypeId", "VisitPurpose", "PatientFindings",
                    "Diagnosis", "SignatureImage",
                    "Description", "CreatedDate", "PatientVisitInvestigations",
                    "Medication", "TestResults"
            };
            // CreatedTypeId is always sent as "1" and SignatureImage and Description as empty
            // strings; the three lists go as JSON text rather than nested arrays.
            String value[] = {PrefernceManager.getPatientVisitHistoryID(mActivity), PrefernceManager.getSignUpUserId(mActivity),
                    PrefernceManager.getDoctorID(mActivity),
                    "1", edtPurposevisit.getText().toString(), edtFinding.getText().toString(), edtDiagnosis.getText().toString(), "", "", currentDate,
                    jsonArrayinvestigations.toString(), jsonArrayPrescription.toString(), jsonArrayEHR.toString()};
            // getResponsePOST sends the name/value pairs to the update endpoint and reports back
            // through the listener methods below.
            InternetManager manager = new InternetManager("https://api.clinic.example/api/Patient/UpdateVisitHistory");
            manager.getResponsePOST(mActivity, name, value, new InternetManager.ResponseListener() {

                @Override
                public void responseSuccess(String successResponse) {
                    System.out.println("26072016 postSmashDetails Response:" + successResponse);
                    String message;
                    try {
                        JSONObject jsonObject = new JSONObject(successResponse);
                        message = jsonObject.getString("Message");
                        // Only a Message of exactly "Success" closes the screen; any other message
                        // is shown as a toast, and a response without Message throws and is only
                        // printed.
                        if (message.equals("Success")) {
                            System.out.println("successfully updated !" + message);
                            finish();
                        } else {
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                            System.out.println("INSIDE ELSE" + message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    // Any transport failure shows the same generic error string, whatever the
                    // failure text was.
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Encodes a bitmap as PNG and returns the bytes as Base64 text; the full string is also
     * written to the debug log.
     */
    public String encodeToBase64(Bitmap image) {
        Bitmap immage = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        immage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT inserts line breaks into long output, so the stored text contains
        // newlines.
        String imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Builds the JSON for one test report row; an exception from put is swallowed and the object
     * built so far is returned.
     */
    public JSONObject getEHRObject(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the investigation and prescription objects, this takes the visit history id
            // from the model rather than from preferences.
            jsonObject.put("PatientVisitHistoryId", model.getPatientVisitHistoryId());
            jsonObject.put("TestName", medicalReportModelArrayList.get(position).getmTestName());
            jsonObject.put("TestResultId", medicalReportModelArrayList.get(position).getmTestId());
            jsonObject.put("Date", medicalReportModelArrayList.get(position).getmDate());
            jsonObject.put("Result", medicalReportModelArrayList.get(position).getmResult());
            jsonObject.put("Image", medicalReportModelArrayList.get(position).getmImage());
            jsonObject.put("Notes", medicalReportModelArrayList.get(position).getmNotes());
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Builds the JSON for one investigation row, stamped with the current visit id from
     * preferences and the date computed in postCaseHistoryAPI.
     */
    public JSONObject getInvestigationsObject(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PatientVisitInvestigationsId", investigationsModelArrayList.get(position).getMinvestigationsid());
            jsonObject.put("InvestigationCategoryId", investigationsModelArrayList.get(position).getMcategoryid());
            jsonObject.put("Investigations", investigationsModelArrayList.get(position).getMinvestigations());
            jsonObject.put("Remarks", investigationsModelArrayList.get(position).getMremark());
            jsonObject.put("PatientVisitHistoryId", PrefernceManager.getPatientVisitHistoryID(mActivity));
            jsonObject.put("CreatedDate", currentDate);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Builds the JSON for one prescription row; the record id and visit id come from preferences,
     * not from the row.
     */
    public JSONObject getPrescription(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MedicationId", prescriptionModelArrayList.get(position).getMedicationId());
            jsonObject.put("PatientRecordId", PrefernceManager.getSignUpUserId(mActivity));
            jsonObject.put("AppointmentId", "");
            jsonObject.put("MedicineName", prescriptionModelArrayList.get(position).getMedicineName());
            jsonObject.put("Illness", prescriptionModelArrayList.get(position).getIllness());
            jsonObject.put("MedicineForm", prescriptionModelArrayList.get(position).getMedicineForm());
            jsonObject.put("MedicineStrength", prescriptionModelArrayList.get(position).getMedicineStrength());
            jsonObject.put("MedicineTaking", prescriptionModelArrayList.get(position).getMedicineTaking());
            jsonObject.put("Quantity", prescriptionModelArrayList.get(position).getQuantity());
            jsonObject.put("MedicineWhen", prescriptionModelArrayList.get(position).getMedicineWhen());
            jsonObject.put("StartedDate", prescriptionModelArrayList.get(position).getStartDate());
            jsonObject.put("EndDate", prescriptionModelArrayList.get(position).getEndDate());
            jsonObject.put("LongTerm", prescriptionModelArrayList.get(position).getLongTerm());
            jsonObject.put("GeneralInstruction", prescriptionModelArrayList.get(position).getGeneralInstruction());
            // Status is always "true", and AppointmentId and Test are always empty, whatever the
            // row holds.
            jsonObject.put("Status", "true");
            jsonObject.put("MedicineStrengthForm", prescriptionModelArrayList.get(position).getMedicineStrengthForm());
            jsonObject.put("QuantityForm", prescriptionModelArrayList.get(position).getQuantityForm());
            jsonObject.put("Test", "");
            jsonObject.put("PatientVisitHistoryId", PrefernceManager.getPatientVisitHistoryID(mActivity));
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * This method is used to get the data which passed from parent activity and assigned to the respective object of model class .
     */
    public void getIntentValue() {
        // Requires the starting intent to carry extras with a VisitHistoryModel under "model";
        // without extras, getExtras returns null and this line throws.
        model = (VisitHistoryModel) getIntent().getExtras().getSerializable("model");
    }

    /**
     * Writes one page: a header with logo and doctor details, a title, reference id, patient
     * block, one block per prescription, signature, date and footer. It uses the model's
     * prescriptions, so rows added on this screen do not appear in the PDF.
     */
    public void addPDFPage(Document document) throws DocumentException {
        Font catFont = new Font(Font.FontFamily.UNDEFINED, 16f, Font.NORMAL, BaseColor.GRAY);
        Font catFont1 = new Font(Font.FontFamily.UNDEFINED, 16f, Font.BOLD, BaseColor.BLACK);
        Font titleFont = new Font(Font.FontFamily.UNDEFINED, 14f, Font.BOLD, BaseColor.GRAY);
        Font smallBold = new Font(Font.FontFamily.UNDEFINED, 13f, Font.BOLD);
        Font titleFont1 = new Font(Font.FontFamily.UNDEFINED, 16f, Font.BOLD, BaseColor.DARK_GRAY);
        Paragraph prHead = new Paragraph();
        prHead.setFont(catFont);
        try {
            // The logo file is written by saveImage first; any failure to load it is swallowed so
            // the header is still written without the image.
            Image image = Image.getInstance("file:///mnt/sdcard/TelemedProvider/logo.png");
            prHead.add(image);
            prHead.setAlignment(Element.ALIGN_LEFT);
        } catch (Exception e) {

        }
        // The name line is skipped for empty or "null"; licence and address are skipped only when
        // empty, and phone only when it is "null".
        if (!model.getName().equals("") && !model.getName().equals("null")) {
            prHead.add("Dr." + model.getName() + "\n");
        }
        if (!model.getLicenceNumber().equals("")) {
            prHead.add("Licence no : " + model.getLicenceNumber() + "\n");
        }
        if (!model.getAddress().equals("")) {
            prHead.add(model.getAddress() + "\n");
        }
        if (!model.getPhoneNumber().equals("null")) {
            prHead.add(model.getPhoneNumber() + "\n");
        }
        Paragraph prHead2 = new Paragraph();
        prHead2.setFont(catFont1);
        prHead2.add("e-Prescription\n");
        prHead2.setAlignment(Element.ALIGN_CENTER);

        Paragraph prHead3 = new Paragraph();
        prHead3.setFont(catFont1);
        // Three trailing newlines leave space before the separator line that follows.
        prHead3.add("Reference ID : " + model.getPatientVisitHistoryId() + "\n\n\n");
        prHead3.setAlignment(Element.ALIGN_LEFT);

        PdfPTable myTable = new PdfPTable(1);
        myTable.setWidthPercentage(100);

        PdfPCell myCell = new PdfPCell(new Paragraph(""));
        myTable.addCell(myCell);

        // Alignment applies to the whole paragraph when it is added, so this right alignment
        // replaces the left set earlier next to the logo.
        prHead.setAlignment(Element.ALIGN_RIGHT);
        document.add(prHead);
        document.add(prHead2);
        document.add(prHead3);

        // A 2-point dark grey rule at full width, drawn one point below the baseline.
        LineSeparator linesp = new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1);
        document.add(linesp);

        Paragraph prPersinalInfo = new Paragraph();
        prPersinalInfo.setFont(smallBold);
        prPersinalInfo.add("Patient Name : " + PrefernceManager.getpatient_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity) + "\n");
        prPersinalInfo.add("Member ID :" + PrefernceManager.getprofile_pref_patient_recno(mActivity) + "\n\n");
        document.add(prPersinalInfo);

        LineSeparator linesp1 = new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1);
        document.add(linesp1);

        Paragraph prTablep = new Paragraph();
        // All prescriptions go into one paragraph added once; the font is switched before each
        // add, so headings use the grey title font and values the small bold font.
        if (!model.getPrescriptionModelArrayList().isEmpty()) {
            for (int i = 0; i < model.getPrescriptionModelArrayList().size(); i++) {
                prTablep.setFont(titleFont1);
                prTablep.add("\ne-Prescription : " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n\n");
                prTablep.setFont(titleFont);
                prTablep.add("Medicine\n");
                prTablep.setFont(smallBold);
                prTablep.add("Name : " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n");
                prTablep.add("For  : " + model.getPrescriptionModelArrayList().get(i).getIllness() + "\n");
                prTablep.setFont(titleFont);
                prTablep.add("Form of Medicine\n");
                prTablep.setFont(smallBold);
                prTablep.add("Form     : " + model.getPrescriptionModelArrayList().get(i).getMedicineForm() + "\n");
                prTablep.add("Strength : " + model.getPrescriptionModelArrayList().get(i).getMedicineStrength() + " " + model.getPrescriptionModelArrayList().get(i).getMedicineStrengthForm() + "\n");
                prTablep.add("How      : " + model.getPrescriptionModelArrayList().get(i).getMedicineTaking() + "\n");
                prTablep.setFont(titleFont);
                prTablep.add("Dosage\n");
                prTablep.setFont(smallBold);
                prTablep.add("Quantity  : " + model.getPrescriptionModelArrayList().get(i).getQuantity() + " " + model.getPrescriptionModelArrayList().get(i).getQuantityForm() + "\n");
                prTablep.add("When      : " + model.getPrescriptionModelArrayList().get(i).getMedicineWhen() + "\n");
                prTablep.setFont(titleFont);
                prTablep.add("Duration\n");
                prTablep.setFont(smallBold);
                // Start and end dates are converted from the server's date-time pattern to
                // day/month/year before printing.
                prTablep.add("Started on : " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n");
                prTablep.add("Till       : " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n\n");
            }
            document.add(prTablep);
        }

        try {
            // The signature file is written by the background download; if it is missing or
            // unreadable, the exception is swallowed and the date and footer are still added.
            if (!model.getSignatureImage().equals("null")) {
                Image image = Image.getInstance("file:///mnt/sdcard/TelemedProvider/signature.png");
                image.setAlignment(Image.RIGHT);
                // Scales the signature to fit within 100 by 100 points while keeping its aspect
                // ratio.
                image.scaleToFit(100, 100);
                document.add(image);
                // Reads the description from the text view, so it matches what setValues displayed
                // after its "null" filtering.
                if (!edtSignatureDesicription.getText().toString().equals("") && !edtSignatureDesicription.getText().toString().equals("null")) {
                    Paragraph prDesicription = new Paragraph();
                    prDesicription.setFont(catFont);
                    prDesicription.add(edtSignatureDesicription.getText().toString());
                    prDesicription.setAlignment(Element.ALIGN_RIGHT);
                    document.add(prDesicription);
                }
            }
        } catch (Exception e) {

        }
        // The created date is printed as the model holds it, without reformatting.
        Paragraph prdate = new Paragraph();
        prdate.setFont(smallBold);
        prdate.add("Date : " + model.getCreatedDate());
        prdate.setAlignment(Element.ALIGN_LEFT);
        document.add(prdate);
        Paragraph prdate1 = new Paragraph();
        prdate1.setFont(catFont);
        prdate1.add("\n\nGenerated via Medora Provider Application");
        prdate1.setAlignment(Element.ALIGN_CENTER);
        document.add(prdate1);
        // Page break after the last content.
        document.newPage();
    }


    /**
     * Decodes the app icon into the static bitmap1 and writes it as logo.png in the app folder,
     * creating the folder if needed; write errors are only printed, and the chain continues to the
     * signature step either way.
     */
    public void saveImage() {
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.appicon_new);
        OutputStream output;
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/TelemedProvider/");
        dir.mkdirs();
        File file = new File(dir, "logo.png");
        try {
            output = new FileOutputStream(file);
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This chaining sets the order the PDF needs: logo file first, then the signature download
        // and PDF build.
        saveSignatureImage();
    }

    /**
     * Builds the signature URL from the model's image name and hands it to getBitmapFromURL; that
     * method's return value is not used.
     */
    public void saveSignatureImage() {
        String imgUrl = "https://api.clinic.example//Image//Signature/" + model.getSignatureImage();
        System.out.println(imgUrl + "SIGNATURE");
        getBitmapFromURL(imgUrl);
    }

    /**
     * Entry point of the PDF chain: saveImage, then saveSignatureImage, then the background thread
     * in getBitmapFromURL, which writes the PDF and dismisses the dialog.
     */
    public void getPDFVIEW() {
        pDialog.show();
        saveImage();
    }

    /**
     * Inverse of encodeToBase64: Base64 text to bytes to bitmap; BitmapFactory returns null when
     * the bytes are not a decodable image.
     */
    public static Bitmap decodeToBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static Bitmap bitmap1;

    /**
     * Fills the PDF's document information fields with fixed strings.
     */
    public void addMetaData(Document document) {
        document.addTitle("RESUME");
        document.addSubject("Person Info");
        document.addKeywords("Personal,	Education, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }

    /**
     * Runs after onCreate and after every return from an Add or detail screen, so all three lists
     * always reflect the database tables and empty sections are hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInvestigations();
        getPrescription();
        getEHR();
        Utils.hideKeyBoard(mActivity);
    }

    @Override
    public void onBackPressed() {
        // Tables are cleared before leaving so the next visit opened does not inherit these rows.
        db.clearTable();
        super.onBackPressed();
        File file = new File("/sdcard/TelemedProvider/");
        file.delete();
        Utils.hideKeyBoard(mActivity);
        finish();
    }

    /**
     * Downloads a bitmap off the main thread, then in onPostExecute saves it as signature.png and
     * writes the same PDF as getBitmapFromURL.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null when the download or decoding fails, and onPostExecute receives that
            // null.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Stores the result in the static myBitmap field.
            myBitmap = result;
            OutputStream output;
            File filepath = Environment.getExternalStorageDirectory();
            // Create a new folder in SD Card
            File dir = new File(filepath.getAbsolutePath() + "/TelemedProvider/");
            dir.mkdirs();
            // Create a name for the saved image
            File file = new File(dir, "signature.png");
            try {
                output = new FileOutputStream(file);
                // Compress into png format image
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens an A4 document writing into the app folder; close and dismiss sit outside the
            // try so they run even if writing fails.
            Document document = new Document(PageSize.A4);
            try {
                String FILE = Environment.getExternalStorageDirectory().toString() + "/TelemedProvider/" + "visithistory.pdf";
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/TelemedProvider");
                myDir.mkdirs();
                PdfWriter.getInstance(document, new FileOutputStream(FILE));
                document.open();
                addMetaData(document);
                addPDFPage(document);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // Closing the document flushes the PDF to the file.
            document.close();
            pDialog.dismiss();
        }
    }

    /**
     * Downloads an image and returns its Base64 PNG text; the caller blocks until the download
     * thread finishes, and an IOException leaves the result as "".
     */
    public String encodeBase64(final String urlvalue) {
        // A one-element array lets the anonymous thread write a result the enclosing method can
        // read after join.
        final String[] encode = {""};
        // Downloaded on its own thread (Android allows no network on the main thread), then awaited.
        Thread download = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlvalue);
                    Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    encode[0] = encodeToBase64(image);
                    bitmapSIg = image;
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        };
        // The sequence is start then join, so the method waits for the download before returning.
        download.start();
        try {
            download.join();
        } catch (InterruptedException e) {
            System.out.println(e);
        }
        // The last downloaded bitmap is also kept in bitmapSIg.
        return encode[0];
    }

    /**
     * bitmapSIg holds the image last downloaded by encodeBase64.
     */
    private Bitmap bitmapSIg, strbitmap;
    /**
     * Static, so the bitmap outlives this activity instance.
     */
    public static Bitmap myBitmap;

    /**
     * Starts a background thread that downloads the signature, writes it to file and builds the
     * PDF; the method returns at once with its own local, which is still null.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;

        // The worker declares its own myBitmap, so the downloaded image never reaches the outer
        // variable or the static field.
        Thread background = new Thread() {

            @Override
            public void run() {

                try {
                    // Thread will sleep for 1 second
                    sleep(1000);
                    try {
                        // The signature is downloaded only when its name is not "null", but the
                        // PDF is written in both cases.
                        if (!model.getSignatureImage().equals("null")) {
                            URL url = new URL(src);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            // Decoding returns null for data that is not an image; the compress
                            // call then throws, and the inner catch prints it.
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            OutputStream output;
                            File filepath = Environment.getExternalStorageDirectory();
                            // Create a new folder in SD Card
                            File dir = new File(filepath.getAbsolutePath() + "/TelemedProvider/");
                            dir.mkdirs();
                            // Create a name for the saved image
                            File file = new File(dir, "signature.png");
                            try {
                                output = new FileOutputStream(file);
                                // Compress into png format image
                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                                output.flush();
                                output.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The same A4 PDF build as DownloadImage, written to visithistory.pdf in
                        // the app folder that the print button opens.
                        Document document = new Document(PageSize.A4);
                        try {
                            File filepath = Environment.getExternalStorageDirectory();
                            // Create a new folder in SD Card
                            File dir = new File(filepath.getAbsolutePath() + "/TelemedProvider/");
                            dir.mkdirs();
                            // Create a name for the generated PDF
                            File file = new File(dir, "visithistory.pdf");
                            // Opening the writer before document.open is the order iText requires
                            // for output to go to the file.
                            PdfWriter.getInstance(document, new FileOutputStream(file));
                            document.open();
                            addMetaData(document);
                            addPDFPage(document);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        // Closing writes the file; the dialog is dismissed only after that, so the
                        // user waits until the PDF exists.
                        document.close();
                        pDialog.dismiss();
                    } catch (IOException e) {
                        // Every failure path also dismisses the dialog so the screen does not stay
                        // blocked.
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                }
            }
        };

        // The thread runs on its own, so the return below happens before any download or PDF work.
        background.start();
        return myBitmap;
    }

}
