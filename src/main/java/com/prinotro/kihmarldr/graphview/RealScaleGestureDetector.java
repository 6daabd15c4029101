package com.prinotro.kihmarldr.graphview;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Wraps the platform ScaleGestureDetector and forwards its scale events to the compatibility listener.
 */
@SuppressLint("NewApi")
public class RealScaleGestureDetector extends android.view.ScaleGestureDetector {
    /**
     * Creates a RealScaleGestureDetector instance
     *
     * @param context    The application's context
     * @param fakeScaleGestureDetector The Compatibility class
     * @param fakeListener   The callback will be executed when the scale event occurs.
     */
    public RealScaleGestureDetector(Context context, final ScaleGestureDetector fakeScaleGestureDetector, final ScaleGestureDetector.SimpleOnScaleGestureListener fakeListener) {
        // Only onScale is forwarded. Begin and end keep the platform defaults.
        super(context, new SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(android.view.ScaleGestureDetector detector) {
                // This ScaleGestureDetector is this package's own class, not the platform class
                // extended above.
                return fakeListener.onScale(fakeScaleGestureDetector);
            }
        });
    }

}
