package com.prinotro.kihmarldr.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;

/**
 * WebView Class
 * Which will load the data temporarily from the Server using Web view Componenet.
 */

public class TermsFragment extends Fragment implements JsonTagConstants, APIConstants {

    private WebView wv1;
    private FragmentActivity mActivity;
    private View mRootView;
    private ProgressBar progressBar;
    private ImageView mBackButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_terms, container, false);
        mActivity = getActivity();

        initialiseUI();
        getWebpageApi();
        return mRootView;
    }

    /**
     * This is used to Intialise all the views and variable.
     */
    private void initialiseUI() {
        wv1 = (WebView) mRootView.findViewById(R.id.webView);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);

        // Setting the header title
        TextView mTitleTextView = (TextView) mRootView.findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.home_termsofuse));
    }

    /**
     * Loads the terms of use page into the web view.
     */
    public void getWebpageApi() {
        String url = "https://termsapi.example/home/Agreement?UserId=&UserType=1";

        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    /**
     * Inner class of Webview which keeps every requested URL inside the web view
     * and shows the progress bar while a page loads.
     */
    private class MyBrowser extends WebViewClient {

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
             view.loadUrl(url);
             return true;
         }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE); // in onPageFinished
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE); // in onPageStarted
            super.onPageStarted(view, url, favicon);
        }
    }
}
