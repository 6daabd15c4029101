/*
 * Shows a single prescription as a read-only form. onCreate calls initialiseUI, which binds the
 * fields and hides or disables editing controls. It then calls getIntentData, which copies values
 * from the PrescriptionModel passed under the "model" extra, and then setActionBar for the custom
 * back header. The order matters: getIntentData writes into views that exist only once
 * initialiseUI has looked them up. Text fields whose model value is the literal string "null" are
 * shown blank, and both dates are reformatted for display.
 */
package com.prinotro.kihmarldr.activities.dischargesummary;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.PrescriptionModel;

import java.util.ArrayList;

public class PrescriptionDetailActivity extends ActionBarActivity implements APIConstants, JsonTagConstants {

    private CheckBox chkLongTerm;
    /**
     * Prescription being shown; set from the Intent in getIntentData and not changed afterwards.
     */
    PrescriptionModel model;
    private Button btnCancel;
    private Button btnDelete;
    private EditText edtEndDate;
    private EditText edtIllness;

    private EditText edtMedicineName;
    private EditText edtNote;

    private EditText edtQuantity;
    private EditText edtStartDate;
    private EditText edtStrength;
    private EditText spnCount;

    private EditText spnDosage;
    private EditText spnForm;
    private EditText spnStrength;

    private EditText spnUsage;


    private Button btnSave;
    private ArrayList<String> dosageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicationdetailview);
        initialiseUI();
        getIntentData();
        setActionBar();

    }


    public void initialiseUI() {
        spnCount = (EditText) findViewById(R.id.spnCount);
        edtStartDate = (EditText) findViewById(R.id.edtStartDate);
        edtEndDate = (EditText) findViewById(R.id.edtEnDate);
        btnSave = (Button) findViewById(R.id.btnSave);
        // Save, Cancel and Delete are all hidden, so the screen offers no way to change or remove
        // the prescription.
        btnSave.setVisibility(View.GONE);
        spnUsage = (EditText) findViewById(R.id.spnUsage);
        spnDosage = (EditText) findViewById(R.id.spnDosage);
        spnForm = (EditText) findViewById(R.id.spnForm);
        spnStrength = (EditText) findViewById(R.id.spnStrength);
        edtMedicineName = (EditText) findViewById(R.id.edtMedicineName);
        edtIllness = (EditText) findViewById(R.id.edtIllness);
        edtStrength = (EditText) findViewById(R.id.edtStrength);
        edtQuantity = (EditText) findViewById(R.id.edtQuantity);
        edtNote = (EditText) findViewById(R.id.edtNote);
        chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setVisibility(View.GONE);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        // Note, medicine name and the long-term box are disabled here; the other EditTexts are not
        // disabled in this method.
        edtNote.setEnabled(false);
        edtMedicineName.setEnabled(false);
        chkLongTerm = (CheckBox) findViewById(R.id.chkLongTerm);
        chkLongTerm.setEnabled(false);
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.prescription));


    }


    private void getIntentData() {
        // The launching Intent must carry extras, since getExtras returns null otherwise and this
        // call throws; a value that is not a PrescriptionModel fails the cast.
        model = (PrescriptionModel) getIntent().getExtras().getSerializable("model");
        // With a null model every field keeps what the layout defines.
        if (model != null) {

            // These five values are copied as they are, with no check for the "null" text.
            spnForm.setText(model.getMedicineForm());
            spnStrength.setText(model.getMedicineStrengthForm());
            spnCount.setText(model.getQuantityForm());
            spnUsage.setText(model.getMedicineTaking());
            spnDosage.setText(model.getMedicineWhen());


            // Each getter tested below must return a non-null String, because equals is called on
            // its result; a value of exactly "null" (case-sensitive) becomes an empty field.
            if(model.getStartDate().equals("null")){
                edtStartDate.setText("");
            }else {
                // Converts from the pattern yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy; the target
                // pattern has no time part, so two timestamps on the same day show the same text.
                edtStartDate.setText(Utils.dateFormatConversion(model.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            }

            if(model.getEndDate().equals("null")){
                edtEndDate.setText("");
            }else {
                edtEndDate.setText(Utils.dateFormatConversion(model.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
            }

            if(model.getGeneralInstruction().equals("null")){
                edtNote.setText("");
            }else {
                edtNote.setText(model.getGeneralInstruction());
            }

            if(model.getMedicineStrength().equals("null")){
                edtStrength.setText("");
            }else {
                edtStrength.setText(model.getMedicineStrength());
            }

            if(model.getMedicineName().equals("null")){
                edtMedicineName.setText("");
            }else {
                edtMedicineName.setText(model.getMedicineName());
            }

            if(model.getIllness().equals("null")){
                edtIllness.setText("");
            }else {
                edtIllness.setText(model.getIllness());
            }

            if(model.getQuantity().equals("null")){
                edtQuantity.setText("");
            }else {
                edtQuantity.setText(model.getQuantity());
            }

            // Only the exact lowercase text "true" ticks the box; "TRUE", "null" or any other
            // value leaves it unticked, and the else branch clears any earlier state.
            if(model.getLongTerm().equals("true")) {

                chkLongTerm.setChecked(true);
            }
            else {
                chkLongTerm.setChecked(false);
            }



        }
    }

    /**
     * Replaces the action bar content with the custom_header layout titled with the discharge
     * details string; its left image acts as back by finishing this activity.
     */
    public void setActionBar() {

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.discharge_details));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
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


}
