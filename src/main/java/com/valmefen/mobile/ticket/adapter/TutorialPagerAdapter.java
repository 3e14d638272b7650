/*
 * Serves a fixed set of six tutorial drawables as ViewPager pages. Each page is a new full-size
 * ImageView with a white background, added to the container and returned as its own key;
 * destroyItem detaches its drawable and removes it.
 */
package com.valmefen.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.valmefen.mobile.ticket.R;

public class TutorialPagerAdapter extends PagerAdapter {

   public int[] imageResources = {
           R.drawable.in_img_tutorial1,
           R.drawable.in_img_tutorial2,
           R.drawable.in_img_tutorial3,
           R.drawable.in_img_tutorial4,
           R.drawable.in_img_tutorial5,
           R.drawable.in_img_tutorial6
   };

   public Context context;
   /**
    * Refers only to the most recently created page; earlier pages stay reachable through the
    * container.
    */
   public ImageView imageView;

   public TutorialPagerAdapter(Context context){
       this.context = context;
   }

   @Override
   public int getCount() {
       // The page count comes from the array, so adding a drawable to it adds a page.
       return imageResources.length;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
       return view.equals(object);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {

       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT);

       imageView = new ImageView(context);

       // position is below getCount(), so it always indexes into imageResources.
       imageView.setImageResource(imageResources[position]);
       imageView.setBackgroundColor(Color.parseColor("#ffffff"));

       container.addView(imageView, params);

       return imageView;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {

       Drawable drawable = ((ImageView) object).getDrawable();

       if (drawable instanceof BitmapDrawable) {
           ((BitmapDrawable) drawable).getBitmap();
       }

       // Clears the drawable's callback so it no longer points back at the ImageView being
       // removed.
       drawable.setCallback(null);
       container.removeView((View)object);
   }
}
