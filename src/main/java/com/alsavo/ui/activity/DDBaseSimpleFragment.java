/*
 * Fragment base that, on attach, keeps the host activity as both mActivity and mContext and takes
 * the shared cache database from DDUIApplication.
 */
package com.alsavo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;

import com.alsavo.ui.context.DDUIApplication;

public class DDBaseSimpleFragment extends Fragment {
	protected Context mContext;
	protected Activity mActivity;
	protected SQLiteDatabase db;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
		db = DDUIApplication.getDb();
	}

	/**
	 * True before attach or after detach, when getActivity returns null.
	 */
	public boolean activityIsNULL() {
		return getActivity() == null;
	}
}
