/*
 * Slide-show settings: margins, text style, rolling flag and time, index symbol and colors.
 */
package com.alsavo.commons.config;

public class DDSlide {
	public int count, marginLeft, marginTop, marginRight, marginBottom, textSize, rollTime;
	public double whScale;
	public boolean isRoll;
	public String indexContent;
	public DDColor textColor, indexNorBg, indexCurBg;
}
