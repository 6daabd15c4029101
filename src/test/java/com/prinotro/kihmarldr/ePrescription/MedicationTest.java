/*
 * Drives the medication list, add and edit screens end to end in Robolectric and checks their
 * results both on screen and in the rows held by backend.store. Each test seeds or reads rows in
 * the "medications" table and saves a patient id through PrefernceManager before it opens a
 * screen. It then opens the list, waits for the row count it expects and follows a row or button
 * click into the add or edit form. The form is built from the Intent the list started, so the test
 * goes from list to form in the same order the app does. Some tests check paging, some the
 * empty-list banner, and some saving, deleting and field validation.
 */
package com.prinotro.kihmarldr.ePrescription;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.ePrescription.AddMedicationActivity;
import com.prinotro.kihmarldr.activities.ePrescription.EditMedicationActivity;
import com.prinotro.kihmarldr.activities.ePrescription.MedicationListActivity;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicationTest extends ScreenTestBase {

    /**
     * Stores the patient id before building the list, because the list reads that id when it
     * loads; setup() takes the activity through create, start and resume.
     */
    private static ActivityController<MedicationListActivity> openList(String patientId) {
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), patientId);
        return Robolectric.buildActivity(MedicationListActivity.class).setup();
    }

    /**
     * An adapter that is not set yet counts as 0 rows, so a waitUntil on a positive count keeps
     * waiting until the list has loaded.
     */
    private static int rows(MedicationListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.lstMenus);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /**
     * Robolectric lays nothing out, so populateItems() has to run before getChildAt can return a
     * row view; the Intent returned is the one the row click started.
     */
    private static Intent clickRow(MedicationListActivity list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.lstMenus);
        shadowOf(lv).populateItems();
        lv.getChildAt(position).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static void fill(android.app.Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void moreThanTwentyMedicationsPageWithLoadMore() throws Exception {
        // Seeds 25 rows for patient 5, which is more than one page of 20, so a second page with 5
        // rows remains.
        for (int i = 1; i <= 25; i++) {
            // EndDate is stored as the text "null", so the date line ends after the dash.
            backend.store.add("medications", "MedicationId", new JSONObject().put("UserId", "5")
                    .put("MedicineName", "Med " + i).put("Illness", "Pain").put("StartDate", "2024-05-01T00:00:00").put("EndDate", "null"));
        }
        final MedicationListActivity list = openList("5").get();
        // The first page stops at 20 rows and leaves the load-more button visible.
        waitUntil(() -> rows(list) == 20);
        TextView loadMore = (TextView) list.findViewById(R.id.txtLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        // 20 + 5 = 25; the button hides once a page comes back with fewer rows than a full page.
        waitUntil(() -> rows(list) == 25);
        assertEquals(View.GONE, loadMore.getVisibility());
        ListView lv = (ListView) list.findViewById(R.id.lstMenus);
        shadowOf(lv).populateItems();
        View first = lv.getChildAt(0);
        assertEquals("Med 1", ((TextView) first.findViewById(R.id.txtMedicineName)).getText().toString());
        // Start date "2024-05-01T00:00:00" is shown as day/month/year, 01/05/2024, and the "null"
        // end date adds nothing after " - ".
        assertEquals("01/05/2024 - ", ((TextView) first.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void anEmptyNextPageKeepsTheListShown() throws Exception {
        // Exactly 20 rows fill the first page, so the button still shows and the page it loads is
        // empty.
        for (int i = 1; i <= 20; i++) {
            backend.store.add("medications", "MedicationId", new JSONObject().put("UserId", "9").put("MedicineName", "Med " + i));
        }
        final MedicationListActivity list = openList("9").get();
        waitUntil(() -> rows(list) == 20);
        final TextView loadMore = (TextView) list.findViewById(R.id.txtLoadMore);
        loadMore.performClick();
        // After the empty page the button hides, but the rows already loaded must stay.
        waitUntil(() -> loadMore.getVisibility() == View.GONE);
        // The empty page must not switch to the no-records banner: the list stays visible, the
        // banner stays hidden, the action bar stays shown and the count stays 20.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lstMenus).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.scrollView2).getVisibility());
        assertTrue(list.getSupportActionBar().isShowing());
        assertEquals(20, rows(list));
    }

    @Test
    public void emptyListShowsTheBannerWhoseAddAreaOpensAdd() throws Exception {
        // Patient 6 has no seeded medications, so the list shows the banner in place of rows.
        final MedicationListActivity list = openList("6").get();
        final View banner = list.findViewById(R.id.scrollView2);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        // While the banner is shown, the action bar is hidden.
        assertFalse(list.getSupportActionBar().isShowing());
        assertEquals(list.getString(R.string.eprescriptionhint), ((TextView) list.findViewById(R.id.textAdd)).getText().toString());
        // Both relBtn and btnAdd3 on the banner start the add screen; getNextStartedActivity
        // consumes each Intent, so the second check only sees the second click.
        list.findViewById(R.id.relBtn).performClick();
        assertEquals(AddMedicationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.btnAdd3).performClick();
        assertEquals(AddMedicationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedMedicationAppearsInTheList() throws Exception {
        ActivityController<MedicationListActivity> controller = openList("2");
        final MedicationListActivity list = controller.get();
        waitUntil(() -> rows(list) == 1);
        // With rows present, the add screen is reached through the right-hand icon in the custom
        // action-bar header.
        list.getSupportActionBar().getCustomView().findViewById(R.id.custom_header_iv_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        final AddMedicationActivity form = Robolectric.buildActivity(AddMedicationActivity.class, add).setup().get();
        // The add form hides the delete button, since there is no saved row to delete yet.
        assertEquals(View.GONE, form.findViewById(R.id.btnDelete).getVisibility());
        fill(form, R.id.edtMedicineName, "Ibuprofen");
        fill(form, R.id.edtIllness, "Back pain");
        fill(form, R.id.edtQuantity, "10");
        fill(form, R.id.edtEnDate, "20/06/2024");
        fill(form, R.id.edtNote, "After meals");
        ((Spinner) form.findViewById(R.id.spnDosage)).setSelection(1);
        form.findViewById(R.id.btnSave).performClick();
        // The form finishes only after a save succeeds, so this waits for the stored row to be
        // written.
        waitUntil(() -> form.isFinishing());

        JSONObject row = backend.store.find("medications", "MedicineName", "Ibuprofen");
        assertEquals("2", row.optString("UserId"));
        assertEquals("Twice a day", row.optString("MedicineWhen"));
        // The end date entered as 20/06/2024 (day/month/year) is stored as "2024-06-20T00:00:00Z".
        assertEquals("2024-06-20T00:00:00Z", row.optString("EndDate"));

        // Pausing and resuming the list makes it reload, so the new row shows up as the second of
        // 2.
        controller.pause().resume();
        waitUntil(() -> rows(list) == 2);
        ListView lv = (ListView) list.findViewById(R.id.lstMenus);
        shadowOf(lv).populateItems();
        assertEquals("Ibuprofen", ((TextView) lv.getChildAt(1).findViewById(R.id.txtMedicineName)).getText().toString());
    }

    @Test
    public void editShowsTheRowAndSavesTheNewQuantity() throws Exception {
        final MedicationListActivity list = openList("1").get();
        waitUntil(() -> rows(list) >= 1);
        // Row 0 of patient 1 opens the edit screen, and the Intent it starts carries the row to
        // the form.
        Intent edit = clickRow(list, 0);
        assertEquals(EditMedicationActivity.class.getName(), edit.getComponent().getClassName());
        final EditMedicationActivity form = Robolectric.buildActivity(EditMedicationActivity.class, edit).setup().get();
        // The form is filled in from the stored row: the start date in day/month/year, the
        // spinners set to their stored values and the long-term box checked.
        assertEquals("Metformin", ((EditText) form.findViewById(R.id.edtMedicineName)).getText().toString());
        assertEquals("10/01/2024", ((EditText) form.findViewById(R.id.edtStartDate)).getText().toString());
        assertEquals("mg", ((Spinner) form.findViewById(R.id.spnStrength)).getSelectedItem());
        assertEquals("Twice a day", ((Spinner) form.findViewById(R.id.spnDosage)).getSelectedItem());
        assertTrue(((CheckBox) form.findViewById(R.id.chkLongTerm)).isChecked());

        fill(form, R.id.edtQuantity, "30");
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> form.isFinishing());
        assertEquals(form.getString(R.string.medicine_successeditmsg), ShadowToast.getTextOfLatestToast());
        // Only Quantity was changed; LongTerm and UserId must still hold their earlier values
        // after the save.
        JSONObject row = backend.store.find("medications", "MedicationId", "1");
        assertEquals("30", row.optString("Quantity"));
        assertEquals("true", row.optString("LongTerm"));
        assertEquals("1", row.optString("UserId"));
    }

    @Test
    public void deleteRemovesTheMedication() throws Exception {
        // Parsing the toString() copy gives a new JSONObject, so changing UserId to 8 leaves row 3
        // as it is; the new row's id is read back from what add returns.
        String id = backend.store.add("medications", "MedicationId", new JSONObject(backend.store.find("medications", "MedicationId", "3")
                .toString()).put("UserId", "8")).optString("MedicationId");
        final MedicationListActivity list = openList("8").get();
        waitUntil(() -> rows(list) == 1);
        final EditMedicationActivity form = Robolectric.buildActivity(EditMedicationActivity.class, clickRow(list, 0)).setup().get();
        form.findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> form.isFinishing());
        // Once the delete finishes, the copied row is gone from the store.
        assertNull(backend.store.find("medications", "MedicationId", id));

        // Deleting it again: the stand-in no longer has it and the screen stays with an error.
        final EditMedicationActivity stale = Robolectric.buildActivity(EditMedicationActivity.class, form.getIntent()).setup().get();
        stale.findViewById(R.id.btnDelete).performClick();
        // The test waits for the error toast text itself, because toasts from the first delete are
        // still recorded.
        waitUntil(() -> stale.getString(R.string.health_erroemsg).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void emptyFieldWarnsAndPostsNothing() throws Exception {
        // Keeps the row count so the end of the test can prove that no row was added.
        int before = backend.store.list("medications").length();
        // Sets the patient without opening the list, so the add form is built with no Intent
        // extras.
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), "3");
        AddMedicationActivity add = Robolectric.buildActivity(AddMedicationActivity.class).setup().get();
        fill(add, R.id.edtMedicineName, "Aspirin");
        fill(add, R.id.edtIllness, "Fever");
        fill(add, R.id.edtQuantity, "5");
        fill(add, R.id.edtEnDate, "01/01/2030");
        // Some fields are left empty, so saving shows the warning toast at once and the form stays
        // open.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.medicine_warningmsg), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        final MedicationListActivity list = openList("1").get();
        waitUntil(() -> rows(list) >= 1);
        EditMedicationActivity edit = Robolectric.buildActivity(EditMedicationActivity.class, clickRow(list, 0)).setup().get();
        // A single space counts as empty, so the check trims the text before it tests it.
        fill(edit, R.id.edtIllness, " ");
        // Clears older toasts so the check below sees only the toast from this save.
        ShadowToast.reset();
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(edit.getString(R.string.medicine_warningmsg), ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any posted request time to run before the test asserts that the
        // store is unchanged.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertEquals(before, backend.store.list("medications").length());
        // The stored Illness is still non-blank, so the blank value never reached the store.
        assertFalse(backend.store.find("medications", "MedicationId", "1").optString("Illness").trim().isEmpty());
    }
}
