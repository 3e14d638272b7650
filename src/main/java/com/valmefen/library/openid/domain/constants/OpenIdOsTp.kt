package com.valmefen.library.openid.domain.constants

/** 디바이스 구분 */
enum class OpenIdOsTp(val tp: String) {
  // 기기별 구별값
  OS_PC("0"),   // PC
  /**
   * Codes are the strings "0" to "2", one per device kind.
   */
  OS_MWEB("1"), // Mobile WEB
  OS_APP("2"),  // App
}
