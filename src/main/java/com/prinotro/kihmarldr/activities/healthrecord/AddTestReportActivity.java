/*
 * Collects a test report and POSTs it to the backend for the signed-up user and the stored doctor
 * id. The date is picked through dialog 999, which only accepts days up to today. The image comes
 * back through onActivityResult from either the camera or the gallery and stays in the bitmap
 * field until Save encodes it. Save checks the network, then the four text fields.
 * addTestReportAPI closes the screen on a success message and otherwise shows the backend's own
 * message.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Adds a test report to the selected patient's records: name, date, result, notes and an optional
 * image from the camera or the gallery.
 */
public class AddTestReportActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {

    private EditText edtName;
    private EditText edtDate;
    private EditText edtNotes;
    private EditText edtResults;
    private ImageView imgImage;
    private Activity mActivity;
    /**
     * The last image picked or taken. It is null until then, and in that case addTestReportAPI
     * sends an empty Image value; a later pick replaces the earlier one.
     */
    private Bitmap bitmap;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery one; they
     * only need to differ from each other.
     */
    private final static int CAMERA_REQUESTCODE = 1000;
    private final static int RESULT_LOAD_IMAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreport);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        edtName = (EditText) findViewById(R.id.edtName);
        edtDate = (EditText) findViewById(R.id.edtDate);
        // The notes field is bound to the layout's edtReason view.
        edtNotes = (EditText) findViewById(R.id.edtReason);
        edtResults = (EditText) findViewById(R.id.edtResults);
        imgImage = (ImageView) findViewById(R.id.imgImage);
        ((TextView) findViewById(R.id.custom_header_title_text)).setText(getResources().getString(R.string.test_reports));

        // The same listener serves the calendar icon and the date field, so tapping either opens
        // the dialog that onCreateDialog builds for id 999.
        View.OnClickListener datePicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
            }
        };
        findViewById(R.id.imgDatePicker).setOnClickListener(datePicker);
        edtDate.setOnClickListener(datePicker);
        findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker on shared images; the chosen item's content URI comes
                // back as data.getData().
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output location given, the camera app returns only a small thumbnail in
                // the result's data extra, which onActivityResult reads.
                startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUESTCODE);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the field check here, so an offline user sees the
                // connection message even when fields are empty.
                if (!Utils.checkInternetConnection(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.common_error_msg), Toast.LENGTH_LONG).show();
                } else if (edtName.getText().toString().trim().equals("") || edtDate.getText().toString().trim().equals("")
                        || edtResults.getText().toString().trim().equals("") || edtNotes.getText().toString().trim().equals("")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.feedback_warningmsg), Toast.LENGTH_LONG).show();
                } else {
                    addTestReportAPI();
                }
            }
        });
    }

    /**
     * Hides the standard home elements and shows the custom header in their place. Its back arrow
     * hides the keyboard first, then closes the screen.
     */
    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.test_reports));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            // The dialog opens on today's year, month and day.
            Calendar calendar = Calendar.getInstance();
            return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    Calendar cal = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so they pass straight
                    // through. Hours and minutes stay those of the moment cal was created, just
                    // before the check, so today itself passes.
                    cal.set(year, month, day);
                    // A report date cannot lie in the future.
                    if (System.currentTimeMillis() >= cal.getTimeInMillis()) {
                        // The date is shown as day/month/year with slashes, the pattern
                        // addTestReportAPI parses back when it converts the date.
                        edtDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()));
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.date_validationmsg), Toast.LENGTH_LONG).show();
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Any other dialog id gets no dialog.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a cancelled camera or picker leaves the earlier
        // image in place.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            imgImage.setImageBitmap(bitmap);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height, a quarter of the pixels: a 4000 by 3000
                // photo becomes 2000 by 1500, which keeps memory and the Base64 payload smaller.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()), null, options);
                imgImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addTestReportAPI() {
        String image = "";
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect. The bytes then become
            // Base64 text so they can travel as an ordinary form value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        // Parallel arrays: each value is posted under the name at the same index.
        String[] name = {"UserId", "DoctorId", "TestName", "Date", "Result", "Notes", "Image"};
        // The date goes from the dd/MM/yyyy text set by the picker to a year-first pattern with a
        // time part.
        String[] value = {PrefernceManager.getSignUpUserId(mActivity), PrefernceManager.getDoctorID(mActivity), edtName.getText().toString(),
                Utils.dateFormatConversion(edtDate.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss"),
                edtResults.getText().toString(), edtNotes.getText().toString(), image};
        InternetManager manager = new InternetManager(API_ADD_TESTREPORT);
        manager.getResponsePOST(mActivity, name, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String successResponse) {
                try {
                    String message = new JSONObject(successResponse).optString("Message");
                    if (message.equalsIgnoreCase("Success")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.health_successmsg), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // A reply other than success shows the backend's Message text itself and
                        // keeps the form open for another try.
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.medicine_errormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
