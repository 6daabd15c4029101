package com.prinotro.kihmarldr.activities.webviews;

import android.os.Bundle;
import android.webkit.WebView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.healthrecord.CommenWebView;

/**
 * Shows a health record's attachment (a web address or a Base64 image) like CommenWebView, without
 * the zoom controls.
 */
public class HealthRecordView extends CommenWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.webView)).getSettings().setBuiltInZoomControls(false);
    }
}
