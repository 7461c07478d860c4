/*
 * Callbacks for a denied location permission or a delivered current Location.
 */
package com.galdara.ujjain.driver.locationtracker;

import android.location.Location;

public interface CurrentLocationListener {
    void onPermissionDiened();

    void onCurrentLocation(Location location);
}
