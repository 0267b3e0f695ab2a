/*
 * ImageView that, while oval is on, clips its drawing to an ellipse filling its current width and
 * height.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** setOval(true) 时画成椭圆 */
public class RoundedImageView extends ImageView {
	private boolean oval;
	private final Path path = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (oval) {
			// Rebuilt on each draw so that size changes are followed; the field only avoids
			// allocating a Path per frame.
			path.reset();
			path.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
			// The clip is set before super.onDraw so the bitmap is painted inside the oval.
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}
}
