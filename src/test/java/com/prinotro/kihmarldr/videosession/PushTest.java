/*
 * Drives the app's push-message handling in Robolectric. push turns key/value pairs into a
 * cloud-messaging broadcast, idles the main looper so the app's receiver runs, and returns the
 * activity it started. ring wraps push for a video-call message and checks that the incoming-call
 * screen was chosen. Each test builds the started screen from the returned intent, presses its
 * buttons, and checks the dialog text, the ringtone player's state and the next screen. The
 * @Before step stores a doctor id and registers the ring sound with the shadow media player, which
 * fills the ringtone field.
 */
package com.prinotro.kihmarldr.videosession;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinotro.kihmarldr.Manifest;
import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.common.SplashActivity;
import com.prinotro.kihmarldr.fcm.VideoCallNotification;
import com.prinotro.kihmarldr.gcm.VideoGcmMeassage;
import com.prinotro.kihmarldr.gcm.ViewGcmMessage;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ScreenTestBase {

    /**
     * One application instance serves the broadcast, the preference calls and the started-activity
     * queue that push reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The create listener sets this each time the code under test creates a MediaPlayer, so it
     * holds the shadow of the latest player, the ringtone in these tests.
     */
    private ShadowMediaPlayer ringtone;

    @Before
    public void signInAndLoadTheRing() {
        PrefernceManager.saveDoctorID(app, "1");
        // Registers media info for the raw ring resource's URI (duration 1000 ms, preparation
        // delay 0), so the shadow player has data for that source when the incoming-call screen
        // plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.apple_ring),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone = shadow);
    }

    /** Plays the push service: delivers a message to the app's receiver; returns the screen it starts. */
    private Intent push(String... extras) {
        // The RECEIVE action with the app's package as category is the broadcast form the
        // cloud-messaging client receives; it is sent under the C2D_MESSAGE permission.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come in pairs, key at the even index and value after it: push("message", "x",
        // "type", "info") puts two extras. An odd count throws ArrayIndexOutOfBoundsException on
        // extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(intent, Manifest.permission.C2D_MESSAGE);
        // Runs the queued broadcast delivery so the receiver has started its activity before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the receiver started nothing; callers then fail on getComponent().
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent ring(String live) {
        // The "call" extra is passed through unchanged: "true" leads Accept to the call screen,
        // and "false" leads it to the splash screen in the decline test.
        Intent screen = push("message", "Incoming call", "type", "videocall", "Docname", "Dr. Ben Jones", "Imageurl", "Image/doc2.png", "call", live);
        assertEquals(VideoGcmMeassage.class.getName(), screen.getComponent().getClassName());
        return screen;
    }

    @Test
    public void messagePushOpensTheDialogWithItsText() {
        // A push of type "info" goes to the message screen, not the incoming-call screen.
        Intent screen = push("message", "Clinic closes at 6 pm today", "type", "info");
        assertEquals(ViewGcmMessage.class.getName(), screen.getComponent().getClassName());
        ViewGcmMessage view = Robolectric.buildActivity(ViewGcmMessage.class, screen).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clinic closes at 6 pm today", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        // This push carries no image extra, and the dialog is expected to hide its notification
        // image.
        assertEquals(View.GONE, dialog.findViewById(R.id.imgNotification).getVisibility());
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(!dialog.isShowing() && view.isFinishing());
    }

    @Test
    public void videoCallPushRingsAndAcceptOpensTheCall() throws Exception {
        VideoGcmMeassage incoming = Robolectric.buildActivity(VideoGcmMeassage.class, ring("true")).setup().get();
        assertEquals("Dr. Ben Jones", ((TextView) incoming.findViewById(R.id.txtDocName)).getText().toString());
        // The ring starts as soon as the incoming-call screen is set up, before any button is
        // pressed.
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtone.getState());
        incoming.findViewById(R.id.buttonOk).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, ringtone.getState());
        Intent next = shadowOf(incoming).getNextStartedActivity();
        assertEquals(VideoCallNotification.class.getName(), next.getComponent().getClassName());
        // Accepting writes "false" under the "call" preference.
        assertEquals("false", PrefernceManager.getaData(app, "call"));

        VideoCallNotification call = Robolectric.buildActivity(VideoCallNotification.class, next).setup().get();
        assertEquals("Dr. Ben Jones", ((TextView) call.findViewById(R.id.txtCallerName)).getText().toString());
        TextView state = (TextView) call.findViewById(R.id.txtSessionState);
        // The session state text shows the session id from the backend once the call connects, so
        // the test polls until it appears.
        waitUntil(() -> state.getText().toString().equals("In session session-call-1"));
        call.findViewById(R.id.btnEnd).performClick();
        waitUntil(call::isFinishing);
        // Ending the call marks the backend's doctorcalls record with CallId 1 as Stopped.
        assertEquals("Stopped", backend.store.find("doctorcalls", "CallId", "1").optString("Status"));
    }

    @Test
    public void declineStopsTheRingAndANonLiveCallOpensTheApp() {
        VideoGcmMeassage incoming = Robolectric.buildActivity(VideoGcmMeassage.class, ring("true")).setup().get();
        incoming.findViewById(R.id.buttonCancel).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, ringtone.getState());
        assertTrue(incoming.isFinishing());
        // Declining a live call stops the ring and finishes the screen without starting another
        // one.
        assertEquals(null, shadowOf(incoming).getNextStartedActivity());

        incoming = Robolectric.buildActivity(VideoGcmMeassage.class, ring("false")).setup().get();
        incoming.findViewById(R.id.buttonOk).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(incoming).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOutOfTheIncomingCallEndsTheRing() {
        ActivityController<VideoGcmMeassage> incoming = Robolectric.buildActivity(VideoGcmMeassage.class, ring("true")).setup();
        incoming.get().onBackPressed();
        assertTrue(incoming.get().isFinishing());
        // Driving the lifecycle to destroy releases the player, which moves it to END and not just
        // STOPPED.
        incoming.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, ringtone.getState());
    }
}
