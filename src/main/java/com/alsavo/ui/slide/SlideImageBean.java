/*
 * Plain value for one slide: id, title, brief and image URL, plus a tag object that getTag returns
 * unchanged.
 */
package com.alsavo.ui.slide;

public class SlideImageBean {
	public String id, title, brief, imageUrl;
	private Object tag;

	public SlideImageBean(String id, String title, String brief, String imageUrl, Object tag) {
		this.id = id;
		this.title = title;
		this.brief = brief;
		this.imageUrl = imageUrl;
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
