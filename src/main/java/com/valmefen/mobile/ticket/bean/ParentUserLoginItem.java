package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 로그인 후에는 각종회원정보와 함께 UUID를 아이템에 추가하여 전달한다.
 */

public class ParentUserLoginItem implements Serializable
{
    public String uuid; // String UUID키값
    /**
     * PartnerCode takes the place of MemberCode in LoginInfoItem; the other fields are the same.
     */
    public String PartnerCode; // 회원 Code 회원가입이 필요한 USER에게만 설정한다.
    public String ErrCode; // String 처리상태구분(0000:정상)
    public String ErrDesc; // String 결과메세지
    public String Agree; // String 회원 정보관리 / 팝업정보 / 메일 등에 대한 동의여부 (Y/N)
}
