package com.prinotro.kihmarldr.adapters;

import android.app.Activity;

import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;

/**
 * Rows of the health records added to a visit note: test name, date and result, not clickable.
 */
public class EHRAdapter extends MedicalReportAdapter {

    public EHRAdapter(Activity context, ArrayList<TestReportModel> testReportModelArrayList) {
        super(context, testReportModelArrayList, null);
        dateFormat = "dd/MM/yyyy";
    }
}
