/*
 * Chooses between two views from one extra. A value starting with http is loaded in the web view;
 * anything else is decoded as Base64 image bytes into the image view, and the web view is hidden.
 * The header title comes from the mTitle extra. Subclasses change web view settings after this
 * onCreate returns.
 */
package com.prinotro.kihmarldr.activities.healthrecord;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;

/**
 * Shows a test report's image file or a health record's attachment titled with the "mTitle" extra:
 * a web address ("url") in the web view, or a Base64 image (as AddEHR stores it) in the image view.
 */
public class CommenWebView extends AppCompatActivity {

    private Activity mActivity;
    private WebView webView;
    private ImageView imgRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mActivity = this;
        webView = (WebView) findViewById(R.id.webView);
        imgRecord = (ImageView) findViewById(R.id.imgRecord);
        String url = getIntent().getStringExtra("url");
        if (url != null && url.startsWith("http")) {
            // A plain WebViewClient keeps pages opened from links inside this web view instead of
            // handing them to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            imgRecord.setVisibility(View.VISIBLE);
            try {
                // Invalid Base64 throws and lands in the catch, while bytes that are not an image
                // decode to null; either way the image view shows nothing.
                byte[] bytes = Base64.decode(url, Base64.DEFAULT);
                imgRecord.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setActionBar();
    }

    public void setActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
        // The title is whatever the caller passed as mTitle; without that extra the header text is
        // empty.
        mTitleTextView.setText(getIntent().getStringExtra("mTitle"));
        ImageView imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
        imgView.setBackgroundResource(R.drawable.back);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
}
