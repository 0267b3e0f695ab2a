/*
 * Shows one row of the section popup: the section name, with a select marker visible only while
 * that bean's isChoose is true.
 */
package com.alsavo.app.mc3.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;

public class SeekhelpSectionItem extends ViewHolder {
	@InjectByName
	private TextView sk_item_title;
	@InjectByName
	private TextView sk_item_select;
	public SeekhelpSectionItem(Context context) {
		super(context);
		holder = DDUIApplication.getView(R.layout.seekhelp3_section_item);
		Injection.initWithSuperclasses(this, holder);
	}

	@Override
	public void setData(int position, Object data) {
		// The data must be a SeekhelpSectionBean. isChoose is set by the fragment's
		// setSelectedSection before notifyDataSetChanged, so the marker follows the current choice
		// when the row is rebound.
		SeekhelpSectionBean item = (SeekhelpSectionBean) data;
		sk_item_title.setText(item.name);
		if(item.isChoose){
			sk_item_select.setVisibility(View.VISIBLE);
		}else{
			sk_item_select.setVisibility(View.GONE);
		}
	}

}
