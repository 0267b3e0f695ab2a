/*
 * Callback for loaded data: the type tells a main list from a section, and status gives the
 * outcome.
 */
package com.alsavo.app.mc.common;

public interface OnDataLoaded {

	enum SeekhelpDataType {
		DATA_MAIN_LIST, DATA_SECTION
	}

	void onDataLoaded(SeekhelpDataType type, Object data, SeekhelpDataStatus status);
}
