/*
 * Robolectric tests that open seekhelp modules through the home activity and check what they show
 * and where taps lead. open switches to the module at a config index, takes the fragment at
 * R.id.root_view and waits for the first topic page. item and content build row views from the
 * current list's adapter. reloadedTo clears homeListBean before waiting, so only a new response
 * whose first row starts with the expected text can end the wait.
 */
package com.alsavo.app.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.ui.R;
import com.alsavo.ui.main.AppTest;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowToast;

public class SeekhelpTest extends AppTest {
	private SeekhelpBaseModule module;

	private void open(int i) throws Exception {
		startHome();
		activity.switchModule(DDConfig.moduleList.get(i));
		idle();
		// The cast depends on DDController mapping the module to a seekhelp fragment, which
		// happens only for style 3 or 4.
		module = (SeekhelpBaseModule) activity.getSupportFragmentManager().findFragmentById(R.id.root_view);
		waitFor(() -> module.homeListBean != null);
	}

	/** 打开着的弹出框 */
	private View popup(String name) throws Exception {
		// getDeclaredField searches only the concrete style class, so the popup field has to be
		// declared there.
		Field field = module.getClass().getDeclaredField(name);
		field.setAccessible(true);
		PopupWindow popup = (PopupWindow) field.get(module);
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** 当前列表第 i 项 */
	private View item(int i) {
		// Passing null as convertView asks the adapter for a newly built row i rather than a
		// recycled one.
		return module.getCurrentList().getAdapter().getView(i, null, module.getCurrentList().getListView());
	}

	private CharSequence content(int i) {
		return ((TextView) item(i).findViewById(R.id.sk_item_content)).getText();
	}

	/** 重新加载后第一项为 first */
	private void reloadedTo(String first) throws Exception {
		module.homeListBean = null;
		waitFor(() -> module.homeListBean != null && content(0).toString().startsWith(first));
	}

	@Test
	public void style3ListsTopicsUnderRadioBarAndSwitchesSections() throws Exception {
		open(0);
		assertEquals(0xFF1E88E5, ((ColorDrawable) activity.findViewById(R.id.header_radio_layout).getBackground()).getColor());
		assertEquals("话题  6", ((TextView) activity.findViewById(R.id.sk_header_topic_count)).getText().toString());
		assertEquals("小区停水三天了，何时恢复？", content(0).toString());
		assertEquals("楼下噪音扰民  图", content(1).toString());
		RadioGroup radio = (RadioGroup) activity.findViewById(R.id.sk_main_header_radio);
		// Checking the second radio button reloads the list with the 楼下噪音扰民 topic first.
		radio.check(radio.getChildAt(1).getId());
		reloadedTo("楼下噪音扰民  图");
		((View) module.titleView.getParent()).performClick();
		ListView sections = (ListView) popup("sectionPopMenu").findViewById(R.id.section_list);
		assertEquals("全部版块", module.titleView.getText().toString());
		assertEquals(4, sections.getAdapter().getCount());
		// Picking row 1 of the 4 sections should make its name the title, set only its isChoose
		// flag and show a topic count of 2.
		sections.performItemClick(null, 1, 1);
		reloadedTo("新区路口红绿灯时间太短");
		assertEquals("交通出行", module.titleView.getText().toString());
		assertTrue(module.sectionList.get(1).isChoose && !module.sectionList.get(0).isChoose);
		assertEquals("话题  2", ((TextView) activity.findViewById(R.id.sk_header_topic_count)).getText().toString());
	}

	@Test
	public void style4ReordersFromTitleMenuAndShowsSectionsLocationAndPictures() throws Exception {
		open(1);
		// Four pages means initDataView ran with the four loaded sections, one list for each.
		assertEquals(4, module.pager_view.getAdapter().getCount());
		module.titleView.performClick();
		View menu = popup("menuSwitchPop");
		// The new-topic item moves the check mark to topics and reloads in creation order; the
		// new-reply item below restores reply order.
		menu.findViewById(R.id.seekhelp4_menu_newtopic).performClick();
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.seekhelp4_menu_reply_check).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.seekhelp4_menu_topic_check).getVisibility());
		reloadedTo("[民生热线]\t\t楼下噪音扰民");
		menu.findViewById(R.id.seekhelp4_menu_newreply).performClick();
		reloadedTo("[民生热线]\t\t小区停水三天了，何时恢复？");
		TextView location = (TextView) item(0).findViewById(R.id.sk_user_location);
		assertEquals("东湖花园", location.getText().toString());
		assertNotNull(location.getCompoundDrawables()[0]);
		assertEquals("2", ((TextView) item(4).findViewById(R.id.sk_pic_count)).getText().toString());
		assertEquals(View.GONE, item(2).findViewById(R.id.sk_indexpic_layout).getVisibility());
		assertTrue(content(3).toString().startsWith("[未分类版块]"));
		// A staff row starts with the [站务] prefix and carries exactly one clickable span.
		Spanned staff = (Spanned) content(5);
		assertEquals("[站务]", staff.toString().substring(0, 4));
		assertEquals(1, staff.getSpans(0, staff.length(), ClickableSpan.class).length);
		Spanned first = (Spanned) content(0);
		// Tapping the section span at the start of row 0 moves the pager to page 2, which then
		// loads that section's 2 topics.
		first.getSpans(0, 1, ClickableSpan.class)[0].onClick(null);
		assertEquals(2, module.pager_view.getCurrentItem());
		reloadedTo("[民生热线]\t\t小区停水三天了，何时恢复？");
		assertEquals(2, module.getCurrentList().getAdapter().getCount());
	}

	@Test
	public void menusAndTopicTapGoToTheirScreens() throws Exception {
		open(1);
		addScreen("com.alsavo.action.LOGIN");
		// 1003 is MENU_USER; the assertion expects the logged-out path, which opens the login
		// screen.
		activity.findViewById(1003).performClick();
		assertEquals("com.alsavo.action.LOGIN", shadowOf(activity).getNextStartedActivity().getAction());
		// 1002 is MENU_PUBLISH; no publish screen is registered, so DDController.go shows its
		// toast.
		activity.findViewById(1002).performClick();
		assertEquals("该模块未配置", ShadowToast.getTextOfLatestToast());
		addScreen("com.alsavo.action.SEEKHELP_DETAIL");
		item(1).performClick();
		// Row 1 holds topic t4, and its id becomes the detail screen's extra.
		assertEquals("t4", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void failedRequestShowsItsMessage() throws Exception {
		startHome();
		// This edits the module object held in DDConfig.moduleList, so the sections request asks
		// for section 99. The toast expected is the server's error message, shown by showFail.
		DDConfig.moduleList.get(0).sectionId = "99";
		activity.switchModule(DDConfig.moduleList.get(0));
		waitFor(() -> "请求的内容不存在".equals(ShadowToast.getTextOfLatestToast()));
		// 1001 is MENU_BACK, which calls moduleLeftClick on the activity.
		activity.findViewById(1001).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.root_view).isVisible());
	}
}
