package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 정기의 리스트를 위한 모바일티켓의 결과 bean - 티켓목록
 */

public class SeasonTicketUser extends BaseResponseInfo
{
    public String UUID; // 정상처리시 String UUID키값
    /**
     * Holds SeasonTicketUserItem entries, each with only the Y/N ownership flag.
     */
    public ArrayList<SeasonTicketUserItem> item;
}
