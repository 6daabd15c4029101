/*
 * Exercises the visit-history screens end to end: building a new visit from its parts
 * (investigation, prescription, health record, signature), the visit list and its search, the
 * detail screen with its PDF, and image picking. open builds and sets up a screen. next takes the
 * intent an activity started, checks its class and opens it, so a test walks from screen to screen
 * the way a user would. pickDate taps a date icon, sets the latest DatePickerDialog, confirms it
 * and idles the looper. The patient is chosen with saveSignUpUserId before a list or new-visit
 * screen is built. Tests pause and resume the parent visit screen before checking parts added in
 * child screens.
 */
package com.prinotro.kihmarldr.visits;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.SOAP.AddEHR;
import com.prinotro.kihmarldr.activities.SOAP.AddInvestigations;
import com.prinotro.kihmarldr.activities.SOAP.AddPrescription;
import com.prinotro.kihmarldr.activities.SOAP.EHRDetailView;
import com.prinotro.kihmarldr.activities.SOAP.InverstigationDetailView;
import com.prinotro.kihmarldr.activities.SOAP.MainPDF;
import com.prinotro.kihmarldr.activities.SOAP.NewVisitHistory;
import com.prinotro.kihmarldr.activities.SOAP.PaintActivity;
import com.prinotro.kihmarldr.activities.SOAP.PrescriptionDetailView;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistory;
import com.prinotro.kihmarldr.activities.SOAP.VisitHistoryList;
import com.prinotro.kihmarldr.activities.webviews.HealthRecordView;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitNotesTest extends ScreenTestBase {

    private Context ctx;

    @Before
    public void signIn() {
        // Set before each test and signed in as doctor 1. Tests pick the patient themselves.
        ctx = RuntimeEnvironment.getApplication();
        PrefernceManager.saveDoctorID(ctx, "1");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Returns null if nothing was started, and the next line then fails on getComponent().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void pickDate(View picker, int year, int month, int day) {
        picker.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: (2025, 0, 10) is 10 January 2025, which the saved
        // prescription later shows as "2025-01-10T00:00:00".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the date listener runs before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static ListView loadedList(VisitHistoryList list, int rows) throws Exception {
        final ListView lv = (ListView) list.findViewById(R.id.lvVisit);
        // The list loads asynchronously, so the wait needs both an adapter and exactly the
        // expected row count. A count that is too high or too low keeps waiting.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    /**
     * For example, openVisit("1", 0, 3) selects patient 1, waits for three rows, taps the first
     * row and returns the detail screen it opens.
     */
    private static VisitHistory openVisit(String patient, int row, int rows) throws Exception {
        PrefernceManager.saveSignUpUserId(RuntimeEnvironment.getApplication(), patient);
        VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
        ListView lv = loadedList(list, rows);
        // The row is inflated with a null convertView and clicked directly, so the row view's own
        // click listener opens the detail.
        lv.getAdapter().getView(row, null, lv).performClick();
        return next(list, VisitHistory.class);
    }

    @Test
    public void newVisitWithItsPartsIsPostedAndListed() throws Exception {
        // Patient 3 is chosen so the saved visit can be found later by PatientRecordId "3".
        PrefernceManager.saveSignUpUserId(ctx, "3");
        ActivityController<NewVisitHistory> controller = Robolectric.buildActivity(NewVisitHistory.class).setup();
        NewVisitHistory visit = controller.get();
        type(visit, R.id.edtPurpose, "Headache");
        type(visit, R.id.edtFinding, "Pain behind the eyes");
        visit.findViewById(R.id.imgDiagnosi).performClick();
        Intent speech = shadowOf(visit).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("migraine");
        // Feeds a recognizer result back to the screen. The expected text starts with a space, so
        // the recognized words are added after one.
        shadowOf(visit).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals(" migraine", text(visit, R.id.edtdiagnosis));

        visit.findViewById(R.id.btninverstigation).performClick();
        final AddInvestigations investigation = next(visit, AddInvestigations.class);
        // Categories arrive from the backend. The wait makes sure index 2 exists, and that index
        // is saved as the "X-ray" category.
        waitUntil(() -> ((Spinner) investigation.findViewById(R.id.spnCategory)).getCount() > 2);
        ((Spinner) investigation.findViewById(R.id.spnCategory)).setSelection(2);
        type(investigation, R.id.edtInvers, "Skull X-ray");
        investigation.findViewById(R.id.btnSave).performClick();

        visit.findViewById(R.id.btnePrecsription).performClick();
        AddPrescription prescription = next(visit, AddPrescription.class);
        type(prescription, R.id.edtMedicineName, "Ibuprofen");
        type(prescription, R.id.edtIllness, "Headache");
        type(prescription, R.id.edtStrength, "400");
        type(prescription, R.id.edtQuantity, "1");
        type(prescription, R.id.edtNote, "After meals");
        pickDate(prescription.findViewById(R.id.imgStartDate), 2025, 0, 10);
        pickDate(prescription.findViewById(R.id.imgEndDate), 2025, 0, 20);
        prescription.findViewById(R.id.btnSave).performClick();

        visit.findViewById(R.id.btnhealth).performClick();
        AddEHR record = next(visit, AddEHR.class);
        type(record, R.id.edtName, "Eye pressure");
        pickDate(record.findViewById(R.id.imgDatePicker), 2025, 0, 9);
        type(record, R.id.edtResults, "Normal");
        type(record, R.id.edtReason, "Glaucoma excluded");
        record.findViewById(R.id.imgCamera).performClick();
        // The camera result carries a 4x4 bitmap under the "data" extra, the form a thumbnail
        // capture returns.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        record.findViewById(R.id.btnSave).performClick();
        assertTrue(record.isFinishing());

        visit.findViewById(R.id.txtSignaturetext).performClick();
        PaintActivity paint = next(visit, PaintActivity.class);
        View pad = paint.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        // A down event at (2, 2) then a move to (9, 9) draws one stroke, so the pad holds a
        // signature when it is saved.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 9, 9, 0));
        paint.findViewById(R.id.btnSave).performClick();

        // The pause and resume re-runs the visit screen's resume step, and the sections for the
        // parts added in child screens are then expected to be visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, visit.findViewById(R.id.relayinverstigatio).getVisibility());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.relayePrecsription).getVisibility());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.relayhealth).getVisibility());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.relayCanvance).getVisibility());

        ListView records = (ListView) visit.findViewById(R.id.lvEHR);
        shadowOf(records).performItemClick(0);
        EHRDetailView detail = next(visit, EHRDetailView.class);
        // The record picked for 9 January 2025 shows its date as "09-01-2025".
        assertEquals("09-01-2025", text(detail, R.id.edtDate));
        ListView files = (ListView) detail.findViewById(R.id.testList);
        // The single file is the camera image attached above.
        assertEquals(1, files.getAdapter().getCount());
        shadowOf(files).performItemClick(0);
        assertEquals(HealthRecordView.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        visit.findViewById(R.id.btnSave).performClick();
        waitUntil(visit::isFinishing);
        // After the save, the backend holds the visit with each posted part, and the health-record
        // image and the signature are stored as files under /Image/ and /Image/Signature/.
        JSONObject saved = backend.store.find("visits", "PatientRecordId", "3");
        assertEquals("Headache", saved.getString("VisitPurpose"));
        assertEquals("X-ray", saved.getJSONArray("PatientVisitInvestigations").getJSONObject(0).getString("InvestigationCategory"));
        JSONObject medicine = saved.getJSONArray("Medication").getJSONObject(0);
        assertEquals("Ibuprofen", medicine.getString("MedicineName"));
        assertEquals("2025-01-10T00:00:00", medicine.getString("StartDate"));
        JSONObject posted = saved.getJSONArray("TestResultModel").getJSONObject(0);
        assertEquals("Eye pressure", posted.getString("TestName"));
        assertNotNull(backend.store.file("/Image/" + posted.getString("Image")));
        assertNotNull(backend.store.file("/Image/Signature/" + saved.getString("SignatureImage")));

        VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
        ListView lv = loadedList(list, 1);
        // A freshly built list for patient 3 shows just this visit, titled by its purpose.
        assertEquals("Headache", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtTitle)).getText().toString());

        // the saved visit opens with its report shown, and saving it again keeps the report and its image
        lv.getAdapter().getView(0, null, lv).performClick();
        final VisitHistory opened = next(list, VisitHistory.class);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.relayhealth).getVisibility());
        opened.findViewById(R.id.btnSave).performClick();
        waitUntil(opened::isFinishing);
        // The visit is read again after the second save to check that the report and its image
        // survived it.
        posted = backend.store.find("visits", "PatientRecordId", "3").getJSONArray("TestResultModel").getJSONObject(0);
        assertEquals("Eye pressure", posted.getString("TestName"));
        assertNotNull(backend.store.file("/Image/" + posted.getString("Image")));
    }

    @Test
    public void saveWarnsUntilAnInvestigationAndASignatureAreThere() throws Exception {
        // Patient 4 has no stored visit, so the final check can expect none.
        PrefernceManager.saveSignUpUserId(ctx, "4");
        ActivityController<NewVisitHistory> controller = Robolectric.buildActivity(NewVisitHistory.class).setup();
        NewVisitHistory visit = controller.get();
        type(visit, R.id.edtPurpose, "Check-up");
        type(visit, R.id.edtFinding, "Well");
        type(visit, R.id.edtdiagnosis, "Healthy");
        visit.findViewById(R.id.btnSave).performClick();
        // Saving without an investigation or a signature only shows the warning toast.
        assertEquals(visit.getString(R.string.message), ShadowToast.getTextOfLatestToast());

        visit.findViewById(R.id.btninverstigation).performClick();
        final AddInvestigations investigation = next(visit, AddInvestigations.class);
        investigation.findViewById(R.id.btnSave).performClick();
        // An investigation with empty text is not accepted, so the screen stays open.
        assertTrue(!investigation.isFinishing());
        type(investigation, R.id.edtInvers, "Blood sugar");
        investigation.findViewById(R.id.btnSave).performClick();
        controller.pause().resume();
        // Clears the earlier toast so the next assertion sees a new warning. That warning is shown
        // because there is still no signature.
        ShadowToast.reset();
        visit.findViewById(R.id.btnSave).performClick();
        assertEquals(visit.getString(R.string.message), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!visit.isFinishing());
        // Nothing reaches the backend while the save is refused.
        assertTrue(backend.store.where("visits", "PatientRecordId", "4").isEmpty());
    }

    @Test
    public void withTheBackendDownTheListSaysSoAndAFailedSaveKeepsTheParts() throws Exception {
        PrefernceManager.saveSignUpUserId(ctx, "6");
        // The controller is created before the backend stops but is set up only after the list's
        // failure has been seen.
        ActivityController<NewVisitHistory> controller = Robolectric.buildActivity(NewVisitHistory.class);
        final NewVisitHistory visit = controller.get();
        backend.stop();
        try {
            Robolectric.buildActivity(VisitHistoryList.class).setup();
            // With the backend stopped, the list reports the load failure with the medicine error
            // message toast.
            waitUntil(() -> ctx.getString(R.string.medicine_errormsg).equals(ShadowToast.getTextOfLatestToast()));
            controller.setup();
            type(visit, R.id.edtPurpose, "Check-up");
            type(visit, R.id.edtFinding, "Well");
            type(visit, R.id.edtdiagnosis, "Healthy");
            visit.findViewById(R.id.btninverstigation).performClick();
            AddInvestigations investigation = next(visit, AddInvestigations.class);
            type(investigation, R.id.edtInvers, "Blood sugar");
            investigation.findViewById(R.id.btnSave).performClick();
            visit.findViewById(R.id.txtUploadLabel).performClick();
            visit.findViewById(R.id.imgCamera).performClick();
            shadowOf(visit).receiveResult(shadowOf(visit).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            controller.pause().resume();
            visit.findViewById(R.id.btnSave).performClick();
            // A failed save brings the save button back, and the wait ends on that.
            waitUntil(() -> visit.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        } finally {
            // A new backend is started and assigned to the inherited field. Because this runs in
            // finally, later code and tests get a running backend even if a step above fails.
            backend = Backend.start();
        }
        controller.pause().resume();
        // The investigation added before the failed save is still listed after the screen resumes.
        assertEquals(View.VISIBLE, visit.findViewById(R.id.relayinverstigatio).getVisibility());
        visit.findViewById(R.id.btnSave).performClick();
        waitUntil(visit::isFinishing);
        // The retried save stores the investigation that was kept from the failed attempt.
        assertEquals("Blood sugar", backend.store.find("visits", "PatientRecordId", "6")
                .getJSONArray("PatientVisitInvestigations").getJSONObject(0).getString("Investigations"));
    }

    @Test
    public void listShowsThePatientsVisitsAndFiltersByProvider() throws Exception {
        PrefernceManager.saveSignUpUserId(ctx, "1");
        VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
        // Patient 1 has three visits. The third row is a call-centre visit, so it shows the
        // visitcallcentre icon.
        ListView lv = loadedList(list, 3);
        View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("Skin rash call", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Chen Lee", ((TextView) row.findViewById(R.id.txtDocName)).getText().toString());
        assertEquals(R.drawable.visitcallcentre, shadowOf(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());

        ((SearchView) list.findViewById(R.id.txtsearch1)).setQuery("jones", false);
        // Searching by the provider name narrows the list to one row, which opens a visit with
        // purpose "Chest pain check".
        loadedList(list, 1);
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(VisitHistory.class.getName(), opened.getComponent().getClassName());
        assertEquals("Chest pain check", text(open(VisitHistory.class, opened), R.id.edtPurpose));
        // Opening a row also stores that visit's id, "2", in preferences.
        assertEquals("2", PrefernceManager.getPatientVisitHistoryID(ctx));

        list.findViewById(R.id.btnAdd1).performClick();
        assertEquals(NewVisitHistory.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        PrefernceManager.saveSignUpUserId(ctx, "5");
        final VisitHistoryList empty = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
        // Patient 5 has no visits, so the empty view is shown and the list container is hidden.
        waitUntil(() -> empty.findViewById(R.id.scrollView2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.relView1).getVisibility());
    }

    @Test
    public void rowsWithoutADateOrADoctorsNameKeepTheRest() throws Exception {
        JSONObject visit = backend.store.find("visits", "PatientVisitHistoryId", "1");
        JSONObject doctor = backend.store.find("doctors", "DoctorId", "3");
        Object date = visit.get("CreatedDate"), name = doctor.get("FullName");
        // Blanks visit 1's date and nulls doctor 3's name in the shared store objects. The finally
        // block puts both back so other tests see the seeded data.
        visit.put("CreatedDate", "");
        doctor.put("FullName", JSONObject.NULL);
        try {
            PrefernceManager.saveSignUpUserId(ctx, "1");
            VisitHistoryList list = Robolectric.buildActivity(VisitHistoryList.class).setup().get();
            ListView lv = loadedList(list, 3);
            View row = lv.getAdapter().getView(2, null, lv);
            // The third row, whose doctor has no name, hides the doctor name field.
            assertEquals(View.GONE, row.findViewById(R.id.txtDocName).getVisibility());
            // Passing the previous row as convertView checks that the adapter sets the name field
            // visible again when it reuses a view.
            row = lv.getAdapter().getView(0, row, lv);
            assertEquals(View.VISIBLE, row.findViewById(R.id.txtDocName).getVisibility());
            row.performClick();
            VisitHistory detail = next(list, VisitHistory.class);
            assertEquals("Anna Smith", text(detail, R.id.txtProviderNameVlaue));
            // The undated visit still opens with its provider and its single investigation.
            assertEquals(1, ((ListView) detail.findViewById(R.id.list_inverstigatios)).getAdapter().getCount());
        } finally {
            visit.put("CreatedDate", date);
            doctor.put("FullName", name);
        }
    }

    @Test
    public void detailWritesThePrescriptionPdfAndOpensItsRows() throws Exception {
        final VisitHistory visit = openVisit("1", 0, 3);
        assertEquals("Anna Smith", text(visit, R.id.txtProviderNameVlaue));
        // The detail screen writes this PDF under external storage while a dialog is shown, so the
        // file is read only after the dialog closes.
        final File pdf = new File(Environment.getExternalStorageDirectory(), "TelemedProvider/visithistory.pdf");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Page 1's text is extracted with iText and must hold the prescription's medicine and
        // strength lines.
        String pdfText = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(pdfText, pdfText.contains("e-Prescription : Paracetamol") && pdfText.contains("Strength : 500 mg"));

        visit.findViewById(R.id.btnPrint).performClick();
        Intent print = shadowOf(visit).getNextStartedActivity();
        assertEquals("application/pdf", print.getType());
        // Print hands the same file to a viewer as application/pdf data.
        assertTrue(print.getData().getPath().endsWith("TelemedProvider/visithistory.pdf"));

        shadowOf((ListView) visit.findViewById(R.id.list_inverstigatios)).performItemClick(0);
        InverstigationDetailView investigation = next(visit, InverstigationDetailView.class);
        assertEquals("Complete blood count", text(investigation, R.id.edtInvers));
        assertEquals("Blood test", text(investigation, R.id.txtSearch));
        shadowOf((ListView) visit.findViewById(R.id.list_ePrecsription)).performItemClick(0);
        PrescriptionDetailView prescription = next(visit, PrescriptionDetailView.class);
        assertEquals("Paracetamol", text(prescription, R.id.edtMedicineName));
        // The prescription screen's title is the text view inside the action bar's custom view.
        assertEquals(prescription.getString(R.string.visithistory_details), ((TextView) prescription.getSupportActionBar()
                .getCustomView().findViewById(R.id.custom)).getText().toString());
    }

    @Test
    public void savingTheDetailPostsTheEditedText() throws Exception {
        // Patient 2 has one visit, stored with PatientVisitHistoryId "4".
        final VisitHistory visit = openVisit("2", 0, 1);
        type(visit, R.id.edtdiagnosis, "Type 2 diabetes, controlled");
        visit.findViewById(R.id.btnSave).performClick();
        waitUntil(visit::isFinishing);
        JSONObject saved = backend.store.find("visits", "PatientVisitHistoryId", "4");
        assertEquals("Type 2 diabetes, controlled", saved.getString("Diagnosis"));
        // Only the diagnosis was edited, and the purpose is posted again unchanged.
        assertEquals("Diabetes review", saved.getString("VisitPurpose"));
    }

    @Test
    public void reportDateTakesTodayInAZoneBehindUtc() {
        TimeZone zone = TimeZone.getDefault();
        // behind UTC by half of today's UTC hours, so its clock is past midnight but before the epoch's hour
        TimeZone.setDefault(new SimpleTimeZone((int) -(System.currentTimeMillis() % 86400000L / 2), "behind UTC"));
        try {
            AddEHR record = Robolectric.buildActivity(AddEHR.class).setup().get();
            Calendar today = Calendar.getInstance();
            pickDate(record.findViewById(R.id.imgDatePicker), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // The field is expected to show today in dd/MM/yyyy for the local zone.
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(today.getTime()), text(record, R.id.edtDate));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void galleryPickWithNoFilePathIsReadFromItsStream() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6x3 PNG is served for a content URI that has no file path behind it.
        Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.example.photos/picked/7");
        shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        Activity[] screens = {Robolectric.buildActivity(AddEHR.class).setup().get(), Robolectric.buildActivity(NewVisitHistory.class).setup().get()};
        for (Activity screen : screens) {
            screen.findViewById(R.id.imgGallery).performClick();
            // The gallery result carries only the data URI, so each screen has to read the image
            // through the content resolver.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
            // A width of 6 shows that the registered image was decoded and displayed.
            assertEquals(6, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgImage)).getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void samplePdfIsWrittenAndOpensOnTap() {
        MainPDF main = Robolectric.buildActivity(MainPDF.class).setup().get();
        // Setting up MainPDF writes a non-empty sample PDF to external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PDF/Name.pdf").length() > 0);
        main.findViewById(R.id.textView1).performClick();
        // Tapping the text opens that PDF with ACTION_VIEW and the application/pdf type.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
