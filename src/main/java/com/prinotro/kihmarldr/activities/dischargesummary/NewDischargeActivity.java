/*
 * Screen where a provider fills in a discharge summary for the patient whose details are held in
 * preferences, then posts it as one form request. onCreate binds the views, clears the local
 * database and wires the buttons. onResume then rebuilds the investigation and prescription lists
 * from that database and reloads the drawn signature from preferences, so entries added on the
 * other screens appear when the user comes back here. Camera, gallery and speech results return
 * through onActivityResult, which fills the image, findings and diagnosis. On save, postVisitAPI
 * turns the fields and lists into parallel name and value arrays, sending the lists as JSON array
 * strings and the image as Base64 PNG. A reply whose Message is Success clears the database and
 * closes the screen.
 */
package com.prinotro.kihmarldr.activities.dischargesummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.SOAP.AddInvestigations;
import com.prinotro.kihmarldr.activities.SOAP.AddPrescription;
import com.prinotro.kihmarldr.activities.SOAP.PaintActivity;
import com.prinotro.kihmarldr.adapters.InvestigationsAdapter;
import com.prinotro.kihmarldr.adapters.PrescriptionAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.ExifUtil;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.InvestigationsModel;
import com.prinotro.kihmarldr.models.PrescriptionModel;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's ClickableViewAccessibility warning is silenced for the whole class because the scroll
 * view and both lists get touch listeners that never call performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class NewDischargeActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private ListView lvInvestigations, lvEprescription;
    private InvestigationsAdapter investigationsAdapter;
    /**
     * Rebuilt from the database on every onResume; save refuses to post while it is empty, and
     * postVisitAPI serialises it element by element in list order.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private PrescriptionAdapter prescriptionAdapter;
    /**
     * Also rebuilt on every onResume, but unlike investigations it may be empty at save time, in
     * which case an empty JSON array is sent as Medication.
     */
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    /**
     * Opened once in inti and shared by the list loaders and by every path that calls clearTable:
     * inti itself, the back arrow, the back key and a successful save.
     */
    private MedienDB db;
    private ImageView imgGallery, imgCamera, imgImage, imgSignature;
    /**
     * Request codes 1000, 1001, 100 and 110 tell onActivityResult which launched screen is
     * answering, so they must stay distinct from one another.
     */
    private static final int RESULT_LOAD_IMAGE = 1001;
    private ImageView imgPic;
    private TextView mTitleTextView1, txtPName, txtPID, txtDName, txtDLicenceNo, txtDphone, txtDAddress, txtSignature, txtUpload;
    private ProgressBar progressBar;
    private Button btnInverstAddnew, btnPrescription, btnSave;
    private RelativeLayout relInvestigations, relPrescription, relCanvce, relUpload;
    private EditText edtPurposevisit, edtFinding, edtDiagnosis, edtSignatureDesicription, edtProcedure, edtDischargeDateVlaue, edtFollowupDateVlaue, edtConditionDischargeVlaue, edtPostProcedureVlaue;
    private ScrollView scrollView;
    /**
     * strbitmap holds the latest camera or gallery image; bitmap is what gets uploaded, set from
     * the stored signature in onResume and replaced by strbitmap at save time when an image
     * exists.
     */
    private Bitmap strbitmap, bitmap;
    /**
     * Toggled between "0" and "1" by the upload label, in step with relUpload's visibility; no
     * other code here reads it.
     */
    private String uploadFlag = "0";
    private static final int CAMERA_REQUESTCODE = 1000;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT1 = 110;
    private ImageView imgFinding, imgDiagnosi, imgDischargeDate, imgFollowUpDate;
    /**
     * Request-format strings converted from the two date fields just before posting.
     */
    private String dischargedDate, followupDate;
    private Calendar calendar;
    /**
     * Today's date captured once in inti, with the month zero-based as Calendar returns it; both
     * date pickers open at this date.
     */
    private int year, month, day;
    private String currentDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdischarge);
        mActivity = this;
        // inti relies on mActivity already being set, because it opens the database and reads
        // preferences through it.
        inti();
        // setActionBar runs after inti because its back arrow calls clearTable on the db that inti
        // opens.
        setActionBar();
    }

    public void inti() {
        db = new MedienDB(mActivity);
        // The database must be open before clearTable below and before onResume reads
        // investigations and prescriptions from it.
        db.open();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.discharge_header));
        lvInvestigations = (ListView) findViewById(R.id.list_inverstigatios);
        lvEprescription = (ListView) findViewById(R.id.list_ePrecsription);
        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        txtPName = (TextView) findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView) findViewById(R.id.txtRecordIDValue);
        txtDName = (TextView) findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView) findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView) findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView) findViewById(R.id.txtProviderAddressValue);
        imgPic = (ImageView) findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar) findViewById(R.id.progressBarImage);
        btnInverstAddnew = (Button) findViewById(R.id.btninverstigation);
        btnPrescription = (Button) findViewById(R.id.btnePrecsription);
        relInvestigations = (RelativeLayout) findViewById(R.id.relayinverstigatio);
        relPrescription = (RelativeLayout) findViewById(R.id.relayePrecsription);
        imgImage = (ImageView) findViewById(R.id.imgImage);
        imgSignature = (ImageView) findViewById(R.id.imgSignature);
        relCanvce = (RelativeLayout) findViewById(R.id.relayCanvance);
        edtPurposevisit = (EditText) findViewById(R.id.edtPurpose);
        edtFinding = (EditText) findViewById(R.id.edtFinding);
        edtDiagnosis = (EditText) findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (EditText) findViewById(R.id.edtSignature);
        btnSave = (Button) findViewById(R.id.btnSave);
        txtSignature = (TextView) findViewById(R.id.txtSignaturetext);
        txtUpload = (TextView) findViewById(R.id.txtUploadLabel);
        relUpload = (RelativeLayout) findViewById(R.id.relUpload);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        imgFinding = (ImageView) findViewById(R.id.imgFinding);
        imgDiagnosi = (ImageView) findViewById(R.id.imgDiagnosi);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        edtProcedure = (EditText) findViewById(R.id.edtProcedure);
        edtDischargeDateVlaue = (EditText) findViewById(R.id.edtDischargeDateVlaue);
        edtFollowupDateVlaue = (EditText) findViewById(R.id.edtFollowupDateVlaue);
        edtConditionDischargeVlaue = (EditText) findViewById(R.id.edtConditionDischargeVlaue);
        edtPostProcedureVlaue = (EditText) findViewById(R.id.edtPostProcedureVlaue);
        imgDischargeDate = (ImageView) findViewById(R.id.imgDischargeDate);
        imgFollowUpDate = (ImageView) findViewById(R.id.imgFollowUpDate);
        // Prefills both date fields with today, so the discharge and follow-up dates already hold
        // text when postVisitAPI converts them.
        showDate(year, month, day);

        imgDischargeDate.setOnClickListener(new View.OnClickListener () {

            @Override
            public void onClick (View arg0) {
                // showDialog creates the dialog through onCreateDialog on the first call for an id
                // and reuses it afterwards, so 999 and 998 must match the ids tested there.
                showDialog (999);

            }

        });

        imgFollowUpDate.setOnClickListener(new View.OnClickListener () {

            @Override
            public void onClick (View arg0) {
                showDialog (998);

            }

        });

        imgFinding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The recognised text is appended to the findings field when the recognizer
                // answers with REQ_CODE_SPEECH_INPUT.
                promptSpeechInput();
            }
        });

        imgDiagnosi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The recognised text is appended to the diagnosis field when the answer comes
                // back with REQ_CODE_SPEECH_INPUT1.
                promptSpeechInputDiagnosis();
            }
        });


        // Clearing runs before setValues and before the first onResume, so both lists start from
        // whatever clearTable leaves, and the add screens fill the store again from there.
        db.clearTable();
        setValues();
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);

            }
        });
        // Returning false lets the scroll view keep handling the touch, so any touch hides the
        // keyboard without blocking scrolling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
    }

    /**
     * Receives the discharge picker's choice; the month arrives zero-based and is printed
     * one-based by the formatter.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet (DatePicker arg0,
                                       int arg1, int arg2, int arg3) {
                    // arg1 = year
                    // arg2 = month
                    // arg3 = day
                    showDischargeDate (arg1, arg2, arg3);
                }
            };

    /**
     * The same kind of listener, used by the follow-up picker opened with id 998.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet (DatePicker arg0,
                                       int arg1, int arg2, int arg3) {
                    // arg1 = year
                    // arg2 = month
                    // arg3 = day
                    showFollowupDate (arg1, arg2, arg3);
                }
            };

    /**
     * Builds the date with its time fields taken from epoch zero rather than the current clock and
     * prints it as dd/MM/yyyy; for example, day 5 of month 0 prints as 05/01 followed by the
     * four-digit year.
     */
    private void showDischargeDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        edtDischargeDateVlaue.setText(sdf.format(date));


    }

    /**
     * Uses the same formatting as showDischargeDate but writes into the follow-up field.
     */
    private void showFollowupDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        edtFollowupDateVlaue.setText(sdf.format(date));

    }

    /**
     * Asks any installed recognizer for free-form speech in the device's default locale; if none
     * can handle the intent, startActivityForResult throws ActivityNotFoundException and a toast
     * reports it instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called through showDialog; both pickers start at the year, month and day captured in inti,
     * and any other id yields no dialog.
     */
    @Override
    protected Dialog onCreateDialog (int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        } else if (id == 998) {
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        }
        return null;
    }

    /**
     * Identical to promptSpeechInput except for the request code, which routes the answer to the
     * diagnosis field instead of findings.
     */
    private void promptSpeechInputDiagnosis() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT1);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the patient and provider details from preferences, then wires the add, image,
     * signature, upload-toggle and save buttons.
     */
    public void setValues() {
        // The full name is the first name, a space and the last name, so the space remains even
        // when either stored value is empty.
        txtPName.setText(PrefernceManager.getpatient_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity));
        txtPID.setText(PrefernceManager.getprofile_pref_patient_recno(mActivity));
        // The stored image path is appended to a fixed server prefix, and Utils.setImageFromUrl
        // receives the progress bar together with the target view.
        Utils.setImageFromUrl(mActivity, "https://clinic-api.example/" + PrefernceManager.getprofile_pref_Image(mActivity), imgPic, progressBar);

        txtDName.setText(PrefernceManager.getprofile_pref_provider(mActivity));
        txtDLicenceNo.setText(PrefernceManager.getprofile_pref_license(mActivity));
        txtDphone.setText(PrefernceManager.getaData(mActivity, "phonenumber"));
        txtDAddress.setText(PrefernceManager.getprofile_pref_address(mActivity));
        btnInverstAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddInvestigations is started without a result; its entries reach this screen
                // through the database when onResume reloads the list.
                Intent i = new Intent(mActivity, AddInvestigations.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });

        btnPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddPrescription is also started without a result, and its entries show up
                // through the database in getPrescription on resume.
                Intent i = new Intent(mActivity, AddPrescription.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);
            }
        });

        imgGallery.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick (View view) {

                // The gallery pick answers with RESULT_LOAD_IMAGE and a content URI, which
                // onActivityResult resolves.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View view) {
                // No output file is supplied, so the camera app returns a small thumbnail in the
                // data extra, which onActivityResult reads.
                Intent cameraIntent = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult (cameraIntent, CAMERA_REQUESTCODE);

            }
        });

        relCanvce.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick (View view) {

                // Both the signature preview and its label open the drawing screen; onResume
                // reloads the signature from preferences when this screen comes back.
                Intent i = new Intent(mActivity, PaintActivity.class);
                startActivity(i);
            }
        });


        txtSignature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View view) {
                Intent i = new Intent(mActivity, PaintActivity.class);
                startActivity(i);


            }
        });

        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // The first tap shows the upload area and sets the flag to "1"; the next tap hides
                // it and resets the flag to "0".
                if (uploadFlag.equals("0")) {
                    uploadFlag = "1";
                    relUpload.setVisibility(View.VISIBLE);
                } else {
                    uploadFlag = "0";
                    relUpload.setVisibility(View.GONE);
                }

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                // A camera or gallery image takes priority over the signature loaded in onResume,
                // so only one of them is sent as SignatureImage.
                if (strbitmap != null) {
                    bitmap = strbitmap;
                }

                // Checks run in this order and every failure shows the same message: at least one
                // investigation, non-empty purpose, findings and diagnosis, then some image.
                // Prescriptions and the remaining fields are optional, and text made only of
                // spaces passes.
                if (investigationsModelArrayList.isEmpty()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.message), Toast.LENGTH_LONG).show();

                } else if (edtPurposevisit.getText().toString().equals("")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.message), Toast.LENGTH_LONG).show();

                } else if (edtFinding.getText().toString().equals("")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.message), Toast.LENGTH_LONG).show();

                } else if (edtDiagnosis.getText().toString().equals("")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.message), Toast.LENGTH_LONG).show();

                } else if (bitmap == null) {
                    Toast.makeText(mActivity, getResources().getString(R.string.message), Toast.LENGTH_LONG).show();
                }  else {
                    postVisitAPI();
                }
            }
        });
    }

    /**
     * Rebuilds the list from the database on each call and hides the section when nothing is
     * stored; a fresh ArrayList and adapter replace the old ones, so entries from the previous
     * call are not kept.
     */
    public void getInvestigations() {
        // Created even when the database returns nothing, so the save check can call isEmpty on
        // it.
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
            lvInvestigations.setOnTouchListener(new ListView.OnTouchListener() {
                @Override
                public boolean onTouch (View v, MotionEvent motionEvent) {
                    // Stops the enclosing scroll view and the other ancestors from taking over the
                    // gesture, so the nested list can scroll by itself; returning false keeps
                    // normal list handling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;

                }
            });
            lvInvestigations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The tapped model is passed whole as a Serializable extra under the key
                    // model.
                    bundle.putSerializable("model", investigationsModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, InverstigationDetailActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });

        }

    }

    /**
     * Follows the same pattern as getInvestigations for prescriptions; the overload
     * getPrescription(int) builds a JSON entry instead of loading anything.
     */
    public void getPrescription() {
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
            lvEprescription.setOnTouchListener(new ListView.OnTouchListener() {
                @Override
                public boolean onTouch (View v, MotionEvent motionEvent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", prescriptionModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, PrescriptionDetailActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });
        }

    }


    /**
     * Replaces the default action bar title with the custom header layout, titled with the
     * patient's first name followed by 's Dashboard.
     */
    public void setActionBar () {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(PrefernceManager.getpatient_pref_fname(mActivity) + "'s Dashboard");
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // The back arrow clears the local entries before leaving, the same way the back
                // key does.
                db.clearTable();
                Utils.hideKeyBoard(mActivity);
                finish();
            }
        });

        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * Runs on first start and each time an add screen or the drawing screen closes, so the lists
     * and signature reflect the database and preferences at that moment.
     */
    @Override
    protected void onResume () {
        super.onResume();
        getInvestigations();
        getPrescription();
        Utils.hideKeyBoard(mActivity);

        // An empty stored string means there is no signature; otherwise the decoded image becomes
        // bitmap, overwriting any earlier value on each resume.
        if (!PrefernceManager.getsignature(mActivity).equals("")) {
            bitmap = decodeToBase64(PrefernceManager.getsignature(mActivity));
            imgSignature.setImageBitmap(bitmap);
            relCanvce.setVisibility (View.VISIBLE);
        } else {
            relCanvce.setVisibility (View.GONE);
        }


    }

    /**
     * Turns a Base64 string back into a Bitmap; decodeByteArray returns null when the bytes are
     * not a supported image.
     */
    public static Bitmap decodeToBase64 (String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    @Override
    public void onBackPressed () {
        // super.onBackPressed finishes the activity, and the local entries are cleared on the way
        // out.
        super.onBackPressed();
        db.clearTable();
        Utils.hideKeyBoard(mActivity);
        finish();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {

        // CAMERA_REQUESTCODE
        if ((requestCode == CAMERA_REQUESTCODE) && (resultCode == RESULT_OK)) {
            // The thumbnail from the data extra becomes strbitmap, which save then prefers over
            // the signature.
            strbitmap = (Bitmap) data.getExtras().get("data");
            imgImage.setImageBitmap(strbitmap);

        }

        // GET_IMAGE_FROM_GALLERY
        else if ((requestCode == RESULT_LOAD_IMAGE) && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A file path is tried first so decodeFile can downsample the image from disk before
            // loading it.
            String imagepath = getRealPathFromURI(uri);

            // No readable file path (a provider without one, or scoped storage): decode the content itself
            if (imagepath != null) {
                decodeFile(imagepath);
            } else {
                strbitmap = Utils.decodePickedImage(this, uri);
                imgImage.setImageBitmap(strbitmap);
            }

        }else if(requestCode == REQ_CODE_SPEECH_INPUT)
        {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The top recognition result is appended after a space, so existing text is kept;
                // an empty field ends up with a leading space.
                edtFinding.setText(edtFinding.getText().toString()+" "+result.get(0));
            }
        }else if(requestCode == REQ_CODE_SPEECH_INPUT1)
        {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Same append rule as for findings: the first result follows a space after the
                // current diagnosis text.
                edtDiagnosis.setText(edtDiagnosis.getText().toString()+" "+ result.get(0));
            }

        }

    }

    /**
     * Queries the media provider for the file path column; loadInBackground runs synchronously on
     * the calling thread here. Null comes back when there is no cursor, no such column, or no row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri,
                proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }


    // Decodes image and scales it to reduce memory consumption
    public void decodeFile(String filePath){
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        // Halves both sides until each is below 1024, doubling scale each time. For example, 4000
        // by 3000 becomes 2000 by 1500 with scale 2, then 1000 by 750 with scale 4, while an image
        // under 1024 on both sides keeps scale 1.
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize makes the decoder keep about one pixel in scale along each side, so the
        // example above loads at roughly 1000 by 750.
        o2.inSampleSize = scale;
        Bitmap b1 = BitmapFactory.decodeFile(filePath, o2);
        Bitmap b =ExifUtil.rotateBitmap(filePath, b1);
        // Stored in strbitmap so that save sends this image rather than the signature.
        strbitmap = b;
        imgImage.setImageBitmap(b);
    }

    /**
     * Serialises both lists, converts the dates, and posts everything as paired name and value
     * arrays.
     */
    public void postVisitAPI() {
        // currentDate must be set before the loops, because getInvestigationsObject copies it into
        // each entry's CreatedDate.
        currentDate = Utils.dateFormatConversion(Utils.getCurrentDateFromDay(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONArray jsonArrayinvestigations = new JSONArray();
        JSONArray jsonArrayPrescription = new JSONArray();
        JSONObject jsonObjectinvestigations = new JSONObject();
        JSONObject jsonObjectPrescription = new JSONObject();
        // Each list element becomes one JSON object, appended in list order.
        for (int i = 0; i < investigationsModelArrayList.size(); i++) {
            jsonObjectinvestigations = getInvestigationsObject(i);
            jsonArrayinvestigations.put(jsonObjectinvestigations);
        }

        for (int i = 0; i < prescriptionModelArrayList.size(); i++) {
            jsonObjectPrescription = getPrescription(i);
            jsonArrayPrescription.put(jsonObjectPrescription);

        }

        // Both date fields hold dd/MM/yyyy text from the pickers or showDate and are converted to
        // the pattern the request uses, with literal T and Z.
        dischargedDate = Utils.dateFormatConversion(edtDischargeDateVlaue.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        followupDate = Utils.dateFormatConversion(edtFollowupDateVlaue.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");



        try {
            // Keys and values are matched by index, 17 of each, so adding or reordering a field
            // means changing both arrays at the same position.
            String[] name =
                    {
                            "PatientVisitHistoryId",
                            "PatientRecordId",
                            "CreatedBy",
                            "CreatedTypeId",
                            "VisitPurpose",
                            "PatientFindings",
                            "Diagnosis",
                            "SignatureImage",
                            "Description",
                            "CreatedDate",
                            "DischargeSummaryInvestigations",
                            "Medication",
                            "Procedure",
                            "DischargedDate",
                            "FollowupDate",
                            "ConditionatDischarge",
                            "PostProceduralInstructions"
                    };
            // PatientRecordId takes getSignUpUserId and CreatedBy takes getDoctorID, while both
            // lists go as JSON array strings; bitmap must be non-null here, which the save checks
            // ensure.
            String[] value =
                    {
                            "",
                            PrefernceManager.getSignUpUserId(mActivity),
                            PrefernceManager.getDoctorID(mActivity),
                            "1",
                            edtPurposevisit.getText().toString(),
                            edtFinding.getText().toString(),
                            edtDiagnosis.getText().toString(),
                            encodeToBase64(bitmap),
                            edtSignatureDesicription.getText().toString(),
                            currentDate,
                            jsonArrayinvestigations.toString(),
                            jsonArrayPrescription.toString(),
                            edtProcedure.getText().toString(),
                            dischargedDate,
                            followupDate,
                            edtConditionDischargeVlaue.getText().toString(),
                            edtPostProcedureVlaue.getText().toString()

                    };

            InternetManager manager = new InternetManager("https://clinic-api.example/api/Patient/AddDischargeSummary");

            // getResponsePOST reports through the listener; only a JSON reply whose Message is
            // exactly Success clears the database and closes the screen, and any other message is
            // shown as a toast.
            manager.getResponsePOST(mActivity, name, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    System.out.println("26072016 postdischarge Response:" + successResponse);


                    try {
                        JSONObject jsonObject = new JSONObject(successResponse);
                        String message = jsonObject.getString("Message");
                        if (message.equals("Success")) {
                            db.clearTable();
                            finish();

                        } else {
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON, or that lacks Message, ends up here and shows
                        // the generic error.
                        e.printStackTrace();
                        Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void responseFailure(String failureResponse) {
                    // A failure shows the same generic error and leaves the form and database as
                    // they are, so the user can press save again.
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();

                }
            });

        } catch (Exception e) {

        }


    }


    /**
     * Compresses to PNG, which is lossless so the quality value of 100 has no effect, then encodes
     * to Base64 with DEFAULT flags, which wrap the output in lines.
     */
    public String encodeToBase64(Bitmap image) {
        System.out.println("000 Bitmap in api:" + bitmap.toString());

        Bitmap immage = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Builds one investigation entry for index i; the id fields go out as empty strings, and
     * CreatedDate copies currentDate set earlier in postVisitAPI.
     */
    public JSONObject getInvestigationsObject(int i) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("PatientVisitInvestigationsId", "");
            jsonObject.put("InvestigationCategoryId", investigationsModelArrayList.get(i).getMcategoryid());
            jsonObject.put("Investigations", investigationsModelArrayList.get(i).getMinvestigations());
            jsonObject.put("Remarks", investigationsModelArrayList.get(i).getMremark());
            jsonObject.put("PatientVisitHistoryId", "");
            jsonObject.put("CreatedDate", currentDate);

        } catch (Exception e) {
        }
        // If a put throws, the returned object keeps the entries added before it.
        return jsonObject;

    }

    /**
     * Builds one medication entry for index i from the prescription model, with PatientRecordId
     * read from preferences and Status always the string true.
     */
    public JSONObject getPrescription(int i) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("MedicationId", "");
            jsonObject.put("PatientRecordId", PrefernceManager.getSignUpUserId(mActivity));
            jsonObject.put("AppointmentId", "");
            jsonObject.put("MedicineName", prescriptionModelArrayList.get(i).getMedicineName());
            jsonObject.put("Illness", prescriptionModelArrayList.get(i).getIllness());
            jsonObject.put("MedicineForm", prescriptionModelArrayList.get(i).getMedicineForm());
            jsonObject.put("MedicineStrength", prescriptionModelArrayList.get(i).getMedicineStrength());
            jsonObject.put("MedicineTaking", prescriptionModelArrayList.get(i).getMedicineTaking());
            jsonObject.put("Quantity", prescriptionModelArrayList.get(i).getQuantity());
            jsonObject.put("MedicineWhen", prescriptionModelArrayList.get(i).getMedicineWhen());
            jsonObject.put("StartedDate", prescriptionModelArrayList.get(i).getStartDate());
            jsonObject.put("EndDate", prescriptionModelArrayList.get(i).getEndDate());
            jsonObject.put("LongTerm", prescriptionModelArrayList.get(i).getLongTerm());
            jsonObject.put("GeneralInstruction", prescriptionModelArrayList.get(i).getGeneralInstruction());
            jsonObject.put("Status", "true");
            jsonObject.put("MedicineStrengthForm", prescriptionModelArrayList.get(i).getMedicineStrengthForm());
            jsonObject.put("QuantityForm", prescriptionModelArrayList.get(i).getQuantityForm());
            jsonObject.put("Test", "");
            jsonObject.put("PatientVisitHistoryId", "");

        } catch (Exception e) {
        }
        return jsonObject;

    }

    /**
     * Builds today's date the same way as the pickers and fills both fields only if that instant
     * is earlier than the clock; otherwise a validation toast shows and the fields keep their
     * layout text.
     */
    private void showDate (int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // The time of day comes from epoch zero in the local zone, so this compares that clock
        // time on the chosen day against now.
        if (System.currentTimeMillis() > date.getTime()) {
            edtDischargeDateVlaue.setText(sdf.format(date));
            edtFollowupDateVlaue.setText(sdf.format(date));
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.date_validationmsg), Toast.LENGTH_LONG).show();
        }
    }


}
