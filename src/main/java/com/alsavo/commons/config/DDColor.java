/*
 * Wraps a color string from the config and turns it into a color int or a flat drawable.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/** 配置中的颜色，如 "#1e88e5" */
public class DDColor implements Serializable {
	public String color;

	public int getColor() {
		// Color.parseColor accepts #RRGGBB or #AARRGGBB and throws on other formats; a six-digit
		// value such as "#1e88e5" becomes the opaque 0xFF1E88E5.
		return Color.parseColor(color);
	}

	public Drawable getBackground(Context context) {
		return new ColorDrawable(getColor());
	}
}
