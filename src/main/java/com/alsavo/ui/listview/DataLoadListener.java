/*
 * Reload callback; SeekhelpBaseModule implements it to fetch topics again.
 */
package com.alsavo.ui.listview;

public interface DataLoadListener<T> {
	void onRefresh(T t);
}
