/*
 * Terms-of-agreement screen shown after doctor login. It loads an agreement page for the stored
 * doctor id into a WebView with JavaScript enabled and keeps all navigation inside that view. When
 * a page with the exact agreement-success address starts loading, getUserAgreementAPI posts the
 * acceptance with the device id and IP address. A "Success" reply sets the "status" preference to
 * "1" and opens the dashboard, while any other message shows an error and closes the screen. The
 * back key is ignored.
 */
package com.prinotro.kihmarldr.activities.doctors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.common.DashBoardActivity;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.manager.InternetManager;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.manager.Utils;

import org.json.JSONObject;

public class SignUpTermsandCondtions extends ActionBarActivity implements APIConstants {
    private WebView wv1;
	/**
	 * Assigned in initialiseUI, which onCreate runs before setActionBar, so the header click
	 * handler has a context.
	 */
	Activity mActivity;
	ProgressBar progressBar;
	private String url;
	String page;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intake);
		initialiseUI();
		setActionBar();
	}

public void setActionBar() {
	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	getSupportActionBar().setHomeButtonEnabled(false);
	getSupportActionBar().setDisplayShowHomeEnabled(false);
	TextView mTitleTextView;
	ImageView imgView, imgView1;
	final View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_header, null);
	mTitleTextView = (TextView) mCustomView.findViewById(R.id.custom);
	mTitleTextView.setText(getResources().getString(R.string.app_name1));
	imgView = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_left);
	imgView1 = (ImageView) mCustomView.findViewById(R.id.custom_header_iv_right);
	imgView.setBackgroundResource(R.drawable.back);
	// The left icon is wired to finish but hidden, so the user cannot reach that handler.
	imgView.setVisibility(View.GONE);
	imgView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Utils.hideKeyBoard(mActivity);
			finish();
		}
	});

	getSupportActionBar().setCustomView(mCustomView);
	getSupportActionBar().setDisplayShowCustomEnabled(true);

}

	// Initialization of Ui Element
	private void initialiseUI() {
        mActivity=this;
        page = getIntent().getStringExtra("page");
		TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
		mTitleTextView.setText(getResources().getString(R.string.termsndagreement));
		// The doctor id comes from the preference written at login; UserType is fixed at 2.
		url = "https://portal-api.example/home/Agreement?UserId="+PrefernceManager.getDoctorID(mActivity)+"&UserType=2";
		wv1 = (WebView) findViewById(R.id.webView);
		wv1.setWebViewClient(new MyBrowser());
		wv1.getSettings().setLoadsImagesAutomatically(true);
		// JavaScript is enabled so that the agreement page's scripts can run.
		wv1.getSettings().setJavaScriptEnabled(true);
		wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv1.loadUrl(url);
		
 }
	@Override
	public void onBackPressed() {
	}

private class MyBrowser extends WebViewClient {
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading every link in the same WebView keeps the user inside the app; returning true
		// tells the WebView the load was handled here.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		int i=0;
        System.out.println(url+" 2122017");
				// Exact string match, so a success address with extra query text or a trailing
				// slash does not trigger the call. The break makes the loop body run once.
				if (url.equals("https://portal-api.example/home/AgreementSuccess")){
					while(i<1){
						getUserAgreementAPI();
							break;
					}
				}
	}
}
	
	public void getUserAgreementAPI() {
		// Without a connection nothing is sent and no message is shown.
		if (Utils.checkInternetConnection(mActivity)) {
			String DeviceId =Utils.getDeviceID(mActivity);
			String ipAddress=Utils.getDeviceIPAddress(mActivity);
			InternetManager manager = new InternetManager("https://portal-api.example/api/Register/UserAgreement");
		       // Parallel arrays as in the login request: entry i of name pairs with entry i of
		       // value, and DeviceType is fixed at "1".
		       String name[]={"AppUserId","DeviceType","DeviceId","IpAdrees"};
		       String value[]={PrefernceManager.getDoctorID(mActivity),"1",DeviceId,ipAddress};
			manager.getResponsePOST(mActivity, name, value,	new InternetManager.ResponseListener() {
						@Override
						public void responseSuccess(String successResponse) {
							System.out.println("08122015:API Response::"+ successResponse);
							try {
								System.out.println("Try block:jsonArray"
										+ successResponse.toString());
								JSONObject jsonObject = new JSONObject(
										successResponse);
								// getString throws if Message is missing, which goes to the
								// catch's error toast without closing the screen.
								String message = jsonObject
										.getString("Message");
								if (message.equals("Success")) {
                                    PrefernceManager.setPreferences(mActivity, "status","1");
                                    Intent mIntent = new Intent(mActivity, DashBoardActivity.class);
                                    startActivity(mIntent);
                                    // finish drops this screen, so going back from the dashboard
                                    // does not return to the agreement.
                                    finish();
								} else {
									Toast.makeText(
											mActivity,
											mActivity
													.getResources()
													.getString(
															R.string.vaccination_error_msg),
											Toast.LENGTH_LONG).show();
									// A rejected agreement closes the screen right after the
									// toast.
									finish();
								}
							} catch (Exception e) {
								System.out.println("Exception:" + e);
								Toast.makeText(mActivity, getResources().getString(R.string.vaccination_error_msg), Toast.LENGTH_LONG).show();
							}
						}

						
						@Override
						public void responseFailure(String failureResponse) {
							Toast.makeText(mActivity,
									getResources().getString(R.string.medicine_errormsg),
									Toast.LENGTH_LONG).show();
						}
					});
		}
	}
}
