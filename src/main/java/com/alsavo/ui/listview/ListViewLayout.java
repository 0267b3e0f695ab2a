/*
 * FrameLayout holding one ListView bound to a DataAdapter built from the given ViewHolderDelegate;
 * onRefresh hands this layout to the DataLoadListener, which can reach the adapter through
 * getAdapter.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/** 带 DataAdapter 的列表，数据由 DataLoadListener 提供 */
public class ListViewLayout extends FrameLayout {
	private final ListView listView;
	private final DataAdapter adapter;
	private final DataLoadListener<ListViewLayout> listener;

	public ListViewLayout(Context context, ViewHolderDelegate delegate, DataLoadListener<ListViewLayout> listener) {
		super(context);
		this.listener = listener;
		listView = new ListView(context);
		adapter = new DataAdapter(delegate);
		listView.setAdapter(adapter);
		addView(listView);
	}

	public ListView getListView() {
		return listView;
	}

	public DataAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Does not touch the adapter itself; loading and filling are left to the listener.
	 */
	public void onRefresh() {
		listener.onRefresh(this);
	}
}
