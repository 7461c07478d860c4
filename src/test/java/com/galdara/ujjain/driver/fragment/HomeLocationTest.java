package com.galdara.ujjain.driver.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galdara.ujjain.driver.AppTestBase;
import com.galdara.ujjain.driver.DrawerActivity;
import com.galdara.ujjain.driver.locationtracker.CurrentLocationListener;
import com.galdara.ujjain.driver.locationtracker.CurrentLocationReceiver;
import com.galdara.ujjain.driver.locationtracker.LocationTracker;
import com.galdara.ujjain.driver.locationtracker.SettingsLocationTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apiserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeLocationTest extends AppTestBase {

    static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1_000_000L);
        return location;
    }

    @Test
    public void eachFixMovesTheMarkerAndReachesTheServer() throws Exception {
        StubApiServer.Driver driver = storedDriver("9833333333");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        waitFor(() -> drawer.getSupportFragmentManager().findFragmentByTag(DrawerActivity.TAG_HOME) != null);
        HomeFragment home = (HomeFragment) drawer.getSupportFragmentManager().findFragmentByTag(DrawerActivity.TAG_HOME);
        LocationManager locationManager = (LocationManager) drawer.getSystemService(Context.LOCATION_SERVICE);

        long now = System.currentTimeMillis();
        shadowOf(locationManager).simulateLocation(fix(23.1793, 75.7849, now));
        waitFor(() -> "23.1793".equals(driver.latitude));
        shadowOf(locationManager).simulateLocation(fix(23.1828, 75.7682, now + 2000));
        waitFor(() -> "23.1828".equals(driver.latitude));
        assertEquals("75.7682", driver.longitude);
        assertEquals(23.1828, home.currentMarker.getPosition().latitude, 0);
        assertEquals(75.7682, home.currentMarker.getPosition().longitude, 0);
    }

    @Test
    public void withoutPermissionTheTrackerAsksAndStartsOnceGranted() throws Exception {
        StubApiServer.Driver driver = storedDriver("9833333333");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertEquals(SettingsLocationTracker.PERMISSION_ACCESS_LOCATION_CODE, shadowOf(drawer).getLastRequestedPermission().requestCode);

        boolean[] denied = {false};
        new LocationTracker(DrawerActivity.BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED).setGps(true)
                .currentLocation(new CurrentLocationReceiver(new CurrentLocationListener() {
                    @Override
                    public void onPermissionDiened() {
                        denied[0] = true;
                    }

                    @Override
                    public void onCurrentLocation(Location location) {
                    }
                })).start(drawer.getBaseContext(), drawer);
        waitFor(() -> denied[0]);

        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
        drawer.onRequestPermissionsResult(SettingsLocationTracker.PERMISSION_ACCESS_LOCATION_CODE, permission, new int[]{PackageManager.PERMISSION_DENIED});
        LocationManager locationManager = (LocationManager) drawer.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        long now = System.currentTimeMillis();
        shadowOf(locationManager).simulateLocation(fix(23.1793, 75.7849, now));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("POST /ERickshaw/UdateERickshawLocation"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        drawer.onRequestPermissionsResult(SettingsLocationTracker.PERMISSION_ACCESS_LOCATION_CODE, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(locationManager).simulateLocation(fix(23.1828, 75.7682, now + 2000));
        waitFor(() -> "23.1828".equals(driver.latitude));
        assertEquals("75.7682", driver.longitude);
    }
}
