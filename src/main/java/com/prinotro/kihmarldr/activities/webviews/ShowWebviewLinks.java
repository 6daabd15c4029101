package com.prinotro.kihmarldr.activities.webviews;

import android.os.Bundle;
import android.webkit.WebView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthrecord.CommenWebView;

/**
 * Shows a link (the "url" extra, e.g. the DICOM viewer page of a report file) like CommenWebView,
 * with JavaScript on for the viewer page.
 */
public class ShowWebviewLinks extends CommenWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(true);
    }
}
