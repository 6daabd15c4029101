/*
 * Tests the video-appointment list screens against the test backend. open builds a screen and
 * waits until no shown dialog is still visible, because the screen shows dialogs while its
 * requests are answered. shown reads appointment ids from the list adapter in display order. tab
 * taps a filter button and then reads the list again. cell renders one appointment's row as a
 * FoldingCell so its views can be checked. The @Before step signs in doctor 1 and resets
 * appointment 5, which the cancel and join tests change.
 */
package com.prinotro.kihmarldr.videosession;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.livesession.VideoCallActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoPatientListActivity;
import com.prinotro.kihmarldr.activities.videosession.VideoSessionListActivity;
import com.prinotro.kihmarldr.flotinganimations.FoldingCell;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.models.AppoinmentModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoSessionTest extends ScreenTestBase {

    @Before
    public void signInAndResetAppointment5() throws Exception {
        PrefernceManager.saveDoctorID(RuntimeEnvironment.getApplication(), "1");
        // Both status fields go back to Requested, because the cancel test sets Cancelled and the
        // join test sets Completed, and tests may run in any order.
        backend.store.find("appointments", "AppointmentId", "5").put("AppointmentStatus", "Requested").put("Status", "Requested");
    }

    /** Opens a list screen and lets both of its requests (onCreate and onResume) answer. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The condition is false while any dialog ever shown is still showing. It becomes true
        // only when every one of them is closed.
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) return false;
            }
            return true;
        });
        return activity;
    }

    private static List<String> shown(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.lstMenus)).getAdapter();
        List<String> ids = new ArrayList<>();
        // Each adapter item is cast to AppoinmentModel, and its id string is kept in adapter
        // order.
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((AppoinmentModel) adapter.getItem(i)).getId());
        return ids;
    }

    private static List<String> tab(Activity a, int id) {
        a.findViewById(id).performClick();
        return shown(a);
    }

    private static FoldingCell cell(Activity a, String appointmentId) {
        ListView list = (ListView) a.findViewById(R.id.lstMenus);
        // If the id is not shown, indexOf gives -1 and getView fails. In the full list, id "4" is
        // at position 3.
        int pos = shown(a).indexOf(appointmentId);
        // A null convertView makes the adapter inflate a fresh cell, so no earlier row's state is
        // reused.
        return (FoldingCell) list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void listShowsOnlyVideoAppointmentsAndEachFilterItsOwn() throws Exception {
        VideoSessionListActivity a = open(VideoSessionListActivity.class, null);
        // Doctor 1's seeded data shows five video appointments, and each filter keeps its own
        // subset of them.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), shown(a));
        assertEquals(Arrays.asList("1", "2"), tab(a, R.id.approveBtn));
        assertEquals(Arrays.asList("3"), tab(a, R.id.cancelBtn));
        assertEquals(Arrays.asList("4"), tab(a, R.id.compltedBtn));
        assertEquals(Arrays.asList("1"), tab(a, R.id.todayBtn));
        assertEquals(Arrays.asList("2"), tab(a, R.id.tomorrowBtn));
        // After the tomorrow filter, view3 is visible and view1 is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view1).getVisibility());
    }

    @Test
    public void patientListShowsThatPatientAndAnEmptyFilterSaysNoRecords() throws Exception {
        Intent intent = new Intent().putExtra("PatientRecordId", "1");
        VideoPatientListActivity a = open(VideoPatientListActivity.class, intent);
        // For patient 1 only appointments 1 and 3 are listed.
        assertEquals(Arrays.asList("1", "3"), shown(a));
        assertEquals(Arrays.asList("1"), tab(a, R.id.todayBtn));
        a.findViewById(R.id.tomorrowBtn).performClick();
        // An empty filter shows the no-records toast and hides the list instead of showing an
        // empty one.
        assertEquals(a.getString(R.string.norecords), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.lstMenus).getVisibility());
    }

    @Test
    public void anAppointmentWithoutADateIsListedWithTheOthers() throws Exception {
        JSONObject appt = backend.store.find("appointments", "AppointmentId", "3");
        String date = appt.optString("AppointmentDate");
        // The date is blanked only while the screen loads, then restored. The undated appointment
        // is still listed but does not match the today filter.
        appt.put("AppointmentDate", "");
        VideoPatientListActivity a = open(VideoPatientListActivity.class, new Intent().putExtra("PatientRecordId", "1"));
        appt.put("AppointmentDate", date);
        assertEquals(Arrays.asList("1", "3"), shown(a));
        assertEquals(Arrays.asList("1"), tab(a, R.id.todayBtn));
    }

    @Test
    public void tappingACellUnfoldsAndFoldsIt() throws Exception {
        VideoSessionListActivity a = open(VideoSessionListActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.lstMenus);
        FoldingCell cell = cell(a, "1");
        assertEquals("Mary Major", ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
        assertEquals("10:00 AM", ((TextView) cell.findViewById(R.id.title_time_label)).getText().toString());
        // Folded state: child 1 is visible and child 0 is gone. Each item click swaps the two, so
        // two clicks return the cell to folded.
        assertEquals(View.VISIBLE, cell.getChildAt(1).getVisibility());
        assertEquals(View.GONE, cell.getChildAt(0).getVisibility());
        list.performItemClick(cell, 0, 0);
        assertEquals(View.VISIBLE, cell.getChildAt(0).getVisibility());
        assertEquals(View.GONE, cell.getChildAt(1).getVisibility());
        list.performItemClick(cell, 0, 0);
        assertEquals(View.VISIBLE, cell.getChildAt(1).getVisibility());
    }

    @Test
    public void joinAndCancelShowOnlyWhereTheStatusAllows() throws Exception {
        VideoSessionListActivity a = open(VideoSessionListActivity.class, null);
        // Row i holds the expected {join, cancel} visibility for ids[i]. For example, id "3" hides
        // both, and id "4" shows join but not cancel.
        int[][] joinCancel = {{View.VISIBLE, View.VISIBLE}, {View.GONE, View.GONE}, {View.VISIBLE, View.GONE}};
        String[] ids = {"1", "3", "4"};
        for (int i = 0; i < ids.length; i++) {
            FoldingCell cell = cell(a, ids[i]);
            assertEquals(ids[i], joinCancel[i][0], cell.findViewById(R.id.relJoin).getVisibility());
            assertEquals(ids[i], joinCancel[i][1], cell.findViewById(R.id.relCancel).getVisibility());
        }
        // a completed free call can't be joined again
        backend.store.find("appointments", "AppointmentId", "4").put("IsFreecall", "true");
        // The screen is reopened because cells reflect the data loaded when it opened. The flag is
        // reset right after loading, so other tests see the seeded value.
        a = open(VideoSessionListActivity.class, null);
        backend.store.find("appointments", "AppointmentId", "4").put("IsFreecall", "false");
        assertEquals(View.GONE, cell(a, "4").findViewById(R.id.relJoin).getVisibility());
    }

    @Test
    public void cancelMarksTheAppointmentCancelled() throws Exception {
        VideoSessionListActivity a = open(VideoSessionListActivity.class, null);
        // Cancel asks for confirmation with the cancel message before anything is sent.
        cell(a, "5").findViewById(R.id.relCancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.cancel_appt_msg), ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        // The dialog stays open until the cancel request is answered.
        waitUntil(() -> !dialog.isShowing());
        assertEquals(a.getString(R.string.appt_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", backend.store.find("appointments", "AppointmentId", "5").optString("AppointmentStatus"));
    }

    @Test
    public void joinStartsTheSessionAndEndCompletesIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A known timeout of 15000 is set so the test can check that joining does not change the
        // system setting.
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        VideoSessionListActivity a = open(VideoSessionListActivity.class, null);
        cell(a, "5").findViewById(R.id.relJoin).performClick();
        assertEquals(15000, Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        Intent join = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("5", join.getStringExtra("ApptId"));
        // The join intent carries the appointment id and type as string extras.
        assertEquals("3", join.getStringExtra("ApptType"));

        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, join).setup().get();
        // The call screen keeps the display on through its window flag and not through the system
        // timeout.
        assertTrue((call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("John Doe", ((TextView) call.findViewById(R.id.txtCallerName)).getText().toString());
        TextView state = (TextView) call.findViewById(R.id.txtSessionState);
        // The session id appears in the state text once the call connects.
        waitUntil(() -> state.getText().toString().equals("In session session-appt-5"));
        call.findViewById(R.id.btnEnd).performClick();
        waitUntil(call::isFinishing);
        // Ending the call marks appointment 5 as Completed in the backend.
        assertEquals("Completed", backend.store.find("appointments", "AppointmentId", "5").optString("AppointmentStatus"));
    }
}
