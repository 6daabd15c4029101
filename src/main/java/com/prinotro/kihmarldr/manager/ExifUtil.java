/*
 * Reads the orientation tag from the image file at src. It returns a copy of the bitmap rotated
 * 90, 180 or 270 degrees to match that tag.
 */
package com.prinotro.kihmarldr.manager;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns a picture taken by the camera upright, by the orientation its file records.
 */
public class ExifUtil {

	public static Bitmap rotateBitmap(String src, Bitmap bitmap) {
		try {
			int orientation = new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.setRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.setRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.setRotate(270);
			} else {
				// A normal, missing or mirrored orientation returns the same bitmap unrotated. A
				// file that can't be read also returns it unchanged.
				return bitmap;
			}
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (Exception e) {
			return bitmap;
		}
	}
}
