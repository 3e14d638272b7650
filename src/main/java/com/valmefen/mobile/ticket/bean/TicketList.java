package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 무인발권 이후의 모바일티켓의 결과 bean - 티켓목록
 */

public class TicketList extends BaseResponseInfo
{
    public String UUID; // 정상처리시 String UUID키값
    /**
     * Holds TicketListItem entries; null until assigned, so check before iterating.
     */
    public ArrayList<TicketListItem> item;
}
