/*
 * Screen size and density are cached by init, called from DDUIApplication.onCreate; before that,
 * every conversion gives 0.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DDScreenUtils {
	public static int WIDTH, HEIGHT;
	private static float density;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WIDTH = dm.widthPixels;
		HEIGHT = dm.heightPixels;
		density = dm.density;
	}

	public static int toDip(int dip) {
		// Rounds to nearest: at density 1.5, 3 dip gives 4.5 + 0.5, truncated to 5 px.
		return (int) (dip * density + 0.5f);
	}

	/** 按 320 宽的设计稿换算 */
	public static int to320(int value) {
		// Integer division truncates: with WIDTH 1080, value 100 gives 108000 / 320 = 337.
		return value * WIDTH / 320;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform has no such dimen.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
