/*
 * Backs a filterable list of visit-history records: getView binds each record's purpose, date,
 * optional name and an icon chosen by creator type, and a tap opens the VisitHistory screen with
 * that record attached and stores its id through PrefernceManager. Filtering scans the unfiltered
 * list in mStringFilterList and swaps a name-matched copy into visitHistoryModelArrayList, which
 * getCount, getItem, getView and the click listener all read, so positions refer to the list
 * currently shown.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistory;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.models.VisitHistoryModel;

import java.util.ArrayList;

/**
 * Filterable exposes getFilter, so constraint text passed to filter(...) runs ValueFilter off the
 * UI thread and then swaps the shown list.
 */
public class VisitHistoryAdapter extends BaseAdapter implements APIConstants, JsonTagConstants, Filterable {

    /**
     * visitHistoryModelArrayList is replaced by each filter pass; mStringFilterList keeps the list
     * given to the constructor and is the source every pass scans, so a blank constraint restores
     * it.
     */
    ArrayList<VisitHistoryModel> visitHistoryModelArrayList, mStringFilterList;
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Created lazily by getFilter and then reused for every later request.
     */
    ValueFilter valueFilter;

    public VisitHistoryAdapter(Activity context, ArrayList<VisitHistoryModel> visitHistoryModelArrayList) {
        mContext = context;
        this.visitHistoryModelArrayList = visitHistoryModelArrayList;
        // Both fields start as the same list object, so until a filter runs, changes to the
        // caller's list show up in both.
        mStringFilterList = visitHistoryModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return visitHistoryModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return visitHistoryModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Passing the parent with false applies the layout's params without attaching the row,
        // which the adapter view does itself.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.adaptervisityhistory, parent, false);
        }

        final TextView txtTitle, txtName, txtDate;
        final ImageView imgIcon;
        txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        txtName = (TextView) convertView.findViewById(R.id.txtDocName);
        txtDate = (TextView) convertView.findViewById(R.id.txtApptDate);
        imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);

        // The name is compared with the text "null", so a record whose name arrived as that
        // literal hides the name view; both branches set visibility because a recycled row may
        // carry the other state.
        if (!visitHistoryModelArrayList.get(position).getName().equals("null")) {
            txtName.setText(visitHistoryModelArrayList.get(position).getName());
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.GONE);

        }

        txtTitle.setText(visitHistoryModelArrayList.get(position).getVisitPurpose());
        txtDate.setText(visitHistoryModelArrayList.get(position).getCreatedDate());
        // Only creator type "2" gets the call-centre icon; any other value, such as "1", falls to
        // the doctor icon.
        if (visitHistoryModelArrayList.get(position).getCreatedTypeId().equals("2")) {
            imgIcon.setImageResource(R.drawable.visitcallcentre);
        } else {
            imgIcon.setImageResource(R.drawable.visitdoctor);

        }
        // A new listener is set on every bind, so a recycled row opens the record at the position
        // it was last bound to, not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable needs VisitHistoryModel to be Serializable; the receiving screen
                // reads it back under the key "model".
                bundle.putSerializable("model", visitHistoryModelArrayList.get(position));
                Intent mIntent = new Intent(mContext, VisitHistory.class);
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);

                String id = visitHistoryModelArrayList.get(position).getPatientVisitHistoryId();
                PrefernceManager.savePatientVisitHistoryId(mContext, id);
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full source list itself rather than a copy.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<VisitHistoryModel> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Matching is a case-insensitive substring test on the name only: "nor"
                    // matches "North Clinic" because both sides become "NOR" and "NORTH CLINIC";
                    // toUpperCase uses the default locale.
                    if ((mStringFilterList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        // Each match is rebuilt through the constructor, so the filtered list
                        // holds new model objects rather than the source entries.
                        VisitHistoryModel visitHistoryModel = new VisitHistoryModel(mStringFilterList.get(i).getPatientVisitHistoryId(), mStringFilterList.get(i).getPatientRecordId(), mStringFilterList.get(i).getCreatedBy(),
                                mStringFilterList.get(i).getCreatedTypeId(), mStringFilterList.get(i).getCreatedByName(), mStringFilterList.get(i).getVisitPurpose(),
                                mStringFilterList.get(i).getPatientFindings(), mStringFilterList.get(i).getDiagnosis(), mStringFilterList.get(i).getSignatureImage(), mStringFilterList.get(i).getDescription(), mStringFilterList.get(i).getCreatedDate(),
                                mStringFilterList.get(i).getName(), mStringFilterList.get(i).getLicenceNumber(), mStringFilterList.get(i).getPhoneNumber(), mStringFilterList.get(i).getAddress(),
                                mStringFilterList.get(i).getInvestigationsModelArrayList(), mStringFilterList.get(i).getPrescriptionModelArrayList(),
                                mStringFilterList.get(i).getTestReportModelArrayList());
                        filterList.add(visitHistoryModel);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches of performFiltering store an ArrayList of VisitHistoryModel, so the
            // unchecked cast holds; notifyDataSetChanged then makes the view redraw from the new
            // list.
            visitHistoryModelArrayList = (ArrayList<VisitHistoryModel>) results.values;
            notifyDataSetChanged();
        }
    }

}
