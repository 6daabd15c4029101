/*
 * Supplies rows for a list or grid from three parallel arrays: getView binds each position's
 * label, description and icon resource into an inflated row layout, and shows the extra image only
 * at position 4. Each position reports its own view type, so the adapter view hands a recycled row
 * back only to the position that first created it.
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

public class MoreGridAdapter extends BaseAdapter {

    /**
     * All three arrays are read at the same index, but getCount uses only the label array, so the
     * descriptions and icons need at least as many entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mGridLabels;
private String[] mGridDescriptions;
    private int[] mGridIcons;
    /**
     * Reassigned on every getView call, so it holds the extra image view of whichever row was
     * bound last.
     */
    private ImageView img;
    private Activity mContext;
    private LayoutInflater mInflater;

    public MoreGridAdapter(Activity context, String[] gridLabels, String[] description, int[] gridIcons) {
        mContext = context;
        mGridLabels = gridLabels;
        mGridDescriptions = description;
        mGridIcons = gridIcons;
        mInflater = mContext.getLayoutInflater();
    }

    public int getCount() {
        return mGridLabels.length;
    }

    public Object getItem(int position) {
        return mGridLabels[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;

        if (convertView == null) {
            // With a null root the row is not attached here, and the adapter view adds it itself.
            rootView = mInflater.inflate(
                    R.layout.custom_home_list, null);
        } else {
            rootView = convertView;
        }

        final TextView txtTitle;
        final ImageView imgIcon;
        txtTitle = (TextView) rootView.findViewById(R.id.listTitle);
        txtTitle.setText(mGridLabels[position]);
        imgIcon = (ImageView) rootView.findViewById(R.id.patientListView);
        // The icon goes on the background rather than the image source, so it fills the view's
        // bounds.
        imgIcon.setBackgroundResource(mGridIcons[position]);

        final TextView txtSubTitle;
        txtSubTitle = (TextView) rootView.findViewById(R.id.listSubTitle);
        txtSubTitle.setText(mGridDescriptions[position]);

        // Only the fifth entry shows the extra image
        if (position == 4) {
            img = (ImageView) rootView.findViewById(R.id.img);
            img.setVisibility(View.VISIBLE);
        } else {
            img = (ImageView) rootView.findViewById(R.id.img);
            img.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Positions 0 to count-1 each map to their own type, which keeps every type inside the range
     * that getViewTypeCount allows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matching the row count gives one type per row, e.g. 6 labels give 6 types.
        return getCount();
    }
}
