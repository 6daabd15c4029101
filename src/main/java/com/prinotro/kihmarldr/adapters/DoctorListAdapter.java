/*
 * Adapts a list of doctor models to list rows, inflating a row layout only when the list view has
 * no recycled row to reuse. The list is kept by reference, not copied, so changes to it show once
 * the adapter is notified.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.DoctorListModel;

import java.util.ArrayList;

/**
 * A row per doctor: photo, name, speciality and whether the doctor is online.
 */
public class DoctorListAdapter extends BaseAdapter {

    private ArrayList<DoctorListModel> doctorListModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;

    public DoctorListAdapter(Activity context, ArrayList<DoctorListModel> doctorListModelArrayList) {
        mContext = context;
        this.doctorListModelArrayList = doctorListModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return doctorListModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return doctorListModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous doctor's values, which is why every view below
        // is set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_doctorlist, parent, false);
        }
        DoctorListModel doctor = doctorListModelArrayList.get(position);
        ImageView imgDoctor = (ImageView) convertView.findViewById(R.id.imgDoctor);
        TextView txtName = (TextView) convertView.findViewById(R.id.txtDocName);
        TextView txtSpeciality = (TextView) convertView.findViewById(R.id.txtSpeciality);
        TextView txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
        txtName.setText(doctor.getmDocName());
        txtSpeciality.setText(doctor.getmDocSpecialities());
        // Only the text true, in any case, counts as online; anything else, such as false or
        // empty, shows offline.
        txtStatus.setText(doctor.getmDocStatus().equalsIgnoreCase("true") ? R.string.doctor_online : R.string.doctor_offline);
        // The placeholder is set first so a reused row does not keep another doctor's photo. Utils
        // then loads this doctor's image from a fixed base address plus the model's image path.
        imgDoctor.setImageResource(R.drawable.profile_icon);
        Utils.setImageProfileNoProgress(mContext, "https://clinic-api.example/" + doctor.getmDocImage(), imgDoctor);
        return convertView;
    }
}
