/*
 * Builds the home dashboard: it inflates the layout, sizes the top and bottom sections from the
 * screen height, and wires tiles that open the video session, patient and availability screens.
 * Usable height is the device height from DisplayManagerScale minus the status bar and action bar
 * heights, which the two public helpers compute. A call icon opens the phone dialer with a fixed
 * number. The language icon runs changeLanguage, which shows a spinner dialog, toggles between
 * English and Spanish after one second, saves the choice, then restarts DashBoardActivity and
 * finishes the current activity.
 */
package com.prinotro.kihmarldr.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.availabilityslots.AvailabilitySlotsActivity;
import com.prinotro.kihmarldr.activities.common.DashBoardActivity;
import com.prinotro.kihmarldr.activities.patients.PatientsActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoSessionListActivity;
import com.prinotro.kihmarldr.adapters.LandGridAdapter;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.constants.URLConstants;
import com.prinotro.kihmarldr.manager.DisplayManagerScale;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.models.CodeBlueAlertModel;
import com.prinotro.kihmarldr.models.LoginModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Home fragment, which holds the dashboard views.
 */
public class LandFragment extends Fragment implements URLConstants, JsonTagConstants, APIConstants {

    private Activity mActivity;
    private DisplayManagerScale mDisplayManager;
    int height, width;
    CodeBlueAlertModel cbaModel;
    ArrayList<CodeBlueAlertModel> cbaModelArrayList;
    LoginModel loginModel;
    ImageView imgChat;
    private View mRootView;
    private GridView mGridFeatures;
    private LinearLayout relImgIcon;
    private RelativeLayout relAvailability,relPatient,relVideo;
    private ImageView  imgCall,imgIcon,imgLanguage;
    private TextView txtTitle;
    ProgressBar progressBar;
    private LandGridAdapter mGridAdapter;
    private RelativeLayout mRelTop, mRelMid, mRelBottom;
    private ListView mListMenus;
    int loggedIn;

    RelativeLayout relTop,relbottom;
    DashBoardActivity dActivity;
    int flagLayout;

    private int loginFlagStatus=0;
    Bitmap bitmap;
    String[] gridLabels;
    TextView txtDoctorname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to container itself.
        mRootView = inflater.inflate(R.layout.activity_home, container, false);
        mActivity = getActivity();

        // initialiseUI reads mRootView and mActivity, so both must be set before it runs.
        initialiseUI();
        return mRootView;
    }

    /**
     * This method is used for initialise all the views & other global variables.
     */
    private void initialiseUI() {
        loggedIn = PrefernceManager.getLoggedIn(mActivity);
        relAvailability=(RelativeLayout)mRootView.findViewById(R.id.relAvailability);
        relPatient=(RelativeLayout)mRootView.findViewById(R.id.relPatient);
        relVideo=(RelativeLayout)mRootView.findViewById(R.id.relVideo);
        imgIcon=(ImageView)mRootView.findViewById(R.id.imgIcon);
        relImgIcon=(LinearLayout)mRootView.findViewById(R.id.relImgIcon);
        mGridFeatures=(GridView)mRootView.findViewById(R.id.gridFeatures);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        imgCall=(ImageView)mRootView.findViewById(R.id.imgCall);
        imgLanguage=(ImageView)mRootView.findViewById(R.id.imgLanguage);
        // The language toggle starts invisible, although its click listener and icon are still set
        // below.
        imgLanguage.setVisibility(View.INVISIBLE);
        relTop=(RelativeLayout)mRootView.findViewById(R.id.relTop);
        relbottom=(RelativeLayout)mRootView.findViewById(R.id.relbottom);
        txtDoctorname=(TextView)mRootView.findViewById(R.id.txtDoctorname);
        txtDoctorname.setText(PrefernceManager.getprofile_fullname(mActivity));
        // The name is loaded from the saved profile but hidden with GONE, so it takes no space in
        // the layout.
        txtDoctorname.setVisibility(View.GONE);

        mDisplayManager = new DisplayManagerScale(mActivity);
        height = mDisplayManager.getDeviceHeight();
        width = mDisplayManager.getDeviceWidth();
        // Example: a 1920 px device height with a 75 px status bar and a 168 px action bar leaves
        // 1677 px.
        height=height-(getStatusBarHeight()+getActionBarHeight(mActivity));

        // With 1677 px the top section gets (int)(1341.6) = 1341 px and the bottom section gets
        // (int)(670.8) = 670 px; the casts truncate toward zero.
        int TopLayoutHeight= (int) (height * 0.8);
        int MidLayoutHeight= (int) (height * 0.4);

        // The existing layout params are changed in place before the first layout pass, so the new
        // heights take effect when the views are first measured.
        relTop.getLayoutParams().height=TopLayoutHeight;
        relbottom.getLayoutParams().height=MidLayoutHeight;

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal is formatted first, and then any keypad letters in it are turned
                // into their digits.
                String phoneNumber = PhoneNumberUtils.formatNumber("+15555550100");
                phoneNumber = PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumber);
                try {
                    System.out.println("18092015phonenumber" + phoneNumber);

                } catch (Exception e) {
                    System.out.println("18092015Exception" + e);
                }

                String uri = "tel:" + phoneNumber;
                // ACTION_DIAL only opens the dialer with the number filled in, so the user must
                // press call and no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(uri));
                startActivity(callIntent);

            }
        });

        imgLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeLanguage();
            }
        });

        // Only the exact saved code "en-us" shows the spanish drawable; any other saved value
        // shows the english one.
        if(PrefernceManager.getLanguage(mActivity).equals("en-us")){
            imgLanguage.setImageResource(R.drawable.spanish);

        }else{

            imgLanguage.setImageResource(R.drawable.english);
        }

        // Each tile starts its activity on top of the current one, which stays in the back stack.
        relVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, VideoSessionListActivity.class);
                startActivity(mIntent);
            }
        });

        relPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, PatientsActivity.class);
                startActivity(mIntent);
            }
        });

        relAvailability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, AvailabilitySlotsActivity.class);
                startActivity(mIntent);
            }
        });

    }

    /**
     * getIdentifier returns 0 when the platform has no dimen with this name, so the result stays 0
     * and nothing is subtracted for the status bar.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; if the theme does not define it,
     * getDimension returns the default 0. The TypedArray is recycled at once, so it must not be
     * read after that.
     */
    public int getActionBarHeight(Activity activity){

        TypedArray styledAttributes = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return mActionBarSize;
    }

    public void changeLanguage(){

        // The dialog has no title and a transparent window, so only the spinning image shows;
        // setCancelable(false) keeps back presses from closing it before the delayed task runs.
        final Dialog pDialog=new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ImageView progressImg = (ImageView) pDialog.findViewById(R.id.imageView_progressbar_circle);
        progressImg.setBackgroundResource(R.drawable.my_progress_indeterminate);
        // The cast holds only because my_progress_indeterminate is a frame animation drawable,
        // which does not run until start is called.
        AnimationDrawable frameAnimation = (AnimationDrawable) progressImg.getBackground();
        frameAnimation.start();
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();

        // The Handler is created on the main thread inside a click listener, so the Runnable runs
        // there too, where dialog and view calls are allowed.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Configuration conf;

                // The toggle works like this: the exact code "en-us" switches to locale "es" and
                // saves "es-sa", and any other value switches to "en" and saves "en-us". For
                // example, a saved "es-sa" becomes English.
                if(PrefernceManager.getLanguage(mActivity).equals("en-us")){

                    Locale locale = new Locale("es");
                    conf = new Configuration();
                    conf.locale = locale;
                    // Passing null metrics keeps the current display metrics and changes only the
                    // configuration that later resource lookups use.
                    mActivity.getResources().updateConfiguration(conf, null);
                    PrefernceManager.saveLanguage(mActivity,"es-sa");
                    imgLanguage.setImageResource(R.drawable.spanish);

                }else{

                    Locale locale = new Locale("en");
                    conf = new Configuration();
                    conf.locale = locale;
                    mActivity.getResources().updateConfiguration(conf, null);
                    PrefernceManager.saveLanguage(mActivity,"en-us");

                    imgLanguage.setImageResource(R.drawable.english);

                }

                mActivity.getResources().updateConfiguration(conf, null);
                pDialog.dismiss();

                // Views already on screen keep their old strings. A new DashBoardActivity is
                // started before this one finishes, so the dashboard is inflated again with the
                // new locale's resources.
                Intent mIntent = new Intent(mActivity, DashBoardActivity.class);
                mActivity.startActivity(mIntent);


                mActivity.finish();

            }
        },1000);


    }

}
