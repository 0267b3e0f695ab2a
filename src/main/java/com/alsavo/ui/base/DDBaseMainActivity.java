/*
 * Base fragment activity that stores itself as mContext once onCreate has run.
 */
package com.alsavo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class DDBaseMainActivity extends FragmentActivity {
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses can use mContext only after calling super.onCreate.
		mContext = this;
	}
}
