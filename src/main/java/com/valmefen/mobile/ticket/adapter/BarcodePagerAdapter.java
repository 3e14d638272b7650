/*
 * Supplies a ViewPager with barcode pages that are built only when the pager asks for them.
 * instantiateItem inflates a page, draws the code into its image, adds the page to the container
 * and returns the page's root view as its key. isViewFromObject compares that key by identity, and
 * destroyItem removes it. The list is kept as passed in, so changes to it must be followed by a
 * data-set notification.
 */
package com.valmefen.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.valmefen.mobile.ticket.bean.TicketDetailListItem;
import com.valmefen.mobile.ticket.databinding.ItemBarcodePagerBinding;
import com.valmefen.mobile.ticket.util.Util;

import java.util.ArrayList;

/**
 * One full-width CODE_128 barcode page per ticket for BarcodePagerActivity. A page encodes the
 * ticket's TicketBarcodeNo, or its TicketNo when it has none (the season-ticket screen passes a
 * ticket that carries only TicketNo).
 */
public class BarcodePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<TicketDetailListItem> items;

    public BarcodePagerAdapter(Context context, ArrayList<TicketDetailListItem> list) {
        mContext = context;
        items = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemBarcodePagerBinding binding = ItemBarcodePagerBinding.inflate(LayoutInflater.from(mContext), container, false);
        TicketDetailListItem item = items.get(position);
        // TicketNo is used only when Util.isNull rejects TicketBarcodeNo. If both are empty, no
        // bitmap is set and the page keeps the layout's own image.
        String content = Util.isNull(item.TicketBarcodeNo) ? item.TicketNo : item.TicketBarcodeNo;
        if (!Util.isNull(content)) {
            try {
                Bitmap bitmap = Util.encodeAsBitmap(content, BarcodeFormat.CODE_128,
                        Util.getDeviceWidth(mContext) - Util.getDP(mContext, 40f), Util.getDP(mContext, 120f));
                binding.ivBarcodeImg.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // An encoding failure is only printed, and the page is still added without a
                // barcode.
                e.printStackTrace();
            }
        }
        // The page was inflated without attaching, so it is added here before it is returned.
        // isViewFromObject relies on that same root.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
