/*
 * One shared image-loading listener that fades each image in only the first time its URI finishes
 * loading; later loads of the same URI, such as when list rows are rebound, show at once.
 */
package com.alsavo.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

/** 图片第一次显示时淡入 */
public class DDFirstFadeInDisplay extends SimpleImageLoadingListener {
	private static final DDFirstFadeInDisplay instance = new DDFirstFadeInDisplay();
	private final Set<String> shown = new HashSet<String>();

	public static DDFirstFadeInDisplay getDefaultListener() {
		return instance;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// shown.add returns false for a URI already seen, so the 500 ms fade runs once per URI;
		// the set is never cleared, and a null bitmap is skipped and not recorded.
		if (loadedImage != null && shown.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
