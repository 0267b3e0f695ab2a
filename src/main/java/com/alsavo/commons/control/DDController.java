/*
 * Maps a module to its fragment and starts screens by intent action. The target id travels as the
 * "id" extra. go shows a toast and returns false when no activity can handle the action.
 */
package com.alsavo.commons.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.dialog.DDToast;

/** 模块与各界面的跳转；本程序没有的界面交给系统按 action 打开 */
public class DDController {

	public static Fragment getModuleFragment(DDModule module) {
		Fragment fragment = null;
		// Only seekhelp modules with style 3 or 4 get a fragment; every other module returns null.
		if ("seekhelp".equals(module.type)) {
			if (module.style == 3) {
				fragment = new com.alsavo.app.mc3.SeekhelpFragment();
			} else if (module.style == 4) {
				fragment = new com.alsavo.app.mc4.SeekhelpFragment();
			}
		}
		if (fragment != null) {
			Bundle args = new Bundle();
			// SeekhelpBaseModule.onCreate reads this "module" argument back.
			args.putSerializable("module", module);
			fragment.setArguments(args);
		}
		return fragment;
	}

	public static void switchWindow(Context context, DDListItemBean item, DDModule module) {
		go(context, "com.alsavo.action.CONTENT_DETAIL", item.id);
	}

	public static void goToFavorite(Activity activity) {
		go(activity, "com.alsavo.action.FAVORITE", null);
	}

	public static void goToSubscription(Activity activity) {
		go(activity, "com.alsavo.action.SUBSCRIPTION", null);
	}

	public static void goToSetting(Activity activity) {
		go(activity, "com.alsavo.action.SETTING", null);
	}

	public static void goToLogin(Activity activity) {
		go(activity, "com.alsavo.action.LOGIN", null);
	}

	/** 没有用户中心时不提示，由调用者提示 */
	public static boolean goToUserCenter(Activity activity) {
		Intent intent = new Intent("com.alsavo.action.USER_CENTER");
		// Resolving the intent first keeps go's "not configured" toast from showing, so callers
		// such as SeekhelpBaseModule can show their own message.
		return intent.resolveActivity(activity.getPackageManager()) != null && go(activity, intent.getAction(), null);
	}

	public static boolean go(Context context, String action, String id) {
		Intent intent = new Intent(action).putExtra("id", id);
		// resolveActivity returns null when no installed activity handles the action; in that case
		// the app doesn't start anything and shows a toast instead.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
			return true;
		}
		DDToast.showToast(context, "该模块未配置");
		return false;
	}
}
