/*
 * Fills medication rows with name, illness and a start-to-end date range, and opens the edit
 * screen for a tapped row. Both dates go through getDate, which reformats the server timestamp to
 * day/month/year. The listener is replaced on every getView call, so a recycled row opens its
 * current model.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.ePrescription.EditMedicationActivity;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.MedicationModel;

import java.util.ArrayList;

/**
 * Rows of the e-prescription list: medicine name, illness and dates. A row click opens
 * EditMedicationActivity with the row under "model".
 */
public class MedicationListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<MedicationModel> mList;
    private LayoutInflater mInflater;

    public MedicationListAdapter(Activity activity, ArrayList<MedicationModel> list) {
        mActivity = activity;
        mList = list;
        mInflater = mActivity.getLayoutInflater();
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent. A recycled row is reused, and all three texts and
        // its listener are replaced.
        View rootView = convertView != null ? convertView : mInflater.inflate(R.layout.custom_medication_list, null);
        final MedicationModel model = mList.get(position);

        ((TextView) rootView.findViewById(R.id.txtMedicineName)).setText(model.getmName());
        ((TextView) rootView.findViewById(R.id.txtIllness)).setText(model.getmIllness());
        ((TextView) rootView.findViewById(R.id.txtDate)).setText(getDate(model.getmStartDate()) + " - " + getDate(model.getmEndDate()));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EditMedicationActivity.class);
                intent.putExtra("model", model);
                mActivity.startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * The literal text "null" marks a missing date and prints as empty, so a course with no end
     * date reads as a start date followed by " - " and nothing after it. Any other value that
     * fails to parse is shown unchanged.
     */
    private String getDate(String value) {
        return value.equals("null") ? "" : Utils.dateFormatConversion(value, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
    }
}
