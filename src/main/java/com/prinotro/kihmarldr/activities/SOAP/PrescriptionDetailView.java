package com.prinotro.kihmarldr.activities.SOAP;

import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.dischargesummary.PrescriptionDetailActivity;

/**
 * Read-only view of one prescription of a visit note (the PrescriptionModel in the "model" extra),
 * the same screen as the discharge summary's with the visit header.
 */
public class PrescriptionDetailView extends PrescriptionDetailActivity {

    @Override
    public void setActionBar() {
        super.setActionBar();
        TextView mTitleTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.custom);
        mTitleTextView.setText(getResources().getString(R.string.visithistory_details));
    }
}
