/*
 * Builds a module screen: an action bar drawn over a pager whose pages are topic lists, one per
 * section. onCreateView builds the view tree once and then calls loadSections. When the sections
 * arrive they go through onDataLoaded to the style subclass, and the current page is refreshed.
 * onRefresh fetches the topics of currentSection (or of the module's own section) in the order
 * last set by filterList, keeps them in homeListBean and reports them through onDataLoaded.
 * Subclasses supply the title and menu views, the row holders and onDataLoaded. The back, publish
 * and user menus all route through onClick by view id.
 */
package com.alsavo.app.mc;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.app.mc.common.OnDataLoaded;
import com.alsavo.app.mc.common.SeekhelpDataStatus;
import com.alsavo.app.mc.widget.SeekhelpBaseItem;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.SeekhelpHomeList;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.interfaces.DDHomeEvent;
import com.alsavo.http.DDHttp;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.data.ArrayRCB;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDBaseSimpleFragment;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.main.ViewPagerAdapter3;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.view.DDActionBar;
import com.alsavo.ui.view.DDViewPager;
import com.alsavo.ui.view.RoundedImageView;
import com.alsavo.utils.DDStringUtils;

import java.util.ArrayList;
import java.util.List;

/** 求助模块：标题栏、按版块分页的话题列表，版块与话题的加载 */
public abstract class SeekhelpBaseModule extends DDBaseSimpleFragment implements ViewHolderDelegate, DataLoadListener<ListViewLayout>,
		OnDataLoaded, SeekhelpBaseItem.OnItemOperateListener, View.OnClickListener {
	/**
	 * Each value is both an action-bar view id and a case in onClick; the test also clicks these
	 * views by their raw numbers.
	 */
	protected static final int MENU_BACK = 1001, MENU_PUBLISH = 1002, MENU_USER = 1003;

	protected DDModule module;
	protected DDSeekhelpConfig seekhelpConfig;
	protected DDActionBar actionBar;
	protected TextView titleView;
	protected RoundedImageView menuUser;
	protected ImageView menuPublish;
	protected DDViewPager pager_view;
	/**
	 * Section whose topics onRefresh loads and whose name getModuleTitle shows; when it is null,
	 * both fall back to the module's own section id and name.
	 */
	protected SeekhelpSectionBean currentSection;
	protected SeekhelpDetailBean currentItemBean;
	/**
	 * Set when the sections load; onPageSelected treats pager page i as sectionList.get(i).
	 */
	protected ArrayList<SeekhelpSectionBean> sectionList;
	protected SeekhelpHomeList homeListBean;

	/**
	 * Built on the first onCreateView only and reused afterwards, so the pager, its lists and any
	 * loaded data outlive view recreation.
	 */
	private FrameLayout rootView;
	/**
	 * The pager adapter holds this same list object; initDataView clears and refills it, then
	 * installs a new adapter.
	 */
	private final List<View> pages = new ArrayList<View>();
	/**
	 * Sent as order=reply when true and order=create when false; topics start in reply order.
	 */
	private boolean newReply = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the "module" argument, which DDController.getModuleFragment puts into the
		// bundle.
		module = (DDModule) getArguments().getSerializable("module");
		seekhelpConfig = module.seekhelpConfig;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = new FrameLayout(mContext);
			pager_view = new DDViewPager(mContext);
			// The pager is added first, so the action bar added later is drawn on top of it; each
			// list pads its top by the bar height to start below the bar.
			rootView.addView(pager_view);
			actionBar = new DDActionBar(mContext, module.getThemeColor());
			// An overriding initActionBar must set titleView, menuUser and menuPublish and put
			// views with the MENU_USER and MENU_PUBLISH ids into the bar. addMenuWord looks each
			// menu up by id and takes its parent, and the lines below use these fields directly.
			initActionBar();
			actionBar.addMenuWord(MENU_BACK, "返回");
			actionBar.addMenuWord(MENU_USER, "我的");
			actionBar.addMenuWord(MENU_PUBLISH, "发布");
			titleView.setText(getModuleTitle());
			menuUser.setOnClickListener(this);
			menuPublish.setOnClickListener(this);
			rootView.addView(actionBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, actionBar.getBarHeight()));
			initDataView(null);
			pager_view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// The bounds check covers pages that have no section, such as the single
					// starting page while sectionList is still null; the page still refreshes.
					if (sectionList != null && position < sectionList.size()) {
						currentSection = sectionList.get(position);
					}
					getCurrentList().onRefresh();
				}
			});
			setDetailView(rootView);
			loadSections();
		}
		// A cached rootView may still be attached to the previous container, and adding a view
		// that already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	protected void initActionBar() {
		ImageView back = getMenuView(new ImageView(mContext));
		back.setImageResource(R.drawable.dd_actionbar_back);
		back.setOnClickListener(this);
		actionBar.addLeftView(MENU_BACK, back);
	}

	protected ImageView getMenuView(ImageView view) {
		// Each menu button is a square as tall as the bar, with DDScreenUtils.toDip(12) of padding
		// on every side.
		int size = actionBar.getBarHeight();
		int padding = DDScreenUtils.toDip(12);
		view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	/** 在模块的根布局上添加各风格自己的视图 */
	public void setDetailView(FrameLayout rootView) {
	}

	public int getListPaddingTop() {
		return actionBar.getBarHeight();
	}

	protected String getModuleTitle() {
		return currentSection == null || DDStringUtils.isEmpty(currentSection.name) ? module.name : currentSection.name;
	}

	/** 每个版块一页列表；sections 为空时只有一页 */
	protected void initDataView(ArrayList<SeekhelpSectionBean> sections) {
		pages.clear();
		for (int i = 0; i < (sections == null ? 1 : sections.size()); i++) {
			ListViewLayout list = new ListViewLayout(mContext, this, this);
			// Turning clipToPadding off lets rows draw in the top padding area, so they scroll up
			// under the bar instead of being cut off at the padding line.
			list.getListView().setPadding(0, getListPaddingTop(), 0, 0);
			list.getListView().setClipToPadding(false);
			pages.add(list);
		}
		pager_view.setAdapter(new ViewPagerAdapter3(pages));
	}

	protected ListViewLayout getCurrentList() {
		return (ListViewLayout) pages.get(pager_view.getCurrentItem());
	}

	/** true：最新回复在前；false：最新话题在前 */
	protected void filterList(boolean newReply) {
		// newReply is stored before the refresh because onRefresh reads it to build the query.
		this.newReply = newReply;
		getCurrentList().onRefresh();
	}

	private void loadSections() {
		DDUrlBuilder url = new DDUrlBuilder(DDConstants.API_HOST).add("seekhelp/section/" + module.sectionId + "/sections");
		DDHttp.GET(url.toString(), new ArrayRCB<SeekhelpSectionBean>() {
			@Override
			public void onSuccess(ArrayList<SeekhelpSectionBean> t) {
				if (!activityIsNULL()) {
					sectionList = t;
					// onDataLoaded runs before the refresh, so any pages the subclass rebuilds
					// there are the ones getCurrentList returns.
					onDataLoaded(SeekhelpDataType.DATA_SECTION, t, SeekhelpDataStatus.SUCCESS);
					getCurrentList().onRefresh();
				}
			}

			@Override
			protected void onFail(int errorCode, String errorMsg) {
				showFail(errorMsg);
			}
		});
	}

	@Override
	public void onRefresh(final ListViewLayout list) {
		// For example, a currentSection with id "7" queries section 7; with no current section, or
		// an empty id, module.sectionId is used instead.
		String id = currentSection == null || DDStringUtils.isEmpty(currentSection.id) ? module.sectionId : currentSection.id;
		DDUrlBuilder url = new DDUrlBuilder(DDConstants.API_HOST).add("seekhelp/section/" + id + "/topics?");
		url.add("order", newReply ? "reply" : "create");
		DDHttp.GET(url.toString(), new ObjectRCB<SeekhelpHomeList>() {
			@Override
			public void onSuccess(SeekhelpHomeList t) {
				if (!activityIsNULL()) {
					homeListBean = t;
					// The result goes to the list that made the request, not to getCurrentList, so
					// switching pages while a request is in flight still fills the right page.
					list.getAdapter().appendData(t.list, true);
					onDataLoaded(SeekhelpDataType.DATA_MAIN_LIST, t, SeekhelpDataStatus.SUCCESS);
				}
			}

			@Override
			protected void onFail(int errorCode, String errorMsg) {
				showFail(errorMsg);
			}
		});
	}

	private void showFail(String errorMsg) {
		if (!activityIsNULL()) {
			DDToast.showToast(mContext, errorMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case MENU_BACK:
			((DDHomeEvent) getActivity()).moduleLeftClick();
			break;
		case MENU_PUBLISH:
			// The module's section id becomes the "id" extra; if no screen handles the action,
			// DDController.go shows its own toast.
			DDController.go(mContext, "com.alsavo.action.SEEKHELP_PUBLISH", module.sectionId);
			break;
		case MENU_USER:
			// Logged-out users are sent to login. Logged-in users go to the user center, and this
			// method shows the toast when no user center exists, because goToUserCenter shows none
			// itself.
			if (DDUserSharePreference.getSp().isLogin()) {
				if (!DDController.goToUserCenter(mActivity)) {
					DDToast.showToast(mContext, "未配置用户中心");
				}
			} else {
				DDController.goToLogin(mActivity);
			}
			break;
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, Object data) {
		// Each row's data is a SeekhelpDetailBean, and its id becomes the detail screen's "id"
		// extra.
		DDController.go(mContext, "com.alsavo.action.SEEKHELP_DETAIL", ((SeekhelpDetailBean) data).id);
	}

	/** 版块链接由各风格处理（mc4） */
	@Override
	public void onSectionClick(ViewHolder holder, Object data) {
	}
}
