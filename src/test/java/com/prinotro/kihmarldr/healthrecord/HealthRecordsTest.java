/*
 * Robolectric tests drive the health-record screens through the backend store inherited from
 * ScreenTestBase. They cover the report list with its pages of twenty and load-more, the detail
 * screen and the viewer each file kind opens, the rule that only some reports offer delete, the
 * add form with its validation and camera photo, and a record reached from a visit note. Every
 * screen reads the doctor and patient ids from PrefernceManager, so each test writes them before
 * building an activity. The helpers chain together: openDetail opens the tabs, finds a row by
 * name, clicks it and builds the detail screen from the intent that click started.
 */
package com.prinotro.kihmarldr.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistory;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistoryList;
import com.prinotro.kihmarldr.activities.healthrecord.AddTestReportActivity;
import com.prinotro.kihmarldr.activities.healthrecord.CommenWebView;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportDetailActivity;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportListActivity;
import com.prinotro.kihmarldr.activities.healthrecord.TestReportTabsActivity;
import com.prinotro.kihmarldr.activities.webviews.HealthRecordView;
import com.prinotro.kihmarldr.activities.webviews.ShowWebviewLinks;
import com.prinotro.kihmarldr.manager.PrefernceManager;
import com.prinotro.kihmarldr.models.TestReportModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthRecordsTest extends ScreenTestBase {

    /**
     * Every test runs as doctor "1"; the add test later expects this id as the DoctorId of the
     * saved report.
     */
    @Before
    public void signIn() {
        PrefernceManager.saveDoctorID(RuntimeEnvironment.getApplication(), "1");
    }

    /**
     * The patient id is written before setup(), so the tabs screen sees it from its first load;
     * the controller is returned so a test can pause and resume the screen later.
     */
    private static ActivityController<TestReportTabsActivity> openTabs(String patientId) {
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), patientId);
        return Robolectric.buildActivity(TestReportTabsActivity.class).setup();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lstMenus);
    }

    /**
     * Asks the adapter for a fresh row view with no convertView, so any position can be read,
     * including rows off screen such as position 20 of 21 in the paging test.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the detail screen the way a row click in the list does. */
    private static TestReportDetailActivity openDetail(String patientId, String testName) throws Exception {
        // Waits for the adapter before reading rows, because the reports arrive after setup
        // returns.
        final TestReportTabsActivity tabs = openTabs(patientId).get();
        waitUntil(() -> list(tabs).getAdapter() != null);
        ListView list = list(tabs);
        // Rows are matched by test name rather than by position, so a caller only needs a report
        // name that the backend holds for that patient.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i, R.id.txtTestName).equals(testName)) list.getAdapter().getView(i, null, list).performClick();
        }
        // The detail activity is built from the exact intent the row click started, so it receives
        // the same extras a real click passes.
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TestReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(TestReportDetailActivity.class, detail).setup().get();
    }

    /**
     * Twenty-one reports force a second page, which shows whether load-more appends the remaining
     * row and then hides itself.
     */
    @Test
    public void listShowsPagesOfTwentyAndLoadMoreAddsTheRest() throws Exception {
        // Dates run 2024-01-01 to 2024-01-21; %02d pads the day, so i = 5 gives
        // "2024-01-05T08:00:00".
        for (int i = 1; i <= 21; i++) {
            backend.store.add("testreports", "TestResultId", new JSONObject().put("UserId", "3").put("DoctorId", "2")
                    .put("TestName", "Test " + i).put("Date", String.format("2024-01-%02dT08:00:00", i)).put("Result", "R" + i)
                    .put("Notes", "").put("Image", JSONObject.NULL));
        }
        TestReportTabsActivity tabs = openTabs("3").get();
        assertEquals(tabs.getString(R.string.ehr), ((TextView) tabs.getSupportActionBar().getCustomView().findViewById(R.id.custom)).getText().toString());
        final ListView list = list(tabs);
        final View loadMore = tabs.findViewById(R.id.txtLoadMore);
        waitUntil(() -> list.getAdapter() != null && loadMore.getVisibility() == View.VISIBLE);
        // The first page stops at 20 rows, and row 0 is Test 21, the latest date, so the list runs
        // newest first.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Test 21", rowText(list, 0, R.id.txtTestName));
        // The stored "2024-01-21T08:00:00" is shown as day-month-year, "21-01-2024".
        assertEquals("21-01-2024", rowText(list, 0, R.id.txtTestDate));
        assertEquals("R21", rowText(list, 0, R.id.txtTestResult));
        // Load-more brings in the single remaining report, the oldest (Test 1), at position 20;
        // with nothing left, the control goes GONE.
        loadMore.performClick();
        waitUntil(() -> list.getAdapter().getCount() == 21);
        assertEquals("Test 1", rowText(list, 20, R.id.txtTestName));
        assertEquals(View.GONE, loadMore.getVisibility());

        // A row click passes status "test", the report's DoctorId "2" as docid, and the row's
        // TestReportModel as a serializable extra.
        list.getAdapter().getView(20, null, list).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals("test", detail.getStringExtra("status"));
        assertEquals("2", detail.getStringExtra("docid"));
        assertEquals("Test 1", ((TestReportModel) detail.getSerializableExtra("model")).getmTestName());
    }

    @Test
    public void anEmptyNextPageKeepsTheReportsShown() throws Exception {
        // Exactly twenty reports fill the first page, so load-more still shows even though the
        // next page comes back empty.
        for (int i = 1; i <= 20; i++) {
            backend.store.add("testreports", "TestResultId", new JSONObject().put("UserId", "6").put("DoctorId", "2")
                    .put("TestName", "Test " + i).put("Date", "2024-01-01T08:00:00").put("Image", JSONObject.NULL));
        }
        TestReportTabsActivity tabs = openTabs("6").get();
        // TestReportListActivity is checked beside the tabs screen; after the empty page both must
        // keep their 20 rows and visible list, and must not fall back to the scrollView2 banner.
        TestReportListActivity twin = Robolectric.buildActivity(TestReportListActivity.class).setup().get();
        for (Activity screen : new Activity[]{tabs, twin}) {
            final ListView list = list(screen);
            final View loadMore = screen.findViewById(R.id.txtLoadMore);
            waitUntil(() -> list.getAdapter() != null && loadMore.getVisibility() == View.VISIBLE);
            loadMore.performClick();
            waitUntil(() -> loadMore.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(20, list.getAdapter().getCount());
            assertEquals(View.GONE, screen.findViewById(R.id.scrollView2).getVisibility());
        }
        assertTrue(twin.getSupportActionBar().isShowing());
    }

    @Test
    public void detailListsTheFilesAndOpensEachKindInItsViewer() throws Exception {
        // By the asserted rows, this report has three files: a PDF at 0, a JPEG at 1 and a DICOM
        // file at 2. Its result and reason fill the two text fields.
        TestReportDetailActivity detail = openDetail("1", "Complete blood count");
        final ListView files = (ListView) detail.findViewById(R.id.testList);
        waitUntil(() -> files.getAdapter() != null);
        ListAdapter a = files.getAdapter();
        assertEquals(3, a.getCount());
        assertEquals("cbc report.pdf", a.getItem(0));
        assertEquals("Normal", ((TextView) detail.findViewById(R.id.edtResults)).getText().toString());
        assertEquals("Fasting sample", ((TextView) detail.findViewById(R.id.edtReason)).getText().toString());

        // An image opens CommenWebView with a URL whose space is percent-encoded. The web view
        // must load exactly that URL, while the title shows the decoded file name.
        files.performItemClick(null, 1, 0);
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommenWebView.class.getName(), image.getComponent().getClassName());
        assertEquals("https://api.healthrecords.example//Image/chest%20xray.jpg", image.getStringExtra("url"));
        CommenWebView web = Robolectric.buildActivity(CommenWebView.class, image).setup().get();
        assertEquals(image.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("chest xray.jpg", ((TextView) web.getSupportActionBar().getCustomView().findViewById(R.id.custom)).getText().toString());

        // A .dcm file goes to ShowWebviewLinks through an index.html page, with the encoded file
        // name as its filename parameter.
        files.performItemClick(null, 2, 0);
        Intent dicom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowWebviewLinks.class.getName(), dicom.getComponent().getClassName());
        assertTrue(dicom.getStringExtra("url").endsWith("index.html?filename=ct%20scan.dcm"));
        // The test fetches that URL with java.net.URL and checks that the returned page mentions
        // the file, so the link has to resolve and not just be well-formed.
        assertTrue(new String(new java.net.URL(dicom.getStringExtra("url")).openStream().readAllBytes(), "UTF-8").contains("ct scan.dcm"));

        // A PDF leaves the app through ACTION_VIEW. Its URI uses the Assets/TestResult path, not
        // the Image path used for pictures.
        files.performItemClick(null, 0, 0);
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(Uri.parse("https://api.healthrecords.example//Assets/TestResult/cbc%20report.pdf"), pdf.getData());
    }

    @Test
    public void onlyTheDoctorsOwnReportCanBeDeleted() throws Exception {
        // "Lipid profile" must not offer delete, while "Blood sugar" must; both belong to patient
        // "1", so the rule is decided per report.
        TestReportDetailActivity other = openDetail("1", "Lipid profile");
        final ListView files = (ListView) other.findViewById(R.id.testList);
        waitUntil(() -> files.getAdapter() != null);
        assertEquals("lipid chart.jpg", files.getAdapter().getItem(0));
        assertEquals(View.GONE, other.findViewById(R.id.btnDelete).getVisibility());

        final TestReportDetailActivity own = openDetail("1", "Blood sugar");
        View delete = own.findViewById(R.id.btnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting finishes the screen, shows the success toast and removes the row from the
        // store.
        delete.performClick();
        waitUntil(own::isFinishing);
        assertEquals(own.getString(R.string.health_successdeletemsg), ShadowToast.getTextOfLatestToast());
        assertNull(backend.store.find("testreports", "TestName", "Blood sugar"));
    }

    @Test
    public void addWarnsOnEmptyFieldsAndANewReportAppearsInTheLists() throws Exception {
        // Patient "5" starts with no reports, so the scrollView2 banner shows and relAddBtn stays
        // hidden; the banner's btnAdd1 opens the add form.
        ActivityController<TestReportTabsActivity> controller = openTabs("5");
        TestReportTabsActivity tabs = controller.get();
        final View banner = tabs.findViewById(R.id.scrollView2);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabs.findViewById(R.id.relAddBtn).getVisibility());
        tabs.findViewById(R.id.btnAdd1).performClick();
        Intent add = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AddTestReportActivity.class.getName(), add.getComponent().getClassName());

        final AddTestReportActivity form = Robolectric.buildActivity(AddTestReportActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.edtName)).setText("X-ray knee");
        ((EditText) form.findViewById(R.id.edtDate)).setText("01/02/2024");
        ((EditText) form.findViewById(R.id.edtResults)).setText("No fracture");
        // With the reason field still empty, Save only shows the warning toast, and nothing is
        // stored for the patient.
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(form.getString(R.string.feedback_warningmsg), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.where("testreports", "UserId", "5").isEmpty());

        ((EditText) form.findViewById(R.id.edtReason)).setText("Left knee");
        // The camera button asks for a result with ACTION_IMAGE_CAPTURE. The reply carries a 4x4
        // bitmap under "data", the extra that action uses for a thumbnail, and the form must show
        // it.
        form.findViewById(R.id.imgCamera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bundle photo = new Bundle();
        photo.putParcelable("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(photo));
        assertNotNull(((ImageView) form.findViewById(R.id.imgImage)).getDrawable());
        // The second save succeeds. "01/02/2024" is stored as "2024-02-01T00:00:00", so the form
        // reads the date as day/month/year. The photo is uploaded under /Image/ with the name
        // saved in the row's Image field.
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(form::isFinishing);
        JSONObject row = backend.store.find("testreports", "UserId", "5");
        assertEquals("1", row.getString("DoctorId"));
        assertEquals("2024-02-01T00:00:00", row.getString("Date"));
        assertNotNull(backend.store.file("/Image/" + row.getString("Image")));

        // Pausing and resuming makes the tabs screen reload, so the new report appears and the
        // empty-state banner goes away.
        controller.pause().resume();
        final ListView list = list(tabs);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("X-ray knee", rowText(list, 0, R.id.txtTestName));
        assertEquals(View.GONE, banner.getVisibility());

        // The list activity uses the test_reports title, while the tabs screen uses ehr; it shows
        // the same new report's result.
        final TestReportListActivity twin = Robolectric.buildActivity(TestReportListActivity.class).setup().get();
        assertEquals(twin.getString(R.string.test_reports), ((TextView) twin.getSupportActionBar().getCustomView().findViewById(R.id.custom)).getText().toString());
        waitUntil(() -> list(twin).getAdapter() != null);
        assertEquals("No fracture", rowText(list(twin), 0, R.id.txtTestResult));
    }

    @Test
    public void aVisitNoteRecordOpensItsStoredImage() throws Exception {
        // An ECG record with a stored image is added to visit "4" before any screen loads, so the
        // visit screen lists it.
        backend.store.find("visits", "PatientVisitHistoryId", "4").getJSONArray("TestResultModel").put(new JSONObject()
                .put("TestName", "ECG").put("Date", "2024-02-01T00:00:00").put("Notes", "").put("Image", "doc1.png"));
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), "2");
        VisitHistoryList visits = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
        ListView lv = (ListView) visits.findViewById(R.id.lvVisit);
        waitUntil(() -> lv.getAdapter() != null);
        lv.getAdapter().getView(0, null, lv).performClick();
        VisitHistory visit = Robolectric.buildActivity(VisitHistory.class, shadowOf(visits).getNextStartedActivity()).setup().get();
        ListView records = (ListView) visit.findViewById(R.id.lvEHR);
        records.getAdapter().getView(0, null, records).performClick();
        Intent intent = shadowOf(visit).getNextStartedActivity();
        // A record opened from a visit note carries an empty docid, unlike list rows, which pass
        // the report's DoctorId.
        assertEquals("", intent.getStringExtra("docid"));

        TestReportDetailActivity detail = Robolectric.buildActivity(TestReportDetailActivity.class, intent).setup().get();
        ListView files = (ListView) detail.findViewById(R.id.testList);
        // For a visit record, the file list shows the test name "ECG" rather than a file name.
        assertEquals("ECG", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(HealthRecordView.class.getName(), view.getComponent().getClassName());
        HealthRecordView record = Robolectric.buildActivity(HealthRecordView.class, view).setup().get();
        // For this .png record, HealthRecordView hides its web view and shows the picture in
        // imgRecord.
        assertEquals(View.GONE, record.findViewById(R.id.webView).getVisibility());
        assertNotNull(((ImageView) record.findViewById(R.id.imgRecord)).getDrawable());
    }
}
