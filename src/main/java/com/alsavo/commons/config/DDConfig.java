/*
 * Reads the bundled JSON into static fields at startup and then copies the API host into
 * DDConstants.
 */
package com.alsavo.commons.config;

import android.content.Context;

import com.alsavo.commons.constants.DDConstants;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.util.List;

/** 应用配置，启动时从 assets/dd_config.json 读入 */
public class DDConfig {
	public static AppConfig appConfig;
	public static Menu menu;
	public static List<DDModule> moduleList;

	public static void init(Context context) {
		// Any failure while opening or parsing the file is rethrown unchecked, so startup stops.
		// The instance fromJson returns is thrown away; only the static fields it filled matter.
		try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("dd_config.json"), "UTF-8")) {
			// 静态字段也由 Gson 填写
			new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(reader, DDConfig.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// This must run before any request builds its URL from DDConstants.API_HOST, and it
		// requires the JSON to contain appConfig.
		DDConstants.API_HOST = appConfig.apiHost;
	}

	public static class AppConfig {
		public AppInfo appInfo;
		public Extras extras;
		public String apiHost;
		public boolean isPreview;
	}

	public static class AppInfo {
		public String siteId;
	}

	public static class Extras {
		public boolean favoritesInMenu, uCenterInMenu;
	}

	public static class Menu {
		public int iconTextPosition, textSize, iconTextSpace, iconWidth, iconHeight, itemWidth, itemHeight;
		public int paddingLeft, paddingTop, paddingRight, paddingBottom;
		public boolean textIsVisiable;
		public DDColor homeBg;
		public DDSlide slide;
	}
}
