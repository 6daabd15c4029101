/*
 * Drives the doctor sign-in flow through its screens against the backend the base class starts:
 * the splash redirect, the login form's success and error toasts, the exit confirmation dialog,
 * the agreement page and the dashboard's terms fragment. Preferences written through
 * PrefernceManager are the shared state: a saved doctor ID together with status "1" decides where
 * the splash goes, and both sign-in and agreement acceptance write them. Outcomes are checked both
 * on screen and in the rows of the backend's store.
 */
package com.prinotro.kihmarldr.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.common.DashBoardActivity;
import com.prinotro.kihmarldr.activities.common.SplashActivity;
import com.prinotro.kihmarldr.activities.doctors.DoctorsLoginActivity;
import com.prinotro.kihmarldr.activities.doctors.SignUpTermsandCondtions;
import com.prinotro.kihmarldr.fragments.TermsFragment;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ScreenTestBase {

    /**
     * Builds a fresh splash, checks that it starts nothing at once, then idles two seconds of
     * main-looper time so its delayed hand-off runs and the splash finishes; returns the intent it
     * started.
     */
    private static Intent splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensSignInUntilTheAgreementIsAccepted() {
        // The target depends on two preferences. With no doctor ID it is login, and with the ID
        // alone it is still login. Only the ID plus status "1" leads to the dashboard. Each call
        // builds a new splash, so the preference changes made between calls take effect.
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(DoctorsLoginActivity.class.getName(), splashTarget().getComponent().getClassName());
        PrefernceManager.saveDoctorID(ctx, "1");
        assertEquals(DoctorsLoginActivity.class.getName(), splashTarget().getComponent().getClassName());
        PrefernceManager.setPreferences(ctx, "status", "1");
        assertEquals(DashBoardActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    /**
     * Fills both fields and taps the button with that ID. Any request runs in the background, so
     * callers either poll or read toasts afterwards.
     */
    private static DoctorsLoginActivity signIn(String user, String password) {
        DoctorsLoginActivity login = Robolectric.buildActivity(DoctorsLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnInsuranceSignUp).performClick();
        return login;
    }

    @Test
    public void goodCredentialsSaveTheDoctorAndOpenTheAgreement() throws Exception {
        final DoctorsLoginActivity login = signIn("drsmith", "smith123");
        // The login screen finishes only after its background request answers, so the test polls
        // instead of checking right after the click.
        waitUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpTermsandCondtions.class.getName(), next.getComponent().getClassName());
        // The doctor ID and phone come from this user's backend row and are saved into
        // preferences; the row is also flagged as active on a device.
        assertEquals("1", PrefernceManager.getDoctorID(login));
        assertEquals("5550101", PrefernceManager.getaData(login, "phonenumber"));
        assertEquals("true", backend.store.find("doctors", "UserName", "drsmith").optString("IsDeviceActive"));
    }

    @Test
    public void signInErrorsShowTheirMessages() throws Exception {
        signIn("drsmith", "wrong");
        // A wrong password reaches the backend and comes back as a toast, so the check waits for
        // it.
        waitUntil(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));

        DoctorsLoginActivity login = signIn("drsmith", " ");
        // A blank password gives the warning right away, with no request and no wait.
        assertEquals(login.getString(R.string.feedback_warningmsg), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same valid credentials produce the common error toast
        // immediately.
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn("drsmith", "smith123");
        assertEquals(login.getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        DoctorsLoginActivity login = Robolectric.buildActivity(DoctorsLoginActivity.class).setup().get();
        // Back opens a confirmation dialog. No dismisses it and keeps the screen; Yes on a second
        // dialog finishes the activity.
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.exit_dialogue), ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.btnNo).performClick();
        assertTrue(!dialog.isShowing() && !login.isFinishing());
        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void acceptingTheAgreementOpensTheDashboard() throws Exception {
        PrefernceManager.saveDoctorID(RuntimeEnvironment.getApplication(), "3");
        // Doctor 3's row is reset to not accepted so the agreement screen has something to show;
        // its web view loads the agreement page with this user ID and user type 2.
        backend.store.find("doctors", "DoctorId", "3").put("IsCheckedAgreement", "false");
        final SignUpTermsandCondtions terms = Robolectric.buildActivity(SignUpTermsandCondtions.class).setup().get();
        WebView webView = (WebView) terms.findViewById(R.id.webView);
        assertEquals("https://portal-api.example/home/Agreement?UserId=3&UserType=2", shadowOf(webView).getLastLoadedUrl());
        // Simulates the page navigating to its success address. The client then reports acceptance
        // to the backend, and once that answers it saves status "1" and opens the dashboard.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://portal-api.example/home/AgreementSuccess", null);
        waitUntil(() -> "1".equals(PrefernceManager.getPreferences(terms, "status")));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", backend.store.find("doctors", "DoctorId", "3").optString("IsCheckedAgreement"));
    }

    @Test
    public void dashboardHeaderShowsTermsAndBackReturns() throws Exception {
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity dashboard = controller.get();
        // the bar shows the screen's header, not the app's name beside it
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // The header's left icon puts the terms fragment into the container; the idle runs the
        // fragment transaction.
        ImageView left = (ImageView) dashboard.getSupportActionBar().getCustomView().findViewById(R.id.custom_header_iv_left);
        left.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TermsFragment);
        WebView webView = (WebView) dashboard.findViewById(R.id.webView);
        // This test saves no doctor ID, so the loaded address carries an empty UserId and user
        // type 1.
        assertEquals("https://termsapi.example/home/Agreement?UserId=&UserType=1", shadowOf(webView).getLastLoadedUrl());
        // Fetches the page straight from the backend to check that this read-only view contains
        // the terms text but no accept prompt.
        String page = new String(new java.net.URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        assertTrue(page.contains("confidential") && !page.contains("I agree"));
        assertEquals(dashboard.getString(R.string.home_termsofuse), ((TextView) dashboard.findViewById(R.id.custom_header_title_text)).getText().toString());
        View progress = dashboard.findViewById(R.id.progressBar);
        // The web view client shows the progress bar when a page starts and hides it (GONE) when
        // the page finishes.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
        // The first back pops the terms fragment; a second back, with no fragment left to pop,
        // asks before exiting.
        dashboard.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TermsFragment));
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.exit_dialogue),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
    }
}
