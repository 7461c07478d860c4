package com.galdara.ujjain.driver;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galdara.ujjain.driver.DocumentRegistration.DrivingRegistrationActivity;
import com.galdara.ujjain.driver.imagepicker.ui.camera.CameraActivity;
import com.galdara.ujjain.driver.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagePickerTest extends AppTestBase {

    /** The device's part: MediaStore holding two pictures of the Camera folder. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Pairs of file path and folder name. They are static so the provider instance Robolectric
         * creates sees what pickFromGallery set before registering it.
         */
        static String[][] pictures;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and sort order, so every query returns all the pictures in
         * array order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Column names come from the caller's projection, and each row has four values: id,
            // file name, path, folder. A projection of a different length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.length; i++) {
                // Ids start at 1, so the second entry becomes id 2 with the name IMG_2.jpg.
                cursor.addRow(new Object[]{i + 1, new File(pictures[i][0]).getName(), pictures[i][0], pictures[i][1]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write operations do nothing and return null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static String picture(String name) throws IOException {
        // Files go in the app's cache directory so the paths exist under Robolectric; four bytes
        // suffice because nothing here decodes them.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file.getAbsolutePath();
    }

    static Intent choose(Activity activity, int item) {
        // The picker dialog is the most recent dialog. Item 0 opens the camera and item 1 the
        // gallery, as the tests assert.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // performItemClick needs a view for the row, so the adapter builds one.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        return nextStarted(activity);
    }

    static void tap(RecyclerView recyclerView, int position) {
        // Rows appear only after binding, so the test polls for the holder before clicking.
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the gallery from the activity's picker dialog, opens the first folder, picks the second picture. */
    static Intent pickFromGallery(Activity activity, Intent[] request) throws IOException {
        // Both pictures share the Camera folder, so the gallery shows one folder at position 0.
        MediaStoreStandIn.pictures = new String[][]{{picture("IMG_1.jpg"), "Camera"}, {picture("IMG_2.jpg"), "Camera"}};
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The started intent is kept in request[0] because receiveResult matches a result to the
        // intent that asked for it.
        request[0] = choose(activity, 1);
        assertEquals(ImagePickerActivity.class.getName(), request[0].getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request[0]).setup().get();
        RecyclerView recyclerView = picker.findViewById(R.id.recyclerView);
        // The first tap opens the folder; the second picks position 1, which is IMG_2.jpg.
        tap(recyclerView, 0);
        tap(recyclerView, 1);
        picker.findViewById(R.id.txtDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** The registration form, filled in, with the gallery's second picture picked. */
    RegistrationActivity formWithPickedPicture() throws IOException {
        // The phoneNumber extra becomes the mobile the form registers, which the test later uses
        // to look up the server record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("phoneNumber", "9812345678");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        form.findViewById(R.id.imgSelectProfile).performClick();
        Intent[] request = new Intent[1];
        Intent result = pickFromGallery(form, request);
        shadowOf(form).receiveResult(request[0], Activity.RESULT_OK, result);
        ((EditText) form.findViewById(R.id.edtName)).setText("Suresh Yadav");
        ((EditText) form.findViewById(R.id.edtVehicleNo)).setText("MP13-E-4411");
        ((Spinner) form.findViewById(R.id.spinnerGenderType)).setSelection(1);
        return form;
    }

    @Test
    public void galleryPictureComesBackToRegistrationAndIsUploaded() throws IOException {
        RegistrationActivity form = formWithPickedPicture();
        // The picked path and selection flag are read directly from the activity's fields.
        assertTrue(form.IMAGE_PATH.endsWith("IMG_2.jpg"));
        assertTrue(form.isImageSelected);

        form.findViewById(R.id.txtRegister).performClick();
        nextStarted(form);
        // The server stored the upload under a path ending in the picked file's name.
        assertEquals("Uploads/Profile/1_IMG_2.jpg", server.driver("9812345678").profilePic);
    }

    @Test
    public void pictureGoneBeforeUploadStillMovesOnToDocuments() throws IOException {
        RegistrationActivity form = formWithPickedPicture();
        // With the picked file deleted, registration must still reach the licence screen and leave
        // no dialog showing.
        assertTrue(new File(form.IMAGE_PATH).delete());

        form.findViewById(R.id.txtRegister).performClick();
        assertEquals(DrivingRegistrationActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cameraPictureComesBack() throws IOException {
        // Built without a phoneNumber extra, since this test stops at the returned picture.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        form.findViewById(R.id.imgSelectProfile).performClick();
        Intent request = choose(form, 0);
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());

        // The device's part: a camera app that writes its picture to the file it is given.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        // Registers a resolvable capture activity, so the package manager has a camera app to
        // offer for the capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        CameraActivity cameraActivity = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        // While it is being set up, CameraActivity starts the capture intent with an EXTRA_OUTPUT
        // URI.
        Intent capture = shadowOf(cameraActivity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes three bytes to the given URI, as a real camera app would.
        try (OutputStream out = cameraActivity.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{9, 8, 7});
        }
        // A null data intent matches camera apps that only write to EXTRA_OUTPUT.
        shadowOf(cameraActivity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(cameraActivity).getResultCode());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(cameraActivity).getResultIntent());
        // A length of 3 shows that IMAGE_PATH points at the file the camera wrote.
        assertTrue(new File(form.IMAGE_PATH).length() == 3);
        assertNotNull(form.IMAGE_PATH);
    }
}
