/*
 * Stand-in for Google Play services (play-services-maps), which needs the Play services app and
 * its map renderer. Only what HomeFragment calls; it draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
