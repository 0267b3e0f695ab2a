/*
 * Action bar laid out as left views, a title area that takes the free width, and right-side menus,
 * with ids assigned to the views added.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

	/** 只有图片的菜单后面加上文字，点文字同点菜单 */
	public void addMenuWord(int id, String word) {
		// The menu with this id must already be in the bar, because its parent is used below.
		final View menu = findViewById(id);
		TextView text = new TextView(getContext());
		text.setText(word);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding(0, 0, DDScreenUtils.toDip(10), 0);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the label runs the menu's own click listener.
				menu.performClick();
			}
		});
		ViewGroup parent = (ViewGroup) menu.getParent();
		// The label goes right after the menu in the same parent, so it stays next to the menu.
		parent.addView(text, parent.indexOfChild(menu) + 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTitle(TextView titleView, View titleLayout) {
		// The title area is emptied first, so titleLayout becomes its only child.
		this.titleLayout.removeAllViews();
		this.titleLayout.addView(titleLayout);
	}

	public int getBarHeight() {
		// The bar height comes from DDScreenUtils.toDip(50); SeekhelpBaseModule also uses it for
		// the list top padding and the menu size.
		return DDScreenUtils.toDip(50);
	}
}
