package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 자동로그인 결과 정보 item 정의입니다.
 *
 */

public class ParentLoginInfoItem implements Serializable
{
    /**
     * This field is lowercase uuid, unlike the UUID field on other wrapper beans.
     */
    public String uuid; // String UUID키값
    public String ErrCode; // 자동로그인 결과 에러코드[0000(성공)/AE01(회원아님)/AE02(존재하지 않거나 삭제된 회원)]
    public String ErrDesc; // String 에러메세지

}
