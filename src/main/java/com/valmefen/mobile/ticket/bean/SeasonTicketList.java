package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 정기권 리스트
 *
 */

public class SeasonTicketList extends BaseResponseInfo
{
    public String UUID; // UUID
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public ArrayList<SeasonTicketListItem> item; // 정기권 리스트
}
