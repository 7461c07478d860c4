/*
 * Turns the tracker's broadcasts into calls on a CurrentLocationListener, choosing the call by the
 * intent action.
 */
package com.galdara.ujjain.driver.locationtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the tracker's broadcasts to a CurrentLocationListener: a refused permission, or a fix.
 */
public class CurrentLocationReceiver extends BroadcastReceiver {

    private final CurrentLocationListener currentLocationListener;

    public CurrentLocationReceiver(CurrentLocationListener currentLocationListener) {
        this.currentLocationListener = currentLocationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than permission-denied counts as a fix. If the location extra is
        // missing, the listener gets null.
        if (SettingsLocationTracker.ACTION_PERMISSION_DEINED.equals(intent.getAction())) {
            currentLocationListener.onPermissionDiened();
        } else {
            currentLocationListener.onCurrentLocation(intent.getParcelableExtra(SettingsLocationTracker.LOCATION_MESSAGE));
        }
    }
}
