/*
 * Builds the action bar for a list screen and a drop-down menu that switches the list between two
 * filter modes. initActionBar adds an avatar button, a publish button and a tappable title with a
 * small triangle icon. Tapping the title calls showMenuSwitch, which builds the popup on first use
 * and toggles it after that. The popup's two entries move a check mark and call filterList with
 * true or false, and every dismissal resets the triangle. onDataLoaded picks the current section
 * once sections arrive, and onSectionClick later moves the pager to a tapped item's section.
 */
package com.alsavo.app.mc4;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.app.mc.SeekhelpBaseModule;
import com.alsavo.app.mc.common.OnDataLoaded;
import com.alsavo.app.mc.common.SeekhelpDataStatus;
import com.alsavo.app.mc4.widget.SeekhelpItem;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.view.RoundedImageView;
import com.alsavo.utils.DDStringUtils;

public class SeekhelpFragment extends SeekhelpBaseModule{

	/**
	 * Views from the popup layout; they stay null until initMenuSwitch runs on the first title
	 * tap.
	 */
	private TextView menu_newreply, menu_reply_check, menu_newtopic,
			menu_topic_check;
	/**
	 * Created lazily by showMenuSwitch, so null means the popup has never been opened.
	 */
	private PopupWindow menuSwitchPop;
	/**
	 * Shows the expanded triangle while the popup is visible and the normal one after it closes.
	 */
	private ImageView menuCorner;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		menuUser = new RoundedImageView(mContext, null);
		menuUser.setScaleType(ImageView.ScaleType.CENTER_CROP);
		menuUser.setOval(true);
		int margin = DDScreenUtils.toDip(10);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				DDScreenUtils.toDip(30), DDScreenUtils.toDip(30));
		imageParams.setMargins(margin, margin, margin, margin);
		imageParams.gravity = Gravity.CENTER;
		menuUser.setPadding(DDScreenUtils.toDip(1),
				DDScreenUtils.toDip(1), DDScreenUtils.toDip(2),
				DDScreenUtils.toDip(2));
		menuUser.setLayoutParams(imageParams);
		menuUser.setBackgroundResource(R.drawable.seekhelp_user_bg_shadow);
		menuUser.setImageResource(R.drawable.seekhelp_user_center_nor);
		actionBar.addCustomerMenu(MENU_USER, menuUser);

		menuPublish = getMenuView(new ImageView(mContext));
		menuPublish.setImageResource(R.drawable.seekhelp_menu_edit_nor);
		actionBar.addCustomerMenu(MENU_PUBLISH, menuPublish);

		LinearLayout menuRoot = new LinearLayout(mContext);
		menuRoot.setOrientation(LinearLayout.HORIZONTAL);

		titleView = new TextView(mContext);
		titleView.setTextSize(20);
		titleView.setSingleLine();
		// Caps the title at 40% of screen width, for example 432 px on a 1080 px screen, and ends
		// longer text with an ellipsis so the triangle stays beside it.
		titleView.setMaxWidth((int) (0.4 * DDScreenUtils.WIDTH));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenuSwitch();
			}
		});
		menuRoot.addView(titleView);

		menuCorner = new ImageView(mContext);
		LinearLayout.LayoutParams corParams = new LinearLayout.LayoutParams(
				DDScreenUtils.toDip(8), DDScreenUtils.toDip(8));
		// Bottom gravity lines the 8 dp triangle up with the lower edge of the title.
		corParams.gravity = Gravity.BOTTOM;
		menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_nor);
		menuRoot.addView(menuCorner, corParams);

		actionBar.addLeftView(1000, menuRoot);
	}

	private void initMenuSwitch() {
		View popRoot = DDUIApplication.getView(R.layout.seekhelp4_menu_switch);
		menu_newreply = popRoot
				.findViewById(R.id.seekhelp4_menu_newreply);
		menu_reply_check = popRoot
				.findViewById(R.id.seekhelp4_menu_reply_check);
		menu_newtopic = popRoot
				.findViewById(R.id.seekhelp4_menu_newtopic);
		menu_topic_check = popRoot
				.findViewById(R.id.seekhelp4_menu_topic_check);

		// The width is 113 passed through to320 and the height wraps the content. The true flag
		// makes the popup focusable, so it takes touches while open.
		menuSwitchPop = new PopupWindow(popRoot, DDScreenUtils.to320(113),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Any touch on the popup root closes it. Returning false leaves the touch unconsumed so
		// the entries' click listeners below still fire.
		popRoot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (menuSwitchPop != null && menuSwitchPop.isShowing()) {
					menuSwitchPop.dismiss();
				}
				return false;
			}
		});
		// Restores the collapsed triangle however the popup closes: a menu choice, a root touch or
		// a tap outside.
		menuSwitchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_nor);
			}
		});

		// The two check views are toggled so that only the chosen entry's check is visible. The
		// reply entry filters with true and the topic entry with false.
		menu_newreply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_reply_check.setVisibility(View.VISIBLE);
				menu_topic_check.setVisibility(View.INVISIBLE);
				filterList(true);
				menuSwitchPop.dismiss();
			}
		});
		menu_newtopic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_topic_check.setVisibility(View.VISIBLE);
				menu_reply_check.setVisibility(View.INVISIBLE);
				filterList(false);
				menuSwitchPop.dismiss();
			}
		});
	}

	private void showMenuSwitch() {
		int[] location = new int[2];
		titleView.getLocationOnScreen(location);
		// The drop-down is shifted right of the action bar's left edge by the title's screen x
		// plus 10 dp. For example, a title at x = 120 px at density 3 gives 150 px.
		int offset = location[0] + DDScreenUtils.toDip(10);
		if (null == menuSwitchPop) {
			initMenuSwitch();
			menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_exp);
			menuSwitchPop.showAsDropDown(actionBar, offset, 0);
		} else {
			if (menuSwitchPop.isShowing()) {
				menuSwitchPop.dismiss();
			} else {
				menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_exp);
				menuSwitchPop.showAsDropDown(actionBar, offset, 0);
			}
		}
	}

	@Override
	public void onDataLoaded(OnDataLoaded.SeekhelpDataType type, Object data,SeekhelpDataStatus status) {
		switch (type) {
		case DATA_SECTION:
			// With exactly one section, that section becomes current. Otherwise an entry with an
			// empty id and a fixed name is inserted at index 0 and made current, so index 0 of the
			// list passed to initDataView is that entry. An empty list also takes this branch and
			// ends up holding only that entry.
			if(sectionList!=null){
				if(sectionList.size()==1){
					currentSection = sectionList.get(0);
					
				}else{
					SeekhelpSectionBean sectionBean = new SeekhelpSectionBean();
					sectionBean.id = "";
					sectionBean.name = "全部版块";
					sectionList.add(0, sectionBean);
					currentSection = sectionBean;
				}
				initDataView(sectionList);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public ViewHolder getItemView() {
		// Each row gets this fragment as both its item listener and its menu listener, which is
		// how a tapped section label reaches onSectionClick.
		SeekhelpItem itemView = new SeekhelpItem(mContext,seekhelpConfig);
		itemView.setItemOperateListener(SeekhelpFragment.this);
		itemView.setMenuOperateListener(SeekhelpFragment.this);
		return itemView;
	}
	
	@Override
	public void onSectionClick(ViewHolder holder, Object data) {
		SeekhelpDetailBean temp =(SeekhelpDetailBean)data;
		// Acts only when the tapped item's section name differs, ignoring case, from the current
		// section's and the item is not the one last handled. The loop then matches names with
		// case-sensitive equals, selects the matching section and scrolls the pager to its index.
		if((currentSection==null||!DDStringUtils.compareIgnore(currentSection.name, temp.sectionName))&&(currentItemBean==null||!DDStringUtils.compareIgnore(temp.id, currentItemBean.id))){
			currentItemBean = temp;
			for (int i = 0; i < sectionList.size(); i++) {
				if(currentItemBean.sectionName.equals(sectionList.get(i).name)){
					currentSection = sectionList.get(i);
					pager_view.setCurrentItem(i, true);
				}
			}
		}
	}
	
}
