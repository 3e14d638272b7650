/*
 * Sizes an ImageView to its full offered width and picks a height from the drawable: wide
 * drawables get fixedHeight with FIT_XY, and others keep their aspect with CENTER_CROP. The
 * useSuperMeasure flag switches between this and default measuring. setBackgroundResource turns
 * the flag on and setting an image turns it off, so whichever was called last decides. fixedHeight
 * starts at 230 dp and can be changed through setHeight.
 */
package com.valmefen.mobile.ticket.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valmefen.mobile.ticket.util.Util;

public class RatioCropImageView extends ImageView {
	public static final String TAG = "RatioCropImageView";
	
	public boolean useSuperMeasure = false;
	public int fixedHeight = 0;

	public RatioCropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	public RatioCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public RatioCropImageView(Context context) {
		super(context);
		
		init(context);
	}
	
	public void init(Context ctx) {
		fixedHeight = Util.getDP(ctx, 230.0F);
	}
	
	@Override
	public void onDetachedFromWindow() {
		// The image setters come after setBackgroundResource here, so the flag is false again once
		// detaching has cleared everything.
		setBackgroundResource(0);
		Util.setBackground(this, null);	
		setImageDrawable(null);
		setImageBitmap(null);
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if ( useSuperMeasure ) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			
			try {
				// No drawable or a zero intrinsic width falls back to default measuring, which
				// also keeps the ratio step below from dividing by zero.
				if ( getDrawable() != null && getDrawable().getIntrinsicWidth() != 0 ) {
					int drawableWidth = getDrawable().getIntrinsicWidth();
					int drawableHeight = getDrawable().getIntrinsicHeight();
					
					if ( drawableWidth > drawableHeight ) {
						setScaleType(ScaleType.FIT_XY);
						setMeasuredDimension(widthSize, fixedHeight);
					} else {
						// Height follows the drawable's ratio: width 1080 and a 600x900 drawable
						// give 900*1080/600 = 1620. A square drawable lands here too and gets a
						// square view.
						int resultHeight = (drawableHeight * widthSize) / drawableWidth;
						setScaleType(ScaleType.CENTER_CROP);
						setMeasuredDimension(widthSize, resultHeight);
					}
				} else {
					super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				}
			} catch ( Exception e ) {
				Util.debugPrintStackTrace(e);
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}
		}
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		useSuperMeasure = true;
		super.setBackgroundResource(resid);
	}
	
	public void setHeight(int height) {
		fixedHeight = height;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		useSuperMeasure = false;
		super.setImageBitmap(bm);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		useSuperMeasure = false;
		super.setImageDrawable(drawable);
	}
}
