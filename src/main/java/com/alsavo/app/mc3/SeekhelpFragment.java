/*
 * Builds a help-posts list screen with a radio strip under the action bar, a list header with the
 * topic count, and an optional popup for choosing a section. Section data reaches onDataLoaded,
 * which may prepend an "all sections" entry, marks the current choice and fills the popup adapter.
 * Picking a popup row changes currentSection, moves the checkmark and refreshes the current list.
 * The title click listener set in initActionBar uses sectionPopMenu, which initMenuSection builds
 * from setDetailView, and it does nothing until homeListBean is loaded.
 */
package com.alsavo.app.mc3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alsavo.app.mc.SeekhelpBaseModule;
import com.alsavo.app.mc.common.OnDataLoaded;
import com.alsavo.app.mc.common.SeekhelpDataStatus;
import com.alsavo.app.mc3.widget.SeekhelpItem;
import com.alsavo.app.mc3.widget.SeekhelpSectionItem;
import com.alsavo.commons.bean.SeekhelpHomeList;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.RoundedImageView;

import java.util.ArrayList;

public class SeekhelpFragment extends SeekhelpBaseModule implements DataLoadListener<ListViewLayout> {
	private DataAdapter sectionAdapter;

	/**
	 * Tag that onDestroy passes to DDImageLoader.cancel.
	 */
	private final String IMG_TAG = "imageLoader";

	private LinearLayout menuTitle;// 包裹着标题和三角的布局linearlayout

	private PopupWindow sectionPopMenu;// 版块的弹出对话框

	@InjectByName
	private LinearLayout header_radio_layout;

	@InjectByName
	private RadioGroup sk_main_header_radio;

	@InjectByName
	private TextView sk_header_topic_count;

	@InjectByName
	private TextView sk_header_member_count;

	@InjectByName
	private ListView section_list;

	/**
	 * Strip height converted from 35 dip; used both for the strip's layout params and for the
	 * list's top padding, so the two must stay equal.
	 */
	private final int headerRadioHeight = DDScreenUtils.toDip(35);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting section is read from the "section_data" argument, so the fragment must be
		// created with arguments set.
		currentSection = (SeekhelpSectionBean) getArguments().getSerializable("section_data");
	}

	@Override
	public void setDetailView(FrameLayout rootView) {
		View radio = DDUIApplication.getView(R.layout.seekhelp3_main_radio);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerRadioHeight);
		// The strip sits in the same FrameLayout as the list, so the top margin puts it just below
		// the action bar instead of under it.
		params.topMargin = actionBar.getBarHeight();
		// Injection fills the annotated fields from the radio view here, so header_radio_layout
		// can only be used after this call.
		Injection.init(this, radio);
		header_radio_layout.setBackgroundColor(module.getThemeColor());
		rootView.addView(radio, params);

		// 添加listview的头
		View header = DDUIApplication.getView(R.layout.seekhelp3_list_header);
		getCurrentList().getListView().addHeaderView(header);
		// A second injection pass over the list header fills the header count fields that
		// showHeader uses.
		Injection.init(this, header);

		initMenuSection();
		sk_main_header_radio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Finds the checked button's index: index 0 calls filterList(true) and any other
				// index calls filterList(false), so with three buttons, checking the second gives
				// i = 1 and filterList(false).
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						if (i == 0) {
							filterList(true);
						} else {
							filterList(false);
						}
					}
				}
			}
		});
	}

	@Override
	public int getListPaddingTop() {
		// Pads the list by bar height plus strip height so its first row is not hidden behind the
		// two overlaid views.
		return (actionBar.getBarHeight() + headerRadioHeight);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		
		menuUser = new RoundedImageView(mContext, null);
		menuUser.setScaleType(ScaleType.CENTER_CROP);
		menuUser.setOval(true);
		int p = DDScreenUtils.toDip(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(30), DDScreenUtils.toDip(30));
		lp.setMargins(p, p, p, p);
		lp.gravity = Gravity.CENTER;
		menuUser.setPadding(DDScreenUtils.toDip(1), DDScreenUtils.toDip(1), DDScreenUtils.toDip(2), DDScreenUtils.toDip(2));
		menuUser.setLayoutParams(lp);
		menuUser.setImageResource(R.drawable.seekhelp_user_center_nor);
		actionBar.addCustomerMenu(MENU_USER, menuUser);

		menuPublish = getMenuView(new ImageView(mContext));
		menuPublish.setImageResource(R.drawable.seekhelp_menu_edit_nor);
		actionBar.addCustomerMenu(MENU_PUBLISH, menuPublish);

		titleView = new TextView(mContext);
		titleView.setTextSize(20);
		titleView.setSingleLine();
		titleView.setTextColor(Color.WHITE);
		menuTitle = new LinearLayout(mContext);
		menuTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		menuTitle.setGravity(Gravity.CENTER);
		menuTitle.addView(titleView);
		// The dropdown arrow and title click are added only when the config exists and isSwitch is
		// true; otherwise the title is plain text.
		if (seekhelpConfig != null && seekhelpConfig.isSwitch) {
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.seekhelp_menu_trigon_exp);
			menuTitle.addView(iv);
			menuTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks before the home list has loaded are ignored; after that, each click
					// toggles the popup just below the action bar.
					if (homeListBean != null) {
						if (sectionPopMenu.isShowing()) {
							sectionPopMenu.dismiss();
						} else {
							sectionPopMenu.showAsDropDown(actionBar, 0, 0);
						}
					}
				}
			});
		}
		actionBar.setTitle(titleView, menuTitle);
	}

	private void initMenuSection() {
		sectionAdapter = new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new SeekhelpSectionItem(mContext);
			}
		});

		View rootView = DDUIApplication.getView(R.layout.seekhelp3_section_dialog);
		// Full-screen popup with a half-transparent black background; outside-touchable and
		// focusable let it close on outside touches and back.
		sectionPopMenu = new PopupWindow(rootView, DDScreenUtils.WIDTH, DDScreenUtils.HEIGHT);
		sectionPopMenu.setBackgroundDrawable(new ColorDrawable(0x80000000));
		sectionPopMenu.setOutsideTouchable(true);
		sectionPopMenu.setFocusable(true);

		section_list = rootView.findViewById(R.id.section_list);
		// Tapping the dimmed area around the list closes the popup.
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sectionPopMenu.dismiss();
			}
		});

		section_list.setAdapter(sectionAdapter);
		section_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sectionPopMenu.dismiss();
				// Row 0 gets a new "all sections" bean whose id is module.sectionId, not the
				// prepended bean's empty id; other rows use the adapter item at that position.
				if (position == 0) {
					currentSection = new SeekhelpSectionBean();
					currentSection.id = module.sectionId;
					currentSection.name = "全部版块";
				} else {
					currentSection = (SeekhelpSectionBean) sectionAdapter.getItem(position);
				}
				// Marks the chosen row by name, redraws the checkmarks, then reloads the main list
				// for the new section.
				setSelectedSection(currentSection, sectionList);
				sectionAdapter.notifyDataSetChanged();
				getCurrentList().onRefresh();
			}
		});
	}

	/**
	 * Matches by name, not id, so every entry with the same name is marked chosen; a null list
	 * leaves both the title and the flags unchanged.
	 */
	private void setSelectedSection(SeekhelpSectionBean section, ArrayList<SeekhelpSectionBean> list) {
		if (list != null) {
			titleView.setText(getModuleTitle());
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).name.equals(section.name)) {
					list.get(i).isChoose = true;
				} else {
					list.get(i).isChoose = false;
				}
			}
		}
	}
	
	private void showHeader(SeekhelpHomeList sectionDetail) {
		sk_header_member_count.setVisibility(View.GONE);
		// Only the topic total is shown; the member count view is always hidden.
		sk_header_topic_count.setText("话题  " + sectionDetail.seekhelpTotal);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DDImageLoader.cancel(IMG_TAG);
	}

	@Override
	public ViewHolder getItemView() {
		SeekhelpItem item = new SeekhelpItem(mContext, seekhelpConfig);
		item.setItemOperateListener(this);
		return item;
	}

	@Override
	public void onDataLoaded(OnDataLoaded.SeekhelpDataType type, Object object, SeekhelpDataStatus status) {
		switch (type) {
		case DATA_MAIN_LIST:
			// The header is built from homeListBean, not from the object argument.
			showHeader(homeListBean);
			break;
		case DATA_SECTION:
			if (sectionAdapter != null && sectionList != null) {
				// With exactly one section, that section becomes current and no "all" entry is
				// added.
				if (sectionList.size() == 1) {
					currentSection = sectionList.get(0);

				} else {
					// With zero or several sections, an "all sections" entry with an empty id goes
					// at index 0 and is selected by default.
					SeekhelpSectionBean allBean = new SeekhelpSectionBean();
					allBean.id = "";
					allBean.name = "全部版块";
					sectionList.add(0, allBean);
					currentSection = allBean;
				}
				setSelectedSection(currentSection, sectionList);
				sectionAdapter.appendData(sectionList, true);
			}
			break;
		}
	}

}
