/*
 * Lists attached file names as plain text rows, one per string and in list order. The screen that
 * owns the ListView handles taps and can get a name back through getItem. Every row reports id 0.
 */
package com.prinotro.kihmarldr.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;

import java.util.ArrayList;

/**
 * One row per attached file name of a test report; the screen sets the row click.
 */
public class PDFlistAdapter extends BaseAdapter {

    ArrayList<String> pdfModelArrayList;
    private Activity mContext;
    private LayoutInflater mInflater;

    public PDFlistAdapter(Activity context, ArrayList<String> pdfModelArrayList) {
        mContext = context;
        this.pdfModelArrayList = pdfModelArrayList;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return pdfModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return pdfModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row just has its file name
        // replaced.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapterpdflist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtFileName)).setText(pdfModelArrayList.get(position));
        return convertView;
    }
}
