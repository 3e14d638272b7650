/*
 * Builds one ViewPager page per TicketDetailListItem, paired by index with a ticketUsedList of
 * flags that starts as false for every ticket. instantiateItem inflates a fresh page each time and
 * shows either the unused or the used layout from the flag at that position. Arrow, close and
 * request buttons are forwarded to an optional TicketUseEventListener, set after construction.
 * getItemPosition returns POSITION_NONE, so a notifyDataSetChanged from the caller rebuilds every
 * page and picks up changed flags. Any list passed to setmTicketUsedList needs at least as many
 * entries as ticketItems, since pages index it by position.
 */
package com.valmefen.mobile.ticket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.bean.TicketDetailListItem;
import com.valmefen.mobile.ticket.util.FontCache;

import java.util.ArrayList;

public class TicketUsePagerAdapter extends PagerAdapter {

    /**
     * Callbacks for the page controls; onRequestTicketAPI receives the current text of the request
     * view, and onTicketUsedComplete is called by no code here.
     */
    public interface TicketUseEventListener {
        public void onLeftButtonClicked();
        public void onRightButtonClicked();
        public void onCloseButtonClicked();
        public void onRequestTicketAPI(String paramStr);
        public void onTicketUsedComplete(boolean paramIsSuccess, String status);
    }

    public ArrayList<TicketDetailListItem> ticketItems = new ArrayList<>();
    public ArrayList<Boolean> ticketUsedList = new ArrayList<>();

    /**
     * Null until setTicketUseEventListener is called; every click handler checks for null, so
     * clicks before that do nothing.
     */
    public TicketUseEventListener eventListener = null;

    public Context context;

    public Typeface notoSansThinTypeface;
    public Typeface notoSansLightTypeface;

    public Typeface robotoThinTypeface;

    public TicketUsePagerAdapter(Context context, ArrayList<TicketDetailListItem> ticketItems) {
        this.context = context;
        this.ticketItems = ticketItems;

        // Adds one false flag per ticket, keeping both lists the same length; the constructor
        // iterates ticketItems, so it must not be null even though getCount allows null.
        for (Object ticketItem : ticketItems) {
            ticketUsedList.add(false);
        }

        // Fonts are fetched once here, unlike the list adapters that fetch them on every bind.
        notoSansThinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", context);
        notoSansLightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", context);

        robotoThinTypeface = FontCache.get("Roboto-Thin.ttf", context);
    }

    @Override
    public int getCount() {

        if (ticketItems != null) {
            return ticketItems.size();
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final TicketDetailListItem item = ticketItems.get(position);
        // Indexed by position, so ticketUsedList must have an entry for every page that is
        // instantiated.
        boolean isTicketComp = ticketUsedList.get(position);

        // isAllComp stays true only when no flag is true; one true flag, as in [false, true], sets
        // it to false for every page.
        boolean isAllComp = true;
        for (Boolean usedItem : ticketUsedList) {
            if (usedItem) {
                isAllComp = false;
            }
        }

        View view = LayoutInflater.from(this.context).inflate(R.layout.pager_ticket_use_item, null);

        TextView goodsNameText = (TextView) view.findViewById(R.id.titleText);
        TextView placeNameText = (TextView) view.findViewById(R.id.placeNameText);
        TextView playDateText = (TextView) view.findViewById(R.id.playDateText);
        TextView playTimeText = (TextView) view.findViewById(R.id.playTimeText);
        TextView ticketCountText = (TextView) view.findViewById(R.id.ticketCountText);
        TextView playDateWeekText = (TextView) view.findViewById(R.id.playDateWeekText);
        final TextView inParkTicketNoText = (TextView) view.findViewById(R.id.inParkTicketNoText);
        TextView usedText = (TextView) view.findViewById(R.id.usedText);

        TextView infoText = (TextView) view.findViewById(R.id.infoText);
        TextView noticeText = (TextView) view.findViewById(R.id.noticeText);

        final TextView requestTicketText = (TextView) view.findViewById(R.id.requestTicketText);

        RelativeLayout unUsedLayout = (RelativeLayout) view.findViewById(R.id.unusedTicketView);
        LinearLayout usedLayout = (LinearLayout) view.findViewById(R.id.usedTicketView);

        // The two layouts are toggled together, so exactly one of them is visible for the ticket.
        unUsedLayout.setVisibility(isTicketComp ? View.GONE : View.VISIBLE);
        usedLayout.setVisibility(isTicketComp ? View.VISIBLE : View.GONE);

        // When any ticket is flagged, usedText is hidden but keeps its space, and the request view
        // is removed from the layout.
        if(!isAllComp) {
            usedText.setVisibility(View.INVISIBLE);
            requestTicketText.setVisibility(View.GONE);
        }

        goodsNameText.setTypeface(notoSansThinTypeface);
        placeNameText.setTypeface(notoSansLightTypeface);
        ticketCountText.setTypeface(notoSansLightTypeface);
        playDateText.setTypeface(notoSansLightTypeface);
        playTimeText.setTypeface(notoSansLightTypeface);
        playDateWeekText.setTypeface(notoSansLightTypeface);
        inParkTicketNoText.setTypeface(robotoThinTypeface);
        usedText.setTypeface(notoSansLightTypeface);
        infoText.setTypeface(notoSansLightTypeface);
        noticeText.setTypeface(notoSansLightTypeface);

        // One-based page counter; position 0 of 3 tickets gives "1/3".
        ticketCountText.setText((position + 1) + "/" + ticketItems.size());
        inParkTicketNoText.setText(item.InParkTicketNo);

        view.findViewById(R.id.leftArrowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null) {
                    eventListener.onLeftButtonClicked();
                }
            }
        });

        view.findViewById(R.id.rightArrowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null) {
                    eventListener.onRightButtonClicked();
                }
            }
        });

        // Clicking sends the request view's text as it reads at click time, not at bind time.
        view.findViewById(2131362668).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null) {
                    eventListener.onRequestTicketAPI(requestTicketText.getText().toString());
                }
            }
        });

        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onCloseButtonClicked();
                }
            }
        });

        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares the view with it.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as changed, so notifyDataSetChanged destroys and recreates
        // all of them.
        return POSITION_NONE;
    }

    public ArrayList<Boolean> getmTicketUsedList() {
        return ticketUsedList;
    }

    /**
     * Replaces the reference only; the pages change once the caller triggers notifyDataSetChanged.
     */
    public void setmTicketUsedList(ArrayList<Boolean> ticketUsedList) {
        this.ticketUsedList = ticketUsedList;
    }

    public void setTicketUseEventListener(TicketUseEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
