/*
 * Base row holder for topic lists. It keeps the injected content and location views, the bean from
 * the last setData, and two listeners. initView wires a click on the whole row to
 * itemOperateListener with that bean; the module passed to setMenuOperateListener is only stored
 * here.
 */
package com.alsavo.app.mc.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alsavo.app.mc.SeekhelpBaseModule;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.InjectByName;

/** 求助列表项：子类设置 holder、注入后调用 initView() */
public abstract class SeekhelpBaseItem extends ViewHolder {
	/**
	 * Injection.initWithSuperclasses can fill these fields, but Injection.init cannot, because it
	 * scans only the runtime class and these are declared in this class.
	 */
	@InjectByName
	protected TextView sk_item_content;
	@InjectByName
	protected TextView sk_user_location;

	protected Context mContext;
	protected DDSeekhelpConfig listConfig;
	protected SeekhelpDetailBean currentBean;
	protected String contentStr;
	protected OnItemOperateListener itemOperateListener;
	protected SeekhelpBaseModule menuOperateListener;

	public interface OnItemOperateListener {
		void onItemClick(ViewHolder holder, Object data);

		void onSectionClick(ViewHolder holder, Object data);
	}

	public SeekhelpBaseItem(Context context, DDSeekhelpConfig listConfig) {
		super(context);
		mContext = context;
		this.listConfig = listConfig;
	}

	protected void initView() {
		// holder must already be set. The click reports currentBean as it is at click time, so a
		// reused row reports the data it was last bound to.
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemOperateListener != null) {
					itemOperateListener.onItemClick(SeekhelpBaseItem.this, currentBean);
				}
			}
		});
	}

	@Override
	public void setData(int position, Object data) {
		// Data of any other type fails this cast.
		currentBean = (SeekhelpDetailBean) data;
		contentStr = currentBean.content;
	}

	public void setItemOperateListener(OnItemOperateListener listener) {
		itemOperateListener = listener;
	}

	/** 列表项菜单由模块处理 */
	public void setMenuOperateListener(SeekhelpBaseModule module) {
		menuOperateListener = module;
	}
}
