package com.galdara.ujjain.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.galdara.ujjain.driver.DocumentRegistration.DrivingRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import apiserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestBase {

    private RegistrationActivity openForm(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("phoneNumber", mobile);
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.edtName)).setText("Suresh Yadav");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("suresh@example.com");
        ((EditText) form.findViewById(R.id.edtVehicleNo)).setText("MP13-E-4411");
        return form;
    }

    @Test
    public void newDriverRegistersWithFetchedAddress() {
        RegistrationActivity form = openForm("9812345678");
        ((Spinner) form.findViewById(R.id.spinnerGenderType)).setSelection(1);
        ((RadioButton) form.findViewById(R.id.radioCNG)).setChecked(true);

        form.findViewById(R.id.imgMapAddres).performClick();
        Intent mapIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(LocationFetcher.class.getName(), mapIntent.getComponent().getClassName());

        // The device's part: the permission, an address for the place and a GPS fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationFetcher fetcher = Robolectric.buildActivity(LocationFetcher.class, mapIntent).setup().get();
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Freeganj, Ujjain, Madhya Pradesh");
        shadowOf(fetcher.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1765);
        fix.setLongitude(75.7885);
        shadowOf((LocationManager) fetcher.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> fetcher.address != null);
        fetcher.findViewById(R.id.txtConfirm).performClick();
        shadowOf(form).receiveResult(mapIntent, shadowOf(fetcher).getResultCode(), shadowOf(fetcher).getResultIntent());
        assertEquals("Freeganj, Ujjain, Madhya Pradesh", ((EditText) form.findViewById(R.id.edtAddress)).getText().toString());

        form.findViewById(R.id.txtRegister).performClick();
        Intent next = nextStarted(form);
        assertEquals(DrivingRegistrationActivity.class.getName(), next.getComponent().getClassName());
        StubApiServer.Driver driver = server.driver("9812345678");
        assertEquals(driver.token, next.getStringExtra("tokenID"));
        assertEquals(driver.id, next.getIntExtra("eRikshaId", 0));
        assertEquals("Male", driver.gender);
        assertEquals("1", driver.erickshawType);
        assertEquals("23.1765", driver.latitude);
        assertEquals("Freeganj, Ujjain, Madhya Pradesh", driver.address);
    }

    @Test
    public void genderLeftAtPromptSendsNothing() {
        RegistrationActivity form = openForm("9812345678");
        form.findViewById(R.id.txtRegister).performClick();
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void locationFetcherReturnsNothingWithoutAnAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationFetcher fetcher = Robolectric.buildActivity(LocationFetcher.class).setup().get();
        fetcher.findViewById(R.id.txtConfirm).performClick();
        assertEquals("Current address not found yet", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) fetcher.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "No address found for the current location".equals(ShadowToast.getTextOfLatestToast()));
        fetcher.findViewById(R.id.txtConfirm).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fetcher).getResultCode());
    }
}
