// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps.model;

/** A marker's icon; the text map does not show it. */
public final class BitmapDescriptor {
}
