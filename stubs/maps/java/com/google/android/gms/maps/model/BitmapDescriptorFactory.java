// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
