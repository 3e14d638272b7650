/*
 * Binds a list of TicketListItem values to rows inflated from list_ticket_item, reusing each
 * inflated row through a MainListViewHolder kept as the row's tag. getView fills every text field
 * from the item and blanks it when Util.isNull reports the value missing, so a recycled row never
 * keeps the previous item's text. The goods image is loaded asynchronously by ImageLoader, with
 * img_th as the fallback. Row highlighting is decided on every bind from the selected position
 * held by MobileDataManager; a negative value falls back to the item's own ListColor flag. setData
 * swaps the backing list and triggers a redraw.
 */
package com.valmefen.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.bean.TicketListItem;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.MobileDataManager;
import com.valmefen.mobile.ticket.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {

    public Context context;
    /**
     * May be null; getCount then returns 0, so getView is never asked for a row and its unchecked
     * get(position) is not reached.
     */
    public ArrayList<TicketListItem> ticketItems;
    public ImageLoader imageLoader;

    /**
     * These Typeface fields are not set in the constructor; getView reassigns all of them from
     * FontCache on every bind, so they only hold the values fetched by the latest call.
     */
    public Typeface notoSansThinTypeface;
    public Typeface notoSansLightTypeface;

    public Typeface notoSansRegularTypeface;
    public Typeface notoSansLightSecondaryTypeface;

    public Typeface robotoCondensedTypeface;

    public Typeface robotoThinTypeface;
    public Typeface robotoLightTypeface;

    /**
     * Caches the findViewById results for one inflated row so a recycled row can be rebound
     * without searching its view tree again; one instance per row, stored with setTag.
     */
    public static class MainListViewHolder {
        public TextView ddayText;
        public TextView goodsNameText;
        public TextView placeNameText;
        public TextView playDateText;
        public TextView endDateText;
        public TextView playDateWeekText;
        public TextView playTimeText;
        public TextView ticketCountText;
        public TextView cancelAbleDateText;
        public ImageView goodsImageView;
        public ImageView selectedIndicatorView;
        public RelativeLayout rootLayout;
        public TextView cancelInfoText;
        public TextView labelText;
    }

    public MainListAdapter(Context context, ArrayList<TicketListItem> ticketItems, ImageLoader imageLoader) {
        this.context = context;
        this.ticketItems = ticketItems;
        this.imageLoader = imageLoader;
    }

    /**
     * 리스트를 설정한다.
     * 
     * @param ticketItems
     */
    public void setData(ArrayList<TicketListItem> ticketItems) {
        // Only the reference is stored, so later changes the caller makes to this list show up
        // here at the next redraw.
        this.ticketItems = ticketItems;

        // Makes the attached list view ask getCount and getView again, so rows are rebuilt from
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (ticketItems != null) {
            return ticketItems.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {

        if (ticketItems != null) {
            return ticketItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item when setData reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        MainListViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_ticket_item, null);

            holder = new MainListViewHolder();

            holder.ddayText = (TextView) convertView.findViewById(R.id.dDayText);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.titleText);
            holder.placeNameText = (TextView) convertView.findViewById(R.id.placeNameText);
            holder.playDateText = (TextView) convertView.findViewById(R.id.playDateText);
            holder.endDateText = (TextView) convertView.findViewById(R.id.endDateText);
            holder.playDateWeekText = (TextView) convertView.findViewById(R.id.playDateWeekText);
            holder.playTimeText = (TextView) convertView.findViewById(R.id.playTimeText);
            holder.ticketCountText = (TextView) convertView.findViewById(R.id.ticketCountText);
            holder.cancelAbleDateText = (TextView) convertView.findViewById(R.id.cancelDateText);

            holder.goodsImageView = (ImageView) convertView.findViewById(R.id.titleImageView);
            holder.selectedIndicatorView = (ImageView) convertView.findViewById(R.id.selectedIndicator);

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);

            holder.cancelInfoText = (TextView) convertView.findViewById(R.id.cancelInfoText);

            holder.labelText = (TextView) convertView.findViewById(R.id.labelText);

            // The holder travels with the view, which lets the else branch below recover it when
            // the list hands back a recycled row.
            convertView.setTag(holder);

        } else {
            holder = (MainListViewHolder) convertView.getTag();
        }

        final TicketListItem item = ticketItems.get(position);

        if (!Util.isNull(item.GoodsImage)) {
        	// The anonymous listener needs an effectively final reference; on a failed load it
        	// puts the placeholder drawable back into the same ImageView.
        	final MainListViewHolder holderCopy = holder;
        	
            imageLoader.displayImage(item.GoodsImage, holder.goodsImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    holderCopy.goodsImageView.setImageResource(R.drawable.img_th);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
            });
            
        } else {
            // A recycled row may still have a load running for the image of the item it showed
            // before; cancelling it keeps that late result from replacing the placeholder set
            // next.
            imageLoader.cancelDisplayTask(holder.goodsImageView);
            holder.goodsImageView.setImageResource(R.drawable.img_th);
        }
        
        if (!Util.isNull(item.DdayDate)) {
            holder.ddayText.setText(item.DdayDate);
            // The container is looked up and null-checked on each bind, so the code also works
            // with a layout that lacks it; INVISIBLE hides it but keeps its space, unlike GONE.
            if (convertView.findViewById(R.id.titlePlayDateRl) != null) {
                convertView.findViewById(R.id.titlePlayDateRl).setVisibility(View.VISIBLE);
            }
        } else {
            holder.ddayText.setText("");
            if (convertView.findViewById(R.id.titlePlayDateRl) != null) {
                convertView.findViewById(R.id.titlePlayDateRl).setVisibility(View.INVISIBLE);
            }
        }

        if (!Util.isNull(item.GoodsName)) {
            holder.goodsNameText.setText(item.GoodsName);
        } else {
            holder.goodsNameText.setText("");
        }

        if (!Util.isNull(item.PlaceName)) {
            holder.placeNameText.setText(item.PlaceName);
        } else {
            holder.placeNameText.setText("");
        }

        if (!Util.isNull(item.PlayDate)) {
            holder.playDateText.setText(Util.setPlaydate(item.PlayDate));
        } else {
            holder.playDateText.setText("");
        }

        // An EndDate means a date range: the start date shrinks to 19dip in grey and the end is
        // shown as "~" plus the formatted end date, with bgTwoDayView hidden. Without it the
        // single date is shown at 32dip in white and bgTwoDayView is visible. Both branches set
        // colour, size and visibility, because a recycled row keeps whatever the previous item
        // left.
        if (!Util.isNull(item.EndDate)) {
            holder.playDateText.setTextColor(Color.parseColor("#aaaaaa"));
            holder.playDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            holder.endDateText.setText("~" + Util.setPlaydate(item.EndDate));
            holder.endDateText.setVisibility(TextView.VISIBLE);
            if(convertView.findViewById(R.id.bgTwoDayView)!=null) {
                convertView.findViewById(R.id.bgTwoDayView).setVisibility(View.GONE);
            }
        } else {
            holder.playDateText.setTextColor(Color.parseColor("#ffffff"));
            holder.playDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            holder.endDateText.setText("");
            holder.endDateText.setVisibility(TextView.GONE);
            if(convertView.findViewById(R.id.bgTwoDayView)!=null) {
                convertView.findViewById(R.id.bgTwoDayView).setVisibility(View.VISIBLE);
            }
        }

        if (!Util.isNull(item.PlayDateWeek)) {
            // Upper-cased with the default locale, so a value such as "sat" is shown as "SAT".
            holder.playDateWeekText.setText(item.PlayDateWeek.toUpperCase());
        } else {
            holder.playDateWeekText.setText("");
        }

        if (!Util.isNull(item.PlayDateTime)) {
            holder.playTimeText.setText(Util.setPlayTime(item.PlayDateTime));
        } else {
            holder.playTimeText.setText("");
        }

        if (!Util.isNull(item.TicketCnt)) {
            holder.ticketCountText.setText(item.TicketCnt);
        } else {
            holder.ticketCountText.setText("");
        }

        // The label is reset on every bind because the branch below may replace it, and a recycled
        // row would otherwise keep the combined text from an earlier item.
        holder.cancelInfoText.setText("취소가능일");

        if (!Util.isNull(item.CancelAbleDate)) {
            // The count is put in front of the label only when CancelAbleDate, EndDate and
            // TicketCnt are all present; with TicketCnt "2" the label becomes "2" followed by the
            // fixed suffix.
            if (!Util.isNull(item.EndDate) && !Util.isNull(item.TicketCnt)) {
                holder.cancelInfoText.setText((item.TicketCnt + "매 / 취소가능일"));
            }
            holder.cancelAbleDateText.setText(Util.setPlaydateMin(item.CancelAbleDate));
        } else {
            holder.cancelAbleDateText.setText("");
        }

        // Read from the MobileDataManager singleton on each bind, so changing the stored selection
        // takes effect only when the rows are redrawn.
        int selectedPosition = MobileDataManager.getInstance(context).getSelectedPosition();

        if (selectedPosition < 0) {
            // With no stored selection, the item's ListColor decides the highlight, and only the
            // value "Y" highlights it; equals is called on the field directly, so ListColor must
            // be non-null here.
            if (item.ListColor.equals("Y")) {
                holder.selectedIndicatorView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.list_item_selected_bg);
            } else {
                holder.selectedIndicatorView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.tablet_list_bg);
            }

        } else {
            // With a stored selection, exactly the row at that position gets the indicator and the
            // selected background, and every other row is reset to the plain background.
            if (selectedPosition == position) {
                holder.selectedIndicatorView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.list_item_selected_bg);
            } else {
                holder.selectedIndicatorView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.tablet_list_bg);
            }
        }

        // The same Light font file is fetched into two fields, notoSansLightTypeface and
        // notoSansLightSecondaryTypeface, so those two fields refer to the same font.
        notoSansThinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", context);
        notoSansLightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", context);

        notoSansRegularTypeface = FontCache.get("NotoSansKR-Regular-Hestia.otf", context);
        notoSansLightSecondaryTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", context);

        robotoCondensedTypeface = FontCache.get("RobotoCondensed-Regular.ttf", context);

        robotoThinTypeface = FontCache.get("Roboto-Thin.ttf", context);
        robotoLightTypeface = FontCache.get("Roboto-Light.ttf", context);

        holder.ddayText.setTypeface(notoSansRegularTypeface);
        holder.goodsNameText.setTypeface(notoSansLightTypeface);
        holder.placeNameText.setTypeface(notoSansLightTypeface);

        holder.playDateText.setTypeface(robotoThinTypeface);
        holder.endDateText.setTypeface(robotoThinTypeface);
        holder.playDateWeekText.setTypeface(robotoThinTypeface);
        holder.playTimeText.setTypeface(robotoThinTypeface);
        holder.ticketCountText.setTypeface(robotoThinTypeface);

        holder.cancelAbleDateText.setTypeface(robotoLightTypeface);
        holder.cancelInfoText.setTypeface(notoSansLightSecondaryTypeface);
        holder.labelText.setTypeface(robotoCondensedTypeface);

        // The tt view is optional in the layout; its font is set only when the lookup finds it.
        TextView tv = (TextView)convertView.findViewById(R.id.tt);
        if(tv!=null) {
        	tv.setTypeface(notoSansLightTypeface);
        }
        
        return convertView;
    }

}
