package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 자동로그인 체크 성공시 전달되는 자동로그인 성공여부의 객체 정의입니다
 */

public class ParentLoginInfo extends BaseResponseInfo
{
    /**
     * Wrapper only; the uuid and the auto-login result code live in each ParentLoginInfoItem.
     */
    public ArrayList<ParentLoginInfoItem> item;
}
