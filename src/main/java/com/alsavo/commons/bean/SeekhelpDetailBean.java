/*
 * Holds the parsed detail fields of one post.
 */
package com.alsavo.commons.bean;

import java.util.ArrayList;

public class SeekhelpDetailBean {
	public String id, sectionId, sectionName, location, content;
	private ArrayList<DDImage> contentImg;

	public ArrayList<DDImage> getContentImg() {
		// Never returns null: a missing list yields a new empty list, which is not stored back.
		return contentImg == null ? new ArrayList<DDImage>() : contentImg;
	}
}
