/*
 * Slide show that pages through images, with a bottom bar showing the current title and one index
 * mark per image, and optional timed advancing. setImages builds the pages and shows index 0.
 * onAttachedToWindow starts the timer and onDetachedFromWindow stops it. Style setters affect only
 * the next showIndex call.
 */
package com.alsavo.ui.slide;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.main.ViewPagerAdapter3;

import java.util.ArrayList;
import java.util.List;

/** 幻灯片：图片分页，标题与索引点，自动切换 */
public class SlideImagesWidget extends FrameLayout {
	private final ViewPager pager;
	private final TextView titleView, indexView;
	private List<SlideImageBean> images;
	private String indexContent = "●", indexNorBg = "#cdcdcd", indexSelBg = "#ffffff";
	private int autoSwitchTime;
	private OnItemClickListener itemClickListener;
	private final Handler handler = new Handler();
	/**
	 * Moves forward one page and wraps around: with 3 images, page 2 goes to (2+1)%3 = 0. It then
	 * schedules itself again after autoSwitchTime.
	 */
	private final Runnable autoSwitch = new Runnable() {
		@Override
		public void run() {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
			handler.postDelayed(this, autoSwitchTime);
		}
	};

	public interface OnItemClickListener {
		void onClick(SlideImageBean data);
	}

	public SlideImagesWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager);
		LinearLayout bar = new LinearLayout(context);
		// 0x66 is the alpha byte, so the bar is a see-through black over the image.
		bar.setBackgroundColor(0x66000000);
		bar.setPadding(8, 4, 8, 4);
		titleView = new TextView(context);
		titleView.setSingleLine();
		// With zero width and weight 1, the title takes the space the index view leaves free.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		indexView = new TextView(context);
		bar.addView(indexView);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	public void setSize(int width, int height) {
		setLayoutParams(new LayoutParams(width, height));
	}

	public void setIndexContent(String indexContent) {
		this.indexContent = indexContent;
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTextSize(int size) {
		titleView.setTextSize(size);
	}

	public void setIndexNorBg(String color) {
		indexNorBg = color;
	}

	public void setIndexSelBg(String color) {
		indexSelBg = color;
	}

	/** 自动切换的间隔（毫秒），0 不切换 */
	public void setAutoSwitchTime(int time) {
		autoSwitchTime = time;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * showIndex(0) reads the first image, so the list must not be empty.
	 */
	public void setImages(List<SlideImageBean> images) {
		this.images = images;
		List<View> views = new ArrayList<View>();
		for (final SlideImageBean bean : images) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundColor(Color.LTGRAY);
			// Each page shows light gray until DDImageLoader fills it.
			DDImageLoader.loadImage(getContext(), bean.imageUrl, iv, null);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onClick(bean);
					}
				}
			});
			views.add(iv);
		}
		pager.setAdapter(new ViewPagerAdapter3(views));
		showIndex(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing any pending run first keeps repeated attaches from stacking timers. Timing
		// needs setImages to have run already, and a single image never advances.
		handler.removeCallbacks(autoSwitch);
		if (autoSwitchTime > 0 && images.size() > 1) {
			handler.postDelayed(autoSwitch, autoSwitchTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so it no longer runs while the view is off screen.
		handler.removeCallbacks(autoSwitch);
		super.onDetachedFromWindow();
	}

	private void showIndex(int position) {
		titleView.setText(images.get(position).title);
		StringBuilder html = new StringBuilder();
		for (int i = 0; i < images.size(); i++) {
			// One index mark per image, colored with indexSelBg at the current position: 3 images
			// at position 1 give normal, selected, normal.
			html.append("<font color='" + (i == position ? indexSelBg : indexNorBg) + "'>" + indexContent + "</font>");
		}
		indexView.setText(Html.fromHtml(html.toString()));
	}
}
