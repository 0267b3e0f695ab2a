/*
 * Builds a URL string by appending path pieces and key=value pairs.
 */
package com.alsavo.http;

public class DDUrlBuilder {
	private StringBuilder url;

	public DDUrlBuilder(String host) {
		url = new StringBuilder(host);
	}

	public DDUrlBuilder add(String path) {
		url.append(path);
		return this;
	}

	public DDUrlBuilder add(String key, Object value) {
		char last = url.charAt(url.length() - 1);
		// Adds & only when the URL does not already end in ? or &, e.g. add("/list?"), add("p",
		// 2), add("n", 9) gives /list?p=2&n=9; the URL must not be empty here.
		return add((last == '?' || last == '&' ? "" : "&") + key + "=" + value);
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
