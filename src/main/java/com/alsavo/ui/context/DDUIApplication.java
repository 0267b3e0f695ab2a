/*
 * Application start-up: stores itself for static access, then initializes screen metrics, config
 * and the image loader, and opens dd_cache.db with its url-keyed cache table.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDUIApplication extends Application {
	private static DDUIApplication app;
	private static SQLiteDatabase db;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, since helpers such as DDSharePreference reach the application through getApp.
		app = this;
		DDScreenUtils.init(this);
		DDConfig.init(this);
		DDImageLoader.init(this);
		db = openOrCreateDatabase("dd_cache.db", MODE_PRIVATE, null);
		// IF NOT EXISTS keeps cached rows across launches; url is the primary key that
		// DDCacheUtils.writeCache replaces on.
		db.execSQL("CREATE TABLE IF NOT EXISTS dd_cache (url TEXT PRIMARY KEY, data TEXT)");
	}

	public static DDUIApplication getApp() {
		return app;
	}

	/** 缓存数据库 */
	public static SQLiteDatabase getDb() {
		return db;
	}

	public static View getView(int layoutId) {
		// With a null root, the layout's own root layout params are dropped until the view is
		// added to a parent.
		return LayoutInflater.from(app).inflate(layoutId, null);
	}

	public static boolean isPreview() {
		return DDConfig.appConfig.isPreview;
	}
}
