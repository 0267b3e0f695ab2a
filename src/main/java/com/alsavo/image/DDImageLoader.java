/*
 * Static wrapper over the Universal Image Loader singleton: init must run first, as
 * DDUIApplication.onCreate does, and then loadImage shows a URL in an ImageView using either a
 * DDImageConfig's options or the default caching options.
 */
package com.alsavo.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 图片加载，由 Universal Image Loader 完成 */
public class DDImageLoader {
	/**
	 * Used when no DDImageConfig is given: caching only, with no placeholder images.
	 */
	private static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	public static void init(Context context) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	public static void loadImage(Context context, String url, ImageView view, DDImageConfig config, ImageLoadingListener listener) {
		// context is not read; display goes through the shared singleton.
		ImageLoader.getInstance().displayImage(url, view, config == null ? DEFAULT : config.options, listener);
	}

	public static void loadImage(Context context, String url, ImageView view, ImageLoadingListener listener) {
		loadImage(context, url, view, null, listener);
	}

	/** 停止未完成的加载 */
	public static void cancel(String tag) {
		// Stops every pending task of the shared loader, whatever tag is passed.
		ImageLoader.getInstance().stop();
	}
}
