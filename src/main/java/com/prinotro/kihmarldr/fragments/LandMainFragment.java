/*
 * Shows the main dashboard: four tiles open the video session, patient, availability and doctor
 * list screens, and a three-page banner pager has dot indicators. An AsyncTask counts seconds on a
 * background thread and, on the UI thread, moves the pager forward every third tick, wrapping from
 * the last page to the first. The pager's page change listener rebuilds the dots on every page
 * change, whether the user swipes or the timer moves it. The shared flag bannerShow keeps the
 * timer loop running, and onDestroyView clears it. The doctor name is filled in again on each
 * onResume.
 */
package com.prinotro.kihmarldr.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.activities.availabilityslots.AvailabilitySlotsActivity;
import com.prinotro.kihmarldr.activities.doctors.DoctorListActivity;
import com.prinotro.kihmarldr.activities.patients.PatientsActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoSessionListActivity;
import com.prinotro.kihmarldr.constants.APIConstants;
import com.prinotro.kihmarldr.constants.JsonTagConstants;
import com.prinotro.kihmarldr.constants.URLConstants;
import com.prinotro.kihmarldr.manager.PrefernceManager;

/**
 * Main dashboard fragment with the banner slider and the feature shortcuts.
 */
public class LandMainFragment extends Fragment implements URLConstants, JsonTagConstants, APIConstants {

    private View mRootView;
    private LinearLayout relAvailable, relPatient, relVideo,relDoctors;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Activity mActivity;
    private AsyncTask<Void, Integer, Void> asyncTask;
    private TextView txtDoctorname;

    int loggedIn;
    /**
     * The page count used to wrap the banner. It is 0 until setViewpager sets it from
     * layouts.length.
     */
    int sliderBannerOfferCount = 0;
    /**
     * Read by the background loop on every tick; clearing it ends the loop.
     */
    boolean bannerShow=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_maindashboard, container, false);
        mActivity = getActivity();
        initialiseUI();
        return mRootView;
    }

    /**
     * This method is used for initialise all the views & other global variables.
     */
    private void initialiseUI() {
        loggedIn = PrefernceManager.getLoggedIn(mActivity);

        relAvailable = (LinearLayout) mRootView.findViewById(R.id.layAvalibilty);
        relPatient = (LinearLayout) mRootView.findViewById(R.id.layPatient);
        relVideo = (LinearLayout) mRootView.findViewById(R.id.layBooking);
        relDoctors=(LinearLayout)mRootView.findViewById(R.id.layDoctors);
        viewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) mRootView.findViewById(R.id.layoutDots);
        txtDoctorname=(TextView)mRootView.findViewById(R.id.txtDoctorname);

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

        relAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, AvailabilitySlotsActivity.class);
                startActivity(mIntent);

            }
        });

        relDoctors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, DoctorListActivity.class);
                startActivity(mIntent);
            }
        });

        // The order matters: setViewpager must run first because addBottomDots reads layouts, and
        // startBannerShow needs sliderBannerOfferCount set for wrapping.
        sliderBannerOfferCount=0;

        setViewpager();
        addBottomDots(0);
        startBannerShow();

    }

    public void setViewpager(){

        // All three pages use the same layout and differ only in the image the adapter picks by
        // position.
        layouts=new int[]{R.layout.custome_homelay,R.layout.custome_homelay,R.layout.custome_homelay};

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // This listener keeps the dots in step with the page shown, both for swipes and for timed
        // moves.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        sliderBannerOfferCount=layouts.length;
    }

    /**
     * Ticks once a second in the background and advances the banner every third tick.
     */
    private void startBannerShow() {

        try {

            // The flag is set before the task starts, so the loop runs even after an earlier view
            // cleared it.
            bannerShow=true;
            asyncTask = new AsyncTask<Void, Integer, Void>() {
                // Each task starts counting from 0, so the first move comes at tick 3, about three
                // seconds after start.
                int count = 0;

                @Override
                protected Void doInBackground(Void... params) {

                    // After the flag is cleared, the sleep already under way still finishes and
                    // publishes one more tick before the loop exits.
                    while (bannerShow) {

                        try {
                            Thread.sleep(1000);
                            count++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // publishProgress passes the tick to onProgressUpdate on the UI thread,
                        // the only thread that touches the ViewPager.
                        publishProgress(count);
                    }
                    return null;
                }
                @Override
                protected void onProgressUpdate(Integer... values) {

                    // Ticks 3, 6, 9 and so on move the banner; the other ticks do nothing.
                    if(values[0]%3==0){

                        // With 3 pages, page 2 equals 3 - 1 and wraps to page 0; pages 0 and 1
                        // move to the next page. Either move fires onPageSelected, which redraws
                        // the dots.
                        if((sliderBannerOfferCount-1)==viewPager.getCurrentItem()) {
                            viewPager.setCurrentItem(0);
                        }else{
                            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                        }

                    }
                }
            };

            // THREAD_POOL_EXECUTOR is used because the loop never ends on its own and would
            // otherwise hold the default serial executor that other AsyncTasks queue on.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e){}

    }


    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Rebuilds all the dots on each call, one bullet per page. Every dot gets
     * colorsInactive[currentPage], and then the current dot gets colorsActive[currentPage], so
     * both color arrays are indexed by page number. For example, on page 1, dots 0 and 2 use
     * inactive[1] and dot 1 uses active[1]. Any exception is caught, and the dots stay as far as
     * they were built.
     */
    private void addBottomDots(int currentPage) {

        try{

            dots = new TextView[layouts.length];
            int[] colorsActive = getResources().getIntArray(R.array.array_home_active);
            int[] colorsInactive = getResources().getIntArray(R.array.array_home_inactive);

            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {

                dots[i] = new TextView(mActivity);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextColor(colorsInactive[currentPage]);
                if(currentPage==i){
                    dots[i].setTextSize(25);
                }else{
                    dots[i].setTextSize(25);
                }
                dotsLayout.addView(dots[i]);
            }

            // This guard handles an empty layouts array, where dots[currentPage] would be out of
            // range.
            if (dots.length > 0) {
                dots[currentPage].setTextColor(colorsActive[currentPage]);
            }

        }catch (Exception e){}

    }

    /**
     * Viewpager Adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);

            ImageView img=(ImageView)view.findViewById(R.id.imgIcon);

            // A position above 2 keeps whatever image the layout itself sets.
            if(position==0){
                img.setImageResource(R.drawable.home_first);
            }else if(position==1){
                img.setImageResource(R.drawable.home_second);
            }else if(position==2){
                img.setImageResource(R.drawable.home_third);
            }
            // PagerAdapter does not attach pages, so the inflated view is added to the container
            // here.
            container.addView(view);

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity and destroyItem casts the key back to a View.
            return view;

        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Pages scrolled out of the pager's offscreen range are removed here, so the container
            // holds only live pages.
            container.removeView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The name is read from preferences again on every resume instead of once at creation, so
        // it shows the value saved at resume time.
        txtDoctorname.setText(PrefernceManager.getprofile_pref_provider(mActivity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here ends the timer loop along with the view whose pager it moves.
        bannerShow=false;
    }
}
