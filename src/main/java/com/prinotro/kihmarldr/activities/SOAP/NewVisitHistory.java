/*
 * Screen for recording a new patient visit and sending it to the server as one form post. Patient
 * and provider details come from preferences, while the investigations, prescriptions and health
 * reports are read from the local MedienDB. Those entries are drafted by the AddInvestigations,
 * AddPrescription and AddEHR screens opened from here. onResume reloads all three lists and the
 * stored signature each time the screen returns to the front, so entries added elsewhere appear on
 * return. Saving checks the required fields, then postVisitAPI builds nested JSON from the lists
 * and posts it. A "Success" reply or the back action clears the local table and closes the screen.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.adapters.EHRAdapter;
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
import com.prinotro.kihmarldr.models.TestReportModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type New visit history.
 */
public class NewVisitHistory extends AppCompatActivity implements APIConstants,JsonTagConstants{
    /**
     * The three list views sit inside the page's ScrollView; getInvestigations, getPrescription
     * and getEHR each give them their own touch handling.
     */
    private ListView lvInvestigations,lvEprescription,lvEHR;
    private InvestigationsAdapter investigationsAdapter;
    private Button btnInverstAddnew,btnPrescription,btnSave,btnhealth;
    private Activity mActivity;
    private TextView mTitleTextView1,txtPID,txtPName,txtDName,txtDLicenceNo,txtDphone,txtDAddress;
    /**
     * These three lists are rebuilt from the database on each onResume. Item click handlers and
     * postVisitAPI read them by position, so they must not be reordered between a load and a use.
     */
    private ArrayList<InvestigationsModel> investigationsModelArrayList;
    private ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private ArrayList<TestReportModel> medicalReportModelArrayList;
    private PrescriptionAdapter prescriptionAdapter;
    private EHRAdapter ehradapter;
    private RelativeLayout relInvestigations,relPrescription,relUpload,relayhealth;
    private ImageView imgPic;
    private ProgressBar progressBar;
    private ImageView imgCamera,imgGallery;
    private RelativeLayout relCanvce,relSignature;
    private ImageView imgImage;
    private EditText edtPurposevisit,edtFinding,edtDiagnosis,edtSignatureDesicription;
    private ImageView imgSignature,imgFinding,imgDiagnosi;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1001) from a camera capture
     * (1000).
     */
    private static final int RESULT_LOAD_IMAGE = 1001,CAMERA_REQUESTCODE = 1000;
    /**
     * bitmap is the image actually uploaded as SignatureImage; strbitmap holds the latest camera
     * or gallery image. If strbitmap is set when Save is pressed, it replaces the signature in
     * bitmap.
     */
    private Bitmap bitmap,strbitmap;
    private TextView txtSignature,txtUpload;
    /**
     * uploadFlag is "0" while the upload panel is hidden and "1" while it is shown. currentDate is
     * set at the start of postVisitAPI and also read by getInvestigationsObject.
     */
    private String uploadFlag="0",currentDate;
    private MedienDB db;
    private ScrollView scrollView;
    /**
     * Speech results with code 100 are appended to the findings field; results with code 110 are
     * appended to the diagnosis field.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100,REQ_CODE_SPEECH_INPUT1 = 110;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newvisit);
        mActivity = this;
         // inti runs before the first onResume, so db is open and the views are bound by the time
         // onResume queries the database and fills the lists.
         inti();
         setActionBar();

    }

    /**
     * Inti.
     */
    public void inti(){
        // The database is opened once here and used for the life of the screen by the list loaders
        // and by each clearTable call.
        db = new MedienDB(mActivity);
        db.open();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.txtAddvisit));
        lvInvestigations = (ListView)findViewById(R.id.list_inverstigatios);
        lvEprescription = (ListView)findViewById(R.id.list_ePrecsription);
        lvEHR = (ListView)findViewById(R.id.lvEHR);
        imgGallery = (ImageView)findViewById(R.id.imgGallery);
        imgCamera = (ImageView)findViewById(R.id.imgCamera);

        txtPName = (TextView)findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView)findViewById(R.id.txtRecordIDValue);

        txtDName = (TextView)findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView)findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView)findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView)findViewById(R.id.txtProviderAddressValue);
        imgPic = (ImageView)findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar)findViewById(R.id.progressBarImage);

        btnInverstAddnew = (Button)findViewById(R.id.btninverstigation);
        btnPrescription = (Button)findViewById(R.id.btnePrecsription);

        relInvestigations = (RelativeLayout)findViewById(R.id.relayinverstigatio);
        relPrescription = (RelativeLayout)findViewById(R.id.relayePrecsription);
        relayhealth = (RelativeLayout)findViewById(R.id.relayhealth);
        imgImage = (ImageView)findViewById(R.id.imgImage);
        imgSignature = (ImageView)findViewById(R.id.imgSignature);
        relCanvce = (RelativeLayout)findViewById(R.id.relayCanvance);
        edtPurposevisit = (EditText)findViewById(R.id.edtPurpose);
        edtFinding = (EditText)findViewById(R.id.edtFinding);
        edtDiagnosis = (EditText)findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (EditText)findViewById(R.id.edtSignature);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnhealth = (Button)findViewById(R.id.btnhealth);
        txtSignature = (TextView)findViewById(R.id.txtSignaturetext);
        txtUpload = (TextView)findViewById(R.id.txtUploadLabel);
        relUpload = (RelativeLayout)findViewById(R.id.relUpload);
        imgFinding = (ImageView)findViewById(R.id.imgFinding);
        imgDiagnosi = (ImageView)findViewById(R.id.imgDiagnosi);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // The microphone icons start speech recognition for their own field. Each uses a separate
        // request code so the recognised text lands in the right EditText.
        imgFinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        imgDiagnosi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInputDiagnosis();
            }
        });
        // setValues fills the header data and attaches every remaining button handler, so it must
        // run after all the findViewById calls above.
        setValues();
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
            }
        });
        // Returning false hides the keyboard on any touch while still letting the ScrollView
        // scroll and its children receive the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // AddEHR drafts a health report; it appears in lvEHR through getEHR when this screen
        // resumes.
        btnhealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity,AddEHR.class);
                startActivity(mIntent);
            }
        });

    }



    /**
     * Launches the system speech recogniser in free-form mode using the device locale. If no
     * recogniser app can handle the intent, a toast is shown instead of crashing.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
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
     * Same as promptSpeechInput except for request code 110, which routes the recognised text to
     * the diagnosis field.
     */
    private void promptSpeechInputDiagnosis()
    {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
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
     * Sets values.
     */
    public void setValues(){
        // The patient name joins the patient first-name preference and the profile last-name
        // preference with one space. Both must be stored for the label to read correctly.
        txtPName.setText(PrefernceManager.getpatient_pref_fname(mActivity)+" "+PrefernceManager.getprofile_pref_lname(mActivity));
        txtPID.setText(PrefernceManager.getprofile_pref_patient_recno(mActivity));
        // The patient photo URL is a fixed server base followed by the stored image name. The
        // progressBar is passed in for the loading state.
        Utils.setImageFromUrl(mActivity,"https://api.example/"+ PrefernceManager.getprofile_pref_Image(mActivity),imgPic,progressBar);
        txtDName.setText(PrefernceManager.getprofile_pref_provider(mActivity));
        txtDLicenceNo.setText(PrefernceManager.getprofile_pref_license(mActivity));
        // The provider phone is read through the generic key "phonenumber" rather than a dedicated
        // getter.
        txtDphone.setText(PrefernceManager.getaData(mActivity, "phonenumber"));
        txtDAddress.setText(PrefernceManager.getprofile_pref_address(mActivity));

        // The add-investigation and add-prescription screens write to the local database. Nothing
        // is returned here; onResume picks up the new rows when the user comes back.
        btnInverstAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity,AddInvestigations.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);

            }
        });
        btnPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity,AddPrescription.class);
                startActivity(i);
                Utils.hideKeyBoard(mActivity);

            }
        });
        // Opens the media store picker; the chosen image comes back in onActivityResult under
        // RESULT_LOAD_IMAGE.
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        // No output Uri is given, so the camera app returns its picture as a small bitmap in the
        // result extras.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
            }
        });
        // Both the signature preview and its label open PaintActivity. The drawn signature is read
        // back from preferences in onResume.
        relCanvce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity,PaintActivity.class);
                startActivity(i);
            }
        });
        txtSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity,PaintActivity.class);
                startActivity(i);
            }
        });

        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the upload panel. Because the flag starts at "0", the first tap shows it
                // and the second hides it again.
                if (uploadFlag.equals("0")){
                    uploadFlag = "1";
                    relUpload.setVisibility(View.VISIBLE);
                }else {
                    uploadFlag = "0";
                    relUpload.setVisibility(View.GONE);
                }

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A camera or gallery image takes precedence over the signature that onResume
                // loaded into bitmap, so the uploaded image is the picked one whenever one exists.
                if (strbitmap != null){
                    bitmap = strbitmap;
                }

            // The checks run in order and stop at the first failure, each showing the same
            // message. At least one investigation, the purpose, findings and diagnosis text and an
            // image are required; prescriptions and health reports may be empty.
            if (investigationsModelArrayList.isEmpty()){
                Toast.makeText(mActivity,getResources().getString(R.string.message),Toast.LENGTH_LONG).show();
            }else if (edtPurposevisit.getText().toString().equals("")){
                Toast.makeText(mActivity,getResources().getString(R.string.message),Toast.LENGTH_LONG).show();
            }else if (edtFinding.getText().toString().equals("")){
                Toast.makeText(mActivity,getResources().getString(R.string.message),Toast.LENGTH_LONG).show();
            }else if (edtDiagnosis.getText().toString().equals("")){
                Toast.makeText(mActivity,getResources().getString(R.string.message),Toast.LENGTH_LONG).show();
            }else if (bitmap == null){
                Toast.makeText(mActivity,getResources().getString(R.string.message),Toast.LENGTH_LONG).show();
            }else {
                // The button is hidden before posting so it cannot be tapped again while the
                // request is running. Each failure path in postVisitAPI's listener makes it
                // visible again.
                btnSave.setVisibility(View.GONE);
                postVisitAPI();
            }

            }
        });
    }

    /**
     * Gets investigations  .
     */
    public void getInvestigations() {

        // A fresh list is created on every call, so repeated onResume calls replace the contents
        // instead of duplicating them.
        investigationsModelArrayList = new ArrayList<InvestigationsModel>();
        List<InvestigationsModel> investigations = db.getInvestigations();

        // With no stored investigations, the whole section is hidden and the previous adapter is
        // left untouched.
        if (investigations.isEmpty()){
            relInvestigations.setVisibility(View.GONE);
        }else {
            relInvestigations.setVisibility(View.VISIBLE);
            for (InvestigationsModel investigation : investigations) {
                investigationsModelArrayList.add(investigation);
            }
            investigationsAdapter = new InvestigationsAdapter(mActivity, investigationsModelArrayList);
            lvInvestigations.setAdapter(investigationsAdapter);
            lvInvestigations.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false lets the ListView go on handling the touch itself, so its
                    // scrolling and item clicks still work.
                    return false;
                }
            });

            lvInvestigations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The tapped model is passed as a Serializable extra under "model"; the detail
                    // screen reads it back by that key.
                    bundle.putSerializable("model", investigationsModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, InverstigationDetailView.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Gets prescription  .
     */
    public void getPrescription() {

        // Follows the same pattern as getInvestigations, using prescription rows and the
        // prescription section.
        prescriptionModelArrayList = new ArrayList<PrescriptionModel>();
        List<PrescriptionModel> prescriptions = db.getPrescription();

        if (prescriptions.isEmpty()){
            relPrescription.setVisibility(View.GONE);
        }else {
            relPrescription.setVisibility(View.VISIBLE);
            for (PrescriptionModel prescription : prescriptions) {
                prescriptionModelArrayList.add(prescription);
            }
            prescriptionAdapter = new PrescriptionAdapter(mActivity, prescriptionModelArrayList);
            lvEprescription.setAdapter(prescriptionAdapter);
            lvEprescription.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Disallow the touch request for parent scroll on touch of child view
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
     * Gets health report.
     */
    public void getEHR(){

        // Follows the same pattern as getInvestigations, using health report rows and the
        // relayhealth section.
        medicalReportModelArrayList = new ArrayList<TestReportModel>();
        List<TestReportModel> reports = db.getEHR();

        if (reports.isEmpty()){
            relayhealth.setVisibility(View.GONE);
        }else {
            relayhealth.setVisibility(View.VISIBLE);
            for (TestReportModel report : reports) {
                medicalReportModelArrayList.add(report);
            }
            ehradapter = new EHRAdapter(mActivity, medicalReportModelArrayList);
            lvEHR.setAdapter(ehradapter);
            lvEHR.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            lvEHR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", medicalReportModelArrayList.get(position));
                    Intent mIntent = new Intent(mActivity, EHRDetailView.class);
                    mIntent.putExtras(bundle);
                    mActivity.startActivity(mIntent);
                }
            });
        }
    }

    /**
     * Sets action bar .
     */
    public void setActionBar() {
        // Hides the default title and home controls so that only the custom header view inflated
        // below is shown.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Inflating with a null parent is needed because the view is handed to the action bar as
        // its custom view, not added to a layout.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.txtAddvisit));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        // The header back icon does the same as the system back button: it hides the keyboard,
        // clears the local table and closes the screen.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.hideKeyBoard(mActivity);
                db.clearTable();
                finish();
            }
        });


        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate makes rows added in the add screens appear as
        // soon as the user returns.
        getInvestigations();
        getPrescription();
        getEHR();
        Utils.hideKeyBoard(mActivity);


        // An empty stored signature hides the signature preview. A non-empty one is decoded into
        // bitmap, which is then the image that Save will upload unless a camera or gallery image
        // replaces it.
        if (!PrefernceManager.getsignature(mActivity).equals("")){

            bitmap = decodeToBase64(PrefernceManager.getsignature(mActivity));
            imgSignature.setImageBitmap(bitmap);
            relCanvce.setVisibility(View.VISIBLE);

        }else {
            relCanvce.setVisibility(View.GONE);
        }
    }

    /**
     * String to Bitmap conversion.
     *
     * @param input the input
     * @return Decoded string as bitmap
     */
    public static Bitmap decodeToBase64(String input)
    {
        // Decodes Base64 text into raw bytes and then into a Bitmap. BitmapFactory returns null
        // when the bytes are not a supported image, and Base64.decode throws
        // IllegalArgumentException on malformed input.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public void onBackPressed() {
        // The local table is cleared after the back navigation, so draft entries are not kept once
        // the user leaves this screen.
        super.onBackPressed();
        db.clearTable();
        Utils.hideKeyBoard(mActivity);
        finish();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
         // Each branch matches one request code. The camera and gallery branches need RESULT_OK;
         // the speech branches also need non-null data before they read the results.
         if ( requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            // Without EXTRA_OUTPUT the camera app puts a thumbnail-sized Bitmap in the "data"
            // extra, and that is what is shown and uploaded.
            Bitmap photo = (Bitmap) data.getExtras().get("data");

             strbitmap = photo;

            imgImage.setImageBitmap(photo);
        }
        else if ( requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // A file path, when the media store provides one, allows size-aware decoding through
            // decodeFile. Otherwise the image is decoded straight from the Uri.
            String imagepath = getRealPathFromURI(selectedImage);
            if (imagepath != null) {
                decodeFile(imagepath);
            } else {
                strbitmap = Utils.decodePickedImage(this, selectedImage);
                imgImage.setImageBitmap(strbitmap);
            }

        }

        else if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The top recognition candidate is appended after a space. For example, "fever"
                // followed by spoken "cough" gives "fever cough", and an empty field gives "
                // cough".
                edtFinding.setText(edtFinding.getText().toString()+" "+result.get(0));
            }
        }
        else if (requestCode == REQ_CODE_SPEECH_INPUT1) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                edtDiagnosis.setText(edtDiagnosis.getText().toString()+" "+result.get(0));
            }
        }

    }

    /**
     * Looks up the DATA column for the given content Uri. It returns null when the query gives no
     * cursor, the column is absent or there is no row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(mActivity, contentUri,
                proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        // moveToFirst is needed before getString because a new cursor is positioned before the
        // first row.
        result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }


    /**
     * Decode file for bigger size image compression.
     *
     * @param filePath the file path
     */
    public void decodeFile(String filePath) {

        // The first decode only reads the image dimensions into o, without allocating pixels, so
        // the sample size can be chosen before the real decode.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The loop halves the dimensions until both are under 1024. For a 3000x2000 photo it goes
        // 3000x2000, then 1500x1000, then 750x500, ending with scale 4.
        final int REQUIRED_SIZE = 1024;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize 4 makes BitmapFactory decode every fourth pixel in each direction, so the
        // 3000x2000 example loads at about 750x500.
        o2.inSampleSize = scale;
        Bitmap b1 = BitmapFactory.decodeFile(filePath, o2);
        // The sampled bitmap is rotated according to the file's EXIF orientation, so portrait
        // photos do not show sideways.
        Bitmap b =  ExifUtil.rotateBitmap(filePath, b1);

        strbitmap = b;

        imgImage.setImageBitmap(b);
    }

    /**
     * Post visit api.
     */
    public void postVisitAPI() {
        // Today's date is reformatted into the server's timestamp pattern. This must happen before
        // the loops below, because getInvestigationsObject copies currentDate into each
        // investigation.
        currentDate = Utils.dateFormatConversion(Utils.getCurrentDateFromDay(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONArray jsonArrayinvestigations = new JSONArray();
        JSONArray jsonArrayPrescription = new JSONArray();
        JSONObject jsonObjectinvestigations = new JSONObject();
        JSONObject jsonObjectPrescription = new JSONObject();

        JSONArray jsonArrayEHR = new JSONArray();
        JSONObject jsonObjectEHR = new JSONObject();

        // Each of the three lists is turned into a JSONArray with one object per row, in list
        // order; an empty list gives an empty array.
        for(int i=0; i < investigationsModelArrayList.size();i++) {

            jsonObjectinvestigations = getInvestigationsObject(i);
            jsonArrayinvestigations.put(jsonObjectinvestigations);

        }

        for(int i=0; i < prescriptionModelArrayList.size();i++) {

            jsonObjectPrescription = getPrescription(i);
            jsonArrayPrescription.put(jsonObjectPrescription);

        }

        for(int i=0; i < medicalReportModelArrayList.size();i++) {

            jsonObjectEHR = getEHRObject(i);
            jsonArrayEHR.put(jsonObjectEHR);

        }
        try {

            // name and value are parallel arrays with 13 entries each, paired by index. The three
            // nested lists are sent as JSON text strings, not as nested objects.
            String[] name = {"PatientVisitHistoryId", "PatientRecordId", "CreatedBy", "CreatedTypeId", "VisitPurpose", "PatientFindings", "Diagnosis", "SignatureImage", "Description", "CreatedDate","PatientVisitInvestigations","Medication","TestResults"};
            // The visit id is sent empty and the created type is the fixed "1". The selected image
            // is Base64-encoded here, so bitmap must be non-null, which the Save checks ensure.
            String[] value = {"",PrefernceManager.getSignUpUserId(mActivity), PrefernceManager.getDoctorID(mActivity), "1", edtPurposevisit.getText().toString(), edtFinding.getText().toString(), edtDiagnosis.getText().toString(),encodeToBase64(bitmap),edtSignatureDesicription.getText().toString(),currentDate,jsonArrayinvestigations.toString(),jsonArrayPrescription.toString(),jsonArrayEHR.toString()};

            // The listener callbacks below handle the server reply; they restore the Save button
            // or close the screen.
            InternetManager manager = new InternetManager("https://api.example/api/Patient/AddVisitHistory");
            manager.getResponsePOST(mActivity,name,value,new InternetManager.ResponseListener(){
                @Override
                public void responseSuccess(String successResponse) {

                    System.out.println("26072016 postSmashDetails Response:" +successResponse);
                    String message = null;
                    JSONObject jsonObject = null;
                    try {
                        // The reply is expected to be a JSON object with a "Message" string. A
                        // parse error or a missing key falls into the catch below, which shows the
                        // Save button again.
                        jsonObject = new JSONObject(successResponse);

                          message = jsonObject.getString("Message");

                        if (message.equals("Success")){

                            // Only on "Success" is the local table cleared and the screen closed;
                            // any other message is shown to the user and the draft is kept for
                            // another try.
                            db.clearTable();
                            finish();

                        }else {
                            btnSave.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        btnSave.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                }
                @Override
                public void responseFailure(String failureResponse) {
                    // On a request failure the form and local data are left as they are, and the
                    // Save button comes back so the user can retry.
                    btnSave.setVisibility(View.VISIBLE);
                }
            });



        }catch (Exception e){

        }

    }



    /**
     * Image Bitmap encodeToBase64.
     *
     * @param image the image
     * @return Encoded bitmap as a string
     */
    public String encodeToBase64(Bitmap image)
    {
        System.out.println("000 Bitmap in api:"+bitmap.toString());
        Bitmap immage = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is compressed as PNG, which is lossless, so the quality value 100 has no
        // effect on the output.
        immage.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output, so the server receives a multi-line
        // Base64 string.
        String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Get ehr object json object.
     *
     * @param position the position
     * @return the json object
     */
    public JSONObject getEHRObject(int position){
        // Copies the test name, date, result, image and notes of one health report into a JSON
        // object. If a put throws, the object is returned with whichever fields were added before
        // the error.
        JSONObject jsonObject = new JSONObject();

        try{

            jsonObject.put("TestName",medicalReportModelArrayList.get(position).getmTestName());
            jsonObject.put("Date",medicalReportModelArrayList.get(position).getmDate());
            jsonObject.put("Result",medicalReportModelArrayList.get(position).getmResult());
            jsonObject.put("Image",medicalReportModelArrayList.get(position).getmImage());
            jsonObject.put("Notes",medicalReportModelArrayList.get(position).getmNotes());

        }catch (Exception e){

        }
        return jsonObject;
    }

    /**
     * Get investigations object json object.
     *
     * @param position the position
     * @return the json object
     */
    public JSONObject getInvestigationsObject(int position){
        // Builds one investigation entry. The record ids are sent empty, and CreatedDate reuses
        // the currentDate that postVisitAPI set just before.
        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("PatientVisitInvestigationsId", "");
            jsonObject.put("InvestigationCategoryId",investigationsModelArrayList.get(position).getMcategoryid());
            jsonObject.put("Investigations",investigationsModelArrayList.get(position).getMinvestigations());
            jsonObject.put("Remarks",investigationsModelArrayList.get(position).getMremark());
            jsonObject.put("PatientVisitHistoryId","");
            jsonObject.put("CreatedDate",currentDate);

        }catch (Exception e){

        }
        return jsonObject;
    }

    /**
     * Gets prescription.
     *
     * @param position the position
     * @return the prescription
     */
    public JSONObject getPrescription(int position){
        // Builds one medication entry from the prescription at the given position. Status is the
        // fixed string "true", and PatientRecordId uses the same sign-up user id as the visit's
        // PatientRecordId.
        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("MedicationId", "");
            jsonObject.put("PatientRecordId", PrefernceManager.getSignUpUserId(mActivity));
            jsonObject.put("AppointmentId", "");
            jsonObject.put("MedicineName", prescriptionModelArrayList.get(position).getMedicineName());
            jsonObject.put("Illness",prescriptionModelArrayList.get(position).getIllness());
            jsonObject.put("MedicineForm",prescriptionModelArrayList.get(position).getMedicineForm());
            jsonObject.put("MedicineStrength",prescriptionModelArrayList.get(position).getMedicineStrength());
            jsonObject.put("MedicineTaking",prescriptionModelArrayList.get(position).getMedicineTaking());
            jsonObject.put("Quantity",prescriptionModelArrayList.get(position).getQuantity());
            jsonObject.put("MedicineWhen",prescriptionModelArrayList.get(position).getMedicineWhen());
            jsonObject.put("StartedDate",prescriptionModelArrayList.get(position).getStartDate());
            jsonObject.put("EndDate",prescriptionModelArrayList.get(position).getEndDate());
            jsonObject.put("LongTerm",prescriptionModelArrayList.get(position).getLongTerm());
            jsonObject.put("GeneralInstruction",prescriptionModelArrayList.get(position).getGeneralInstruction());
            // Test and the id fields are sent as empty strings, matching the empty
            // PatientVisitHistoryId of the parent visit.
            jsonObject.put("Status", "true");
            jsonObject.put("MedicineStrengthForm", prescriptionModelArrayList.get(position).getMedicineStrengthForm());
            jsonObject.put("QuantityForm",prescriptionModelArrayList.get(position).getQuantityForm());
            jsonObject.put("Test", "");
            jsonObject.put("PatientVisitHistoryId", "");

        }catch (Exception e){

        }
        return jsonObject;
    }

}
