/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and returns the result in a mutable
 * copy, leaving the passed bitmap's pixels as they were; null comes back only when memory runs
 * out.
 */
package com.valmefen.mobile.ticket.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class Blur {
	
	public static final String TAG = "Blur";
	
	/**
	 * 비트맵 블러 처리(RenderScript)
	 * @param ctx Context
	 * @param radius blur 정도
	 * @return Bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap fastblur(Context ctx, Bitmap bitmap, int radius) {
		RenderScript rs = null;
		try {
			Bitmap vBitmap = bitmap.copy(bitmap.getConfig(), true);
			rs = RenderScript.create(ctx);
			Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			// radius must be above 0 and at most 25, or setRadius throws, and that is not caught
			// here.
			script.setRadius(radius);
			script.setInput(input);
			script.forEach(output);
			output.copyTo(vBitmap);
			
			return vBitmap;
		} catch ( OutOfMemoryError e ) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.destroy();
			}
		}
		
		return null;
	}
}
