package com.valmefen.mobile.ticket.bean;

import java.util.ArrayList;

/**
 * 로그인 후에는 각종회원정보와 함께 UUID를 아이템에 추가하여 전달한다.
 */

public class ParentUserLogin extends BaseResponseInfo
{
    /**
     * Same shape as LoginInfo, but typed ArrayList and holding ParentUserLoginItem entries.
     */
    public ArrayList<ParentUserLoginItem> item;
}
