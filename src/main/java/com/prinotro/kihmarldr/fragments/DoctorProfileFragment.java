/*
 * Shows the signed-in doctor's profile and lets it be edited and sent back to the clinic API. On
 * create, a GET keyed by the doctor id from preferences returns a JSON array. Its records are
 * turned into DoctorProfileModel objects, and the first one fills the views. A camera shot, a
 * gallery pick or a download of the current server image sets the shared bitmap field. Submit
 * sends that bitmap as Base64 PNG with the form values in a POST, then on success stores the
 * values in preferences and reloads the profile. Submitting relies on a profile having loaded
 * first, because the ids and image path it sends come from the loaded model.
 */
package com.prinotro.kihmarldr.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.constants.URLConstants;
import com.prinotro.kihmarldr.manager.ExifUtil;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.DoctorProfileModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorProfileFragment extends ActionBarActivity implements URLConstants, JsonTagConstants, APIConstants {
    private Activity mActivity;
    private View mRootView;
    private EditText location, hospital, fees, description, mobile, address, edtName, edtCurrency;
    private TextView dept, txtName;
    private Button btnSubmit;
    /**
     * Holds the model most recently built by getModelValues, and setFeildValues and
     * DoctorProfileSubmit read its image path from it; it stays null until a profile response has
     * been parsed.
     */
    private DoctorProfileModel doctorProfileModel;
    private ArrayList<DoctorProfileModel> doctorProfileModelArrayList;
    /**
     * These request codes tell camera results apart from gallery results in onActivityResult.
     */
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    /**
     * This is the image that submit will send, set by the camera result, decodeFile,
     * Utils.decodePickedImage or DownloadImage; while it is null, DoctorProfileSubmit first
     * downloads the current server image.
     */
    Bitmap bitmap;
    /**
     * This holds the Base64 text of bitmap and is rebuilt on every submit.
     */
    String imagProfile;
    private ImageView profile_image;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        mActivity = this;
        initialiseUI();
        setActionBar();
        // With no connection only a toast appears and nothing is loaded, so a later submit ends in
        // DoctorProfileSubmit's outer catch, because the model and list are still null.
        if (Utils.checkInternetConnection(mActivity)) {
            doctorProfileApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();

        }
    }

    public void initialiseUI() {
        location = (EditText) findViewById(R.id.location);
        hospital = (EditText) findViewById(R.id.hospital);
        fees = (EditText) findViewById(R.id.fees);
        description = (EditText) findViewById(R.id.description);
        mobile = (EditText) findViewById(R.id.mobile);
        address = (EditText) findViewById(R.id.address);
        txtName = (TextView) findViewById(R.id.txtName);
        edtName = (EditText) findViewById(R.id.edtName);
        edtCurrency = (EditText) findViewById(R.id.edtCurrency);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        dept = (TextView) findViewById(R.id.dept);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Location, hospital, fees, address and currency are shown read-only; name, mobile and
        // description stay editable and are what a submit can change.
        location.setEnabled(false);
        hospital.setEnabled(false);
        fees.setEnabled(false);
        description.setEnabled(true);
        // Let the description field scroll inside the scrolling parent
        description.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.description) {
                    // The parent is told not to intercept on every event and released again on
                    // ACTION_UP; returning false still lets the EditText handle the touch itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        address.setEnabled(false);
        edtCurrency.setEnabled(false);

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSelectionDialog(mActivity);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorProfileSubmit();
            }
        });

    }

    private void doctorProfileApi() {
        // The doctor id saved in preferences is appended as the doctorid query parameter, and the
        // reply is parsed below as a JSON array of profile objects.
        InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Doctor/DoctorProfile?doctorid=" + PrefernceManager.getDoctorID(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                System.out.println("12012019" + successResponse);

                // The list is rebuilt on each response, so the reload after a successful submit
                // replaces the old data rather than adding to it.
                doctorProfileModelArrayList = new ArrayList<DoctorProfileModel>();
                try {
                    System.out.println("try" + successResponse.toString());
                    JSONArray jsonArray = new JSONArray(successResponse);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        System.out.println("jsonarray:" + jsonArray.length());
                        doctorProfileModelArrayList.add(getModelValues(jsonObject));
                    }
                    // Only the first record is used. An empty array makes get(0) throw, so the
                    // catch shows the error toast, and the image preference and the views are left
                    // unchanged.
                    PrefernceManager.saveaData(mActivity, "DocImage", doctorProfileModelArrayList.get(0).getImage());

                    setFeildValues();
                } catch (Exception e) {
                    System.out.println("catch");
                    Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
                }

            }

            // A network failure on load is ignored, and the fields simply stay empty.
            @Override
            public void responseFailure(String failureResponse) {

            }

        });
    }

    /**
     * For missing keys optString gives an empty string, and for JSON null it gives the text
     * "null", which is why setFeildValues tests for "null". The department, country and hospital
     * ids are kept only so that submit can send them back unchanged.
     */
    private DoctorProfileModel getModelValues(JSONObject jsonObject) {

        doctorProfileModel = new DoctorProfileModel();
        doctorProfileModel.setAddress(jsonObject.optString("Address"));
        doctorProfileModel.setDepartmentName(jsonObject.optString("DepartmentName"));
        doctorProfileModel.setmDoctorId(jsonObject.optString("DoctorId"));
        doctorProfileModel.setDoctorName(jsonObject.optString("DoctorName"));
        doctorProfileModel.setDescription(jsonObject.optString("Description"));
        doctorProfileModel.setFees(jsonObject.optString("Fees"));
        doctorProfileModel.setHospitalName(jsonObject.optString("HospitalName"));
        // The location field shows the country name, and submit sends it back under CountryName.
        doctorProfileModel.setLocation(jsonObject.optString("CountryName"));
        doctorProfileModel.setImage(jsonObject.optString("Image"));
        doctorProfileModel.setPhonenumber(jsonObject.optString("Phonenumber"));


        doctorProfileModel.setmDepId(jsonObject.optString("DepartmentId"));
        doctorProfileModel.setmCountryId(jsonObject.optString("CountryId"));
        doctorProfileModel.setmHospitalId(jsonObject.optString("HospitalId"));

        return doctorProfileModel;
    }

    public void setActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.my_profile));
        final ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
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

    /**
     * For each field, a value equal to "null" in any letter case becomes an empty view. For
     * example {"Fees":null} yields optString "null", so fees shows "". The doctor name fills both
     * the header TextView and the editable name field.
     */
    private void setFeildValues() {
        if (doctorProfileModelArrayList.get(0).getDoctorName().equalsIgnoreCase("null")) {

            edtName.setText("");
            txtName.setText("");
        } else {
            edtName.setText(doctorProfileModelArrayList.get(0).getDoctorName());
            txtName.setText(doctorProfileModelArrayList.get(0).getDoctorName());
        }
        if (doctorProfileModelArrayList.get(0).getLocation().equalsIgnoreCase("null")) {
            location.setText("");
        } else {
            location.setText(doctorProfileModelArrayList.get(0).getLocation());
        }
        if (doctorProfileModelArrayList.get(0).getDepartmentName().equalsIgnoreCase("null")) {
            dept.setText("");
        } else {
            dept.setText(doctorProfileModelArrayList.get(0).getDepartmentName());
        }
        if (doctorProfileModelArrayList.get(0).getHospitalName().equalsIgnoreCase("null")) {
            hospital.setText("");
        } else {
            hospital.setText(doctorProfileModelArrayList.get(0).getHospitalName());
        }
        if (doctorProfileModelArrayList.get(0).getFees().equalsIgnoreCase("null")) {
            fees.setText("");
        } else {
            fees.setText(doctorProfileModelArrayList.get(0).getFees());
        }
        if (doctorProfileModelArrayList.get(0).getAddress().equalsIgnoreCase("null")) {
            address.setText("");
        } else {
            address.setText(doctorProfileModelArrayList.get(0).getAddress());
        }
        if (doctorProfileModelArrayList.get(0).getDescription().equalsIgnoreCase("null")) {
            description.setText("");
        } else {
            description.setText(doctorProfileModelArrayList.get(0).getDescription());
        }
        if (doctorProfileModelArrayList.get(0).getPhonenumber().equalsIgnoreCase("null")) {
            mobile.setText("");
        } else {
            mobile.setText(doctorProfileModelArrayList.get(0).getPhonenumber());
        }
        // The image URL is built from doctorProfileModel, the last record parsed, which is the
        // record shown when the array holds a single profile; Utils.setImageProfile receives the
        // progress bar together with the target view.
        Utils.setImageProfile(mActivity, "https://clinic-api.example/" + doctorProfileModel.getImage(), profile_image, progressBar);
    }

    /**
     * This runs in two passes when no image has been picked. The first pass starts DownloadImage
     * and returns, and DownloadImage calls this method again once a bitmap exists. If the profile
     * never loaded, the null model or list throws inside the try and the failure toast is shown.
     */
    private void DoctorProfileSubmit() {

        try {
            if (bitmap == null) {
                new DownloadImage().execute("https://clinic-api.example/" + doctorProfileModel.getImage());
                return;
            } else {
                // PNG encoding happens on the main thread here, before the request is built.
                imagProfile = encodeToBase64(bitmap);
            }


            InternetManager internetManager = new InternetManager("https://clinic-api.example/api/Doctor/SetupDoctorProfile");
            // The name and value arrays pair up by index, with fifteen entries each, so any added
            // field needs an entry at the same position in both. AppointmentTypeId is always sent
            // as "3", and the ids come from the first loaded record.
            String[] name = {"DeviceId", "Address", "DepartmentId", "AppointmentTypeId", "CountryId", "HospitalName", "CountryName", "Fees", "Image", "Description", "PhoneNumber", "HospitalId",
                    "DepartmentName", "DoctorName", "DoctorId"};
            String[] value = {Utils.getDeviceID(mActivity), address.getText().toString(), doctorProfileModelArrayList.get(0).getmDepId(),
                    "3", doctorProfileModelArrayList.get(0).getmCountryId(), hospital.getText().toString(), location.getText().toString(), fees.getText().toString(),
                    imagProfile, description.getText().toString(),
                    mobile.getText().toString(), doctorProfileModelArrayList.get(0).getmHospitalId(), dept.getText().toString(), edtName.getText().toString(),
                    doctorProfileModelArrayList.get(0).getmDoctorId()};
            // The response is treated as a JSON object whose Message field reports the outcome.
            internetManager.getResponsePOST(mActivity, name, value, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String successResponse) {
                    System.out.println("12012018" + successResponse);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(successResponse);
                        // Success is matched case-insensitively. The submitted values are then
                        // mirrored into preferences, the logged-in flag is set to 1, and the
                        // profile is fetched again so the views show the server's copy.
                        if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                            PrefernceManager.saveLoggedIn(mActivity, 1);
                            PrefernceManager.saveaData(mActivity, "DoctorName", edtName.getText().toString());
                            PrefernceManager.save_doc_profile_pref_address(mActivity, address.getText().toString());
                            PrefernceManager.save_doc_profile_pref_dept(mActivity, dept.getText().toString());
                            PrefernceManager.save_doc_profile_pref_description(mActivity, description.getText().toString());
                            PrefernceManager.save_doc_profile_pref_fees(mActivity, fees.getText().toString());
                            PrefernceManager.save_doc_profile_pref_hospital(mActivity, hospital.getText().toString());
                            PrefernceManager.save_doc_profile_pref_phonenumber(mActivity, mobile.getText().toString());
                            PrefernceManager.saveaData(mActivity, "phonenumber", mobile.getText().toString());
                            PrefernceManager.save_doc_profile_pref_location(mActivity, location.getText().toString());
                            PrefernceManager.saveprofile_pref_provider(mActivity, edtName.getText().toString());

                            System.out.println("desc" + description.getText().toString());
                            Toast.makeText(mActivity, getResources().getString(R.string.vaccination_success_editmsg), Toast.LENGTH_LONG).show();
                            if (Utils.checkInternetConnection(mActivity)) {
                                doctorProfileApi();
                            } else {
                                Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            // Any other Message makes the button clickable again and asks the user
                            // to retry.
                            btnSubmit.setClickable(true);
                            Toast.makeText(mActivity, " Process failed. Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A body that is not a JSON object also just makes the button clickable
                        // again, without a toast.
                        btnSubmit.setClickable(true);
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    Toast.makeText(mActivity, " Process failed. Try again", Toast.LENGTH_LONG).show();
                }

            });

        } catch (Exception e) {
            // This catch handles exceptions thrown while the request is built, including those
            // from a profile that never loaded.
            Toast.makeText(mActivity, " Process failed. Try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
     * breaks into the output, and the whole encoded string is written to the debug log.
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
     * The dialog offers camera or gallery, and each button dismisses it after launching its
     * intent. The result arrives in onActivityResult under CAMERA_REQUESTCODE or
     * RESULT_LOAD_IMAGE.
     */
    public void showImageSelectionDialog(Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_imgselection);
        Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnCamera.setText("Camera");
        Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
                dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * This reverses encodeToBase64. BitmapFactory returns null when the decoded bytes are not an
     * image, and Base64.decode throws on malformed input.
     */
    public static Bitmap decodeToBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data" extra,
        // which is used as-is with no scaling.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            profile_image.setImageBitmap(bitmap);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // A file path is preferred so that decodeFile can down-sample the picture; when the
            // provider gives no path, the image is decoded straight from the Uri by
            // Utils.decodePickedImage.
            Uri uri = data.getData();
            String imagepath = "";
            imagepath = getRealPathFromURI(uri);
            if (imagepath != null) {
                decodeFile(imagepath);
            } else {
                bitmap = Utils.decodePickedImage(this, uri);
                profile_image.setImageBitmap(bitmap);
            }


        }
    }

    /**
     * The DATA column is queried. The method returns null when the cursor is null, when the column
     * is absent or when there is no row, and it closes the cursor before returning.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity,
                contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }


    /**
     * The first pass reads only the dimensions, and the second pass decodes with a power-of-two
     * sample size.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        // The loop halves both sides until each is below 1024. For a 3000x2000 photo: 1500x1000
        // gives scale 2, then 750x500 gives scale 4, so the image decodes at about 750x500.
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap b = BitmapFactory.decodeFile(filePath, o2);
        // The decoded bitmap is passed through ExifUtil.rotateBitmap with the same file path
        // before it is stored.
        b = ExifUtil.rotateBitmap(filePath, b);

        bitmap = b;
        profile_image.setImageBitmap(b);
        // When decoding fails, the user is told; bitmap stays null, so the next submit falls back
        // to downloading the server image.
        if (bitmap == null) {

            Toast.makeText(mActivity, "image not loaded", Toast.LENGTH_LONG).show();

        }
        profile_image.setImageBitmap(bitmap);
    }

    /**
     * This task fetches the current profile image when the user has not picked a new one, so that
     * submit always has a bitmap to encode.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first URL argument is used.
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                // Any network or decode error leaves the result null, and onPostExecute treats
                // null as failure.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Keep the downloaded bitmap for submission, then submit with it
            bitmap = result;
            // This runs on the main thread and assigns the activity's bitmap field. A non-null
            // result makes the repeated submit take the encode branch. A null result only shows a
            // toast, so submit is not retried in a loop.
            if (bitmap != null) {
                DoctorProfileSubmit();
            } else {
                Toast.makeText(mActivity, " Process failed. Try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
