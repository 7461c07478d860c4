/*
 * Stand-in for Google Play services (play-services-maps), which needs the Play services app and
 * its map renderer. Only what HomeFragment calls; it draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
