/*
 * Shared base for the home-screen tests: one DDApiStub server, started once per test class,
 * answers API calls, and before each test DDConstants.API_HOST is pointed at its port. Subclasses
 * call startHome first, since controller and activity stay null until then and view and addScreen
 * need activity.
 */
package com.alsavo.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.commons.constants.DDConstants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.DDApiStub;

/** 测试的共同部分：进程内的接口替身，按应用的方式启动首页 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static DDApiStub stub;
	static int port;
	protected ActivityController<DDMainActivity3> controller;
	protected DDMainActivity3 activity;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new DDApiStub(new File("stubs"));
		port = stub.start(0);
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	@Before
	public void pointAtStub() {
		// Set before every test because tests repoint the static API_HOST at other servers.
		DDConstants.API_HOST = "http://localhost:" + port + "/";
	}

	protected DDMainActivity3 startHome() {
		controller = Robolectric.buildActivity(DDMainActivity3.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让主线程处理后台请求的回调，直到 condition 成立 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
		// callbacks of background requests run; one last check after the loop lets a final-round
		// success pass.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}

	/** view 中显示着的文字，以 | 分隔 */
	protected static String texts(View view) {
		if (view instanceof TextView) {
			// Hidden or empty text views add nothing; each shown one adds its text and a bar, so
			// labels a and b give a|b|.
			return view.isShown() && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** 让 action 有可以打开的界面 */
	protected void addScreen(String action) {
		ComponentName screen = new ComponentName(activity, action);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(screen);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(screen, filter);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(String name) throws Exception {
		// Reflects on the generated R.id class, so an unknown name throws NoSuchFieldException.
		return (T) activity.findViewById(com.alsavo.ui.R.id.class.getField(name).getInt(null));
	}
}
