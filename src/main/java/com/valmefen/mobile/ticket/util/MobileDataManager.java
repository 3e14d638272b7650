/*
 * Holds the shared state of the mobile ticket screens in one process-wide instance. That state
 * covers ticket and season-ticket lists and their detail lists, the currently chosen item from
 * each, the selected list positions, and a few flags and strings. getInstance creates the instance
 * lazily. Callers share the same public fields, either directly or through the getters and
 * setters, which only read or assign a field. No method copies a list, so the list passed to a
 * setter or returned by a getter is the very object the instance holds.
 */
package com.valmefen.mobile.ticket.util;

import android.content.Context;

import com.valmefen.mobile.ticket.bean.SeasonTicketDetailListItem;
import com.valmefen.mobile.ticket.bean.SeasonTicketListItem;
import com.valmefen.mobile.ticket.bean.TicketDetailListItem;
import com.valmefen.mobile.ticket.bean.TicketListItem;
import com.valmefen.mobile.ticket.bean.TicketUpdateItem;

import java.util.ArrayList;

public class MobileDataManager {
    /**
     * Overwritten on every getInstance call with the latest caller's context; nothing else in this
     * class reads it.
     */
    public static Context context;
    /**
     * Created once by getInstance and never reset here, so all fields below keep their values
     * across screens.
     */
    public static MobileDataManager instance;
    public ArrayList<TicketUpdateItem> ticketUpdateList = new ArrayList<TicketUpdateItem>();
    public ArrayList<TicketListItem> mobileTicketList = new ArrayList<TicketListItem>();
    public ArrayList<TicketDetailListItem> ticketDetailList = new ArrayList<TicketDetailListItem>();
    public ArrayList<SeasonTicketListItem> seasonTicketList = new ArrayList<SeasonTicketListItem>();
    public ArrayList<SeasonTicketDetailListItem> seasonTicketDetailList = new ArrayList<SeasonTicketDetailListItem>();
    public boolean seasonTicketYn = false;
    /**
     * Each of the four positions uses -1 for "nothing selected"; none is checked against its
     * list's size here.
     */
    public int selectedPosition = -1;
    public int detailselectedPosition = -1;
    public int seasonSelectedPosition = -1;
    public int seasonDetailSelectedPosition = -1;
    public TicketDetailListItem ticketDetailListItem;
    public TicketListItem mobileTicketItem;
    public SeasonTicketListItem seasonTicketItem ;
    public SeasonTicketDetailListItem seasonTicketDetailListItem ;
    public boolean selectTopSortBtn = false;
    /**
     * Stays null until setCustomPinNum is called.
     */
    public String customPinNum  = null;
    /**
     * Starts as "N" and is changed only by assignment or setmAgreeCheck.
     */
    public String mAgreeCheck = "N";
    public String mPartnerCode = "";

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating an instance. The context is stored
     * on every call either way.
     */
    public static MobileDataManager getInstance(Context _context) {
        context = _context;

        if (instance == null) {
            synchronized (MobileDataManager.class) {
                if (instance == null) {
                    instance = new MobileDataManager();
                }
            }
        }
        return instance;
    }

    public String getmAgreeCheck() {
        return mAgreeCheck;
    }

    public void setmAgreeCheck(String mAgreeCheck) {
        this.mAgreeCheck = mAgreeCheck;
    }


    public boolean isSelectTopSortBtn() {
        return selectTopSortBtn;
    }

    public void setSelectTopSortBtn(boolean selectTopSortBtn) {
        this.selectTopSortBtn = selectTopSortBtn;
    }

    public void setDetailselectedPosition(int detailselectedPosition) {
        this.detailselectedPosition = detailselectedPosition;
    }

    public int getDetailselectedPosition() {
        return detailselectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Returns the live list, so adding to it changes what every other caller sees.
     */
    public ArrayList<TicketUpdateItem> getmTicketUpdateList() {
        return ticketUpdateList;
    }

    public ArrayList<TicketDetailListItem> getmTicketDetailList() {
        return ticketDetailList;
    }

    public TicketDetailListItem getmTicketDetailListItem() {
        return ticketDetailListItem;
    }

    public void setmTicketDetailListItem(TicketDetailListItem ticketDetailListItem) {
        this.ticketDetailListItem = ticketDetailListItem;
    }

    /**
     * Replaces the list object; a caller still holding the list from an earlier
     * getmTicketDetailList keeps the old one.
     */
    public void setmTicketDetailList(ArrayList<TicketDetailListItem> ticketDetailList) {
        this.ticketDetailList = ticketDetailList;
    }

    public void setTicketUpdateList(ArrayList<TicketUpdateItem> ticketUpdateList) {
        this.ticketUpdateList = ticketUpdateList;
    }

    public void setMobileTicketItem(TicketListItem mobileTicketItem) {
        this.mobileTicketItem = mobileTicketItem;
    }

    public ArrayList<TicketListItem> getMobileTicketList() {
        return mobileTicketList;
    }

    public TicketListItem getMobileTicketItem() {
        return mobileTicketItem;
    }

    /**
     * Like the other list setters, this swaps the reference instead of copying elements.
     */
    public void setMobileTicketList(ArrayList<TicketListItem> mobileTicketList) {
        this.mobileTicketList = mobileTicketList;
    }

    public String getmPartnerCode() {
        return mPartnerCode;
    }

    public void setmPartnerCode(String mPartnerCode) {
        this.mPartnerCode = mPartnerCode;
    }

    public boolean getSeasonTicketYn() {
        return seasonTicketYn;
    }

    public void setSeasonTicketYn(boolean seasonTicketYn) {
        this.seasonTicketYn = seasonTicketYn;
    }

    public int getSeasonSelectedPosition() {
        return seasonSelectedPosition;
    }

    public void setSeasonSelectedPosition(int seasonSelectedPosition) {
        this.seasonSelectedPosition = seasonSelectedPosition;
    }

    public int getSeasonDetailSelectedPosition() {
        return seasonDetailSelectedPosition;
    }

    public void setSeasonDetailSelectedPosition(int seasonDetailSelectedPosition) {
        this.seasonDetailSelectedPosition = seasonDetailSelectedPosition;
    }

    public ArrayList<SeasonTicketListItem> getSeasonTicketList() {
        return seasonTicketList;
    }

    /**
     * The season list is kept apart from mobileTicketList; seasonTicketYn is stored independently
     * and is not consulted by these accessors.
     */
    public void setSeasonTicketList(ArrayList<SeasonTicketListItem> seasonTicketList) {
        this.seasonTicketList = seasonTicketList;
    }

    public SeasonTicketListItem getSeasonTicketItem() {
        return seasonTicketItem;
    }

    public void setSeasonTicketItem(SeasonTicketListItem seasonTicketItem) {
        this.seasonTicketItem = seasonTicketItem;
    }

    public SeasonTicketDetailListItem getSeasonTicketDetailListItem() {
        return seasonTicketDetailListItem;
    }

    public void setSeasonTicketDetailListItem(SeasonTicketDetailListItem seasonTicketDetailListItem) {
        this.seasonTicketDetailListItem = seasonTicketDetailListItem;
    }

    public String getCustomPinNum() {
        return customPinNum;
    }

    public void setCustomPinNum(String customPinNum) {
        this.customPinNum = customPinNum;
    }

    public ArrayList<SeasonTicketDetailListItem> getSeasonTicketDetailList() {
        return seasonTicketDetailList;
    }

    /**
     * Assigning null here leaves getSeasonTicketDetailList returning null.
     */
    public void setSeasonTicketDetailList(ArrayList<SeasonTicketDetailListItem> seasonTicketDetailList) {
        this.seasonTicketDetailList = seasonTicketDetailList;
    }
}
