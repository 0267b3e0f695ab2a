/*
 * Shows one post row: the base item fills the fields, and then, when the post has images, a grey
 * picture icon is added to the end of the content text.
 */
package com.alsavo.app.mc3.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.alsavo.app.mc.widget.SeekhelpBaseItem;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.Injection;

public class SeekhelpItem extends SeekhelpBaseItem {

	private ImageSpan drawableSpan;

	public SeekhelpItem(Context context, DDSeekhelpConfig itemConfig) {
		super(context, itemConfig);
		holder = DDUIApplication.getView(R.layout.seekhelp3_list_item);
		Injection.initWithSuperclasses(this, holder);
		initView();
		// One ImageSpan is created per row holder and reused on every setData call.
		drawableSpan = new ImageSpan(context, R.drawable.seekhelp_list_icon_pic_gray, DynamicDrawableSpan.ALIGN_BASELINE);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		sk_item_content.setVisibility(View.VISIBLE);
		// Example: content "Hello" with images becomes "Hello  图" (length 8), and the span covers
		// index 7 to 8, so the last character draws as the icon; empty content becomes "图" with
		// the span covering 0 to 1.
		if (currentBean.getContentImg().size() > 0) {
			if (TextUtils.isEmpty(contentStr)) {
				contentStr = "图";
			} else {
				contentStr = contentStr + "  图";
			}
			SpannableString content_spn = new SpannableString(contentStr);
			content_spn.setSpan(drawableSpan, contentStr.length() - 1, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sk_item_content.setText(content_spn);
		} else {
			sk_item_content.setText(contentStr);
		}
	}
}
