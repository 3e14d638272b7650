/*
 * Serializable item row with a key number, a link URL, and an error code with its description.
 */
package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

public class CreatePinItem implements Serializable
{
    public String KeyNo;
    public String LinkURL;
    public String ErrCode;
    public String ErrDesc;
}
