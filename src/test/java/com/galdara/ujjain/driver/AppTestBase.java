/*
 * Base class for the app's Robolectric tests. Before each test it starts a stub API server and
 * points the app's static base URL at it, then stops the server afterwards. Helpers drive real
 * screens and idle the main looper until asynchronous Retrofit answers arrive. They seed state
 * either through the app's own API (registeredDriver) or by writing straight into the user content
 * provider (storedDriver). Tests seed a driver first when they need one, then call logIn or
 * openDrawer.
 */
package com.galdara.ujjain.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataRegistration;
import com.galdara.ujjain.driver.util.ActivityConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric against a fresh stub API server on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubApiServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose the port, so the URL must be read from the server after it
        // is constructed.
        server = new StubApiServer(0);
        // Set before any screen is built, so every API call the test makes goes to this server.
        ActivityConstants.MyStaticUrlAddres = server.url();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the port is released for the next test.
        server.stop();
    }

    /** Idles the main looper, where Retrofit answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second budget. The condition is checked after each idle, so one that already holds
        // returns after a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs queued main-thread work, which includes the callbacks Retrofit posts
            // from its network thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short sleep gives the network thread time to post its answer before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Peeking while waiting leaves the intent in place; getNextStartedActivity then removes
        // it, so a second call sees the activity started after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the latest dialog. It throws when no dialog has been shown, so
        // callers that may run early check getLatestDialog for null first, as LoginTest does.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Number in, Continue, then the OTP the server kept, Continue; returns the screen after it. */
    protected Intent logIn(String mobile) {
        // Continue sends the number and starts the OTP screen, with the number and the server's
        // OTP in its extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtPhoneNumber)).setText(mobile);
        login.findViewById(R.id.txtContinue).performClick();
        Intent otpIntent = nextStarted(login);
        assertEquals(OtpVerificationActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals(mobile, otpIntent.getStringExtra("phoneNumber"));
        // The OTP passed to the next screen must match the one the server kept for this number.
        assertEquals(server.otpFor(mobile), otpIntent.getStringExtra("otp"));

        // Robolectric records started activities but does not launch them, so the OTP screen is
        // built from the captured intent.
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.edtTextOtp)).setText(server.otpFor(mobile));
        otp.findViewById(R.id.txtContinue).performClick();
        // The next screen depends on the server record and the stored licence flag. The tests
        // expect registration, licence upload or home.
        return nextStarted(otp);
    }

    /** A stored driver's home screen, its header filled from the server. */
    public static DrawerActivity openDrawer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The header name fills only once the profile answer has arrived, so a non-empty name
        // marks the drawer as ready.
        waitFor(() -> ((TextView) drawer.findViewById(R.id.name)).getText().length() > 0);
        return drawer;
    }

    /** Picks a drawer item and waits for its fragment. */
    public static Fragment openItem(DrawerActivity drawer, int itemId, String tag) {
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Fragment transactions commit later, so the test polls for the tag.
        waitFor(() -> drawer.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return drawer.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Registers a driver on the server through the app's API. */
    protected StubApiServer.Driver registeredDriver(String mobile) throws IOException {
        DataRegistration registration = new DataRegistration();
        registration.setMobile(mobile);
        registration.setName("Ravi Kumar");
        registration.setEmail("ravi@example.com");
        registration.setGender("Male");
        // The vehicle number uses the mobile from index 6 on, so 9811111111 gives MP13-1111. A
        // mobile shorter than six characters makes substring throw.
        registration.setVehicleNumber("MP13-" + mobile.substring(6));
        registration.setAreaID("1");
        // execute() is synchronous, so the driver exists on the server once this returns; the
        // answer itself is ignored.
        ApiUtils.getAPIService().makeUserRegistrationWithOutImage(registration).execute();
        // Returns the server's own record, which holds the id and token the server assigned.
        return server.driver(mobile);
    }

    /** A registered driver stored in tb_User as OTP login stores a driver with a licence. */
    protected StubApiServer.Driver storedDriver(String mobile) throws IOException {
        StubApiServer.Driver driver = registeredDriver(mobile);
        ContentValues values = new ContentValues();
        // The id is stored as text, and DrivingRegistrationTest reads it back as a string.
        values.put("USER_Erikshaw_Id", "" + driver.id);
        values.put("USER_DeviceToken", driver.token);
        // A "true" licence flag makes login go straight home instead of to the licence upload
        // screen.
        values.put("USER_DOC_LICENSE", "true");
        // Inserted through the content resolver, so no OTP screen is involved.
        RuntimeEnvironment.getApplication().getContentResolver().insert(User_TableData.CONTENT_URI_USER_INFO, values);
        return driver;
    }
}
