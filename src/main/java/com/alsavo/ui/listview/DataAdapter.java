/*
 * List adapter over a growing list of any objects: appendData adds items and refreshes the list,
 * and getView builds rows through the ViewHolderDelegate, reusing a recycled row's ViewHolder kept
 * in the view tag.
 */
package com.alsavo.ui.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends BaseAdapter {
	private final ViewHolderDelegate delegate;
	private final List<Object> datas = new ArrayList<Object>();

	public DataAdapter(ViewHolderDelegate delegate) {
		this.delegate = delegate;
	}

	public void appendData(List<?> list) {
		appendData(list, false);
	}

	/**
	 * When clear is true the data is replaced, e.g. on refresh; when false the items are appended,
	 * e.g. for a next page.
	 */
	public void appendData(List<?> list, boolean clear) {
		if (clear) {
			datas.clear();
		}
		datas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the data is cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder item;
		if (convertView == null) {
			// New row: the delegate's ViewHolder must have set holder, which becomes the row view
			// and carries the ViewHolder as its tag for reuse.
			item = delegate.getItemView();
			convertView = item.holder;
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so setData must overwrite every field.
		item.setData(position, getItem(position));
		return convertView;
	}
}
