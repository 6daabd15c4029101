/*
 * Displays one investigation record, read-only, from an InvestigationsModel handed over in the
 * launching Intent. onCreate inflates the layout, then inti pulls the model from the extras, looks
 * up three text views and fills them. Finally setActionBar swaps the action bar for a custom
 * header whose back image closes the screen. The model field is the only state the methods share;
 * it is written once, before any view reads it.
 */
package com.prinotro.kihmarldr.activities.dischargesummary;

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

public class InverstigationDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {


    /**
     * Title inside the content layout; the header built in setActionBar has its own separate title
     * view.
     */
    private TextView mTitleTextView1;
    private Activity mActivity;
    private TextView edtInverst, edtRemark, txtSearch;
    private InvestigationsModel investigationsModel = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewinverstigation);
        mActivity = this;
        inti();
        setActionBar();
    }

    public void inti() {
        // Must run before setValues, which reads investigationsModel without a null check.
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.txtInvestigations));
        edtInverst = (TextView) findViewById(R.id.edtInvers);
        edtRemark = (TextView) findViewById(R.id.edttxtRemark);
        txtSearch = (TextView) findViewById(R.id.txtSearch);
        setValues();


    }

    public void setValues() {
        edtInverst.setText(investigationsModel.getMinvestigations());
        edtRemark.setText(investigationsModel.getMremark());
        txtSearch.setText(investigationsModel.getMcategoryName());
    }

    public void getIntentValue() {
        // Precondition: the launcher must put an InvestigationsModel under the "model" key. With
        // no extras at all, getExtras returns null and this line throws; a value of another type
        // fails the cast.
        investigationsModel = (InvestigationsModel) getIntent().getExtras().getSerializable("model");

    }


    public void setActionBar() {
        // Title and home affordances are turned off so that only the custom header set at the end
        // shows in the action bar.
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
        // Without this flag the view passed to setCustomView stays hidden.
        getSupportActionBar().setDisplayShowCustomEnabled(true);

    }
}
