/*
 * Shows a patient dashboard: a custom action bar, a six-row menu that opens other screens, a
 * video-call icon, profile details and a map marker for the profile's location. onCreate binds the
 * views, requests the map asynchronously and, when online, fetches the profile. The response is
 * parsed into one ProfileModel kept at index 0 of patientModelArrayList, copied into preferences
 * and shown in the header views. The marker needs both the map and the profile. Whichever of
 * onMapReady and the response callback runs second calls setDatas, because each one checks whether
 * the other has already arrived.
 */
package com.prinotro.kihmarldr.activities.patients;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.SOAP.NewVisitHistory;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistoryList;
import com.prinotro.kihmarldr.activities.dischargesummary.NewDischargeActivity;
import com.prinotro.kihmarldr.activities.ePrescription.MedicationListActivity;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportTabsActivity;
import com.prinotro.kihmarldr.activities.healthsummary.RecentHealthTrackerListActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoPatientListActivity;
import com.prinotro.kihmarldr.adapters.MoreGridAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.localDB.MedienDB;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.FeedListModel;
import com.prinotro.kihmarldr.models.ProfileModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync in initialiseUI can hand the map back to
 * onMapReady on this activity.
 */
public class PatientDetailActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants, OnMapReadyCallback {
    private Activity mContext;
    private ProfileModel patientsModel;
    /**
     * Empty until a profile response succeeds, then holds exactly one profile at index 0. The
     * video icon and onMapReady both check that it is not empty before reading that index.
     */
    private ArrayList<ProfileModel> patientModelArrayList;
    private TextView txtPatientId;
    private TextView txtName;
    private ImageView imgProfile;
    /**
     * Opened in initialiseUI and closed in onDestroy, so it stays open for the activity's whole
     * life.
     */
    private MedienDB db;
    private ImageView VideocallIcon;
    private MoreGridAdapter mListAdapter;
    TextView txtTitle, txtContent, txtCount;
    ImageView imageView1, imageView3, imageView4, gender;
    int likestatus;
    private FeedListModel feedModel;
    ArrayList<FeedListModel> feedModelArrayList;
    ProgressBar progressBar;
    private RelativeLayout fragment;
    private Double latitude, longitude;
    private int[] images = {R.drawable.feed_like_active,
            R.drawable.feed_like_inactive}; // Used for fav and unfav icon

    // Google Map
    private GoogleMap googleMap;
    MarkerOptions markerOptionsstart;
    private LatLng PORTOFSPAIN = new LatLng(10.6549, -61.50193);
    private ListView ListView;
    TextView mSubTitleTextiew;
    private SupportMapFragment relMap;
    private MapFragment MapFragment;
    private ImageView mapIcon;
    private ImageView img;
    int position,pos;

    /**
     * setContentView must run before initialiseUI, whose findViewById calls need the inflated
     * layout. When offline, only a toast is shown: the list stays empty, so the video icon does
     * nothing and no marker is placed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_patientdetail_new);
        setActionBar();
        initialiseUI();
        patientModelArrayList = new ArrayList<>();
        if (Utils.checkInternetConnection(mContext)) {
            getPatientProfileApi();
        } else {
            Utils.showtoast(mContext,
                    getResources().getString(R.string.common_error_msg));
        }

    }

    /**
     * Fills patientsModel with only three fields and never adds it to patientModelArrayList, so
     * nothing on screen reads this result. Malformed JSON is only printed, leaving a model with no
     * fields set.
     */
    public void parseJSON(final String successResponse) {
        try {
            JSONObject jsonObject = new JSONObject(successResponse);
            patientsModel = new ProfileModel();
            patientsModel.setmPatientRecordId(jsonObject
                    .optString("PatientRecordId"));
            patientsModel.setmFirstName(jsonObject.optString("FirstName"));
            patientsModel.setmPatientRecordNumber(jsonObject
                    .optString("PatientRecordNumber"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds views, builds the menu list and its click routing, wires the video icon and requests
     * the map. The map request goes last because its callback reads patientModelArrayList.
     */
    private void initialiseUI() {
        db = new MedienDB(mContext);
        db.open();
        float density = getResources().getDisplayMetrics().density;
        ListView = (ListView) findViewById(R.id.ListView);
        imageView1 = (ImageView) findViewById(R.id.feed_iv_thumb);
        imageView3 = (ImageView) findViewById(R.id.feed_iv_likecount);
        imageView4 = (ImageView) findViewById(R.id.feed_iv_share);
        txtTitle = (TextView) findViewById(R.id.feed_tv_title);
        txtContent = (TextView) findViewById(R.id.feed_tv_desc);
        gender = (ImageView) findViewById(R.id.phone_icon);
        txtCount = (TextView) findViewById(R.id.feed_tv_txt_count);
        progressBar = (ProgressBar) findViewById(R.id.progressBarImage);
        txtPatientId = (TextView) findViewById(R.id.txt_patient_id);
        txtName = (TextView) findViewById(R.id.txt_patient_name);
        imgProfile = (ImageView) findViewById(R.id.profile_img);
        VideocallIcon = (ImageView) findViewById(R.id.VideocallIcon);
        mSubTitleTextiew = (TextView) findViewById(R.id.custom_header_title_text);
        fragment = (RelativeLayout) findViewById(R.id.fragment);
        final String[] gridLabels = getResources().getStringArray(R.array.more_gridview_items);
        final String[] gridDescriptions = getResources().getStringArray(R.array.gridview_desc);
        // Labels and descriptions come from string arrays, and each row is paired with one of the
        // six drawables in this order.
        mListAdapter = new MoreGridAdapter(mContext, gridLabels, gridDescriptions, new int[]{R.drawable.casehistory, R.drawable.healthsummary, R.drawable.newcase, R.drawable.healthrecord, R.drawable.eprescription, R.drawable.dischargesummary});
        ListView.setAdapter(mListAdapter);
        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Rows 0 to 5 follow the order of the drawables passed to the adapter. Row 0
                // matches no branch of the else-if chain below.
                if (pos == 0) {
                    Intent mIntent = new Intent(PatientDetailActivity.this, NewVisitHistory.class);
                    startActivity(mIntent);
                }
                // This if starts a separate chain, so a tap on row 0 runs only the block above it.
                if (pos == 1) {
                    Intent mIntent = new Intent(PatientDetailActivity.this, RecentHealthTrackerListActivity.class);
                    startActivity(mIntent);
                } else if (pos == 2) {
                    // Connectivity is checked again at tap time, because the state seen in
                    // onCreate may have changed since.
                    if (Utils.checkInternetConnection(mContext)) {
                        Intent mIntent = new Intent(PatientDetailActivity.this, VisitHistoryList.class);
                        startActivity(mIntent);
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
                    }

                } else if (pos == 3) {
                    Intent mIntent = new Intent(PatientDetailActivity.this, TestReportTabsActivity.class);
                    startActivity(mIntent);
                } else if (pos == 4) {
                    Intent mIntent = new Intent(PatientDetailActivity.this, MedicationListActivity.class);
                    // Sends the extra key mFrom with the value healthprofile to the medication
                    // screen.
                    mIntent.putExtra("mFrom", "healthprofile");
                    startActivity(mIntent);
                    // Makes the image inside the tapped row visible. The img field keeps a
                    // reference to the most recent one.
                    img = (ImageView) view.findViewById(R.id.img);
                    img.setVisibility(View.VISIBLE);
                } else if (pos == 5) {
                    Intent mIntent = new Intent(PatientDetailActivity.this, NewDischargeActivity.class);
                    startActivity(mIntent);
                }
            }


        });

        VideocallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile not loaded yet
                if (patientModelArrayList == null || patientModelArrayList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(PatientDetailActivity.this, VideoPatientListActivity.class);
                // The record id comes from the profile at index 0 and is passed under the
                // PatientRecordId key.
                intent.putExtra("PatientRecordId", patientModelArrayList.get(0).getmPatientRecordId());
                startActivity(intent);
            }
        });

        if (googleMap == null) {
            // The relMap fragment must be a SupportMapFragment in the layout; otherwise this cast
            // throws. getMapAsync later delivers the map to onMapReady.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.relMap);
            mapFragment.getMapAsync(this);
        }
    }


    /**
     * Replaces the default action bar title with the custom_header layout. The title is the stored
     * profile first name followed by "'s Dashboard". The left icon finishes the activity.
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
        mTitleTextView.setText(PrefernceManager.getprofile_pref_fname(mContext) + "'s" + " " + "Dashboard");
        System.out.println(PrefernceManager.getprofile_pref_fname(mContext) + "hey!z");
        ImageView imgView = (ImageView) mCustomView
                .findViewById(R.id.custom_header_iv_left);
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

    /**
     * Parses an ISO-like timestamp such as yyyy-MM-ddTHH:mm:ss and returns an abbreviated month,
     * the day and the year, for example Mar 05, 2000. Text that does not match throws
     * ParseException. Month names follow the default locale.
     */
    public String gmodifyDateLayout(String inputDate) throws ParseException {

        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd, yyyy");
        return outFormat.format(date);
    }

    /**
     * The request URL carries the stored sign-up user id as the userId query parameter.
     * responseFailure is empty, so a failed request leaves the profile views unfilled and the list
     * empty.
     */
    private void getPatientProfileApi() {
        String url = "https://records.example/api/Settings/UserProfileView" + "?userId=" + PrefernceManager.getSignUpUserId(mContext);
        InternetManager mManager = new InternetManager(url);
        mManager.getResponseHome(mContext, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String successResponse) {
                // A fresh list on every success keeps exactly one profile, the latest, at index 0.
                patientModelArrayList = new ArrayList<>();
                System.out.println("Response:" + successResponse.length());
                try {
                    JSONObject jsonObject = new JSONObject(successResponse);
                    patientModelArrayList.add(getModelValues(jsonObject));
                    // Copies the profile fields into preferences so that other screens can read
                    // them without another request.
                    PrefernceManager.savepatient_pref_fname(mContext, patientModelArrayList.get(0).getmFirstName());
                    PrefernceManager.saveprofile_pref_Image(mContext, patientModelArrayList.get(0).getmImage());
                    PrefernceManager.saveprofile_pref_lname(mContext, patientModelArrayList.get(0).getmLastname());
                    PrefernceManager.saveprofile_pref_patient_recno(mContext, patientModelArrayList.get(0).getmPatientRecordNumber());
                    PrefernceManager.saveprofile_pref_mobile_number(mContext, patientModelArrayList.get(0).getmMobileNumber());
                    mSubTitleTextiew.setText(PrefernceManager.getpatient_pref_fname(mContext) + "'s" + " " + "Dashboard");
                    setValues();
                    // The marker is placed here only if the map is already ready. Otherwise
                    // onMapReady places it later, once the list holds the profile.
                    if (googleMap != null) {
                        setDatas();
                    }

                } catch (final Exception e) {
                    Utils.showtoast(mContext, getResources().getString(R.string.medicine_errormsg));
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });

    }

    public void setDatas(){

        // The marker icon comes from a bundled drawable and is decoded on every call.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.locationmark);

        // Needs onMapReady to have set googleMap and the list to hold the profile at index 0. The
        // marker and the camera both use that profile's coordinates; a profile without them gets none.
        if (Double.isNaN(patientModelArrayList.get(0).getmlatitude()) || Double.isNaN(patientModelArrayList.get(0).getmlongitude())) {
            return;
        }
        LatLng STARTPOINT = new LatLng(patientModelArrayList.get(0).getmlatitude(),patientModelArrayList.get(0).getmlongitude());
        markerOptionsstart = new MarkerOptions();
        markerOptionsstart.position(STARTPOINT);
        markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(image));
        googleMap.addMarker(markerOptionsstart);
        // The camera update is built now, centred on the profile's coordinates at zoom level 13,
        // but it is applied only after the padding below.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(patientModelArrayList.get(0).getmlatitude(),patientModelArrayList.get(0).getmlongitude()), 13);
        float scaleWidth = 0, scaleHeight = 0;

        // Left and top padding shift the map's usable centre, so the marker appears toward the
        // bottom-right of the view. Density is compared exactly: 2.0 gives padding 600 by 350,
        // while any value outside the five listed, such as 2.625, falls to the default 800 by 400.
        // scaleWidth and scaleHeight stay 0 in the log lines.
        float density = getResources().getDisplayMetrics().density;
        if (density == 1.5) {
            googleMap.setPadding(420, 250,0,0);
            System.out.println("1111 hdpi" + scaleWidth + " " + scaleHeight);
        } else if (density == 1.0) {
            googleMap.setPadding(800, 400,0,0);
            System.out.println("1111 mdpi" + scaleWidth + " " + scaleHeight);
        } else if (density == 2.0) {
            googleMap.setPadding(600,350,0,0);
            System.out.println("1111 xhdpi" + scaleWidth + " " + scaleHeight);
        } else if (density == 3.0) {
            googleMap.setPadding(950, 500,0,0);
            System.out.println("1111 xxhdpi" + scaleWidth + " " + scaleHeight);
        } else if (density == 4.0) {
            googleMap.setPadding(1250, 700,0,0);
            System.out.println("1111 xxxhdpi" + scaleWidth + " " + scaleHeight);
        } else {
            googleMap.setPadding(800, 400,0,0);
            System.out.println("1111 normal" + scaleWidth + " " + scaleHeight);
        }

        // Animating after setPadding makes the camera target centre inside the padded area instead
        // of the full view.
        googleMap.animateCamera(cameraUpdate);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the database that initialiseUI opened.
     */
    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }



    @Override
    public void onMapReady(GoogleMap map) {
        // Terrain type is set once, when the map becomes available.
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // A profile that arrived before the map gets its marker now.
        if (!patientModelArrayList.isEmpty()) {
            setDatas();
        }
    }
    /**
     * Builds a new ProfileModel and also stores it in the patientsModel field. With org.json,
     * optString returns an empty string for a missing key, so absent text fields become empty
     * rather than null.
     */
    private ProfileModel getModelValues(JSONObject jsonObject) {
        patientsModel = new ProfileModel();
        patientsModel.setmFirstName(jsonObject.optString("FirstName"));
        patientsModel.setmLastname(jsonObject.optString("LastName"));
        patientsModel.setmPatientRecordId(jsonObject
                .optString("PatientRecordId"));
        patientsModel.setmPatientRecordNumber(jsonObject
                .optString("PatientRecordNumber"));
        patientsModel.setmDOB(jsonObject
                .optString("DateOfBirth"));
        patientsModel.setmEmail(jsonObject
                .optString("EmailId"));
        patientsModel.setmGender(jsonObject
                .optString("Gender"));
        patientsModel.setmMobileNumber(jsonObject
                .optString("MobileNumber"));
        patientsModel.setmImage(jsonObject
                .optString("Image"));
        // optDouble gives NaN when Latitude or Longitude is absent or not numeric; the profile is
        // still kept, and setDatas then places no marker.
        patientsModel.setmlatitude(jsonObject
                .optDouble("Latitude"));
        patientsModel.setmlongitude(jsonObject
                .optDouble("Longitude"));
        return patientsModel;
    }


    /**
     * Requires the profile at index 0. The name shows first and last name separated by a space,
     * and the photo URL is the image path from the response appended to the fixed base. The
     * progress bar is handed to the image loader together with the target view.
     */
    private void setValues() {

        txtName.setText(
                patientModelArrayList.get(0).getmFirstName() + " "
                        + patientModelArrayList.get(0).getmLastname());

        String patient_record_id = (patientModelArrayList.get(0).getmPatientRecordId()).toString();

        txtPatientId.setText(patient_record_id);
        System.out.println(patient_record_id+"patient_record_id");
        Utils.setImageFromUrl(mContext, "https://records.example/" + patientModelArrayList.get(0).getmImage(), imgProfile, progressBar);
        // Any gender other than female, ignoring case, shows the male icon; this includes an empty
        // value from a missing Gender key.
        if(patientModelArrayList.get(0).getmGender().equalsIgnoreCase("female"))
        {
            gender.setImageResource(R.drawable.female);
        }else{
            gender.setImageResource(R.drawable.male);
        }
    }
    /**
     * Same parsing as gmodifyDateLayout, but the output puts the day first, for example 05 Mar
     * 2000.
     */
    public String modifyDateFormat(String inputDate) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(inputDate);
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
        return outFormat.format(date);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The map's markers are then cleared if
        // the map was ever delivered.
        super.onBackPressed();
        if (googleMap != null) {
            googleMap.clear();
        }
    }

}
