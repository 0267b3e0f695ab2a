/*
 * Lazily creates one shared LinkMovementMethod subclass instance, which getInstance returns on
 * every later call.
 */
package com.alsavo.app.mc4.widget;

import android.text.method.LinkMovementMethod;

/** 列表项文字中的链接点击 */
public class MyLinkMovementMethod extends LinkMovementMethod {
	private static MyLinkMovementMethod instance;

	public static MyLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new MyLinkMovementMethod();
		}
		return instance;
	}
}
