package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;

/**
 * Rows of the health records added to a visit note: test name, date and result.
 */
public class EHRAdapter extends BaseAdapter {

    private ArrayList<TestReportModel> testReportModelArrayList;
    private LayoutInflater mInflater;

    public EHRAdapter(Activity context, ArrayList<TestReportModel> testReportModelArrayList) {
        this.testReportModelArrayList = testReportModelArrayList;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return testReportModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return testReportModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_ehr, parent, false);
        }
        TestReportModel model = testReportModelArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.txtTestName)).setText(model.getmTestName());
        ((TextView) convertView.findViewById(R.id.txtTestDate)).setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        ((TextView) convertView.findViewById(R.id.txtTestResult)).setText(model.getmResult());
        return convertView;
    }
}
