/*
 * Reads and writes the dd_cache table that DDUIApplication creates, holding one data string per
 * url key.
 */
package com.alsavo.ui.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsavo.commons.dbbean.DDCacheBean;

/** 按 url 缓存的应答 */
public class DDCacheUtils {

	public static DDCacheBean readCache(SQLiteDatabase db, String key) {
		Cursor cursor = db.rawQuery("SELECT data FROM dd_cache WHERE url = ?", new String[] { key });
		try {
			// Null when no row matches; the cursor is closed either way.
			return cursor.moveToFirst() ? new DDCacheBean(cursor.getString(0)) : null;
		} finally {
			cursor.close();
		}
	}

	public static void writeCache(SQLiteDatabase db, String key, String data) {
		ContentValues values = new ContentValues();
		values.put("url", key);
		values.put("data", data);
		// replace removes any row with the same url first, so each key keeps only its latest data.
		db.replace("dd_cache", null, values);
	}
}
