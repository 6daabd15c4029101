// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
