package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 티켓 세부 정보 bean 클래스
 */

public class TicketListItem implements Serializable, Cloneable
{
    public String ListColor;

    public String TicketCnt; // 구매매수
    public String GoodsName; // 공연명(상품명)
    public String PlaceName; // 공연장
    public String PlayDate; // 공연일

    public String EndDate; // 공연종료일
    public String PlayDateTime; // 공연시간(ex 1800)
    public String PlayDateWeek; // 공연요일(ex 목요일)
    public String CancelAbleDate; // 창구취소 데드라인(ex 14일)
    public String Bdate; // 검색List용 Key 데이터 1...[취소처리시사용]
    public String BdateSeq; // 검색List용 Key 데이터 2...[취소처리시사용]
    public String UUID;
    /**
     * Display text such as D-3, not a number; parse it before comparing.
     */
    public String DdayDate; // D-3 과 같은 정보

    public String PostImage; // 상세이미지
    public String GoodsImage; // 목록 이미지

    /**
     * Shallow copy; every field is a String, so the copy shares no mutable state. The null branch
     * cannot be reached while Cloneable is implemented.
     */
    @Override
    public TicketListItem clone()
    {
        TicketListItem itemCloned = null;
        try
        {
            itemCloned = (TicketListItem)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            return null;
        }
        return itemCloned;
    }
}
