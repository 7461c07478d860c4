/*
 * Covers login and OTP. A new number gets an OTP and lands on registration, and a stored driver
 * skips login entirely. A short number or a missing network is refused before any request. An
 * empty or wrong OTP is refused, and resend asks the server again. Closing the OTP screen before
 * the validation answer arrives leaves no dialog showing and starts no next screen.
 */
package com.galdara.ujjain.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void newNumberGetsOtpAndLandsOnRegistration() {
        Intent next = logIn("9876543210");
        // The registration screen receives the number that was verified.
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void storedDriverGoesStraightHome() throws Exception {
        storedDriver("9000000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored row, login starts home during setup, without any click, and then finishes
        // itself.
        assertEquals(DrawerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesBadNumberNoNetworkAndBadOtp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText edtPhoneNumber = login.findViewById(R.id.edtPhoneNumber);
        // Five digits fail the ten-digit check locally.
        edtPhoneNumber.setText("98765");
        login.findViewById(R.id.txtContinue).performClick();
        assertEquals("Please enter valid 10 digit Mobile Number", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        edtPhoneNumber.setText("9876543210");
        login.findViewById(R.id.txtContinue).performClick();
        assertEquals("Please turn on internet connection to continue", latestDialogMessage());
        // Neither refused attempt reached the server.
        assertTrue(server.requests.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        login.findViewById(R.id.txtContinue).performClick();
        Intent otpIntent = nextStarted(login);

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, otpIntent).setup().get();
        // An empty OTP is refused locally.
        otp.findViewById(R.id.txtContinue).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());

        ((EditText) otp.findViewById(R.id.edtTextOtp)).setText("0000");
        otp.findViewById(R.id.txtContinue).performClick();
        // A wrong OTP is only rejected once the server's validation answer arrives, so the dialog
        // is polled; the null check keeps latestDialogMessage from failing before any dialog
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && latestDialogMessage().equals("Invalid OTP"));

        otp.findViewById(R.id.txtResendOTP).performClick();
        // Two GET /otp entries: one from Continue on the login screen and one from resend.
        waitFor(() -> server.requests.stream().filter("GET /otp"::equals).count() == 2);
        // Neither the wrong OTP nor resend starts a new screen.
        assertNull(shadowOf(otp).getNextStartedActivity());

        otp.findViewById(R.id.txtEditPhoneNumber).performClick();
        // Edit phone number closes the OTP screen and goes back to login.
        assertTrue(otp.isFinishing());
    }

    @Test
    public void otpScreenClosedBeforeTheAnswerLeavesNothingBehind() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // Asks for an OTP directly, so the server holds one for this number; the screen is then
        // built without an otp extra.
        ApiUtils.getAPIService().makeUserLogin("9876543210").execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpVerificationActivity.class).putExtra("phoneNumber", "9876543210");
        ActivityController<OtpVerificationActivity> controller = Robolectric.buildActivity(OtpVerificationActivity.class, intent).setup();
        OtpVerificationActivity otp = controller.get();
        ((EditText) otp.findViewById(R.id.edtTextOtp)).setText(server.otpFor("9876543210"));
        // The server answers only once the screen is gone.
        synchronized (server) {
            otp.findViewById(R.id.txtContinue).performClick();
            // pause, stop and destroy run the full teardown while the answer is still held back;
            // afterwards every dialog that was shown must be hidden.
            controller.pause().stop().destroy();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // The validation request still reaches the server after the screen is gone.
        waitFor(() -> server.requests.contains("POST /otp/Validate"));
        // A half-second grace period while waitFor keeps idling, so any late callback has run
        // before the check that no screen was started.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
