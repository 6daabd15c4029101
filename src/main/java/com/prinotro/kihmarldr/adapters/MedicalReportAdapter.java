/*
 * Maps test report models to rows of name, converted date and result. A subclass changes only how
 * the date is shown by setting dateFormat in its constructor; EHRAdapter uses slashes instead of
 * dashes. When mode is set, a tap on a row packs the model, the mode and the doctor id into an
 * intent for the detail screen.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportDetailActivity;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.TestReportModel;

import java.util.ArrayList;

/**
 * Test report rows (name, date, result); a row opens TestReportDetailActivity. The mode is "test"
 * for reports from the server and "soap" for health records kept in the visit-note draft; with no
 * mode (EHRAdapter) the rows are not clickable.
 */
public class MedicalReportAdapter extends BaseAdapter {

    ArrayList<TestReportModel> medicalReportModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;
    private String mode;
    /**
     * Output pattern for the date column. It is package-visible so a subclass constructor can
     * replace it before any row is drawn.
     */
    String dateFormat = "dd-MM-yyyy";

    public MedicalReportAdapter(Activity context, ArrayList<TestReportModel> medicalReportModelArrayList, String mode) {
        mContext = context;
        this.medicalReportModelArrayList = medicalReportModelArrayList;
        this.mode = mode;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return medicalReportModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return medicalReportModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adaptermedicalreport, parent, false);
        }
        final TestReportModel model = medicalReportModelArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.txtTestName)).setText(model.getmTestName());
        ((TextView) convertView.findViewById(R.id.txtTestDate)).setText(Utils.dateFormatConversion(model.getmDate(), "yyyy-MM-dd'T'HH:mm:ss", dateFormat));
        ((TextView) convertView.findViewById(R.id.txtTestResult)).setText(model.getmResult());
        // The mode is fixed for the whole adapter, so either every row gets a listener or none
        // does.
        if (mode != null) convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                Intent mIntent = new Intent(mContext, TestReportDetailActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("status", mode);
                // A missing doctor id is sent as an empty string, so the "docid" extra is never
                // null.
                mIntent.putExtra("docid", model.getmDoctorId() == null ? "" : model.getmDoctorId());
                mContext.startActivity(mIntent);
            }
        });
        return convertView;
    }
}
