/*
 * Response holding the base result code, a UUID and a list of CreatePinItem rows.
 */
package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

public class CreatePin extends BaseResponseInfo
{
    public String UUID;
    public ArrayList<CreatePinItem> item;
}
