package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 정기권 유무 정보
 */

public class SeasonTicketUserItem implements Serializable
{
    /**
     * Kept as a String, so compare it with "Y" rather than parsing a boolean.
     */
    public String SeasonTicketYN; // String 정기권 보유여부(Y: 있음, N: 없음)
}
