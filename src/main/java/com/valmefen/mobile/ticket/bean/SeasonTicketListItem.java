/*
 * Serializable, cloneable row of season ticket list values, all stored as plain Strings.
 */
package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 정기 리스트 세부 정보
 *
 */

public class SeasonTicketListItem implements Serializable, Cloneable
{
    public String GoodsCode; // 시즌권 상품코드
    public String TicketNo; // 시즌권번호
    public String PlaceName; // 장소명
    public String GoodsName; // 시즌권상품명
    public String GoodsImage; // 시즌권이미지
    public String PostImage; // 상세이미지

    @Override
    public SeasonTicketListItem clone()
    {
        SeasonTicketListItem itemCloned = null;
        try
        {
            // Shallow copy through Object.clone; with only String fields, the copy can be edited
            // without touching the original.
            itemCloned = (SeasonTicketListItem)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // Would apply only if cloning were unsupported, which implementing Cloneable rules
            // out.
            return null;
        }
        return itemCloned;
    }
}
