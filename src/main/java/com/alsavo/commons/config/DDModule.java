/*
 * Serializable module definition, passed as the fragment argument, with color and icon getters.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alsavo.ui.context.DDUIApplication;

import java.io.Serializable;

public class DDModule implements Serializable {
	public String id, name, sectionId, type, icon;
	public int style;
	public DDColor textColor, bgColor, themeColor;
	public DDSeekhelpConfig seekhelpConfig;

	/**
	 * Each color getter parses the stored string again on every call and requires that color to be
	 * configured.
	 */
	public int getTextColor() {
		return textColor.getColor();
	}

	public Drawable getBackgroundColor() {
		return bgColor.getBackground(DDUIApplication.getApp());
	}

	public int getThemeColor() {
		return themeColor.getColor();
	}

	@SuppressWarnings("deprecation")
	public Drawable getIconDrawable(Context context) {
		// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) throws
		// Resources.NotFoundException.
		return context.getResources().getDrawable(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));
	}
}
