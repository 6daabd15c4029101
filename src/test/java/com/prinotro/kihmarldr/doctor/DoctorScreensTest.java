/*
 * Covers the doctor profile screen that the dashboard header's right icon opens, the doctors list,
 * the availability slots list and how all three behave offline. Native graphics mode makes bitmap
 * compress and decode produce real pixel data, so tests can compare photo sizes after an upload or
 * an EXIF rotation. openProfile waits until the name field is filled from the backend. Each test
 * then edits fields or supplies a photo and checks the toast, the store row and the preferences.
 * The backend store is shared by every test in the class, so row changes made here persist into
 * later tests unless they are restored.
 */
package com.prinotro.kihmarldr.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.kihmarldr.R;
import com.prinotro.kihmarldr.ScreenTestBase;
import com.prinotro.kihmarldr.activities.availabilityslots.AvailabilitySlotsActivity;
import com.prinotro.kihmarldr.activities.common.DashBoardActivity;
import com.prinotro.kihmarldr.activities.doctors.DoctorListActivity;
import com.prinotro.kihmarldr.fragments.DoctorProfileFragment;
import com.prinotro.kihmarldr.manager.PrefernceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorScreensTest extends ScreenTestBase {

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Saves the doctor ID first because the dashboard and profile read it at setup. It then opens
     * the profile from the header's right icon and waits for the backend's answer to fill the
     * name.
     */
    private static DoctorProfileFragment openProfile(String doctorId) throws Exception {
        PrefernceManager.saveDoctorID(ctx(), doctorId);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.custom_header_iv_right).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DoctorProfileFragment.class.getName(), intent.getComponent().getClassName());
        final DoctorProfileFragment profile = Robolectric.buildActivity(DoctorProfileFragment.class, intent).setup().get();
        waitUntil(() -> text(profile, R.id.txtName).length() > 0);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap shownPhoto(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
    }

    @Test
    public void editedProfileIsSavedAndShownAfterReload() throws Exception {
        final DoctorProfileFragment profile = openProfile("1");
        // These values come from doctor 1's row in the backend store.
        assertEquals("General physician", text(profile, R.id.description));
        assertEquals("General Medicine", text(profile, R.id.dept));
        assertEquals("5550101", text(profile, R.id.mobile));
        ((EditText) profile.findViewById(R.id.description)).setText("Family doctor");
        ((EditText) profile.findViewById(R.id.mobile)).setText("5550199");
        // Submit posts the edited fields, and the success toast appears only once the backend
        // answers.
        profile.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> profile.getString(R.string.vaccination_success_editmsg).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = backend.store.find("doctors", "DoctorId", "1");
        assertEquals("Family doctor", stored.optString("Description"));
        assertEquals("5550199", stored.optString("PhoneNumber"));
        // The new phone number is also written to preferences.
        assertEquals("5550199", PrefernceManager.getaData(profile, "phonenumber"));
        // no new photo: the current one is sent again and served at the new path
        waitUntil(() -> stored.optString("Image").equals(PrefernceManager.getaData(profile, "DocImage")));
        byte[] photo = backend.store.file(stored.optString("Image"));
        // The width checked is that of the photo the profile already had, which shows the same
        // picture was re-sent.
        assertEquals(16, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
        assertEquals("Family doctor", text(profile, R.id.description));
        assertEquals("Dr. Anna Smith", PrefernceManager.getaData(profile, "DoctorName"));
    }

    @Test
    public void cameraPhotoIsShownAndUploaded() throws Exception {
        final DoctorProfileFragment profile = openProfile("2");
        // Tapping the photo opens a chooser dialog. The camera result's bitmap is then set on the
        // view as the very same object, as the identity check shows.
        profile.findViewById(R.id.profile_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        assertTrue(shownPhoto(profile) == taken);
        profile.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> profile.getString(R.string.vaccination_success_editmsg).equals(ShadowToast.getTextOfLatestToast()));
        byte[] photo = backend.store.file(backend.store.find("doctors", "DoctorId", "2").optString("Image"));
        // The stored upload decodes to the 30-pixel-wide camera bitmap.
        assertEquals(30, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
    }

    /** The gallery's role: a media provider that names the picked file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set before the provider is registered. Every query returns one row holding this value in
         * the DATA column, whatever the URI or projection.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPhotoIsTurnedByItsExifOrientation() throws Exception {
        // Writes a 40 by 20 JPEG and tags it as rotated 90 degrees. It then registers the provider
        // under the media authority so that the picked content URI resolves to this file's path.
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MediaProvider.path = file.getPath();
        Robolectric.buildContentProvider(MediaProvider.class).create("media");

        DoctorProfileFragment profile = openProfile("3");
        profile.findViewById(R.id.profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The shown bitmap is 20 wide and 40 high, because the screen rotated it by the EXIF tag
        // of the file at the path the provider returned.
        assertEquals(20, shownPhoto(profile).getWidth());
        assertEquals(40, shownPhoto(profile).getHeight());
    }

    @Test
    public void galleryPhotoWithoutAFilePathIsReadFromItsStream() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.example.photos/picked/7");
        // No provider is registered for this authority, and the stream registered with the
        // resolver is the only source of the picture, so a width of 6 shows it was decoded from
        // there.
        shadowOf(ctx().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        DoctorProfileFragment profile = openProfile("3");
        profile.findViewById(R.id.profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(6, shownPhoto(profile).getWidth());
    }

    @Test
    public void rejectedProfileSaysTryAgain() throws Exception {
        final DoctorProfileFragment profile = openProfile("3");
        JSONObject row = backend.store.find("doctors", "DoctorId", "3");
        // Renaming the row's ID leaves the backend with no doctor 3, so the update fails. The
        // finally block restores the ID because later tests in the class share the store.
        row.put("DoctorId", "gone");
        try {
            profile.findViewById(R.id.btnSubmit).performClick();
            // The failure toast text starts with a space and is matched exactly.
            waitUntil(() -> " Process failed. Try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            row.put("DoctorId", "3");
        }
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view straight from the adapter with no recycled view, so its text can be
        // read without laying out the list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorsListShowsOtherSignedInDoctors() throws Exception {
        // Marks doctor 1 active and doctor 3 inactive. With doctor 1 signed in, the list holds one
        // doctor, shown as online.
        backend.store.find("doctors", "DoctorId", "1").put("IsDeviceActive", "true");
        backend.store.find("doctors", "DoctorId", "3").put("IsDeviceActive", "false");
        PrefernceManager.saveDoctorID(ctx(), "1");
        DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lvList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Dr. Ben Jones", row(list, 0, R.id.txtDocName));
        assertEquals("Cardiology", row(list, 0, R.id.txtSpeciality));
        assertEquals(activity.getString(R.string.doctor_online), row(list, 0, R.id.txtStatus));
    }

    @Test
    public void slotsShowDayTimeAndBooking() throws Exception {
        PrefernceManager.saveDoctorID(ctx(), "1");
        AvailabilitySlotsActivity activity = Robolectric.buildActivity(AvailabilitySlotsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lvSlots);
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // Doctor 1 has three slots. Each row shows a day, a start-to-end time range in 12-hour
        // form, and whether the slot is booked or free.
        assertEquals(3, adapter.getCount());
        assertEquals("Monday", row(list, 0, R.id.txtDay));
        assertEquals("09:00 AM - 09:30 AM", row(list, 0, R.id.txtTime));
        assertEquals(activity.getString(R.string.slot_booked), row(list, 0, R.id.txtBooked));
        assertEquals(activity.getString(R.string.slot_free), row(list, 1, R.id.txtBooked));
        assertEquals("Wednesday", row(list, 2, R.id.txtDay));
    }

    @Test
    public void noSlotsSayNoRecords() throws Exception {
        PrefernceManager.saveDoctorID(ctx(), "3");
        final AvailabilitySlotsActivity activity = Robolectric.buildActivity(AvailabilitySlotsActivity.class).setup().get();
        // Doctor 3 has no slots: the screen shows the no-records toast and sets an empty adapter.
        waitUntil(() -> activity.getString(R.string.norecords).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvSlots)).getAdapter().getCount());
    }

    @Test
    public void offlineScreensSayNoConnection() {
        PrefernceManager.saveDoctorID(ctx(), "1");
        // With no active network, each screen shows the common error toast during setup. The toast
        // is reset before each screen so each check sees only that screen's toast.
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        String offline = ctx().getString(R.string.common_error_msg);
        Class<?>[] screens = {DoctorProfileFragment.class, DoctorListActivity.class, AvailabilitySlotsActivity.class};
        for (Class<?> screen : screens) {
            ShadowToast.reset();
            Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            assertEquals(offline, ShadowToast.getTextOfLatestToast());
        }
    }
}
