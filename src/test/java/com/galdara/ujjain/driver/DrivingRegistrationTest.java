/*
 * Follows a driver who registered without a licence. Login leads to the licence upload screen,
 * carrying the token and id. Uploading with no picture is refused and sends nothing. After a
 * gallery pick, the document is posted, the user row is stored and home opens. A later OTP login
 * then goes straight home.
 */
package com.galdara.ujjain.driver;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.galdara.ujjain.driver.DocumentRegistration.DrivingRegistrationActivity;
import com.galdara.ujjain.driver.db.User_TableData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrivingRegistrationTest extends AppTestBase {

    @Test
    public void driverWithoutLicenceUploadsOneAndNextLoginGoesHome() throws Exception {
        StubApiServer.Driver driver = registeredDriver("9811111111");
        Intent upload = logIn("9811111111");
        assertEquals(DrivingRegistrationActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(driver.token, upload.getStringExtra("tokenID"));
        // getIntExtra falls back to 0, so this fails unless the id was actually passed.
        assertEquals(driver.id, upload.getIntExtra("eRikshaId", 0));

        DrivingRegistrationActivity screen = Robolectric.buildActivity(DrivingRegistrationActivity.class, upload).setup().get();
        screen.findViewById(R.id.txtUploadDocument).performClick();
        assertEquals("Please select Document picture", ShadowToast.getTextOfLatestToast());
        // The request log shows that the empty upload never reached the server.
        assertFalse(server.requests.contains("POST /Document/UploadDocument"));

        screen.findViewById(R.id.txtSelectDocument).performClick();
        // A one-slot array lets pickFromGallery return the intent it started, which receiveResult
        // needs to match the result to its request.
        Intent[] request = new Intent[1];
        Intent picked = ImagePickerTest.pickFromGallery(screen, request);
        // Delivers the picker's result as if the picker screen had returned.
        shadowOf(screen).receiveResult(request[0], Activity.RESULT_OK, picked);
        screen.findViewById(R.id.txtUploadDocument).performClick();
        assertEquals(DrawerActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(driver.documentPaths.containsKey("DrivingLicense"));

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The stored row now marks the licence as uploaded and keeps the token and id passed
            // in the intent.
            assertEquals("true", cursor.getString(cursor.getColumnIndex("USER_DOC_LICENSE")));
            assertEquals(driver.token, cursor.getString(cursor.getColumnIndex("USER_DeviceToken")));
            assertEquals("" + driver.id, cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id")));
        }

        // Deleting the row forces the next login through OTP again; the server's DrivingLicense
        // document now sends it home.
        resolver.delete(User_TableData.CONTENT_URI_USER_INFO, null, null);
        assertEquals(DrawerActivity.class.getName(), logIn("9811111111").getComponent().getClassName());
    }
}
