/*
 * Displays one investigation record passed in as a serialized InvestigationsModel under the
 * "model" extra. onCreate sets the layout, and inti reads the extra before binding three text
 * views so that setValues can copy the investigation, remark and category name into them.
 * setActionBar then installs a custom header whose back image finishes the activity.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.models.InvestigationsModel;

public class InverstigationDetailView extends AppCompatActivity implements APIConstants, JsonTagConstants{
   private TextView edtInverst, edtRemark, txtSearch;
    private TextView mTitleTextView1;
    private Activity mActivity;
    private InvestigationsModel investigationsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewinverstigation);
        mActivity = InverstigationDetailView.this;
        inti();
        setActionBar();
    }
    /**
     * getIntentValue runs first because setValues reads investigationsModel; a missing extras
     * bundle throws before any view is bound.
     */
    public void inti() {
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.txtInvestigations));

        edtInverst = (TextView) findViewById(R.id.edtInvers);
        edtRemark = (TextView) findViewById(R.id.edttxtRemark);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        
        setValues();
    }
    public void setValues(){
        edtInverst.setText(investigationsModel.getMinvestigations());
        edtRemark.setText(investigationsModel.getMremark());
        txtSearch.setText(investigationsModel.getMcategoryName());
    }
    public void getIntentValue() {
        investigationsModel = (InvestigationsModel) getIntent().getExtras().getSerializable("model");
    }
    /**
     * Turns off the default title and home controls, then shows an inflated header titled with the
     * visit history details string, whose left image acts as a back button.
     */
    public void setActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(InverstigationDetailView.this).inflate(R.layout.custom_header, null);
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

}
