/*
 * Robolectric tests for the doctor's patient search screen. Before each test, the screen is opened
 * as doctor "1", and the test waits for the first page of twenty patients. The tests cover
 * load-more, search by name, a row click that stores the chosen patient in preferences before
 * opening the detail screen, keeping search results out of standard output, and the not-found and
 * offline cases.
 */
package com.prinotro.kihmarldr.patients;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.patients.PatientDetailActivity;
import com.prinotro.kihmarldr.activities.patients.PatientsActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PatientsTest extends ScreenTestBase {

    private PatientsActivity screen;
    private ListView list;

    @Before
    public void openSearch() throws Exception {
        PrefernceManager.saveDoctorID(RuntimeEnvironment.getApplication(), "1");
        screen = Robolectric.buildActivity(PatientsActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.lstMenus);
        // Later counts are compared with this first page of 20, so setup waits for it to arrive.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
    }

    /**
     * Builds a fresh row view with no convertView, so any adapter position can be read.
     */
    private String row(int pos, int id) {
        View v = list.getAdapter().getView(pos, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsMatchesLoadMoreAddsThePageAndARowOpensThePatient() throws Exception {
        // The second page adds five patients, taking the list to 25; load-more then goes GONE, and
        // row 24 is Henry Turner.
        View loadMore = screen.findViewById(R.id.txtLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        waitUntil(() -> list.getAdapter().getCount() == 25);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals("Henry Turner", row(24, R.id.txtPatientName));

        ((EditText) screen.findViewById(R.id.searchView)).setText("major");
        screen.findViewById(R.id.imgSearch).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Mary Major", row(0, R.id.txtPatientName));
        assertEquals("PR1001", row(0, R.id.txtRecordNumber));
        assertEquals("02 Feb 1951", row(0, R.id.txtDob));
        assertEquals("Mark Major", row(1, R.id.txtPatientName));

        // Clicking Mark Major stores his user id "3", first name and record number in preferences
        // before the detail screen starts.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", PrefernceManager.getSignUpUserId(screen));
        assertEquals("Mark", PrefernceManager.getprofile_pref_fname(screen));
        assertEquals("PR1003", PrefernceManager.getaData(screen, "PatientRecordNumber"));
    }

    @Test
    public void searchResultsStayOutOfTheLog() throws Exception {
        // System.out is captured during the search and restored in finally, so a failed wait
        // cannot leave output redirected for later tests.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            ((EditText) screen.findViewById(R.id.searchView)).setText("major");
            screen.findViewById(R.id.imgSearch).performClick();
            waitUntil(() -> list.getAdapter().getCount() == 2);
        } finally {
            System.setOut(out);
        }
        // The captured log is the failure message, so a failing run shows what was printed.
        assertFalse(log.toString(), log.toString().contains("Mary"));
    }

    @Test
    public void unknownNameShowsPatientNotFoundAndOfflineSearchesNothing() throws Exception {
        EditText search = (EditText) screen.findViewById(R.id.searchView);
        search.setText("Nobody");
        // IME_ACTION_DONE runs the search just as the search button does.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("Patient not found", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the search button shows the common error toast instead of
        // searching.
        shadowOf(cm).setActiveNetworkInfo(null);
        search.setText("John");
        screen.findViewById(R.id.imgSearch).performClick();
        assertEquals(screen.getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
    }
}
