package com.alsavo.commons.dbbean;

/**
 * Holds one cached string that can be read but never changed.
 */
public class DDCacheBean {
	private String data;

	public DDCacheBean(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
