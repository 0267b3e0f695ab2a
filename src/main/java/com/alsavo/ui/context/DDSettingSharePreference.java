/*
 * Reads settings from the private dd_setting preferences file; each getSp call builds a new
 * wrapper.
 */
package com.alsavo.ui.context;

public class DDSettingSharePreference extends DDSharePreference {

	private DDSettingSharePreference() {
		super("dd_setting");
	}

	public static DDSettingSharePreference getSp() {
		return new DDSettingSharePreference();
	}

	/** 首页背景图片的文件路径 */
	public String getHomeBackground() {
		// Empty string when unset.
		return sp.getString("home_background", "");
	}
}
