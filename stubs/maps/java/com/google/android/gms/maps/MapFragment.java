// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps;

/** The framework-fragment twin of SupportMapFragment; the dashboard only declares a field of it. */
public class MapFragment extends android.app.Fragment {
}
