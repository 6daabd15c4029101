// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera goes: a target and a zoom level. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
