package com.valmefen.library.openid.domain.constants

/**
 * There are three groups: temporary sign-outs for one side or both, lost login cookies per side,
 * and SSO logouts per side.
 */
enum class LogoutType {
    /**
     * 트리플 TemporarySignout
     * 인터파크 쿠키 로그아웃(from Triple)
     */
    CANCEL_TEMPORARY_INTERPARK_LOGIN,

    /**
     * 커머스 TemporarySignout
     * 인터파크 쿠키 로그아웃(from Commerce)
     */
    CANCEL_TEMPORARY_COMMERCE_LOGIN,

    /**
     * 트리플 + 커머스 TemporarySignout
     * 인터파크 쿠키 로그아웃 (from Triple+Commerce)
     */
    CANCEL_TEMPORARY_ALL_LOGIN,

    /**
     * 트리플 TemporaryLogout 관련 쿠키 강제 날아간 경우
     */
    INTERPARK_LOGIN_COOKIE_LOST,

    /**
     * 커머스 TemporaryLogout 관련 쿠키 강제 날아간 경우
     */
    COMMERCE_LOGIN_COOKIE_LOST,

    /**
     * 트리플 SSO 로그아웃
     */
    INTERPARK_SSO_LOGOUT,

    /**
     * 커머스 SSO 로그아웃
     */
    COMMERCE_SSO_LOGOUT;
}
