/*
 * Base for views that keep the context, module and list config given at construction. initView
 * passes that list config to an optional root item layout, and setData stores each bound object as
 * the current component config.
 */
package com.alsavo.ui.base;

import android.content.Context;

import com.alsavo.commons.bean.DDHeaderBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.widget.DDItemLayout;

public abstract class DDBaseView {

	protected DDComponentCfg mComponentCfg;
	protected Context mContext;
	protected DDModule mModule;
	protected DDListConfig mListConfig;
	protected DDHeaderBean mHeaderBean;

	@InjectByName
	protected DDItemLayout item_root_layout;
	
	public DDBaseView(Context mContext, DDModule mModule, DDListConfig mListConfig) {
		this.mContext = mContext;
		this.mListConfig=mListConfig;
		this.mModule = mModule;
	}

	public void initView() {
		// Nothing here assigns this field, so it may be null; init is then skipped.
		if(item_root_layout != null){
			item_root_layout.init(mListConfig);
		}
	}

	public void setData(int position, Object bean) {
		// Any bean that is not a DDComponentCfg throws ClassCastException here; position is
		// unused.
		this.mComponentCfg = (DDComponentCfg) bean;
	}

}
