/*
 * Robolectric tests for the doctor's home and the route into it. They cover the auto-advancing
 * banner with its dots, the four tiles and the screens they start, the banner stopping after home
 * is replaced, the older LandFragment home with its dial button, and a walk from splash through
 * sign-in and the agreement page to a patient's dashboard. The main looper is idled by hand after
 * navigation so that posted fragment work and delayed tasks run before the checks. The next helper
 * pops the next started intent, checks its target and hands it on, so each following screen is
 * built from the real intent.
 */
package com.prinotro.kihmarldr.patients;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.availabilityslots.AvailabilitySlotsActivity;
import com.prinotro.kihmarldr.activities.common.DashBoardActivity;
import com.prinotro.kihmarldr.activities.common.SplashActivity;
import com.prinotro.kihmarldr.activities.doctors.DoctorListActivity;
import com.prinotro.kihmarldr.activities.doctors.DoctorsLoginActivity;
import com.prinotro.kihmarldr.activities.doctors.SignUpTermsandCondtions;
import com.prinotro.kihmarldr.activities.patients.PatientDetailActivity;
import com.prinotro.kihmarldr.activities.patients.PatientsActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoSessionListActivity;
import com.prinotro.kihmarldr.fragments.LandFragment;
import com.prinotro.kihmarldr.fragments.LandMainFragment;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardHomeTest extends ScreenTestBase {

    /**
     * The dots are TextViews in layoutDots, and the active page is marked only by text colour.
     */
    private static int dotColour(LinearLayout dots, int i) {
        return ((TextView) dots.getChildAt(i)).getCurrentTextColor();
    }

    @Test
    public void homeShowsTheBannerAndTheDoctorAndItsTilesStartTheirScreens() throws Exception {
        // The doctor's name is saved before the dashboard is built, so the header shows it.
        PrefernceManager.saveprofile_pref_provider(RuntimeEnvironment.getApplication(), "Dr. Anna Smith");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Idling lets the pending fragment transaction run before the container is checked for
        // LandMainFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LandMainFragment);
        assertEquals("Dr. Anna Smith", ((TextView) dashboard.findViewById(R.id.txtDoctorname)).getText().toString());

        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.view_pager);
        // The banner has three pages; the first page's icon must come from home_first.
        assertEquals(3, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.imgIcon);
        assertEquals(R.drawable.home_first, shadowOf(first.getDrawable()).getCreatedFromResId());
        LinearLayout dots = (LinearLayout) dashboard.findViewById(R.id.layoutDots);
        // Entry 1 of each colour array is the pair this test expects once the pager sits on page
        // 1.
        int active = dashboard.getResources().getIntArray(R.array.array_home_active)[1];
        int inactive = dashboard.getResources().getIntArray(R.array.array_home_inactive)[1];
        assertEquals(3, dots.getChildCount());
        // The pager is expected to reach item 1 on its own, and then only dot 1 carries the active
        // colour.
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(inactive, dotColour(dots, 0));
        assertEquals(active, dotColour(dots, 1));

        // Tiles and screens are paired by index, and each click is checked against the next
        // started activity.
        int[] tiles = {R.id.layAvalibilty, R.id.layPatient, R.id.layBooking, R.id.layDoctors};
        Class<?>[] screens = {AvailabilitySlotsActivity.class, PatientsActivity.class, VideoSessionListActivity.class, DoctorListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerStopsOnceTheHomeIsLeft() throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.view_pager);
        // The left header icon replaces the home fragment.
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.custom_header_iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the terms page replaced the home: its banner may tick once more, then stays put
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is recorded only after the allowed extra tick, and then compared after 3.5 more
        // seconds of real time; any change would mean the banner kept advancing after home was
        // left.
        int shown = pager.getCurrentItem();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void olderHomeDialsTheCallCentreAndItsTilesStartTheirScreens() {
        DashBoardActivity host = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // commitNow swaps the fragment synchronously, so LandFragment's views can be found
        // straight after.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, new LandFragment()).commitNow();
        // The top section must have been given a positive height in its layout params.
        assertTrue(host.findViewById(R.id.relTop).getLayoutParams().height > 0);
        host.findViewById(R.id.relPatient).performClick();
        next(host, PatientsActivity.class);
        host.findViewById(R.id.relVideo).performClick();
        next(host, VideoSessionListActivity.class);
        host.findViewById(R.id.relAvailability).performClick();
        next(host, AvailabilitySlotsActivity.class);
        // The call icon opens the dialer with a tel: URI; only the scheme is checked.
        host.findViewById(R.id.imgCall).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void walkFromSplashThroughSignInAndAgreementToAPatient() throws Exception {
        // idleFor moves the looper clock two seconds forward, so the splash screen's delayed start
        // of the login screen runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final DoctorsLoginActivity login = Robolectric.buildActivity(DoctorsLoginActivity.class, next(splash, DoctorsLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("drsmith");
        ((EditText) login.findViewById(R.id.password)).setText("smith123");
        // The login button here is btnInsuranceSignUp; the test waits until login finishes before
        // reading its started intent.
        login.findViewById(R.id.btnInsuranceSignUp).performClick();
        waitUntil(() -> login.isFinishing());

        final SignUpTermsandCondtions terms = Robolectric.buildActivity(SignUpTermsandCondtions.class, next(login, SignUpTermsandCondtions.class)).setup().get();
        WebView webView = (WebView) terms.findViewById(R.id.webView);
        // The agreement page is driven by calling the web view client's onPageStarted with an
        // AgreementSuccess URL. The screen must then store "1" under "status" and move on to the
        // dashboard.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://portal-api.example/home/AgreementSuccess", null);
        waitUntil(() -> "1".equals(PrefernceManager.getPreferences(terms, "status")));

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next(terms, DashBoardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This test saves no name itself, so "Dr. Anna Smith" reached preferences through the
        // screens before the dashboard.
        assertEquals("Dr. Anna Smith", ((TextView) dashboard.findViewById(R.id.txtDoctorname)).getText().toString());
        dashboard.findViewById(R.id.layPatient).performClick();

        PatientsActivity patients = Robolectric.buildActivity(PatientsActivity.class, next(dashboard, PatientsActivity.class)).setup().get();
        final ListView list = (ListView) patients.findViewById(R.id.lstMenus);
        // The patient list opens with a page of twenty; row 0 is the patient whose dashboard is
        // titled "Mary's Dashboard".
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        list.performItemClick(null, 0, 0);

        final PatientDetailActivity detail = Robolectric.buildActivity(PatientDetailActivity.class, next(patients, PatientDetailActivity.class)).setup().get();
        assertEquals("Mary's Dashboard", ((TextView) detail.getSupportActionBar().getCustomView().findViewById(R.id.custom)).getText().toString());
        waitUntil(() -> ((TextView) detail.findViewById(R.id.txt_patient_name)).getText().toString().equals("Mary Major"));
    }
}
