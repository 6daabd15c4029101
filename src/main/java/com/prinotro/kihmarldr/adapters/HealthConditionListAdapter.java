/*
 * Shows health condition models one row each, and a tap on a row launches that condition's detail
 * screen. getView reuses a recycled row when given one and fills in name, diagnosed date and
 * status. It sets a new click listener on every call, so a reused row opens the model now bound to
 * it. The list is held by reference, so changes to it show only after notifyDataSetChanged.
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
import com.prinotro.kihmarldr.activities.healthprofile.healthcondition.HealthConditionDetailActivity;
import com.prinotro.kihmarldr.manager.Utils;
import com.prinotro.kihmarldr.models.HealthConditionModel;

import java.util.ArrayList;

/**
 * A patient's health conditions: name, diagnosed date and status a row; a row opens its detail.
 */
public class HealthConditionListAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<HealthConditionModel> mList;
    private LayoutInflater mInflater;

    public HealthConditionListAdapter(Activity activity, ArrayList<HealthConditionModel> list) {
        mActivity = activity;
        mList = list;
        mInflater = activity.getLayoutInflater();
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
        View rootView = convertView;
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.adapter_healthprofilelist, parent, false);
        }
        // The model is final so the click listener captures it. The diagnosed date, year-month-day
        // with a time, is shown as day-month-year; a value not in that pattern is shown as it
        // came.
        final HealthConditionModel model = mList.get(position);
        ((TextView) rootView.findViewById(R.id.txtName)).setText(model.getmName());
        ((TextView) rootView.findViewById(R.id.txtDate)).setText(Utils.dateFormatConversion(
                model.getmDiagnosedDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy"));
        ((TextView) rootView.findViewById(R.id.txtDetail)).setText(model.getmStatus());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, HealthConditionDetailActivity.class);
                // The model travels as an extra under "model". HealthConditionModel must therefore
                // be Serializable or Parcelable for putExtra to accept it.
                mIntent.putExtra("model", model);
                mActivity.startActivity(mIntent);
            }
        });
        return rootView;
    }
}
