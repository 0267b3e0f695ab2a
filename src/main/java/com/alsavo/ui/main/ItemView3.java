/*
 * Builds one cell of a slide menu. The constructor picks one of four row layouts from the global
 * menu config's icon/text position and inflates it. It then binds the annotated fields to views in
 * that layout with Injection.init and sizes the icon, text spacer and whole cell from config.
 * setData later fills the cell from a DDModule.
 */
package com.alsavo.ui.main;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;

public class ItemView3 extends ViewHolder
{
	@InjectByName
	private LinearLayout menu_view;
	@InjectByName
	private ImageView iv_icon;
	@InjectByName
	private TextView tv_name;
	@InjectByName
	private View divider;
	@SuppressWarnings("deprecation")
	public ItemView3()
	{
		// Values outside 0–3 hit the empty default, so they fall back to this same layout as case
		// 0.
		int lay = R.layout.m3_menu_item_1;
		switch (DDConfig.menu.iconTextPosition)
		{
			case 0:
				lay = R.layout.m3_menu_item_1;
				break;

			case 1:
				lay = R.layout.m3_menu_item_2;
				break;
			case 2:
				lay = R.layout.m3_menu_item_3;
				break;
			case 3:
				lay = R.layout.m3_menu_item_4;
				break;
			default:
				break;
		}
		holder = DDUIApplication.getView(lay);
		// Must follow the inflation and precede any field use, since the fields are unset until
		// this binds them.
		Injection.init(this, holder);
		if (DDConfig.menu.textIsVisiable)
		{
			tv_name.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			tv_name.setTextSize(DDConfig.menu.textSize);
			// The divider acts as a square spacer whose width and height both equal the icon-text
			// gap, converted through to320.
			int margin = DDScreenUtils.to320(DDConfig.menu.iconTextSpace);
			divider.setLayoutParams(new LinearLayout.LayoutParams(margin, margin)); // 分隔
		} else
		{
			// GONE rather than INVISIBLE, so hidden text and spacer take no room and the icon
			// centres alone.
			tv_name.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(DDScreenUtils.to320(DDConfig.menu.iconWidth), DDScreenUtils.to320(DDConfig.menu.iconHeight));
		iv_icon.setLayoutParams(lpIcon);

		// Every cell takes its size from DDMetroSlideMenu3, so all rows share the same dimensions.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DDMetroSlideMenu3.getItemWidth(), DDMetroSlideMenu3.getItemHeight());
		menu_view.setLayoutParams(lp);
		menu_view.setGravity(Gravity.CENTER);

	}

	@Override
	public void setData(int position, Object data)
	{
		// Data must be a DDModule; any other type throws ClassCastException here.
		DDModule bean = (DDModule) data;
		tv_name.setText(bean.name);
		tv_name.setTextColor(bean.getTextColor());
		menu_view.setBackgroundDrawable(bean.getBackgroundColor());
		iv_icon.setImageDrawable(bean.getIconDrawable(DDUIApplication.getApp()));
	}
}
