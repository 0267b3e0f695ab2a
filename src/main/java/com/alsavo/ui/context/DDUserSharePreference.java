/*
 * Login state lives in the dd_user preferences file: the presence of a user key means logged in.
 */
package com.alsavo.ui.context;

import com.alsavo.commons.bean.DDUserBean;
import com.google.gson.Gson;

/** 登录用户，以 JSON 存在 user 键下 */
public class DDUserSharePreference extends DDSharePreference {

	private DDUserSharePreference() {
		super("dd_user");
	}

	public static DDUserSharePreference getSp() {
		return new DDUserSharePreference();
	}

	public boolean isLogin() {
		return sp.contains("user");
	}

	public DDUserBean getUser() {
		// Returns null when no user is stored, since Gson turns a null string into null.
		return new Gson().fromJson(sp.getString("user", null), DDUserBean.class);
	}
}
