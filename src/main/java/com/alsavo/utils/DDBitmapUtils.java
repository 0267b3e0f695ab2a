/*
 * Decodes an image file into a bitmap.
 */
package com.alsavo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DDBitmapUtils {

	public static Bitmap getResourceBitmap(Context context, String path) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}
}
