/*
 * Configures location updates with chained setters, then start registers the optional receiver and
 * checks the fine-location permission. Without the permission it asks the activity for it and
 * broadcasts ACTION_PERMISSION_DEINED. With it, it requests updates from the chosen providers.
 * Every fix is broadcast twice, and stopLocationService undoes both the updates and the receiver.
 */
package com.galdara.ujjain.driver.locationtracker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Takes location updates from the LocationManager and broadcasts each fix under
 * SettingsLocationTracker.LOCATION_MESSAGE, to the action it was built with and to
 * ACTION_CURRENT_LOCATION_BROADCAST. Without the location permission it asks the activity for it
 * and broadcasts ACTION_PERMISSION_DEINED.
 */
public class LocationTracker implements LocationListener {

    private final String action;
    /**
     * The minimum time between updates in milliseconds, passed to LocationManager. It stays 0
     * unless it is set.
     */
    private long interval;
    private boolean gps;
    /**
     * If neither gps nor netWork is set, requestLocationUpdates asks for no updates at all.
     */
    private boolean netWork;
    private CurrentLocationReceiver currentLocationReceiver;
    private Context context;

    public LocationTracker(String action) {
        this.action = action;
    }

    public LocationTracker setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationTracker setGps(boolean gps) {
        this.gps = gps;
        return this;
    }

    public LocationTracker setNetWork(boolean netWork) {
        this.netWork = netWork;
        return this;
    }

    public LocationTracker currentLocation(CurrentLocationReceiver currentLocationReceiver) {
        this.currentLocationReceiver = currentLocationReceiver;
        return this;
    }

    /**
     * The activity is used only to show the permission request.
     */
    public LocationTracker start(Context context, Activity activity) {
        this.context = context;
        // The receiver is registered before the permission check so that it catches the denied
        // broadcast sent a few lines below.
        if (currentLocationReceiver != null) {
            IntentFilter filter = new IntentFilter(SettingsLocationTracker.ACTION_CURRENT_LOCATION_BROADCAST);
            filter.addAction(SettingsLocationTracker.ACTION_PERMISSION_DEINED);
            context.registerReceiver(currentLocationReceiver, filter);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    SettingsLocationTracker.PERMISSION_ACCESS_LOCATION_CODE);
            // This path returns without requesting updates. The broadcast is sent as soon as the
            // permission dialog is requested, without waiting for the user's answer.
            context.sendBroadcast(new Intent(SettingsLocationTracker.ACTION_PERMISSION_DEINED));
            return this;
        }
        return requestLocationUpdates();
    }

    /** Asks the LocationManager for updates at the interval and providers set; also once the permission is granted. */
    public LocationTracker requestLocationUpdates() {
        // Uses the context saved by start, so start must run first.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (gps) {
            // A minimum distance of 0 makes updates depend on time alone. Callbacks run on the
            // calling thread's looper, so this must be called from a looper thread such as the
            // main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, this);
        }
        if (netWork) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, this);
        }
        return this;
    }

    /**
     * Pass the same context that was given to start, because the receiver was registered on it.
     */
    public void stopLocationService(Context context) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        if (currentLocationReceiver != null) {
            context.unregisterReceiver(currentLocationReceiver);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both broadcasts carry the same Location. The first goes to the caller's action, and the
        // second to the fixed action that CurrentLocationReceiver listens for.
        context.sendBroadcast(new Intent(action).putExtra(SettingsLocationTracker.LOCATION_MESSAGE, location));
        context.sendBroadcast(new Intent(SettingsLocationTracker.ACTION_CURRENT_LOCATION_BROADCAST).putExtra(SettingsLocationTracker.LOCATION_MESSAGE, location));
    }

    /**
     * Changes in provider status, and providers being enabled or disabled, are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
