/*
 * Binds SeasonTicketListItem values to rows inflated from season_list_ticket_item, showing goods
 * name, place, ticket number and an asynchronously loaded goods image. Rows are recycled through a
 * SeasonListViewHolder stored as the view tag, and each text field is blanked when its value is
 * missing, so reused rows never keep stale text. The highlighted row comes from
 * MobileDataManager's season selected position, read on every bind; when that value is negative
 * the first row is highlighted by default. setData replaces the list and requests a redraw.
 */
package com.valmefen.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.bean.SeasonTicketListItem;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.MobileDataManager;
import com.valmefen.mobile.ticket.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class SeasonListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Nullable; getCount returns 0 for null, so getView is not called and its unchecked get is not
     * reached.
     */
    public ArrayList<SeasonTicketListItem> ticketItems;
    public ImageLoader imageLoader;

    /**
     * Reassigned from FontCache inside every getView call rather than once; only some of these
     * fields are applied to views in this adapter.
     */
    public Typeface notoSansThinTypeface;
    public Typeface notoSansLightTypeface;

    public Typeface notoSansRegularTypeface;
    public Typeface notoSansLightSecondaryTypeface;

    public Typeface robotoCondensedTypeface;

    public Typeface robotoThinTypeface;
    public Typeface robotoLightTypeface;

    /**
     * Holds the lookups for one inflated row; attached with setTag and read back when the row is
     * recycled.
     */
    public static class SeasonListViewHolder {
        public TextView goodsNameText;
        public TextView placeNameText;
        public TextView ticketNoText;
        public ImageView goodsImageView;
        public ImageView selectedIndicatorView;
        public LinearLayout rootLayout;
        public TextView labelText;
    }

    public SeasonListAdapter(Context context, ArrayList<SeasonTicketListItem> ticketItems, ImageLoader imageLoader) {
        this.context = context;
        this.ticketItems = ticketItems;
        this.imageLoader = imageLoader;
    }

    /**
     * 리스트를 설정한다.
     */
    public void setData(ArrayList<SeasonTicketListItem> ticketItems) {
        // Stores the caller's list reference, then notifyDataSetChanged makes the list view
        // rebuild its rows from it.
        this.ticketItems = ticketItems;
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
        // Ids are plain indices and do not stay with an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        SeasonListViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.season_list_ticket_item, null);

            holder = new SeasonListViewHolder();

            holder.goodsNameText = (TextView) convertView.findViewById(R.id.titleText);
            holder.placeNameText = (TextView) convertView.findViewById(R.id.placeNameText);
            holder.ticketNoText = (TextView) convertView.findViewById(R.id.ticketNoText);

            holder.goodsImageView = (ImageView) convertView.findViewById(R.id.titleImageView);
            holder.selectedIndicatorView = (ImageView) convertView.findViewById(R.id.selectedIndicator);

            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
            holder.labelText = (TextView) convertView.findViewById(R.id.labelText);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder, so no findViewById calls are needed on
            // this path.
            holder = (SeasonListViewHolder) convertView.getTag();
        }

        final SeasonTicketListItem item = ticketItems.get(position);

        if (!Util.isNull(item.GoodsImage)) {
            // Effectively final copy for the listener, which restores img_th in the same ImageView
            // when loading fails.
            final SeasonListViewHolder holderCopy = holder;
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
            // Cancels any load still running for the item this recycled row showed before, so it
            // cannot replace the placeholder that follows.
            imageLoader.cancelDisplayTask(holder.goodsImageView);
            holder.goodsImageView.setImageResource(R.drawable.img_th);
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

        // Ticket number is shown as given, without any formatting, unlike dates in the main list.
        if (!Util.isNull(item.TicketNo)) {
            holder.ticketNoText.setText(item.TicketNo);
        } else {
            holder.ticketNoText.setText("");
        }

        // A separate stored selection from the one used by the main ticket list, read fresh on
        // each bind.
        int selectedPosition = MobileDataManager.getInstance(context).getSeasonSelectedPosition();

        if (selectedPosition < 0) {
            // No stored selection yet: the first row is highlighted, so a list with items always
            // shows one highlighted row.
            if (position == 0) {
                holder.selectedIndicatorView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.list_item_selected_bg);
            } else {
                holder.selectedIndicatorView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.tablet_list_bg);
            }

        } else {
            // Only the stored position is highlighted; every other row is reset because recycled
            // rows keep the last background set.
            if (selectedPosition == position) {
                holder.selectedIndicatorView.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.list_item_selected_bg);
            } else {
                holder.selectedIndicatorView.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.tablet_list_bg);
            }
        }

        notoSansThinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", context);
        notoSansLightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", context);

        notoSansRegularTypeface = FontCache.get("NotoSansKR-Regular-Hestia.otf", context);
        notoSansLightSecondaryTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", context);

        robotoCondensedTypeface = FontCache.get("RobotoCondensed-Regular.ttf", context);

        robotoThinTypeface = FontCache.get("Roboto-Thin.ttf", context);
        robotoLightTypeface = FontCache.get("Roboto-Light.ttf", context);

        holder.goodsNameText.setTypeface(notoSansLightTypeface);
        holder.placeNameText.setTypeface(notoSansLightTypeface);
        holder.ticketNoText.setTypeface(robotoThinTypeface);
        // The label uses the NotoSans Light font here, whereas the main list gives its label the
        // condensed Roboto font.
        holder.labelText.setTypeface(notoSansLightTypeface);

        return convertView;
    }


}
