/*
 * Lists the cookie names the library uses and derives a prefixed variant of each for the second
 * URL family.
 */
package com.valmefen.library.openid.domain.constants

enum class OpenIdCookieKey(val key: String) {
  INTERPARK_SNO("interparkSNO"),
  TEMP_INTERPARK_GUEST("tempinterparkGUEST"),
  APP_INFO("appInfo"),
  ID_TOKEN("id_token"),
  CPTH("cpth"),
  PMD_SEQ("PMD_SEQ");

  companion object {
    private const val commerceKeyPrefix = "q_"

    /**
     * True returns the bare key, while false or null adds "q_", so ID_TOKEN becomes "q_id_token".
     */
    fun OpenIdCookieKey.keyName(isInterparkCorporation: Boolean? = true): String {
      return if (isInterparkCorporation == true) {
        this.key
      } else {
        "${commerceKeyPrefix}${this.key}"
      }
    }

    const val HTTP_ONLY = "HttpOnly"
  }
}
