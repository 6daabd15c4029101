// Stand-in for the Google Maps Android API (Google Play services cannot run here): only the members
// the patient dashboard uses; the map keeps what it is given and shows it as plain text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Keeps the map type, markers, padding and camera, and writes them into its view. */
public final class GoogleMap {
    public static final int MAP_TYPE_TERRAIN = 3;

    private int mapType;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private CameraUpdate camera;
    private TextView view;

    GoogleMap() {}

    void setView(TextView view) {
        this.view = view;
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder(mapType == MAP_TYPE_TERRAIN ? "Terrain map" : "Map");
        for (MarkerOptions m : markers) {
            text.append("\nMarker at ").append(format(m.getPosition()));
        }
        if (camera != null) {
            text.append("\nCamera at ").append(format(camera.target)).append(", zoom ").append((int) camera.zoom);
        }
        text.append(String.format(Locale.US, "\nPadding %d, %d, %d, %d", paddingLeft, paddingTop, paddingRight, paddingBottom));
        view.setText(text);
    }

    private static String format(LatLng p) {
        return String.format(Locale.US, "%.4f, %.4f", p.latitude, p.longitude);
    }
}
