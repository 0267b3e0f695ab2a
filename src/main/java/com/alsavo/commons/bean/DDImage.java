/*
 * Adds w and h query parameters to url, e.g. a.jpg gives a.jpg?w=200&h=100.
 */
package com.alsavo.commons.bean;

/** 图片地址，服务端按 w、h 给出合适的尺寸 */
public class DDImage {
	public String url;

	public String getImageUrl(int w) {
		return url + "?w=" + w;
	}

	public String getImageUrl(int w, int h) {
		return getImageUrl(w) + "&h=" + h;
	}
}
