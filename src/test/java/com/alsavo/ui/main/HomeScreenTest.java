/*
 * Tests the home screen of DDMainActivity3 against the local DDApiStub: the module grid paged six
 * at a time with coloured index dots, module taps and the delayed return home, the slide banner
 * with its cache, retry and error toasts, the background image, and header buttons that start
 * other screens. Every test but the last arranges preferences, config or API_HOST, calls
 * startHome, then drives views found by id name and pumps the main looper, with idleFor where the
 * screen acts after a delay. The last test builds a DDBaseView alone to check that its list config
 * reaches a DDItemLayout.
 */
package com.alsavo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.R;
import com.alsavo.ui.base.DDBaseView;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDCacheUtils;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.DDViewPager;
import com.alsavo.ui.widget.DDItemLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

public class HomeScreenTest extends AppTest {

	private GridView page(int i) throws Exception {
		DDViewPager pager = view("pager_view");
		return (GridView) pager.getChildAt(i).findViewById(R.id.module_list_view);
	}

	/**
	 * The text of tv_index carries one ForegroundColorSpan per page dot; the i-th span's colour is
	 * read, which the first test expects to be white for the current page and 0xFFCDCDCD for the
	 * others.
	 */
	private int dotColor(int i) throws Exception {
		Spanned dots = (Spanned) ((TextView) view("tv_index")).getText();
		return dots.getSpans(0, dots.length(), ForegroundColorSpan.class)[i].getForegroundColor();
	}

	private boolean shown(String name) throws Exception {
		return ((View) view(name)).getVisibility() == View.VISIBLE;
	}

	@Test
	public void startShowsModulesSixToAPageWithDots() throws Exception {
		startHome();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof DDMetroSlideMenu3);
		// Eight modules at six per page give two pages: labels one to six on the first, the last
		// two on the second.
		assertEquals(2, ((DDViewPager) view("pager_view")).getAdapter().getCount());
		assertEquals("求助|爆料|新闻|视频|图集|活动|", texts(page(0)));
		assertEquals("投票|直播|", texts(page(1)));
		assertEquals(0xFFFFFFFF, dotColor(0));
		((DDViewPager) view("pager_view")).setCurrentItem(1);
		assertEquals(0xFFCDCDCD, dotColor(0));
		assertEquals(0xFFFFFFFF, dotColor(1));
		// After recreate the root container must still hold one child, so the home fragment is not
		// added a second time on restore.
		activity = controller.recreate().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.root_view)).getChildCount());
	}

	@Test
	public void subscribedOffModulesAreLeftOut() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("dd_subscription", Context.MODE_PRIVATE).edit()
				.putBoolean("m1", true).putBoolean("m8", true).commit();
		startHome();
		assertEquals("爆料|新闻|视频|图集|活动|投票|", texts(page(0)));
		// True for m1 and m8 under dd_subscription drops the first and eighth modules, leaving six
		// that fit one page, and with a single page the dot row is empty.
		assertEquals("", ((TextView) view("tv_index")).getText().toString());
	}

	@Test
	public void itemViewPlacesIconAndTextAsConfigured() throws Exception {
		startHome();
		// Positions 0 and 2 put the icon at child 0 and the name at child 2, positions 1 and 3
		// swap them; 0 and 1 lay out vertically, 2 and 3 horizontally.
		int[][] orders = { { 0, 2 }, { 2, 0 }, { 0, 2 }, { 2, 0 } };
		for (int position = 0; position < 4; position++) {
			// A fresh getView with a null convertView is built for each value, so it shows the
			// setting just changed.
			DDConfig.menu.iconTextPosition = position;
			LinearLayout menu = (LinearLayout) page(0).getAdapter().getView(0, null, page(0)).findViewById(R.id.menu_view);
			assertEquals(position < 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, menu.getOrientation());
			assertEquals(R.id.iv_icon, menu.getChildAt(orders[position][0]).getId());
			assertEquals(R.id.tv_name, menu.getChildAt(orders[position][1]).getId());
			assertEquals(14f, ((TextView) menu.findViewById(R.id.tv_name)).getTextSize(), 0);
		}
		DDConfig.menu.textIsVisiable = false;
		assertEquals(View.GONE, page(0).getAdapter().getView(0, null, page(0)).findViewById(R.id.tv_name).getVisibility());
	}

	@Test
	public void tappedModuleOpensItsFragmentUnlessNotConfiguredOrPreview() throws Exception {
		startHome();
		// Tapping the third module, 新闻, gives the not-configured toast and leaves the home
		// fragment in place.
		page(0).performItemClick(null, 2, 2);
		idle();
		assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof DDMetroSlideMenu3);
		page(0).performItemClick(null, 0, 0);
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof com.alsavo.app.mc3.SeekhelpFragment);
		activity.moduleLeftClick();
		// Returns home; 400 ms covers the delay, which the back test shows lies between 300 and
		// 400 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// With isPreview on, tapping 爆料 opens nothing and home stays.
		DDConfig.appConfig.isPreview = true;
		page(0).performItemClick(null, 1, 1);
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_view) instanceof DDMetroSlideMenu3);
	}

	@Test
	public void backButtonAndBackKeyReturnHomeAfterDelay() throws Exception {
		startHome();
		final DDMetroSlideMenu3 home = (DDMetroSlideMenu3) activity.getSupportFragmentManager().findFragmentById(R.id.root_view);
		page(0).performItemClick(null, 0, 0);
		idle();
		assertFalse(home.isVisible());
		activity.findViewById(1001).performClick();
		// Home is still hidden after 300 ms but visible once another 100 ms have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(home.isVisible());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(home.isVisible());
		page(0).performItemClick(null, 1, 1);
		idle();
		// While a module is open a back key is consumed and leads home instead of finishing the
		// activity.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(home.isVisible());
		assertFalse(activity.isFinishing());
		// On home, a full down-and-up back press finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void slidesFromStandInAreShownAndCached() throws Exception {
		startHome();
		final FrameLayout slides = view("slide_layout");
		// The slides arrive in the background, so wait for the ● indicator dots before reading
		// titles.
		waitFor(() -> texts(slides).contains("●"));
		assertTrue(texts(slides).startsWith("城市新闻：地铁新线开通|"));
		assertFalse(shown("progressbar"));
		// The cache is keyed by the full request URL, size=3 included, and holds the returned
		// slides: 便民服务上线 is cached and 天气提醒 is not.
		String cached = DDCacheUtils.readCache(DDUIApplication.getDb(), DDConstants.API_HOST + "site/1001/slides?size=3").getData();
		assertTrue(cached.contains("便民服务上线") && !cached.contains("天气提醒"));
		// Child 2 of the slide layout wraps the banner's ViewPager.
		ViewPager pager = (ViewPager) ((ViewGroup) slides.getChildAt(2)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// After four seconds of looper time the banner has moved on once, from page 0 to page 1.
		assertEquals(1, pager.getCurrentItem());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Once the activity is destroyed, ten more seconds leave the page unchanged, so the
		// automatic paging ends with the activity.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void cachedSlidesShowFirstAndFailedRequestCanBeRetried() throws Exception {
		// Binding port 0 and closing it gives a port with nothing listening, so every request
		// fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		DDConstants.API_HOST = "http://localhost:" + closed.getLocalPort() + "/";
		// Written under the exact URL the home screen requests, so the cached slide shows before
		// the request fails.
		DDCacheUtils.writeCache(DDUIApplication.getDb(), DDConstants.API_HOST + "site/1001/slides?size=3",
				"[{\"id\": \"c1\", \"title\": \"缓存的幻灯片\", \"indexPic\": {\"url\": \"x\"}}]");
		startHome();
		assertTrue(texts(view("slide_layout")).contains("缓存的幻灯片"));
		waitFor(() -> shown("requestFail"));
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		// Points API_HOST back at the DDApiStub, so the retry succeeds and its slides replace the
		// cached one.
		pointAtStub();
		((View) view("requestFail")).performClick();
		assertTrue(shown("progressbar"));
		waitFor(() -> texts(view("slide_layout")).contains("城市新闻：地铁新线开通"));
		assertFalse(texts(view("slide_layout")).contains("缓存的幻灯片"));
	}

	@Test
	public void errorAnswerForSlidesShowsItsMessage() throws Exception {
		// The DDApiStub has no site 404 and answers with HTTP 404 and an errorMsg body; that
		// message becomes the toast.
		DDConfig.appConfig.appInfo.siteId = "404";
		startHome();
		waitFor(() -> shown("requestFail"));
		assertEquals("请求的内容不存在", ShadowToast.getTextOfLatestToast());
		HttpServer bare = HttpServer.create(new InetSocketAddress(0), 0);
		// A length of -1 sends the 500 with no body, which the client cannot parse, giving 数据解析失败.
		bare.createContext("/", exchange -> exchange.sendResponseHeaders(500, -1));
		bare.start();
		DDConstants.API_HOST = "http://localhost:" + bare.getAddress().getPort() + "/";
		((View) view("requestFail")).performClick();
		waitFor(() -> shown("requestFail"));
		assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
		bare.stop(0);
	}

	@Test
	public void homeBackgroundIsTheSettingsImageElseConfigColour() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
		FileOutputStream out = new FileOutputStream(image);
		// A 4x4 PNG in the app files directory serves as the chosen background image.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		startHome();
		// With no home_background setting the view shows the configured colour 0xFF2B3A4A.
		assertEquals(0xFF2B3A4A, ((ColorDrawable) ((ImageView) view("bg_view")).getDrawable()).getColor());
		activity.getSharedPreferences("dd_setting", Context.MODE_PRIVATE).edit().putString("home_background", image.getPath()).commit();
		// Pause then resume makes the screen read dd_setting again, after which the image file is
		// shown.
		controller.pause().resume();
		assertTrue(((ImageView) view("bg_view")).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void avatarAndMenuButtonsGoToTheirScreens() throws Exception {
		startHome();
		// addScreen registers an activity for the action so the intent resolves; iv_setting, with
		// no screen registered, starts nothing and shows the not-configured toast.
		addScreen("com.alsavo.action.LOGIN");
		((View) view("user_center_head_img")).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only activities
		// started after the previous call.
		assertEquals("com.alsavo.action.LOGIN", shadowOf(activity).getNextStartedActivity().getAction());
		((View) view("iv_setting")).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
		assertTrue(shown("iv_favor"));
		addScreen("com.alsavo.action.FAVORITE");
		((View) view("iv_favor")).performClick();
		assertEquals("com.alsavo.action.FAVORITE", shadowOf(activity).getNextStartedActivity().getAction());
		addScreen("com.alsavo.action.CONTENT_DETAIL");
		final FrameLayout slides = view("slide_layout");
		waitFor(() -> slides.getChildCount() > 2);
		((ViewGroup) ((ViewGroup) slides.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals("s1", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void loggedInAvatarLoadsAndGoesToUserCenter() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("dd_user", Context.MODE_PRIVATE).edit()
				.putString("user", "{\"avatar\": \"" + DDConstants.API_HOST + "images/pic1.png\"}").commit();
		startHome();
		final ImageView avatar = view("user_center_head_img");
		// The wait ends once the drawable is twice as wide as high, the shape this test expects of
		// the loaded pic1.png.
		waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 2 * avatar.getDrawable().getIntrinsicHeight());
		avatar.performClick();
		// With no user-center screen registered, a tap on the avatar gives a toast instead of
		// starting anything.
		assertEquals("未配置用户中心", ShadowToast.getTextOfLatestToast());
		addScreen("com.alsavo.action.USER_CENTER");
		avatar.performClick();
		assertEquals("com.alsavo.action.USER_CENTER", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void baseViewHandsListConfigToItemLayout() {
		DDItemLayout item = new DDItemLayout(RuntimeEnvironment.getApplication(), null);
		item.setId(R.id.item_root_layout);
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		root.addView(item);
		DDListConfig config = new com.google.gson.Gson().fromJson("{\"bgColor\": {\"color\": \"#123456\"}, \"padding\": 10}", DDListConfig.class);
		DDBaseView baseView = new DDBaseView(RuntimeEnvironment.getApplication(), null, config) {
		};
		// Binds the view's fields to views inside root, so initView finds the DDItemLayout by its
		// id item_root_layout and applies the config's background colour and padding to it.
		Injection.initWithSuperclasses(baseView, root);
		baseView.initView();
		assertEquals(0xFF123456, ((ColorDrawable) item.getBackground()).getColor());
		assertEquals(10, item.getPaddingLeft());
	}
}
