package com.alsavo.ui.listview;

import android.content.Context;
import android.view.View;

/** 列表项：holder 为其视图 */
public abstract class ViewHolder {
	/**
	 * Must be set by the subclass before DataAdapter.getView uses it as the row.
	 */
	protected View holder;

	public ViewHolder() {
	}

	/**
	 * The context is not kept.
	 */
	public ViewHolder(Context context) {
	}

	public abstract void setData(int position, Object data);
}
