package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 티켓 안드로이드 앱 버젼 체크 bean
 *
 */

public class TicketUpdateList extends BaseResponseInfo
{
    /**
     * Left null until assigned; check for null and for an empty list before reading entry 0.
     */
    public ArrayList<TicketUpdateItem> item;
}
