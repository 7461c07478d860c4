/*
 * Stand-in for Google Play services (play-services-maps), which needs the Play services app and
 * its map renderer. Only what HomeFragment calls; it draws no map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
