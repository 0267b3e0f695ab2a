/*
 * Opens a private SharedPreferences file by name through DDUIApplication, which must already have
 * been created.
 */
package com.alsavo.ui.context;

import android.content.Context;
import android.content.SharedPreferences;

public class DDSharePreference {
	protected final SharedPreferences sp;

	protected DDSharePreference(String name) {
		sp = DDUIApplication.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
