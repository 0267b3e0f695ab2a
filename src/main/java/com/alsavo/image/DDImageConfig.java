/*
 * Wraps display options with a loading placeholder and one image for an empty URI or a failure,
 * cached in memory and on disk; DDImageLoader reads options directly.
 */
package com.alsavo.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DDImageConfig {
	final DisplayImageOptions options;

	public DDImageConfig(int defaultRes, int failRes) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
