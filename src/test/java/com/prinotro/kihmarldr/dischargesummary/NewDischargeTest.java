/*
 * Exercises the new discharge summary screen and the screens it opens: add investigation, add
 * prescription, signature pad and the two detail screens. Each sub-screen is reached through
 * open(), which pauses the summary, and left through back(), which resumes it, so the summary
 * lifecycle matches a real return from a child screen. Added entries are kept in the local
 * MedienDB until the summary is posted. A full post is checked against the backend store row,
 * after which the local tables must be empty. The @Before step writes the patient, doctor, phone,
 * provider name and an empty signature into preferences before the activity is built.
 */
package com.prinotro.kihmarldr.dischargesummary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.SOAP.AddInvestigations;
import com.prinotro.kihmarldr.activities.SOAP.AddPrescription;
import com.prinotro.kihmarldr.activities.SOAP.PaintActivity;
import com.prinotro.kihmarldr.activities.dischargesummary.InverstigationDetailActivity;
import com.prinotro.kihmarldr.activities.dischargesummary.NewDischargeActivity;
import com.prinotro.kihmarldr.activities.dischargesummary.PrescriptionDetailActivity;
import com.prinotro.kihmarldr.localDB.MedienDB;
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
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewDischargeTest extends ScreenTestBase {

    /**
     * Kept so that open() can pause the same summary activity and back() can resume it.
     */
    private ActivityController<NewDischargeActivity> controller;
    private NewDischargeActivity discharge;

    @Before
    public void selectPatientAndDoctor() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefernceManager.saveSignUpUserId(ctx, "1");
        PrefernceManager.saveDoctorID(ctx, "1");
        PrefernceManager.saveaData(ctx, "phonenumber", "5550101");
        PrefernceManager.saveprofile_pref_provider(ctx, "Dr. Anna Smith");
        // An empty saved signature means there is none yet; the summary will not post until one is
        // drawn or an image is uploaded.
        PrefernceManager.savesignature(ctx, "");
        controller = Robolectric.buildActivity(NewDischargeActivity.class).setup();
        discharge = controller.get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen the click starts, as Android would. */
    private <T extends Activity> T open(Class<T> type, int clickId) {
        // Clicks, takes the started intent and checks its target. It pauses the summary before
        // building the child from that intent, so the later resume behaves like a return to the
        // summary.
        discharge.findViewById(clickId).performClick();
        Intent next = shadowOf(discharge).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        controller.pause();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void back() {
        // Resuming and idling lets the summary pick up what the child screen saved.
        controller.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Opens the date dialog from the icon, sets the date with a zero-based month and presses OK;
     * the idle runs the callback that fills the field.
     */
    private void pickDate(Activity a, int pickerId, int year, int month, int day) {
        a.findViewById(pickerId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void addInvestigation(String text) throws Exception {
        final AddInvestigations add = open(AddInvestigations.class, R.id.btninverstigation);
        final Spinner category = (Spinner) add.findViewById(R.id.spnCategory);
        // The category spinner is filled by a background request, so the test waits for its five
        // entries. It then picks position 2, which the post below carries as category ID "3".
        waitUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 5);
        category.setSelection(2);
        type(add, R.id.edtInvers, text);
        type(add, R.id.edttxtRemark, "fasting");
        add.findViewById(R.id.btnSave).performClick();
        // Save finishes the add screen at once; the entry stays in the local table until the
        // summary is posted.
        assertTrue(add.isFinishing());
        back();
    }

    private void sign() {
        PaintActivity paint = open(PaintActivity.class, R.id.txtSignaturetext);
        View pad = paint.findViewById(R.id.signatureView);
        // Draws one stroke with down, move and up events at the same timestamp. A stroke is needed
        // for Save to store a signature, since a cleared pad stores none.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 40, 0));
        paint.findViewById(R.id.btnSave).performClick();
        assertTrue(paint.isFinishing());
        back();
    }

    /**
     * Fills the five text fields; the findings arrive through the speech path, whose result is
     * delivered with receiveResult.
     */
    private void fillFields() {
        type(discharge, R.id.edtPurpose, "Knee surgery");
        type(discharge, R.id.edtdiagnosis, "Torn meniscus");
        type(discharge, R.id.edtProcedure, "Arthroscopy");
        type(discharge, R.id.edtConditionDischargeVlaue, "Stable");
        type(discharge, R.id.edtPostProcedureVlaue, "Rest for a week");
        // findings by speech: the recogniser hands back its text
        discharge.findViewById(R.id.imgFinding).performClick();
        Intent speech = shadowOf(discharge).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("swelling reduced");
        // The heard text reaches the findings field, and the posted findings carry a leading space
        // before it.
        shadowOf(discharge).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
    }

    @Test
    public void filledSummaryWithAnInvestigationPrescriptionAndSignatureIsPosted() throws Exception {
        // The provider phone and name shown here are the values saved to preferences in
        // selectPatientAndDoctor.
        assertEquals("5550101", text(discharge, R.id.txtproviderPhone));
        assertEquals("Dr. Anna Smith", text(discharge, R.id.txtProviderNameVlaue));
        addInvestigation("Complete blood count");
        // The investigation section becomes visible once the local list has a row.
        assertEquals(View.VISIBLE, discharge.findViewById(R.id.relayinverstigatio).getVisibility());

        AddPrescription prescription = open(AddPrescription.class, R.id.btnePrecsription);
        type(prescription, R.id.edtMedicineName, "Ibuprofen");
        type(prescription, R.id.edtIllness, "Pain");
        type(prescription, R.id.edtStrength, "400");
        type(prescription, R.id.edtQuantity, "10");
        type(prescription, R.id.edtNote, "After meals");
        ((Spinner) prescription.findViewById(R.id.spnDosage)).setSelection(1);
        ((CheckBox) prescription.findViewById(R.id.chkLongTerm)).setChecked(true);
        // Month indices 0 and 1 are the first two months of the year. The post carries these dates
        // as local date-times with no zone suffix, unlike the discharge date.
        pickDate(prescription, R.id.imgStartDate, 2024, 0, 15);
        pickDate(prescription, R.id.imgEndDate, 2024, 1, 15);
        // Dosage position 1 is posted as its label text, and the checked long-term box is posted
        // as the string "true".
        prescription.findViewById(R.id.btnSave).performClick();
        assertTrue(prescription.isFinishing());
        back();

        sign();
        // A saved stroke makes the signature section visible.
        assertEquals(View.VISIBLE, discharge.findViewById(R.id.relayCanvance).getVisibility());
        fillFields();
        pickDate(discharge, R.id.imgDischargeDate, 2024, 2, 1);
        // Month index 2 is shown as 03, so the field reads day/month/year with a one-based month.
        assertEquals("01/03/2024", text(discharge, R.id.edtDischargeDateVlaue));

        discharge.findViewById(R.id.btnSave).performClick();
        // The post runs in the background, and the screen finishes only after the backend answers.
        waitUntil(() -> discharge.isFinishing());
        JSONObject row = backend.store.find("dischargeSummaries", "PatientRecordId", "1");
        assertEquals("Knee surgery", row.getString("VisitPurpose"));
        assertEquals(" swelling reduced", row.getString("PatientFindings"));
        assertEquals("Arthroscopy", row.getString("Procedure"));
        // The discharge date is posted as midnight with a Z suffix, while the medication dates
        // below carry none.
        assertEquals("2024-03-01T00:00:00Z", row.getString("DischargedDate"));
        assertEquals("1", row.getString("CreatedBy"));
        JSONObject investigation = row.getJSONArray("DischargeSummaryInvestigations").getJSONObject(0);
        assertEquals("Complete blood count", investigation.getString("Investigations"));
        assertEquals("3", investigation.getString("InvestigationCategoryId"));
        assertEquals("fasting", investigation.getString("Remarks"));
        JSONObject medicine = row.getJSONArray("Medication").getJSONObject(0);
        assertEquals("Ibuprofen", medicine.getString("MedicineName"));
        assertEquals("Twice a day", medicine.getString("MedicineWhen"));
        assertEquals("2024-01-15T00:00:00", medicine.getString("StartedDate"));
        assertEquals("2024-02-15T00:00:00", medicine.getString("EndDate"));
        assertEquals("true", medicine.getString("LongTerm"));
        // The signature is uploaded as a file, and the row keeps a key that the store resolves
        // back to its bytes.
        assertNotNull(backend.store.file(row.getString("SignatureImage")));
        // A successful post empties both local tables, so its entries do not carry over into the
        // next summary.
        MedienDB db = new MedienDB(discharge).open();
        assertTrue(db.getInvestigations().isEmpty() && db.getPrescription().isEmpty());
    }

    @Test
    public void missingPartsWarnAndPostNothing() throws Exception {
        // With nothing filled in, Save shows the generic message and posts nothing.
        discharge.findViewById(R.id.btnSave).performClick();
        assertEquals(discharge.getString(R.string.message), ShadowToast.getTextOfLatestToast());

        AddInvestigations add = open(AddInvestigations.class, R.id.btninverstigation);
        // An empty investigation form warns and stays open. A prescription with only a medicine
        // name also warns. Neither adds a row, so both sections stay hidden.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.investigation_warningmsg), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        back();
        AddPrescription prescription = open(AddPrescription.class, R.id.btnePrecsription);
        type(prescription, R.id.edtMedicineName, "Ibuprofen");
        prescription.findViewById(R.id.btnSave).performClick();
        assertEquals(prescription.getString(R.string.medicine_warningmsg), ShadowToast.getTextOfLatestToast());
        assertFalse(prescription.isFinishing());
        back();
        assertEquals(View.GONE, discharge.findViewById(R.id.relayinverstigatio).getVisibility());
        assertEquals(View.GONE, discharge.findViewById(R.id.relayePrecsription).getVisibility());

        // a cleared signature pad stores no signature
        PaintActivity paint = open(PaintActivity.class, R.id.txtSignaturetext);
        View pad = paint.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        // Clear after a stroke leaves the pad empty, so Save stores nothing and the signature
        // section stays hidden.
        paint.findViewById(R.id.btnClear).performClick();
        paint.findViewById(R.id.btnSave).performClick();
        back();
        assertEquals(View.GONE, discharge.findViewById(R.id.relayCanvance).getVisibility());

        addInvestigation("X-ray chest");
        fillFields();
        type(discharge, R.id.edtPurpose, "");
        // With the signature still missing, an empty purpose and a filled one produce the same
        // warning.
        discharge.findViewById(R.id.btnSave).performClick();
        assertEquals(discharge.getString(R.string.message), ShadowToast.getTextOfLatestToast());
        type(discharge, R.id.edtPurpose, "Review");
        // Resetting the toasts proves the second warning is new. The idle followed by the zero-row
        // count shows that no request was sent.
        ShadowToast.reset();
        discharge.findViewById(R.id.btnSave).performClick();
        assertEquals(discharge.getString(R.string.message), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, backend.store.where("dischargeSummaries", "VisitPurpose", "Review").size());

        // an image from the camera stands for the signature
        discharge.findViewById(R.id.txtUploadLabel).performClick();
        // The upload label reveals the camera and gallery row. A camera bitmap returned in the
        // data extra counts as the signature, which lets the post succeed with the investigation
        // added earlier.
        assertEquals(View.VISIBLE, discharge.findViewById(R.id.relUpload).getVisibility());
        discharge.findViewById(R.id.imgCamera).performClick();
        Intent camera = shadowOf(discharge).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(discharge).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        discharge.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> discharge.isFinishing());
        assertEquals("X-ray chest", backend.store.find("dischargeSummaries", "VisitPurpose", "Review")
                .getJSONArray("DischargeSummaryInvestigations").getJSONObject(0).getString("Investigations"));
    }

    @Test
    public void aGalleryPictureWithoutAFilePathIsShown() throws Exception {
        discharge.findViewById(R.id.txtUploadLabel).performClick();
        discharge.findViewById(R.id.imgGallery).performClick();
        Intent gallery = shadowOf(discharge).getNextStartedActivity();
        // The picked content URI is registered only as a stream with the resolver, so the screen
        // has to decode the picture from that stream, here an 8-pixel PNG.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(discharge.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(discharge).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // A width of 8 shows that the displayed drawable came from the registered stream.
        assertEquals(8, ((BitmapDrawable) ((ImageView) discharge.findViewById(R.id.imgImage)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tappedRowsOpenTheirDetailScreens() {
        // Rows are inserted straight into the local tables, and the pause and resume below make
        // the summary show them in its two lists.
        MedienDB db = new MedienDB(discharge).open();
        db.insertInvestigations("X-ray", "3", "Chest X-ray", "Left side", "01/03/2024", "");
        db.insertprescription("", "1", "Amoxicillin", "Infection", "Capsule", "500", "After food", "14",
                "Twice a day", "2024-03-01T00:00:00", "2024-03-08T00:00:00", "false", "Finish the course", "500 mg", "1");
        controller.pause().resume();

        ListView investigations = (ListView) discharge.findViewById(R.id.list_inverstigatios);
        // The item click starts the detail screen, which is then built from the intent that click
        // produced.
        shadowOf(investigations).performItemClick(0);
        Intent next = shadowOf(discharge).getNextStartedActivity();
        InverstigationDetailActivity detail = Robolectric.buildActivity(InverstigationDetailActivity.class, next).setup().get();
        assertEquals("X-ray", text(detail, R.id.txtSearch));
        assertEquals("Chest X-ray", text(detail, R.id.edtInvers));
        assertEquals("Left side", text(detail, R.id.edttxtRemark));

        ListView prescriptions = (ListView) discharge.findViewById(R.id.list_ePrecsription);
        shadowOf(prescriptions).performItemClick(0);
        next = shadowOf(discharge).getNextStartedActivity();
        PrescriptionDetailActivity medicine = Robolectric.buildActivity(PrescriptionDetailActivity.class, next).setup().get();
        assertEquals("Amoxicillin", text(medicine, R.id.edtMedicineName));
        // The stored start date-time is shown as day/month/year.
        assertEquals("01/03/2024", text(medicine, R.id.edtStartDate));
        // On the detail screen the dosage ID belongs to a text view that shows the label.
        assertEquals("Twice a day", text(medicine, R.id.spnDosage));
        // The long-term value "false" leaves the box unchecked.
        assertFalse(((CheckBox) medicine.findViewById(R.id.chkLongTerm)).isChecked());
    }
}
