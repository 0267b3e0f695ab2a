/*
 * Preference store named "dd_subscription" built on DDSharePreference; getSp creates a new
 * instance on every call.
 */
package com.alsavo.ui.context;

import java.util.Map;

/** 用户从首页拿掉的模块，以模块 id 为键 */
public class DDSubscriptionSharePreference extends DDSharePreference {

	private DDSubscriptionSharePreference() {
		super("dd_subscription");
	}

	public static DDSubscriptionSharePreference getSp() {
		return new DDSubscriptionSharePreference();
	}

	public Map<String, ?> getAll() {
		return sp.getAll();
	}
}
