/*
 * String checks that accept null.
 */
package com.alsavo.utils;

public class DDStringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean compareIgnore(String a, String b) {
		// Two nulls match; null against non-null does not.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
