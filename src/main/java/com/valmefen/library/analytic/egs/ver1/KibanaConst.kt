package com.valmefen.library.analytic.egs.ver1

object KibanaConst {
    /** Kibana (EGS v1) 수집 서버 */
    @JvmField
    var BASE_URL = "http://log.example"

    /** 경로 뒤에 붙는 서비스 ("/elog/<app path><value>") */
    enum class Service(val value: String) {
        INIT("/init"),
        SCREEN_NAME("/screen"),
        ACTION("/action");
    }

    /** 앱별 Kibana 경로와 site ("<site>.app") */
    data class KibanaApp(val path: String, val site: String)
}
