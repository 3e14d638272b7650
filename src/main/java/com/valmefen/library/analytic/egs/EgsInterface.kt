package com.valmefen.library.analytic.egs

import android.content.Context
import com.valmefen.library.analytic.egs.ver1.KibanaConst

/**
 * EGS (Kibana v1, EGS 2.0, nclog) 에 필요한 앱 정보를 앱에서 제공하는 인터페이스.
 */
interface EgsInterface {
    val appId: String

    fun getAppVersionName(context: Context): String

    /** pcid / device_id 로 보내는 암호화된 단말 id */
    fun getEncryptedDeviceId(context: Context?): String?

    /** uid 로 보내는 게스트 id */
    fun getTempinterparkGUEST(context: Context?): String?

    /** Kibana 경로(path)와 site */
    val kibanaApp: KibanaConst.KibanaApp?

    /** true 이면 nclog 를 개발 서버로 보냅니다. */
    val isNclogDevMode: Boolean

    val nclogAppName: String?

    val nclogApiVersion: Int?

    fun getUserAge(context: Context?): String?

    /** nclog 가 쿠키(CID, appInfo, pcid …)를 읽는 도메인 */
    val cookieUrl: String?
}
