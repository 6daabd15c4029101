/*
 * Maps prescription models to rows of medicine name, illness and a dosage line. The dosage line
 * joins the medicine's form and when it is taken with a comma; for example, form "Tablet" and when
 * "After food" give "Tablet, After food". Values are shown as the model holds them, with no date
 * or null handling.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.models.PrescriptionModel;

import java.util.ArrayList;

/**
 * Rows of a visit's or discharge summary's prescriptions: medicine, illness, form and when it is taken.
 */
public class PrescriptionAdapter extends BaseAdapter {

    ArrayList<PrescriptionModel> prescriptionModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;

    public PrescriptionAdapter(Activity context, ArrayList<PrescriptionModel> prescriptionModelArrayList) {
        mContext = context;
        this.prescriptionModelArrayList = prescriptionModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return prescriptionModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return prescriptionModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_prescription, parent, false);
        }
        // The model is read on every call, so a reused row shows the model at its current
        // position.
        PrescriptionModel model = prescriptionModelArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.txtMedicineName)).setText(model.getMedicineName());
        ((TextView) convertView.findViewById(R.id.txtIllness)).setText(model.getIllness());
        ((TextView) convertView.findViewById(R.id.txtDosage)).setText(model.getMedicineForm() + ", " + model.getMedicineWhen());
        return convertView;
    }
}
