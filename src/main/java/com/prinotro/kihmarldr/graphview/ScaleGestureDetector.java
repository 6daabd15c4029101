package com.prinotro.kihmarldr.graphview;

/**
 * The compatibility scale detector that RealScaleGestureDetector forwards the platform's scale events to.
 */
public class ScaleGestureDetector {

	public static class SimpleOnScaleGestureListener {
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}
	}
}
