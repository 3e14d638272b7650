/*
 * Fixed URL strings. The search-ad host includes a scheme, but the point-mall one doesn't.
 */
package com.valmefen.inpkconst.common

object CommonConst {
    const val HOST_NAVER_POWER_LINK_APPLY = "https://m.searchad.naver.com"
    const val I_POINT_MAIN_HOST_PATH = "ipointmall.shop.example/ipoint/MyIpointDtl.do"
}
