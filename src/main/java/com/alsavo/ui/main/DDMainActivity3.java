/*
 * Hosts the app's module screens in one root container, starting with the home menu fragment and
 * swapping in module fragments as they are chosen. Fragments are cached by module id, so each
 * module is built once and then reused. curModuleID records which module is showing, and the back
 * key reads it. switchModule slides a module in from the right, and moduleLeftClick slides home
 * back in after a 350 ms delay.
 */
package com.alsavo.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.interfaces.DDHomeEvent;
import com.alsavo.ui.R;
import com.alsavo.ui.base.DDBaseMainActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;

import java.util.HashMap;

public class DDMainActivity3 extends DDBaseMainActivity implements DDHomeEvent{
	private final String MODULE_HOME ="home";
	private String curModuleID;
	private DDMetroSlideMenu3 metroSlideMenu;
	private HashMap<String, Fragment> cacheFragments = new HashMap<String, Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m3_main_activity);
		// After the activity is recreated, the fragment manager may already hold the menu
		// fragment, so that instance is reused instead of building a new one.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.root_view);
		metroSlideMenu = restored instanceof DDMetroSlideMenu3 ? (DDMetroSlideMenu3) restored : new DDMetroSlideMenu3();

		if (metroSlideMenu.isAdded()) {
			getSupportFragmentManager().beginTransaction().show(metroSlideMenu).commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.root_view, metroSlideMenu).commitAllowingStateLoss();
		}
		// Home is kept in the same map as the modules so that moduleLeftClick can fetch it by
		// MODULE_HOME.
		cacheFragments.put(MODULE_HOME, metroSlideMenu);
		setCurModuleID(MODULE_HOME);
	}
	
	private Handler mHandler = null;
	@Override
	public void moduleLeftClick() {
		if(mHandler == null){
			mHandler = new Handler();
		}
			// When the runnable runs, the replace is skipped if home is already visible, and
			// curModuleID becomes home only when the swap actually happens.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Fragment homeFragment = cacheFragments.get(MODULE_HOME);
					if (!homeFragment.isVisible()) {
						getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out).replace(R.id.root_view, homeFragment).commitAllowingStateLoss();
						setCurModuleID(MODULE_HOME);
					}
					
				}
			}, 350);
	}

	@Override
	public void moduleRightClick() {

	}

	@Override
	public void switchModule(DDModule tempModule) {
		if (!DDUIApplication.isPreview()) {
			if(tempModule!=null){
				Fragment newFragment = cacheFragments.get(tempModule.id);
				if (newFragment == null) {
					newFragment = DDController.getModuleFragment(tempModule);
					if(newFragment==null){
						DDToast.showToast(mContext, "该模块未配置");
						return;
					}
					cacheFragments.put(tempModule.id, newFragment);
				}
				// The current id is set even when the fragment is already visible, so back-key
				// handling follows the last chosen module.
				setCurModuleID(tempModule.id);
				if (!newFragment.isVisible()) {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,
							R.anim.slide_left_out);
					transaction.replace(R.id.root_view, newFragment).commitAllowingStateLoss();
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		// Only a back key-down is handled, and every other key returns false. On home the
		// superclass decides what happens, while on any other module the press returns to home and
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (curModuleID.equals(MODULE_HOME)) {
				isReturn = super.onKeyDown(keyCode, event);
			} else {
				moduleLeftClick();
				isReturn = true;
			}
		}
		return isReturn;
	}
	
	public void setCurModuleID(String curModuleID) {
		this.curModuleID = curModuleID;
	}
}
