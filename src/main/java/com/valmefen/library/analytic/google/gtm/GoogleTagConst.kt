/*
 * Holds the message types, path prefix, collect endpoint and custom-dimension parameter keys used
 * for Google Tag Manager hits.
 */
package com.valmefen.library.analytic.google.gtm

object GoogleTagConst {

    // 보내는 데이터들의 타입을 결정하는 key 값
    const val MESSAGE_CASE_PAGE = "pageview"
    const val MESSAGE_CASE_EVENT = "event"

    const val DP = "/app/"

    // -------------------------
    // Google Tag Manager
    // -------------------------
    const val GTM_ID = "UA-00000000-0"
    @JvmField
    var GTM_URL = "https://google-analytics.com/collect"

    const val DIMENSION_01 = "cd1"
    const val DIMENSION_02 = "cd2"
    const val DIMENSION_03 = "cd3"
    const val DIMENSION_05 = "cd5"
    const val DIMENSION_17 = "cd17"
    const val DIMENSION_18 = "cd18"
    const val DIMENSION_19 = "cd19"
    const val DIMENSION_20 = "cd20"
}
