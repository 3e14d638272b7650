/*
 * Names eighteen Intent extra keys. Each value is its constant's name prefixed with OPENID_KEY_,
 * which keeps these extras apart from others placed in the same Intent. A new key should follow
 * that pattern so it stays unique.
 */
package com.valmefen.library.openid.domain.constants

object OpenIdIntentKey {
  const val INPUT_ID = "OPENID_KEY_INPUT_ID"
  const val IS_NOTIFICATION_LOGIN = "OPENID_KEY_IS_NOTIFICATION_LOGIN"
  const val URL = "OPENID_KEY_URL"
  const val RETURN_URL = "OPENID_KEY_RETURN_URL"
  const val APP_ID = "OPENID_KEY_APP_ID"
  const val SECTOR_TYPE = "OPENID_KEY_SECTOR_TYPE"
  const val IS_INTERPARK_CORPORATION = "OPENID_KEY_IS_INTERPARK_CORPORATION"
  const val IS_USE_APP_FLAG = "OPENID_KEY_IS_USE_APP_FLAG"
  const val HIDDEN_NON_MEMBER_LOGIN = "OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN"
  const val LOGIN_DATA = "OPENID_KEY_LOGIN_DATA"
  const val IS_WITHDRAW = "OPENID_KEY_IS_WITHDRAW"
  const val NON_MEMBER_INFO = "OPENID_KEY_NON_MEMBER_INFO"
  const val GO_TO_EVENT = "OPENID_KEY_GO_TO_EVENT"
  const val MOVE_TO_HOME = "OPENID_KEY_MOVE_TO_HOME"
  const val RESULT_CODE = "OPENID_KEY_RESULT_CODE"
  const val EXTRA_DATA = "OPENID_KEY_EXTRA_DATA"
  const val PAGE_TYPE = "OPENID_KEY_PAGE_TYPE"
  const val PAYLOAD = "OPENID_KEY_PAYLOAD"
}
