/*
 * Serializable settings: an isSwitch flag and four Part entries, each with whScale, a text color
 * and two sizes.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

public class DDSeekhelpConfig implements Serializable {
	public boolean isSwitch;
	public Part indexPic, section, mainItem, location;

	/** 列表项中一部分的配置 */
	public static class Part implements Serializable {
		public double whScale;
		public DDColor textColor;
		public int textSize, contentSize;
	}
}
