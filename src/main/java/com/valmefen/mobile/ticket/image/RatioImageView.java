/*
 * Measures an ImageView so that its one exact dimension is kept and the other follows the
 * drawable's aspect ratio, with CENTER_CROP. An exact width wins over an exact height, and a
 * layout with neither one exact throws IllegalStateException.
 */
package com.valmefen.mobile.ticket.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
	
	public boolean widthExact = false;
	public boolean heightExact = false;
	
	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RatioImageView(Context context) {
		super(context);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSizeMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSizeMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// These flags are only ever set and never cleared, so once a pass sets one it stays set
		// for later passes.
		if ( widthSizeMode == MeasureSpec.EXACTLY ) {
			widthExact = true;
		} else if ( heightSizeMode == MeasureSpec.EXACTLY ) {
			heightExact = true;
		} else {
			throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
		}

		if ( getDrawable() != null && getDrawable().getIntrinsicWidth() != 0 ) {
			int drawableWidth = getDrawable().getIntrinsicWidth();
			int drawableHeight = getDrawable().getIntrinsicHeight();

			if ( widthExact ) {
				// Width 1000 and a 400x300 drawable give 1000*300/400 = 750 in height.
				int resultHeight = (widthSize * drawableHeight) / drawableWidth;
				setScaleType(ScaleType.CENTER_CROP);
				setMeasuredDimension(widthSize, resultHeight);
			} else if ( heightExact ) {
				// Height 500 and a 400x300 drawable give 400*500/300 = 666 in width, with the
				// fraction truncated.
				int resultWidth = (drawableWidth * heightSize) / drawableHeight;
				setScaleType(ScaleType.CENTER_CROP);
				setMeasuredDimension(resultWidth, heightSize);
			} else {
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}	
	}
}
