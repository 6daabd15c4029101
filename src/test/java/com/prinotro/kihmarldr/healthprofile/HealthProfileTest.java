/*
 * Checks the health-profile menu, its condition, allergy, vaccination and surgery lists, the
 * condition add and detail screens, the health tracker list, the recent-readings summary and the
 * tabs screen that holds them. Helpers read list rows straight through the adapter as
 * "name|date|detail" strings, and they detect the no-records banner by its visibility and text.
 * Each test first saves the patient id in PrefernceManager, then builds the screen and waits for
 * the rows from backend.store to load. Going offline is simulated by clearing the
 * ConnectivityManager's active network. Detail screens are built from the Intent the list started.
 */
package com.prinotro.kihmarldr.healthprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.healthprofile.HealthProfileActivity;
import com.prinotro.kihmarldr.activities.healthprofile.allergies.AllergyListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.healthcondition.AddHealthConditionActivity;
import com.prinotro.kihmarldr.activities.healthprofile.healthcondition.HealthConditionDetailActivity;
import com.prinotro.kihmarldr.activities.healthprofile.healthcondition.HealthConditionListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.surgery.SurgeryListActivity;
import com.prinotro.kihmarldr.activities.healthprofile.vaccination.VaccinationListActivity;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportTabsActivity;
import com.prinotro.kihmarldr.activities.healthsummary.RecentHealthTrackerListActivity;
import com.prinotro.kihmarldr.activities.healthvitals.HealthTrackerActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthProfileTest extends ScreenTestBase {

    private static void selectPatient(String id) {
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), id);
    }

    /** Row i of a list screen's lstMenus as "name|date|detail" (or the menu label). */
    private static String row(Activity a, int i) {
        // Calls getView directly on the adapter, so the row does not have to be laid out on screen
        // first.
        ListView list = (ListView) a.findViewById(R.id.lstMenus);
        View v = list.getAdapter().getView(i, null, list);
        TextView name = (TextView) v.findViewById(R.id.txtName);
        // Menu rows have no txtName, so for them the txtLabel text is returned.
        if (name == null) {
            return ((TextView) v.findViewById(R.id.txtLabel)).getText().toString();
        }
        return name.getText() + "|" + ((TextView) v.findViewById(R.id.txtDate)).getText()
                + "|" + ((TextView) v.findViewById(R.id.txtDetail)).getText();
    }

    /**
     * Returns -1 when no adapter is set, so "not loaded yet" stays apart from a loaded list with 0
     * rows.
     */
    private static int rows(Activity a) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.lstMenus)).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    private static boolean showsEmptyBanner(Activity a) {
        // The banner counts only when it is visible and its text is the norecords string.
        return a.findViewById(R.id.scrollView2).getVisibility() == View.VISIBLE
                && a.getString(R.string.norecords).equals(((TextView) a.findViewById(R.id.textAdd)).getText().toString());
    }

    @Test
    public void profileMenuOpensTheFourLists() {
        HealthProfileActivity menu = Robolectric.buildActivity(HealthProfileActivity.class).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.lstMenus);
        // The menu has four entries; entry 2 reads "Vaccinations".
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Vaccinations", row(menu, 2));
        Class<?>[] expected = {HealthConditionListActivity.class, AllergyListActivity.class,
                VaccinationListActivity.class, SurgeryListActivity.class};
        for (int i = 0; i < 4; i++) {
            // Passing a null view is enough, since only the position picks the screen; the order
            // is condition, allergy, vaccination, surgery.
            list.performItemClick(null, i, i);
            assertEquals(expected[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the item click starts nothing and shows the common error toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conditionOpensFromItsRowAndIsDeleted() throws Exception {
        selectPatient("1");
        final HealthConditionListActivity list = Robolectric.buildActivity(HealthConditionListActivity.class).setup().get();
        waitUntil(() -> rows(list) == 2);
        // Dates in list rows are shown as day-month-year with dashes, e.g. 12-04-2019.
        assertEquals("Hypertension|12-04-2019|Under treatment", row(list, 0));
        ListView lst = (ListView) list.findViewById(R.id.lstMenus);
        // The click is made on the row view that getView returns, so it is that view's own
        // listener that opens the detail screen.
        lst.getAdapter().getView(1, null, lst).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HealthConditionDetailActivity.class.getName(), intent.getComponent().getClassName());

        final HealthConditionDetailActivity detail = Robolectric.buildActivity(HealthConditionDetailActivity.class, intent).setup().get();
        assertEquals("Type 2 diabetes", ((EditText) detail.findViewById(R.id.edtHealth)).getText().toString());
        assertEquals("03-09-2021", ((EditText) detail.findViewById(R.id.edtDiagnosis)).getText().toString());
        assertEquals("Dr. Anna Smith", ((EditText) detail.findViewById(R.id.edtTreatedBy)).getText().toString());
        detail.findViewById(R.id.btnDelete).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.health_successdeletemsg), ShadowToast.getTextOfLatestToast());
        // The condition shown in row 1 has ConditionId 2, and the delete removes it from the
        // store.
        assertNull(backend.store.find("healthconditions", "ConditionId", "2"));

        // Deleting it again: the stand-in no longer knows it and the screen stays open.
        final HealthConditionDetailActivity again = Robolectric.buildActivity(HealthConditionDetailActivity.class, intent).setup().get();
        // Clears older toasts so the wait below ends only on a toast from the second delete.
        ShadowToast.reset();
        again.findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void addedConditionIsListed() throws Exception {
        selectPatient("4");
        final HealthConditionListActivity empty = Robolectric.buildActivity(HealthConditionListActivity.class).setup().get();
        // Patient 4 has no conditions, so the list shows the banner and hides the action bar.
        waitUntil(() -> showsEmptyBanner(empty));
        assertFalse(empty.getSupportActionBar().isShowing());

        final AddHealthConditionActivity add = Robolectric.buildActivity(AddHealthConditionActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edtHealth)).setText("Migraine");
        ((EditText) add.findViewById(R.id.edtDiagnosis)).setText("15-03-2024");
        ((EditText) add.findViewById(R.id.edtStatus)).setText("Active");
        ((EditText) add.findViewById(R.id.edtTreatedBy)).setText("Dr. Chen Lee");
        // edtReason is still empty, so saving shows the feedback warning and posts nothing.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.feedback_warningmsg), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtReason)).setText("Avoid bright light");
        add.findViewById(R.id.btnSave).performClick();
        waitUntil(add::isFinishing);
        JSONObject stored = backend.store.find("healthconditions", "Name", "Migraine");
        assertEquals("4", stored.optString("UserId"));
        // The diagnosis date 15-03-2024 is stored as "2024-03-15T00:00:00", without the trailing Z
        // that the medication end date has.
        assertEquals("2024-03-15T00:00:00", stored.optString("DiagnosedOn"));

        final HealthConditionListActivity list = Robolectric.buildActivity(HealthConditionListActivity.class).setup().get();
        waitUntil(() -> rows(list) == 1);
        // The stored date comes back in the list as 15-03-2024, next to the status text.
        assertEquals("Migraine|15-03-2024|Active", row(list, 0));

        // Patient 999 has no stored data; every field is set to "x" so that validation passes and
        // the save fails only at the backend.
        selectPatient("999");
        final AddHealthConditionActivity unknown = Robolectric.buildActivity(AddHealthConditionActivity.class).setup().get();
        for (int id : new int[]{R.id.edtHealth, R.id.edtDiagnosis, R.id.edtStatus, R.id.edtTreatedBy, R.id.edtReason}) {
            ((EditText) unknown.findViewById(id)).setText("x");
        }
        unknown.findViewById(R.id.btnSave).performClick();
        // A failed save shows the health error toast and leaves the screen open.
        waitUntil(() -> unknown.getString(R.string.health_erroemsg).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }

    /**
     * Patient 1 is expected to have rows and patient 2 none; with none, the list view is hidden as
     * well as the banner shown.
     */
    private static <T extends Activity> void listShowsRowsThenBanner(Class<T> screen, int count, String first) throws Exception {
        selectPatient("1");
        final T full = Robolectric.buildActivity(screen).setup().get();
        waitUntil(() -> rows(full) == count);
        assertEquals(first, row(full, 0));
        selectPatient("2");
        final T empty = Robolectric.buildActivity(screen).setup().get();
        waitUntil(() -> showsEmptyBanner(empty));
        assertEquals(View.GONE, empty.findViewById(R.id.lstMenus).getVisibility());
    }

    @Test
    public void allergiesVaccinationsAndSurgeriesListTheirRows() throws Exception {
        // Expected counts: 2 allergies, 2 vaccinations, 1 surgery; surgery rows put the doctor's
        // name in the detail column.
        listShowsRowsThenBanner(AllergyListActivity.class, 2, "Penicillin|01-06-2010|Skin rash");
        listShowsRowsThenBanner(VaccinationListActivity.class, 2, "Influenza|05-10-2024|Seasonal flu");
        listShowsRowsThenBanner(SurgeryListActivity.class, 1, "Appendectomy|20-08-2012|Dr. Chen Lee");

        Context ctx = RuntimeEnvironment.getApplication();
        // Connectivity is cleared on the application context, and opening the surgery list is
        // enough to show the error toast.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SurgeryListActivity.class).setup();
        assertEquals(ctx.getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackerGroupsAndChildrenShowOnTheFirstOpen() throws Exception {
        // No patient is selected before this screen opens, and the test waits for the expandable
        // adapter to be set.
        final HealthTrackerActivity tools = Robolectric.buildActivity(HealthTrackerActivity.class).setup().get();
        final ExpandableListView exp = (ExpandableListView) tools.findViewById(R.id.lvExp);
        waitUntil(() -> exp.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = exp.getExpandableListAdapter();
        // Three groups; group 1 holds 2 children, and the child at index 2 of group 0 is
        // "Temperature".
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Body measurements", adapter.getGroup(1));
        assertEquals(2, adapter.getChildrenCount(1));
        assertEquals("Temperature", adapter.getChild(0, 2));
        // Group 2 is already expanded on the first open, and "Cholesterol" is among the names
        // saved in the stored health trackers.
        assertTrue(exp.isGroupExpanded(2));
        assertTrue(PrefernceManager.getHealthTrackers(tools).contains("Cholesterol"));
        // Groups 0 to 8 are expanded: the flat list is the 3 groups and their 7 children.
        assertEquals(10, exp.getAdapter().getCount());
    }

    @Test
    public void healthSummaryListsTheLatestReadings() throws Exception {
        selectPatient("1");
        final RecentHealthTrackerListActivity summary = Robolectric.buildActivity(RecentHealthTrackerListActivity.class).setup().get();
        // Patient 1 has 3 latest readings; only the name and reading of the first row are checked,
        // not its date.
        waitUntil(() -> rows(summary) == 3);
        assertTrue(row(summary, 0).startsWith("Blood pressure|") && row(summary, 0).endsWith("|135/85 mmHg"));
        selectPatient("2");
        final RecentHealthTrackerListActivity none = Robolectric.buildActivity(RecentHealthTrackerListActivity.class).setup().get();
        // Patient 2 has no readings, so the summary shows the no-records banner.
        waitUntil(() -> showsEmptyBanner(none));
    }

    @Test
    public void tabsScreenShowsAllThreeTabs() throws Exception {
        selectPatient("1");
        final TestReportTabsActivity tabs = Robolectric.buildActivity(TestReportTabsActivity.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) tabs.findViewById(android.R.id.tabhost);
        String[] labels = {"Test reports", "Health profile", "Health tools"};
        // Walks the tabs from last to first, checking each tab's indicator label as it becomes
        // current.
        for (int i = 2; i >= 0; i--) {
            host.setCurrentTab(i);
            assertEquals(labels[i], shadowOf(shadowOf(host).getCurrentTabSpec()).getIndicatorLabel());
        }
        host.setCurrentTab(1);
        // Idling the main looper lets the profile tab's content attach before its lstMenus is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView menu = (ListView) tabs.findViewById(R.id.lstMenus);
        assertEquals(4, menu.getAdapter().getCount());
        // Position 3 in the embedded menu opens the surgery list, the same order as on the
        // stand-alone menu.
        menu.performItemClick(null, 3, 3);
        assertEquals(SurgeryListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        host.setCurrentTab(2);
        // The tools tab builds its expandable list later, so the test waits for the view and its
        // adapter before counting the 3 groups.
        waitUntil(() -> tabs.findViewById(R.id.lvExp) != null
                && ((ExpandableListView) tabs.findViewById(R.id.lvExp)).getExpandableListAdapter() != null);
        assertEquals(3, ((ExpandableListView) tabs.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
    }
}
