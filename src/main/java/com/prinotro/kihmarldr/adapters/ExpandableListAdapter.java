/*
 * Supplies an expandable list from a header list and a map from each header to its child labels;
 * both are held as the caller passed them. Group positions index the header list. Child lookups go
 * through children(), which turns the header at a position into its child list, so
 * getChildrenCount and getChild share one path. Each row is inflated once and reused when Android
 * hands it back, with only its text reset. The tracker-type list given to the constructor is not
 * kept.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.models.TrackerTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Health tracker types: a group a header, its child types under it. The screens expand groups
 * 0 to 8 whatever the count, so a group past the end (or one without children) has no children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private List<String> mListDataHeader;
    private HashMap<String, List<String>> mListDataChild;
    private LayoutInflater mInflater;

    public ExpandableListAdapter(Activity context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData, ArrayList<TrackerTypeModel> trackerTypes) {
        mListDataHeader = listDataHeader;
        mListDataChild = listChildData;
        mInflater = context.getLayoutInflater();
    }

    /**
     * Resolves a group's children. A position at or past the header count, or a header with no map
     * entry, gives a new empty list. For example, asking for group 8 when there are five headers
     * returns a count of 0 instead of throwing.
     */
    private List<String> children(int groupPosition) {
        List<String> children = groupPosition < mListDataHeader.size()
                ? mListDataChild.get(mListDataHeader.get(groupPosition)) : null;
        return children == null ? new ArrayList<String>() : children;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and are not tied to the data, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is inflated only when no recycled one is given. It is inflated with
        // attachToRoot false because the list attaches it itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
