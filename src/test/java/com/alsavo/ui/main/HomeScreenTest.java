package com.alsavo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.ui.R;
import com.alsavo.ui.view.DDViewPager;

import org.junit.Test;

import java.util.concurrent.Callable;

public class HomeScreenTest extends AppTest {

	@Test
	public void startShowsHomeGridFromConfig() throws Exception {
		startHome();
		assertEquals(8, DDConfig.moduleList.size());
		Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.root_view);
		assertTrue(home instanceof DDMetroSlideMenu3);
		DDViewPager pager = view("pager_view");
		assertEquals(2, pager.getAdapter().getCount());
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.module_list_view);
		assertEquals(6, grid.getAdapter().getCount());
		TextView index = view("tv_index");
		assertEquals("● ● ", index.getText().toString());
	}
}
