/*
 * Maps investigation models to rows showing category, investigation name and remark. Each value is
 * read straight from the model with no formatting. The list field is package-visible and held by
 * reference, so changes to it show after notifyDataSetChanged. A recycled row has all three texts
 * overwritten, so nothing from a previous model stays behind.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.models.InvestigationsModel;

import java.util.ArrayList;

/**
 * Rows of a visit's or discharge summary's investigations: category, investigation and remark.
 */
public class InvestigationsAdapter extends BaseAdapter {

    ArrayList<InvestigationsModel> investigationsModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;

    public InvestigationsAdapter(Activity context, ArrayList<InvestigationsModel> investigationsModelArrayList) {
        mContext = context;
        this.investigationsModelArrayList = investigationsModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return investigationsModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return investigationsModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. The parent supplies layout params, but the
        // row is not attached to it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_investigations, parent, false);
        }
        InvestigationsModel model = investigationsModelArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.txtCategory)).setText(model.getMcategoryName());
        ((TextView) convertView.findViewById(R.id.txtInvestigation)).setText(model.getMinvestigations());
        ((TextView) convertView.findViewById(R.id.txtRemark)).setText(model.getMremark());
        return convertView;
    }
}
