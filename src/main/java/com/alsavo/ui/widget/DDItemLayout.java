/*
 * Root layout for a list row, styled from a DDListConfig.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.utils.DDScreenUtils;

/** 列表项的根布局，按列表配置设置背景与边距 */
public class DDItemLayout extends LinearLayout {

	public DDItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DDListConfig config) {
		// config.bgColor has to be set; the padding value goes through DDScreenUtils.to320 and is
		// applied equally on all four sides.
		setBackgroundDrawable(config.bgColor.getBackground(getContext()));
		int padding = DDScreenUtils.to320(config.padding);
		setPadding(padding, padding, padding, padding);
	}
}
