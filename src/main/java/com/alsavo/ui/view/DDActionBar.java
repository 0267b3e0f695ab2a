package com.alsavo.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/** 模块的标题栏：左侧视图、居中的标题、右侧菜单 */
public class DDActionBar extends LinearLayout {
	private final LinearLayout leftLayout, titleLayout, menuLayout;

	public DDActionBar(Context context, int color) {
		super(context);
		setBackgroundColor(color);
		leftLayout = new LinearLayout(context);
		titleLayout = new LinearLayout(context);
		titleLayout.setGravity(Gravity.CENTER);
		menuLayout = new LinearLayout(context);
		addView(leftLayout);
		addView(titleLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(menuLayout);
	}

	public void addLeftView(int id, View view) {
		view.setId(id);
		leftLayout.addView(view);
	}

	public void addCustomerMenu(int id, View view) {
		view.setId(id);
		menuLayout.addView(view);
	}

	public void setTitle(TextView titleView, View titleLayout) {
		this.titleLayout.removeAllViews();
		this.titleLayout.addView(titleLayout);
	}

	public int getBarHeight() {
		return DDScreenUtils.toDip(50);
	}
}
