package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 티켓 변경요청 ( 알람)의 에러 정의
 */

public class MobileTicketResponseItem implements Serializable
{
    /**
     * Kept as a String, so a code like 0000 keeps its leading zeros.
     */
    public String ErrCode; // 0000 : 성공 이외, 에러상황
    public String ErrDesc; // 에러메세지
}
