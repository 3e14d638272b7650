/*
 * Holds only plain string constants: one custom URI scheme, six action names (goto, close, home,
 * external, sns and withdraw) and query parameter keys for a target url, a login tab, and the SNS
 * type and otp values of an SNS login. Nothing here is computed, so any change to a value changes
 * the literal text that every user of that constant sees.
 */
package com.valmefen.library.openid.domain.constants

object OpenIdHost {
  /*
   ************************************************************
   *                      UriScheme                      *
   ************************************************************
   */
  const val OPENID_SCHEME = "interparkopenid"

  /*
   ************************************************************
   *                        Action                        *
   ************************************************************
   */
  const val GOTO = "goto"
  const val CLOSE = "close"
  const val HOME = "home"
  const val EXTERNAL = "external"
  const val SNS_LOGIN = "sns"
  const val WITHDRAW = "withdraw"

  // sns 로그인 관련 uri
  const val QUERY_PARAM_SNS_LOGIN_SNS_TP = "snsTp"
  const val QUERY_PARAM_SNS_LOGIN_OTP = "otp"

  /*
   ************************************************************
   *                        Query Parameter Key                        *
   ************************************************************
   */
  const val QUERY_PARAM_URL = "url"
  const val QUERY_PARAM_LOGIN_TAB = "loginTab"
}
