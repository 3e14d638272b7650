/*
 * Serializable, cloneable row of season ticket detail values, where every field is a plain String.
 */
package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 정기권 상세 세부 정보
 *
 */

public class SeasonTicketDetailListItem implements Serializable, Cloneable
{
    public String UUID; // String UUID
    public String GoodsName; // 상품명
    public String GoodsImage; // 상품이미지
    public String GoodsImage2; // 게시판이미지
    public String KindOfSettleNM; // 결제방법
    public String TicketNo; // 구매번호

    public String PriceGradeName; // 티켓종류(좌석등급)
    public String PlaceName; // 장소명
    public String SeatNo; // 좌석번호
    public String CustName; // 고객명

    public String MemberNo; // 회원번호
    public String SalesPrice; // 결제금액
    public String EndDate; // 종료일
    public String SeasonTicketName; // 시즌권명

    @Override
    public SeasonTicketDetailListItem clone()
    {
        SeasonTicketDetailListItem itemCloned = null;
        try
        {
            // Object.clone copies each field reference into the new object; because every field is
            // an immutable String, reassigning a field on the copy leaves the original unchanged.
            itemCloned = (SeasonTicketDetailListItem)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // Cannot be reached because the class implements Cloneable; catching here keeps the
            // checked exception out of the method signature.
            return null;
        }
        return itemCloned;
    }
}
