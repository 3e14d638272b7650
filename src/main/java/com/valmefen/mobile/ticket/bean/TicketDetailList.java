package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 상세 조회후의 event(안드로이드 OS에 전달되는 데이터 묶음 객체 bean 객체 들을 정의한다.)
 */

public class TicketDetailList extends BaseResponseInfo
{
    public String UUID; // String UUID -정상 처리일경우만 전달됨
    /**
     * Left null until assigned; check for null before iterating.
     */
    public ArrayList<TicketDetailListItem> item;
}
