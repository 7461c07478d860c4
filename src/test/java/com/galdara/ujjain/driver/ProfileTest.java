package com.galdara.ujjain.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apiserver.StubApiServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A stored driver's profile, filled from the server, with the gallery's second picture picked. */
    DrawerActivity profileWithPickedPicture(String mobile) throws Exception {
        storedDriver(mobile);
        DrawerActivity drawer = openDrawer();
        openItem(drawer, R.id.nav_profile, DrawerActivity.TAG_PROFILE);
        waitFor(() -> text(drawer, R.id.edtPhone).equals(mobile));
        drawer.findViewById(R.id.imgSelectProfile).performClick();
        Intent[] request = new Intent[1];
        Intent picked = ImagePickerTest.pickFromGallery(drawer, request);
        shadowOf(drawer).receiveResult(request[0], Activity.RESULT_OK, picked);
        return drawer;
    }

    @Test
    public void updateSendsTheFormThenThePickedPhoto() throws Exception {
        DrawerActivity drawer = profileWithPickedPicture("9844444444");
        StubApiServer.Driver driver = server.driver("9844444444");
        assertEquals("Ravi Kumar", text(drawer, R.id.edtName));
        assertEquals("MP13-4444", text(drawer, R.id.edtVehicleNo));

        ((EditText) drawer.findViewById(R.id.edtName)).setText("Ravi Sharma");
        ((EditText) drawer.findViewById(R.id.edtVehicleNo)).setText("MP13-R-9999");
        drawer.findViewById(R.id.txtUpdateProfile).performClick();
        waitFor(() -> driver.profilePic != null);
        assertEquals("Ravi Sharma", driver.name);
        assertEquals("MP13-R-9999", driver.vehicleNumber);
        waitFor(() -> server.requests.contains("GET /" + driver.profilePic));
    }

    @Test
    public void pictureGoneBeforeUploadClosesTheDialog() throws Exception {
        DrawerActivity drawer = profileWithPickedPicture("9844444444");
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_2.jpg").delete());

        drawer.findViewById(R.id.txtUpdateProfile).performClick();
        waitFor(() -> server.requests.contains("POST /ERickshaw/UpdateDetail") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.requests.contains("POST /user/UploadUserProfileImage"));
    }

    @Test
    public void screenTurnedBeforeTheProfileAnswersKeepsRunning() throws Exception {
        storedDriver("9844444444");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        waitFor(() -> text(controller.get(), R.id.name).length() > 0);
        // The server answers only once the first profile screen is gone.
        synchronized (server) {
            openItem(controller.get(), R.id.nav_profile, DrawerActivity.TAG_PROFILE);
            controller.recreate();
        }
        waitFor(() -> text(controller.get(), R.id.edtPhone).equals("9844444444"));
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void documentsListTheLicenceAndUploadAnRc() throws Exception {
        StubApiServer.Driver driver = storedDriver("9844444444");
        File licence = new File(ImagePickerTest.picture("licence.jpg"));
        MediaType text = MediaType.parse("multipart/form-data");
        ApiUtils.getAPIService().uploadDocument(RequestBody.create(text, driver.token), RequestBody.create(text, "" + driver.id),
                RequestBody.create(text, "ERickshaw"), RequestBody.create(text, "licence.jpg"), RequestBody.create(text, "DrivingLicense"),
                MultipartBody.Part.createFormData("file", "licence.jpg", RequestBody.create(MediaType.parse("image/*"), licence))).execute();

        DrawerActivity drawer = openDrawer();
        openItem(drawer, R.id.nav_profile, DrawerActivity.TAG_PROFILE);
        waitFor(() -> text(drawer, R.id.edtPhone).equals("9844444444"));
        drawer.findViewById(R.id.txtUploadedDocuments).performClick();
        Intent documentsIntent = nextStarted(drawer);
        ProfileDocumentUploadActivity documents = Robolectric.buildActivity(ProfileDocumentUploadActivity.class, documentsIntent).setup().get();
        LinearLayout rows = documents.findViewById(R.id.linDocuments);
        assertEquals(1, rows.getChildCount());
        assertEquals("DrivingLicense", ((TextView) rows.getChildAt(0).findViewById(R.id.txtFileType)).getText().toString());

        ((Spinner) documents.findViewById(R.id.spinnerDocumentType)).setSelection(1);
        documents.findViewById(R.id.txtSelectDocument).performClick();
        Intent[] request = new Intent[1];
        Intent picked = ImagePickerTest.pickFromGallery(documents, request);
        shadowOf(documents).receiveResult(request[0], Activity.RESULT_OK, picked);
        documents.findViewById(R.id.txtUploadDocument).performClick();
        waitFor(documents::isFinishing);
        assertTrue(driver.documentPaths.containsKey("RC"));
    }

    @Test
    public void badEmailSendsNothing() throws Exception {
        storedDriver("9844444444");
        DrawerActivity drawer = openDrawer();
        openItem(drawer, R.id.nav_profile, DrawerActivity.TAG_PROFILE);
        waitFor(() -> text(drawer, R.id.edtPhone).equals("9844444444"));
        ((EditText) drawer.findViewById(R.id.edtEmail)).setText("ravi@");
        drawer.findViewById(R.id.txtUpdateProfile).performClick();
        assertEquals("Please enter valid Email", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /ERickshaw/UpdateDetail"));
    }
}
