package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 로그인 후에는 각종회원정보와 함께 UUID를 아이템에 추가하여 전달한다.
 */

public class LoginInfoItem implements Serializable
{
    public String uuid; // String UUID키값
    public String MemberCode; // 회원 Code 회원가입이 필요한 USER에게만 설정한다.
    /**
     * ErrCode and ErrDesc give a per-item result, separate from res_code and res_message on the
     * LoginInfo wrapper.
     */
    public String ErrCode; // String 0000 (로그인성공)
    public String ErrDesc; // String 결과메세지
    public String Agree; // String 회원 정보관리 / 팝업정보 / 메일 등에 대한 동의여부 (Y/N)
}
