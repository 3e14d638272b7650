/*
 * Builds a masked picture for an ImageView off the main thread. doInBackground decodes a mask
 * resource and loads the picture from the file path in the first argument, or else from
 * urls[urlIndex] through the image loader. It then fits the picture to the mask's size and draws
 * it through the mask with SRC_IN. When a load returns null it advances urlIndex and calls itself
 * again until the last URL. onPostExecute puts the result on the view and drops the image field.
 */
package com.valmefen.mobile.ticket.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;

import com.valmefen.mobile.ticket.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageMaskingCropAsync extends AsyncTask<String, Integer, Bitmap> {
	
	public Context context;
	public ImageLoader imageLoader;
	public ImageView imageView;
	public DisplayImageOptions displayOptions;
	public Bitmap image = null;
	/**
	 * Index of the URL being tried; it only grows, as each failed load moves on to the next entry.
	 */
	public int urlIndex = 0;
	public String[] urls;
	public int maskResId;
	
	public ImageMaskingCropAsync(Context ctx, ImageLoader imgLoader, ImageView view, String[] imgUrls, int resId) {
		context = ctx;
		imageLoader = imgLoader;
		imageView = view;
		urls = imgUrls;
		maskResId = resId;
		
		displayOptions = new DisplayImageOptions.Builder()
								.cacheOnDisc(true)
								.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								.cacheInMemory(true)
								.considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build();
	}
	
	@Override
	public Bitmap doInBackground(String... params) {
		Bitmap returnValue = null;
		
		if ( urls == null || urls.length == 0 ) {
			return returnValue;
		}
		
		if ( urls.length <= urlIndex ) {
			return returnValue;
		}
		
		String url = urls[urlIndex];
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		// inScaled false keeps the mask at its stored pixel size rather than scaling it for screen
		// density, so the output matches the resource's pixels.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inScaled = false;
		
		Bitmap mask = null;
		
		try {
			mask = BitmapFactory.decodeResource(context.getResources(), maskResId, opt);
		} catch ( OutOfMemoryError e ) {
			e.printStackTrace();
		}
		
		if ( mask == null ) {
			return returnValue;
		}
		
		if ( Util.isNull(params[0]) ) {
			image = imageLoader.loadImageSync(url, displayOptions);
		} else {
			image = BitmapFactory.decodeFile(params[0], opt);
		}
		
		if ( image != null ) {
			// A picture taller than the mask's aspect keeps only its top rows: a 300x200 mask
			// gives ratio 1.5, so a 600x600 picture needs 600/1.5 = 400 rows and is cut to
			// 600x400, then scaled to 300x200. A wider picture skips the crop and is stretched by
			// the scale below.
			double maskRatio = (double) mask.getWidth() / mask.getHeight();
			if ( (int)((double)image.getWidth() / maskRatio) < image.getHeight() ) {
				image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), (int)((double)image.getWidth() / maskRatio));
			}
			
			image = Bitmap.createScaledBitmap(image, mask.getWidth(), mask.getHeight(), false);
			
			returnValue = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(returnValue);
			
			Paint paint = new Paint();
			Rect maskRect = new Rect(0, 0, mask.getWidth(), mask.getHeight());
			
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			
			// The canvas starts fully transparent and the mask is drawn first, so SRC_IN in the
			// next draw keeps picture pixels only where the mask left alpha.
			canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
			canvas.drawBitmap(mask, maskRect, maskRect, paint);
			
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			// The picture already has the mask's size here, so both offsets work out to 0 and it
			// is drawn at the origin.
			int adjustX = -(image.getWidth() / 2) + (mask.getWidth() / 2);
			int adjustY = -(image.getHeight() / 2) + (mask.getHeight() / 2);
			canvas.drawBitmap(image, adjustX, adjustY, paint);
			
			mask.recycle();
		} else {
			if ( urlIndex < urls.length - 1 ) {
				urlIndex++;
				returnValue = doInBackground("");
			}
		}
		
		return returnValue;
	}
	
	@Override
	public void onPostExecute(Bitmap result) {
		if ( result != null ) {
			// The result goes on as a stretched background, and it is also set as the image only
			// if the view already shows a drawable.
			BitmapDrawable image = new BitmapDrawable(context.getResources(), result);
			image.setGravity(Gravity.FILL); 
			Util.setBackground(imageView, image);
			if ( imageView.getDrawable() != null ) {
				imageView.setImageBitmap(result);
			}
			this.image = null;
		}
	}
}
