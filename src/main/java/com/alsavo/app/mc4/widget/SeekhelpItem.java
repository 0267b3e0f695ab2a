/*
 * Renders one list row by inflating a layout, injecting its named views and sizing a picture block
 * to the screen width with a configured height ratio. setData fills the base item's views, then
 * shows or hides the location line, builds the content text and loads the first content image. The
 * content text is a bracketed section label followed by the body. The label and the body are
 * separate clickable spans that report a section click or an item click to itemOperateListener.
 * The label alone gets the configured size ratio and color.
 */
package com.alsavo.app.mc4.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.app.mc.widget.SeekhelpBaseItem;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.utils.DDStringUtils;

import java.util.ArrayList;

public class SeekhelpItem extends SeekhelpBaseItem {

	@InjectByName
	private DDImageView sk_indexpic_1;
	@InjectByName
	private FrameLayout sk_indexpic_layout;
	@InjectByName
	protected TextView  sk_pic_count;
	@InjectByName
	private FrameLayout sk_pic_count_layout;
	
	/**
	 * Opaque black unless the config supplies a section text color.
	 */
	private int forColor = 0xff000000;
	/**
	 * Section text size divided by content text size, used by RelativeSizeSpan. For example, 12
	 * over 16 gives 0.75. It stays 1 when no content size is configured, so there is no division
	 * by zero.
	 */
	private float sectionScale = 1;
	private int picWidth;
	private int picHeight;
	private Drawable locationIcon ;
	
	public SeekhelpItem(Context context,DDSeekhelpConfig listConfig) {
		super(context,listConfig);
		holder = DDUIApplication.getView(R.layout.seekhelp4_list_item);
		Injection.initWithSuperclasses(this, holder);
		initView();
		// Height equals width unless a ratio is configured. For example, a width of 1080 with
		// whScale 0.5 gives a height of 540.
		picWidth = DDScreenUtils.WIDTH;
		picHeight = picWidth;
		if(listConfig.indexPic !=null){
			picHeight = (int) (picWidth * listConfig.indexPic.whScale);
		}
		sk_indexpic_layout.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
		
		locationIcon = context.getResources().getDrawable(R.drawable.seekhelp_input_icon_location_nor);
		
		if(listConfig.section.textColor != null){
			forColor = listConfig.section.textColor.getColor();
		}
		if(listConfig.mainItem !=null && listConfig.mainItem.contentSize != 0){
			sectionScale = (float)listConfig.section.textSize / listConfig.mainItem.contentSize;
		}
	}

	@Override
	public void setData(int position,Object data) {
		super.setData(position,data);
		if(DDStringUtils.isEmpty(currentBean.location)){
			sk_user_location.setVisibility(View.GONE);
		}else{
			sk_user_location.setVisibility(View.VISIBLE);
			sk_user_location.setText(currentBean.location);
			// setCompoundDrawables draws a drawable at the bounds it already has, so the icon is
			// sized here to a square matching the location text size in dp.
			locationIcon.setBounds(0, 0, DDScreenUtils.toDip(listConfig.location.textSize), DDScreenUtils.toDip(listConfig.location.textSize));
			sk_user_location.setCompoundDrawables(locationIcon,null, null, null);
		}
		if(TextUtils.isEmpty(contentStr)){
			sk_item_content.setVisibility(View.GONE);
		}else{
			sk_item_content.setVisibility(View.VISIBLE);
			// The spans from getSpanText respond to taps only because a link-style movement method
			// is set on the view.
			sk_item_content.setClickable(false);
			sk_item_content.setMovementMethod(MyLinkMovementMethod.getInstance());
			sk_item_content.setText(getSpanText());
		}
		setPhotoData(currentBean);
	}

	private SpannableString getSpanText(){
		// Tabs and line breaks become spaces, so the only tabs left are the two separators added
		// below.
		String content = contentStr.replaceAll("[\\t\\n\\r]", " ");
		boolean isClickable = false;
		String section;
		// An empty name gives a fixed bracketed label. A sectionId of "0" keeps the name but gets
		// no section click span.
		if(TextUtils.isEmpty(currentBean.sectionName)){
			section = "[未分类版块]";
		}else{
			if(TextUtils.equals(currentBean.sectionId, "0")){
				section = "["+currentBean.sectionName+"]";
			}else{
				section = "["+currentBean.sectionName+"]";
				isClickable = true;
			}
		}
		// For example, "[News]" (length 6) plus "hi" gives "[News]\t\thi" (length 10). The label
		// spans 0 to 6 and the body spans 7 to 10, so the first tab belongs to neither.
		String final_Str = section + "\t\t"+ content;

		SpannableString spanText = new SpannableString(final_Str);

		if(isClickable){
			spanText.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					//section click
					if(itemOperateListener!=null){
						itemOperateListener.onSectionClick(SeekhelpItem.this, SeekhelpItem.this.currentBean);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Removes the default ClickableSpan underline so the label shows only the size
					// and color applied below.
					ds.setUnderlineText(false);
					 
				}
			}, 0, section.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		spanText.setSpan(new ClickableSpan() {
	 
			@Override
			public void onClick(View widget) {
				if(itemOperateListener!=null){
					itemOperateListener.onItemClick(SeekhelpItem.this, SeekhelpItem.this.currentBean);
				}
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, section.length()+1, final_Str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// Size and color are applied to the label range only, leaving the body in the view's own
		// style.
		spanText.setSpan(new RelativeSizeSpan(sectionScale), 0, section.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(forColor), 0, section.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spanText;
	}
	
	private void setPhotoData(SeekhelpDetailBean data) {
		ArrayList<DDImage> images = data.getContentImg();
		// An empty list hides the picture block. Otherwise the count shows the total and only the
		// first image is loaded at the row's picture size, with an empty URL passed when that
		// entry is null.
		if (images.size() == 0) {
			sk_indexpic_layout.setVisibility(View.GONE);
		} else {
			sk_indexpic_layout.setVisibility(View.VISIBLE);
			// Sets 15 dp side padding and 10 dp top and bottom padding on the content, but only
			// when there is a picture.
			sk_item_content.setPadding(DDScreenUtils.toDip(15), DDScreenUtils.toDip(10), DDScreenUtils.toDip(15), DDScreenUtils.toDip(10));
			sk_pic_count.setText(String.valueOf(currentBean.getContentImg().size()));
			DDImage img = images.get(0);
			DDImageLoader.loadImage(mContext, img == null ? "" : img.getImageUrl(picWidth, picHeight), sk_indexpic_1, DDFirstFadeInDisplay.getDefaultListener());
		}
	}
}
