/*
 * Holds the API host as a mutable static, null until assigned.
 */
package com.alsavo.commons.constants;

public class DDConstants {
	/** 接口地址，取自配置的 apiHost */
	public static String API_HOST;
}
