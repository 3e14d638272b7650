package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 티켓 변경요청 ( 알람)을 위한 결과 bean
 */

public class MobileTicketResponse extends BaseResponseInfo
{
    /**
     * This UUID sits beside the item list, whose entries carry only ErrCode and ErrDesc.
     */
    public String UUID; // String UUID키값
    public ArrayList<MobileTicketResponseItem> item;
}
