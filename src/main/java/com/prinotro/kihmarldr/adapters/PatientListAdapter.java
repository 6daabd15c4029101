/*
 * Maps patient models to rows of full name, record number, formatted birth date and photo. The
 * birth date goes through Utils.getAppZoneTime, so a server timestamp shows as day, short month
 * name and year. Utils fetches the photo on a background thread and sets it when it arrives; until
 * then the row shows the default profile icon.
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
import com.prinotro.kihmarldr.models.PatientsModel;

import java.util.ArrayList;

/**
 * Rows of the patient search: photo, name, record number and date of birth. PatientsActivity
 * opens the patient from its own item click listener; its mode (the screen's "activitymode" extra)
 * changes nothing in a row.
 */
public class PatientListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<PatientsModel> mList;
    private LayoutInflater mInflater;

    public PatientListAdapter(Activity activity, ArrayList<PatientsModel> list, String mode) {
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
        View rootView = convertView != null ? convertView : mInflater.inflate(R.layout.custom_patient_list, null);
        PatientsModel model = mList.get(position);

        ((TextView) rootView.findViewById(R.id.txtPatientName)).setText(model.getmPatientFirstName() + " " + model.getmPatientSecondName());
        ((TextView) rootView.findViewById(R.id.txtRecordNumber)).setText(model.getmPatientRecordNumber());
        ((TextView) rootView.findViewById(R.id.txtDob)).setText(Utils.getAppZoneTime(model.getmPatientDOB()));
        ImageView imgPatient = (ImageView) rootView.findViewById(R.id.imgPatient);
        // The icon is reset first so a recycled row does not show the previous patient's photo
        // while the new one loads. A failed fetch leaves the default icon in place.
        imgPatient.setImageResource(R.drawable.profile_icon);
        Utils.setImageProfileNoProgress(mActivity, "https://records.example/" + model.getmPatientImage(), imgPatient);
        return rootView;
    }
}
