/*
 * Builds the health profile menu from two parallel arrays. The labels give the row count and text,
 * and the icon at the same index gives each row's image. The icon array must be at least as long
 * as the label array, or drawing a row past its end throws.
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

/**
 * The health profile menu: one icon and label a row.
 */
public class HealthListAdapter extends BaseAdapter {

    private String[] mListItems;
    private Integer[] mListIcons;
    private LayoutInflater mInflater;

    public HealthListAdapter(Activity context, String[] listItems, Integer[] listIcons) {
        mListItems = listItems;
        mListIcons = listIcons;
        mInflater = context.getLayoutInflater();
    }

    public int getCount() {
        return mListItems.length;
    }

    public Object getItem(int position) {
        return mListItems[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // A recycled row is reused as given. The icon is set as the view's background, not as its
        // image source.
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.adapter_healthlist, parent, false);
        }
        ((TextView) rootView.findViewById(R.id.txtLabel)).setText(mListItems[position]);
        ((ImageView) rootView.findViewById(R.id.imgIcon)).setBackgroundResource(mListIcons[position]);
        return rootView;
    }
}
