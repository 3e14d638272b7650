/*
 * Holds the action and section id strings used to tag login, join and find events.
 * SECTION_ID_LOGIN_FAILED is the only value ending in an underscore, so it reads as a prefix
 * rather than a full id.
 */
package com.valmefen.library.openid.domain.constants

object OpenIdKibanaConst {
  const val ACTION_LOGIN = "login"
  const val SECTION_ID_JOIN = "memberjoin"
  const val SECTION_ID_FIND_ID = "find_id"
  const val SECTION_ID_FIND_PW = "find_pw"
  const val SECTION_ID_LOGIN_BASIC = "login_basic"
  const val SECTION_ID_LOGIN_SNS_SUCCESS = "login_success_sns"
  const val SECTION_ID_LOGIN_SUCCESS = "login_success_basic"
  const val SECTION_ID_LOGIN_FAILED = "login_fail_"
  const val SECTION_ID_LOGIN_NAVER = "login_naver"
  const val SECTION_ID_LOGIN_KAKAO = "login_kakao"
  const val SECTION_ID_LOGIN_FACEBOOK = "login_facebook"
}
