package com.alsavo.commons.bean;

/**
 * Holds a user's avatar value as a single public string.
 */
public class DDUserBean {
	public String avatar;
}
