/*
 * List styling values: a background color and a padding that DDItemLayout.init applies.
 */
package com.alsavo.commons.config;

public class DDListConfig {
	public DDColor bgColor;
	public int padding;
}
