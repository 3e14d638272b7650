package com.valmefen.mobile.ticket.bean;

/**
 * 자동 로그인체크시 UUID 만 전달하면 에러시 에러 정보만 전달된다.
 * 성공시 로그인유저 설정 등에 필요한 정보가 전달된다.
 */

public class BaseResponseInfo {
    /**
     * The wrapper beans below extend this class, so each response carries res_code and res_message
     * beside its own item list.
     */
    public String res_code; // String 성공( 자동로그인 성공시 0000) / 실패(자동로그인 실패시 AO03)
    public String res_message; // String 결과메세지
}
