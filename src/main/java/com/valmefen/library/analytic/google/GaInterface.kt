package com.valmefen.library.analytic.google

import android.content.Context
import com.valmefen.library.analytic.google.gtm.GoogleTagDefaultValue

/**
 * GA / GTM 설정을 앱에서 제공하는 인터페이스. AnalyticManager.init 에 구현 클래스를 넘기면
 * 인자 없는 생성자로 만들어 사용합니다.
 */
interface GaInterface {
    /** GTM Measurement Protocol 전송 사용 여부 */
    val isEnableGtm: Boolean

    /** GTM 기본 dimension 값과 dh */
    fun getDefaultValue(context: Context?): GoogleTagDefaultValue?

    /** uid / cd1 로 보내는 게스트 id */
    fun getTempInterparkGUEST(context: Context?): String?

    fun getTrackerId(): String?

    fun getImpressionTrackerId(): String?

    /** 수집한 GA client id 를 웹 쿠키에 넣습니다. */
    fun setClientIdInCookie(context: Context?, cid: String)
}
