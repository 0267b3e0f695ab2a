/*
 * Builds the home menu: a carousel of remote slide images above a paged grid of modules, with a
 * bottom bar for favorites, subscription, settings and the user center. The root view is inflated
 * once and kept across onCreateView calls. initView sizes the slide and the grid from the screen
 * size and config, then starts the slide request. Each onResume refreshes the avatar and
 * background and rebuilds the module pages, six per page, from the configured list minus any ids
 * stored in the subscription preference. Tapping a grid item calls switchModule on the hosting
 * DDMainActivity3.
 */
package com.alsavo.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDSlide;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.dbbean.DDCacheBean;
import com.alsavo.http.DDHttp;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.NetCode;
import com.alsavo.http.data.ArrayRCB;
import com.alsavo.image.DDImageConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDBaseSimpleFragment;
import com.alsavo.ui.context.DDSettingSharePreference;
import com.alsavo.ui.context.DDSubscriptionSharePreference;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.slide.SlideImageBean;
import com.alsavo.ui.slide.SlideImagesWidget;
import com.alsavo.ui.utils.DDCacheUtils;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.DDViewPager;
import com.alsavo.ui.view.RoundedImageView;
import com.alsavo.utils.DDBitmapUtils;
import com.alsavo.utils.DDJsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DDMetroSlideMenu3 extends DDBaseSimpleFragment {

	@InjectByName
	private RoundedImageView user_center_head_img;
	@InjectByName
	private LinearLayout ll_menu_layout;
	@InjectByName
	private ImageView bg_view;
	@InjectByName
	private FrameLayout slide_layout;
	@InjectByName
	private DDViewPager pager_view;
	@InjectByName
	private ImageView progressbar;
	@InjectByName
	private TextView requestFail, iv_add, iv_setting, iv_favor, tv_user_center;
	@InjectByName
	private TextView tv_index;

	private View rootView;
	private SlideImagesWidget slideImageWidget;
	/**
	 * These heights are in 320-based units and are converted with DDScreenUtils.to320 before use.
	 */
	private final int MENU_ICON_HEIGHT = 22;
	private final int MENU_USER_HEIGHT = 39;
	private final int BOTTOM_MENU_HEIGHT = 66;

	private int slideWidth, slideHeight;
	/**
	 * Static, so every instance shares the sizes; the last instance to run initViewData sets them,
	 * and the static getters expose them.
	 */
	private static int itemWidth, itemHeight;
	private int layoutWidth, layoutHeight;
	/**
	 * Selected pager page, kept across page rebuilds so the pager returns to the same page after
	 * onResume.
	 */
	private int mPos;
	private final int PAGER_MIN_SPACING = 5;

	private List<DDModule> allModules = new ArrayList<DDModule>();
	private final int PAGE_SIZE = 6;
	private List<View> pagerViews;
	private int pageCount = 1;
	private int statusHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, injection, listeners and the first slide request run only the first time;
		// later calls reuse rootView.
		if (rootView == null) {
			rootView = DDUIApplication.getView(R.layout.m3_metro_slide_layout);

			Injection.init(this, rootView);

			pagerViews = new ArrayList<View>();
			initView();
			setListener();
		}

		if (TextUtils.isEmpty(DDSettingSharePreference.getSp().getHomeBackground())) {
			bg_view.setImageDrawable(DDConfig.menu.homeBg.getBackground(mContext));
		}

		// rootView can still be attached to the container from an earlier view creation, and a
		// view can have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DDUserSharePreference.getSp().isLogin()) {
			DDUserBean user = DDUserSharePreference.getSp().getUser();
			// Appending "" turns the avatar into a String even when it is null; the default icon
			// is passed as both the placeholder and the error image.
			DDImageLoader.loadImage(mContext, user.avatar + "", user_center_head_img, new DDImageConfig(R.drawable.dd_user_default_icon_2x, R.drawable.dd_user_default_icon_2x), null);
		} else {
			user_center_head_img.setImageResource(R.drawable.dd_user_default_icon_2x);
		}
		initHomeBg();
		// Modules are rebuilt on every resume so that subscription changes made on other screens
		// show up.
		initModule();
	}

	private void initSlides() {
		DDUrlBuilder url = new DDUrlBuilder(DDConstants.API_HOST);
		url.add("site/" + DDConfig.appConfig.appInfo.siteId + "/slides?");
		url.add("size", DDConfig.menu.slide.count);
		// The cached response for the same URL is drawn first, so slides can appear before the
		// network call returns; a successful GET then redraws them.
		DDCacheBean cache = DDCacheUtils.readCache(db, url.toString());
		if (cache != null) {
			List<DDListItemBean> datas = DDJsonUtils.parseList(cache.getData(), DDListItemBean.class);
			if (datas != null && datas.size() > 0) {
				initSlideImage(datas);
			}
		}
		DDHttp.GET(url.toString(), new ArrayRCB<DDListItemBean>() {

			@Override
			public void onSuccess(ArrayList<DDListItemBean> t) {
				// activityIsNULL guards callbacks that arrive after the fragment has lost its
				// activity. An empty success result leaves the spinner and the retry text as they
				// were.
				if (!activityIsNULL() && t != null && t.size() > 0) {
					initSlideImage(t);
					requestFail.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				}
			}

			@Override
			protected void onFail(int errorCode, String errorMsg) {
				if (!activityIsNULL()) {
					DDToast.showToast(mContext, errorMsg);
					requestFail.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(NetCode netCode) {
				if (!activityIsNULL()) {
					// Network errors take the same path as failures, with error code 0 and the
					// code's text as the message.
					onFail(0, netCode.codeStr);
				}
			}

		});
	}

	private void initSlideImage(List<DDListItemBean> datas) {
		DDSlide slide = DDConfig.menu.slide;
		List<SlideImageBean> slideImagesData = new ArrayList<SlideImageBean>();
		int len = datas.size();
		DDListItemBean item;
		for (int i = 0; i < len; i++) {
			item = datas.get(i);
			// The image URL is requested for the screen width minus the raw, unscaled slide
			// margins.
			slideImagesData.add(new SlideImageBean(item.id, item.title, item.brief, item.indexPic.getImageUrl(DDScreenUtils.WIDTH - slide.marginRight - slide.marginLeft), item));
		}
		if (slideImagesData.size() > 0) {
			// A new widget replaces the old one on every call, so the cached pass and the network
			// pass never stack two carousels.
			slide_layout.removeView(slideImageWidget);
			slideImageWidget = new SlideImagesWidget(getActivity(), null);
			slideImageWidget.setSize(slideWidth, slideHeight);
			slideImageWidget.setIndexContent(slide.indexContent);
			slideImageWidget.setTextColor(slide.textColor.getColor());
			slideImageWidget.setTextSize(slide.textSize);
			slideImageWidget.setIndexNorBg(slide.indexNorBg.color);
			slideImageWidget.setIndexSelBg(slide.indexCurBg.color);
			// rollTime is in seconds and is converted to milliseconds; 0 is passed when rolling is
			// turned off.
			slideImageWidget.setAutoSwitchTime(slide.isRoll ? slide.rollTime * 1000 : 0);
			slideImageWidget.setItemClickListener(new SlideImagesWidget.OnItemClickListener() {
				@Override
				public void onClick(SlideImageBean data) {
					// The tag carries the original list item, which is handed to the controller to
					// open the matching window.
					DDListItemBean item = (DDListItemBean) data.getTag();
					DDController.switchWindow(mContext, item, null);
				}
			});
			slideImageWidget.setImages(slideImagesData);
			slide_layout.addView(slideImageWidget);
		}
	}

	private void setListener() {
		requestFail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestFail.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				initSlides();
			}
		});

		// The favorites entry is shown only when the config enables it.
		iv_favor.setVisibility(DDConfig.appConfig.extras.favoritesInMenu ? View.VISIBLE : View.GONE);
		iv_favor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DDController.goToFavorite(mActivity);
			}
		});

		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DDController.goToSubscription(mActivity);
			}
		});

		iv_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DDController.goToSetting(mActivity);
			}
		});

		user_center_head_img.setVisibility(DDConfig.appConfig.extras.uCenterInMenu ?View.VISIBLE:View.GONE);
		// The label mirrors the avatar's visibility and forwards its clicks through performClick,
		// so both share one handler.
		tv_user_center.setVisibility(user_center_head_img.getVisibility());
		tv_user_center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				user_center_head_img.performClick();
			}
		});
		user_center_head_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-in user goes to the user center, with a toast when none is configured;
				// otherwise the login screen opens.
				if (DDUserSharePreference.getSp().isLogin()) {
					boolean isHave = DDController.goToUserCenter(mActivity);
					if (!isHave) {
						DDToast.showToast(mContext, "未配置用户中心");
					}
				} else {
					DDController.goToLogin(mActivity);
				}
			}
		});

		pager_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// Draws one bullet per page, white for the selected page and grey for the others;
				// with one page or none, the indicator is cleared.
				mPos = position;
				if (pagerViews.size() <= 1) {
					tv_index.setText("");
				} else {
					StringBuilder htmlString = new StringBuilder();
					for (int i = 0; i < (pagerViews.size()); i++) {
						htmlString.append("<font color='" + (position == i ? "#FFFFFF" : "#cdcdcd") + "'>● </font>");
					}
					tv_index.setText(Html.fromHtml(htmlString.toString()));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	private void initModule() {
		allModules.clear();
		// Only the key set of the subscription preference is read, and its keys are treated as the
		// ids of modules to hide.
		Set<String> moduleSub = DDSubscriptionSharePreference.getSp().getAll().keySet();
		if(moduleSub.size() == 0){
				allModules.addAll(DDConfig.moduleList);
		}else{
			List<DDModule> tempList = DDConfig.moduleList;
			for(int i = 0; i < tempList.size(); i++){
				if(!moduleSub.contains(tempList.get(i).id)){
					allModules.add(tempList.get(i));
				}
			}
		}
		
		// Ceiling division: 13 modules give 13/6 = 2 plus 1 for the remainder, so 3 pages; 12 give
		// exactly 2; 0 give 0 pages.
		pageCount = allModules.size() / PAGE_SIZE + (allModules.size() % PAGE_SIZE == 0 ? 0 : 1);
		adapterDDModule();
	}

	/** 适配pagerview数据 */
	private void adapterDDModule() {
		pagerViews.clear();
		for (int i = 0; i < pageCount; i++) {
			View pagerLayout = DDUIApplication.getView(R.layout.m3_menu_layout);
			GridView gridPager = pagerLayout.findViewById(R.id.module_list_view);

			int end = (i + 1) * PAGE_SIZE;
			end = end > allModules.size() ? allModules.size() : end;
			// Slices allModules into pages. For 13 modules, page 2 covers indexes 12 to 13,
			// because end is clamped from 18 to the size.
			final List<DDModule> pageModules = allModules.subList(i * PAGE_SIZE, end);
			initPagerView(gridPager, pageModules);
			pagerViews.add(pagerLayout);
		}
		// A new adapter is built on every rebuild, since pagerViews has just been refilled.
		pager_view.setAdapter(new ViewPagerAdapter3(pagerViews));

		if (mPos > pageCount) {
			mPos = 0;
		}
		// setCurrentItem is skipped when there are no pages at all.
		if (pageCount > 0) {
			pager_view.setCurrentItem(mPos);
		}
		if (pagerViews.size() <= 1) {
			tv_index.setText("");
		} else {
			StringBuilder htmlString = new StringBuilder();
			if (pagerViews.size() > 1) {
				for (int i = 0; i < (pagerViews.size()); i++) {
					htmlString.append("<font color='" + (mPos == i ? "#FFFFFF" : "#cdcdcd") + "'>● </font>");
				}
			}
			tv_index.setText(Html.fromHtml(htmlString.toString()));

		}

	}

	private void initView() {
		// statusHeight must be set before initViewData runs, because the grid height subtracts it.
		statusHeight =DDScreenUtils.getStatusBarHeight(mContext);
		// only the slide margin is shifted by the status bar on API 19+
		int statusOffset = Build.VERSION.SDK_INT >= 19 ? statusHeight : 0;
		initViewData();

		// Casting to LinearLayout.LayoutParams assumes the slide container sits in a LinearLayout.
		LinearLayout.LayoutParams slidePara = (LinearLayout.LayoutParams) slide_layout.getLayoutParams();
		slidePara.width = slideWidth;
		slidePara.height = slideHeight;
		int left = DDScreenUtils.to320(DDConfig.menu.slide.marginLeft);
		int top = DDScreenUtils.to320(DDConfig.menu.slide.marginTop) + statusOffset;
		int right = DDScreenUtils.to320(DDConfig.menu.slide.marginRight);
		int bottom = DDScreenUtils.to320(DDConfig.menu.slide.marginBottom);
		slidePara.setMargins(left, top, right, bottom);
		slide_layout.setLayoutParams(slidePara);

		// The three action icons are square, 22 units on a side, with 20-unit side margins and
		// 10-unit top and bottom margins; the avatar uses 39 units with the same margins.
		int iconHeight = DDScreenUtils.to320(MENU_ICON_HEIGHT);
		LinearLayout.LayoutParams iconPara = new LinearLayout.LayoutParams(iconHeight, iconHeight);
		int margin_ten = DDScreenUtils.to320(10);
		int margin_twenty = DDScreenUtils.to320(20);
		iconPara.setMargins(margin_twenty, margin_ten, margin_twenty, margin_ten);
		iv_favor.setLayoutParams(iconPara);
		iv_add.setLayoutParams(iconPara);
		iv_setting.setLayoutParams(iconPara);

		int userHeight = DDScreenUtils.to320(MENU_USER_HEIGHT);
		LinearLayout.LayoutParams userPara = new LinearLayout.LayoutParams(userHeight, userHeight);
		userPara.setMargins(margin_twenty, margin_ten, margin_twenty, margin_ten);
		user_center_head_img.setLayoutParams(userPara);

		FrameLayout.LayoutParams menuPara = (FrameLayout.LayoutParams) ll_menu_layout.getLayoutParams();
		menuPara.height = DDScreenUtils.to320(BOTTOM_MENU_HEIGHT);
		ll_menu_layout.setLayoutParams(menuPara);

		// Slides are requested only after the sizes are computed, because initSlideImage reads
		// slideWidth and slideHeight.
		initSlides();

	}

	private void initViewData() {
		// Slide height is the width times whScale, capped at half the screen height. For example,
		// a width of 720 with whScale 0.5 gives 360, which a 1280-pixel screen would cap only
		// above 640.
		slideWidth = DDScreenUtils.WIDTH - DDScreenUtils.to320(DDConfig.menu.slide.marginLeft) - DDScreenUtils.to320(DDConfig.menu.slide.marginRight);
		int tempSlideHeight = (int) (slideWidth * DDConfig.menu.slide.whScale);
		slideHeight = tempSlideHeight > DDScreenUtils.HEIGHT * 0.5 ? (int) (DDScreenUtils.HEIGHT * 0.5) : tempSlideHeight;
		int slideTop = DDScreenUtils.to320(DDConfig.menu.slide.marginTop);
		int slideBottom = (DDScreenUtils.to320(DDConfig.menu.slide.marginBottom));
		int PADDING_LEFT = DDScreenUtils.to320(DDConfig.menu.paddingLeft);
		int PADDING_RIGHT = DDScreenUtils.to320(DDConfig.menu.paddingRight);
		int PADDING_TOP = DDScreenUtils.to320(DDConfig.menu.paddingTop);
		int PADDING_BOTTOM = DDScreenUtils.to320(DDConfig.menu.paddingBottom);
		// The grid gets whatever height is left after the slide and its margins, the menu
		// paddings, the bottom bar and the status bar.
		layoutHeight = DDScreenUtils.HEIGHT - slideHeight - slideTop - slideBottom - PADDING_TOP - PADDING_BOTTOM - DDScreenUtils.to320(BOTTOM_MENU_HEIGHT) - statusHeight;
		layoutWidth = DDScreenUtils.WIDTH - PADDING_LEFT - PADDING_RIGHT;

		// The cell bounds leave room for three items across with two 5-pixel gaps and two rows
		// with one gap.
		int tempItemWidth = (layoutWidth - PAGER_MIN_SPACING * 2) / 3;
		int tempItemHeight = (layoutHeight - PAGER_MIN_SPACING) / 2;

		int oldItemWidth = DDScreenUtils.to320(DDConfig.menu.itemWidth);
		int oldItemHeight = DDScreenUtils.to320(DDConfig.menu.itemHeight);

		// The configured item size is kept if it fits the cell. Otherwise it is scaled down with
		// its aspect ratio kept: a configured 100x100 in a 90x120 bound gives scaleItem 1 and
		// scaleTemp 0.75, so the item becomes 90x90.
		if (oldItemWidth <= tempItemWidth && oldItemHeight <= tempItemHeight) {
			itemWidth = oldItemWidth;
			itemHeight = oldItemHeight;
		} else {

			double scaleItem = oldItemWidth * 1.0 / oldItemHeight;
			double scaleTemp = tempItemWidth * 1.0 / tempItemHeight;
			itemWidth = scaleTemp < scaleItem ? tempItemWidth : (int) (tempItemHeight * scaleItem);
			itemHeight = scaleTemp > scaleItem ? tempItemHeight : (int) (tempItemWidth / scaleItem);
		}
	}

	private void initHomeBg() {
		String bgImg = DDSettingSharePreference.getSp().getHomeBackground();
		// A custom background path from the settings is used only if the file exists; otherwise
		// the config background is used.
		if (!TextUtils.isEmpty(bgImg)) {
			File imgFile = new File(bgImg);
			if (imgFile.exists()) {
				bg_view.setImageBitmap(DDBitmapUtils.getResourceBitmap(mContext, bgImg));
				return;
			}
		}
		bg_view.setImageDrawable(DDConfig.menu.homeBg.getBackground(mContext));
	}

	private void initPagerView(GridView pagerView, final List<DDModule> pageModules) {
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) pagerView.getLayoutParams();
		param.width = layoutWidth;
		param.height = layoutHeight;
		param.setMargins(DDScreenUtils.to320(DDConfig.menu.paddingLeft), DDScreenUtils.to320(DDConfig.menu.paddingTop), DDScreenUtils.to320(DDConfig.menu.paddingRight), DDScreenUtils.to320(DDConfig.menu.paddingBottom));
		pagerView.setLayoutParams(param);
		// Vertical spacing is the height left after two rows, capped at the horizontal spacing,
		// which is half the width left after three columns. For example, a width of 600 with items
		// 180 wide gives 30, and a height of 500 with items 200 high gives 100, which is capped to
		// 30.
		int verticalSpacing = param.height - itemHeight * 2;
		int horizonSpacing = (param.width - itemWidth * 3) / 2;
		verticalSpacing = verticalSpacing > horizonSpacing ? horizonSpacing : verticalSpacing;
		pagerView.setHorizontalSpacing(horizonSpacing);
		pagerView.setVerticalSpacing(verticalSpacing);
		// Each cell is built by ItemView3 through the delegate, and this page's modules are then
		// appended to the adapter.
		pagerView.setAdapter(new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new ItemView3();
			}
		}));
		((DataAdapter) pagerView.getAdapter()).appendData(pageModules);
		// position indexes this page's slice. The cast means the hosting activity must be a
		// DDMainActivity3.
		pagerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((DDMainActivity3) getActivity()).switchModule(pageModules.get(position));
			}
		});
	}

	/**
	 * Returns 0 until initViewData has run in some instance.
	 */
	public static int getItemWidth() {
		return itemWidth;
	}

	public static int getItemHeight() {
		return itemHeight;
	}

}
