/*
 * Robolectric tests for a single patient's dashboard: the profile fields, gender icon, photo and
 * map; the case of a profile without coordinates; and the six menu rows and video icon with the
 * screens they start, including the offline case. Native graphics mode decodes real bitmaps, so
 * the served photo can be compared with the shown one pixel for pixel. The open helper writes the
 * doctor id, patient id and first name to preferences before building the screen, and the first
 * name produces the "Mary's Dashboard" title.
 */
package com.prinotro.kihmarldr.patients;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.SOAP.NewVisitHistory;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistoryList;
import com.prinotro.kihmarldr.activities.dischargesummary.NewDischargeActivity;
import com.prinotro.kihmarldr.activities.ePrescription.MedicationListActivity;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportTabsActivity;
import com.prinotro.kihmarldr.activities.healthsummary.RecentHealthTrackerListActivity;
import com.prinotro.kihmarldr.activities.patients.PatientDetailActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoPatientListActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatientDetailTest extends ScreenTestBase {

    /**
     * All three preferences must be set before setup(), because the title and the profile request
     * depend on them.
     */
    private static PatientDetailActivity open(String patientId) {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefernceManager.saveDoctorID(ctx, "1");
        PrefernceManager.saveSignUpUserId(ctx, patientId);
        PrefernceManager.saveprofile_pref_fname(ctx, "Mary");
        return Robolectric.buildActivity(PatientDetailActivity.class).setup().get();
    }

    private static String text(PatientDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheProfileAndThePatientOnTheMap() throws Exception {
        final PatientDetailActivity screen = open("1");
        assertEquals("Mary's Dashboard", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.custom)).getText().toString());
        // The profile arrives after setup, so the name is waited for before the other fields are
        // read.
        waitUntil(() -> text(screen, R.id.txt_patient_name).equals("Mary Major"));
        assertEquals("1", text(screen, R.id.txt_patient_id));
        assertEquals("Mary's Dashboard", text(screen, R.id.custom_header_title_text));
        ImageView gender = (ImageView) screen.findViewById(R.id.phone_icon);
        // The phone_icon view shows the gender icon; for this patient it must be the female
        // drawable.
        assertEquals(R.drawable.female, shadowOf(gender.getDrawable()).getCreatedFromResId());
        // The map fragment's view is a TextView describing the map, so the test reads the map
        // type, marker and camera (zoom 13) from its text.
        String map = ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.relMap).getView()).getText().toString();
        assertTrue(map, map.startsWith("Terrain map\nMarker at 12.9100, 77.5100\nCamera at 12.9100, 77.5100, zoom 13"));
        // Loading the profile also writes the mobile number into preferences.
        assertEquals("5552001", PrefernceManager.getprofile_pref_mobile_number(screen));
        ImageView photo = (ImageView) screen.findViewById(R.id.profile_img);
        // The photo file is decoded from disk, and the test waits until profile_img holds a bitmap
        // that sameAs reports identical to it.
        Bitmap served = BitmapFactory.decodeFile("stubs/backend/files/Image/patient.png");
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(served));
    }

    @Test
    public void aProfileWithoutCoordinatesShowsWithNoMarkerAndOpensTheVideoList() throws Exception {
        // Latitude is removed from patient "3" before the screen loads and restored once the name
        // shows, so only this load sees a profile without it.
        JSONObject patient = backend.store.find("patients", "UserId", "3");
        Object latitude = patient.remove("Latitude");
        final PatientDetailActivity screen = open("3");
        waitUntil(() -> text(screen, R.id.txt_patient_name).equals("Mark Major"));
        patient.put("Latitude", latitude);
        String map = ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.relMap).getView()).getText().toString();
        // Without coordinates, the map text goes straight to padding with no marker line.
        assertTrue(map, map.startsWith("Terrain map\nPadding"));
        screen.findViewById(R.id.VideocallIcon).performClick();
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("PatientRecordId"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // all six rows on screen
    public void eachMenuRowAndTheVideoIconStartTheirScreens() throws Exception {
        final PatientDetailActivity screen = open("2");
        ListView menu = (ListView) screen.findViewById(R.id.ListView);
        assertEquals(6, menu.getAdapter().getCount());
        assertEquals("Discharge summary", menu.getAdapter().getItem(5));

        Class<?>[] screens = {NewVisitHistory.class, RecentHealthTrackerListActivity.class, VisitHistoryList.class,
                TestReportTabsActivity.class, MedicationListActivity.class, NewDischargeActivity.class};
        for (int pos = 0; pos < screens.length; pos++) {
            // Each click must start exactly one activity, so a second getNextStartedActivity
            // returns null.
            menu.performItemClick(menu.getChildAt(pos), pos, pos);
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[pos].getName(), started.getComponent().getClassName());
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The medication row (position 4) marks its intent with mFrom "healthprofile", and row
            // 0's img view is hidden.
            if (pos == 4) {
                assertEquals("healthprofile", started.getStringExtra("mFrom"));
                assertEquals(View.GONE, menu.getChildAt(0).findViewById(R.id.img).getVisibility());
            }
        }

        waitUntil(() -> text(screen, R.id.txt_patient_name).equals("John Doe"));
        screen.findViewById(R.id.VideocallIcon).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPatientListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("PatientRecordId"));

        // With no active network, the visit-history row starts nothing and shows the common error
        // toast.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
    }
}
