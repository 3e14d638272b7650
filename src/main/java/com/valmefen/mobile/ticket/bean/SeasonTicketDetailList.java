package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 상세 조회후의 event(안드로이드 OS에 전달되는 데이터 묶음 객체 bean 객체 들을 정의한다.)
 *
 */

public class SeasonTicketDetailList extends BaseResponseInfo
{
    /**
     * Each SeasonTicketDetailListItem has its own UUID field, apart from this one.
     */
    public String UUID; // 정상처리시 String UUID키값
    public ArrayList<SeasonTicketDetailListItem> item;
}
