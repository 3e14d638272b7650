/*
 * Login response that adds a list of LoginInfoItem rows to the base result fields.
 */
package com.valmefen.mobile.ticket.bean;

import java.util.List;

public class LoginInfo extends BaseResponseInfo
{
    public List<LoginInfoItem> item;
}
