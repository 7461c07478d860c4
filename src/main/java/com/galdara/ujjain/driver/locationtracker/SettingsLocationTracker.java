/*
 * Shared constants for location tracking: a permission request code, two action strings and a
 * message key.
 */
package com.galdara.ujjain.driver.locationtracker;

public final class SettingsLocationTracker {
    public static final int PERMISSION_ACCESS_LOCATION_CODE = 99;
    public static final String ACTION_CURRENT_LOCATION_BROADCAST = "current.location";
    public static final String ACTION_PERMISSION_DEINED = "location.deined";
    public static final String LOCATION_MESSAGE = "LOCATION_DATA";

}
