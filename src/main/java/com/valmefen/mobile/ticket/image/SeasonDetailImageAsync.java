/*
 * Loads the first usable image from a list of URLs through the image loader off the main thread
 * and shows it in an ImageView. doInBackground tries urls[urlIndex] and, on a null result,
 * advances urlIndex and calls itself again until the last URL has been tried. When the context is
 * an Activity, onPostExecute shrinks a bitmap larger than the screen to the screen width, keeping
 * its aspect ratio. It then sets the bitmap on the view.
 */
package com.valmefen.mobile.ticket.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SeasonDetailImageAsync extends AsyncTask<String, Integer, Bitmap> {
	
	public Context context;
	public ImageLoader imageLoader;
	public ImageView imageView;
	public DisplayImageOptions displayOptions;
	public Bitmap loadedBitmap = null;
	public int urlIndex = 0;
	public String[] urls;
	
	public SeasonDetailImageAsync(Context ctx, ImageLoader imgLoader, ImageView view, String[] imgUrls) {
		context = ctx;
		imageLoader = imgLoader;
		imageView = view;
		urls = imgUrls;
		
		// The options cache on disk and in memory, honour EXIF orientation and decode as RGB_565,
		// which takes two bytes per pixel.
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
		
		// 이미지 URLs가 비어 있을 경우 return.
		if ( urls == null || urls.length == 0 ) {
			return returnValue;
		}
		
		// 이미지 URLs가 있지만 범위를 넘어서게 될 경우 return.
		if ( urls.length <= urlIndex ) {
			return returnValue;
		}
		
		// 해당 index의 URL이 있을 경우 request.
		String url = urls[urlIndex];
		// loadImageSync blocks until the image is loaded or fails, which is why this runs in
		// doInBackground.
		loadedBitmap = imageLoader.loadImageSync(url, displayOptions);
		
		// 데이터를 성공적으로 받으면 composing for view.
		if ( loadedBitmap != null ) {
			returnValue = loadedBitmap;
		} else {
			// 데이터를 받지 못했을 경우 index를 증가 시킨 후 다시 URL request.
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
			if ( context != null && context instanceof Activity ) {
				Activity act = (Activity) context;
				
				Point size = new Point();
				
				if ( act.getWindowManager() != null && act.getWindowManager().getDefaultDisplay() != null ) {
					act.getWindowManager().getDefaultDisplay().getSize(size);
					
					if ( size.x < result.getWidth() || size.y < result.getHeight() ) {
						// The scale follows the width: a 1080x1920 screen and a 2160x1000 bitmap
						// give 0.5 and a 1080x500 result.
						float scale = (float) size.x / (float) result.getWidth();
						int scaledHeight = (int) ((float) result.getHeight() * scale);
						
						result = Bitmap.createScaledBitmap(result, size.x, scaledHeight, true);
					}
				}
			}
			
			BitmapDrawable image = new BitmapDrawable(context.getResources(), result);
			image.setGravity(Gravity.FILL); 
			
			// The drawable is set first and then replaced by the plain bitmap, since the view
			// holds a drawable right after this call.
			imageView.setImageDrawable(image);
			if ( imageView.getDrawable() != null ) {
				imageView.setImageBitmap(result);
			}
			loadedBitmap = null;
		}
	}
}
