/*
 * Holds the constants and enum values that fill EGS 2.0 event fields, and picks which fields an
 * event must carry before it is posted. The choice reads the event's own key and action, so those
 * two fields must already be in the JSON, and Egs2Manager shares the mutable base URL.
 */
package com.valmefen.library.analytic.egs.ver2

import android.os.Build
import org.json.JSONObject

object Egs2Config {

    /**
     * Mutable base URL; Egs2Manager reads it on every post and debug log, so changes apply to the
     * next event.
     */
    internal var EgsUrl = "https://es2.analytics.example"
    internal const val IPPCD = "000000"
    internal const val APP_INFO = "appinfo"
    internal const val ANDROID_NATIVE = "android.native"
    internal const val START_UP = "startup"

    enum class EgsSite(val site: String) {
        SHOP("shop.app");
    }

    enum class EgsServiceType(val type: String) {
        SHOP("50"),
        BOOK("60"),
        TICKET("70"),
        TOUR("80");
    }

    enum class EgsCode(val code: String) {
        INTER("inter"), SHOP("shop");
    }

    enum class EgsKey(val key: String) {
        CLICK("click"),
        VIEW("view"),
        IMPRESSION("impression"),
        INPUT("input"),
        SWIPE("swipe");
    }

    enum class EgsNecessaryRequest(val keyName: String) {
        KEY("key"),
        ACTION("action"),
        SECTION_ID("section_id"),
        IPPCD("ippcd"),
        PCID("pcid"),
        UID("uid"),
        LOG_TIME("log_time"),
        SITE("site"),
        DEPARTMENT_CODE("department_code"),
        WEB_SERVICE_CODE("web_service_code"),
        URL("url");
    }

    private val allNecessaryRequests = EgsNecessaryRequest.values()
    private val viewOrStartupRequests = arrayOf(
        EgsNecessaryRequest.KEY, EgsNecessaryRequest.ACTION,
        EgsNecessaryRequest.IPPCD, EgsNecessaryRequest.PCID, EgsNecessaryRequest.UID,
        EgsNecessaryRequest.LOG_TIME, EgsNecessaryRequest.SITE, EgsNecessaryRequest.DEPARTMENT_CODE,
        EgsNecessaryRequest.WEB_SERVICE_CODE, EgsNecessaryRequest.URL
    )

    /**
     * EGS 2.0 view 이벤트나 startup 이벤트에는
     * section_id를 제외한 나머지 필드만 필수값임.
     */
    fun getEgsNecessaryRequestList(eventJsonObject: JSONObject): Array<EgsNecessaryRequest> {
        // JSONObject.get throws JSONException when the name is absent, so an event lacking key or
        // action fails here.
        val key = eventJsonObject.get(EgsNecessaryRequest.KEY.keyName)
        val action = eventJsonObject.get(EgsNecessaryRequest.ACTION.keyName)
        // Key "view" gives the ten-entry list, as does action "startup" with any key; key "click"
        // with another action gives all eleven.
        return if (key == EgsKey.VIEW.key || action == START_UP) viewOrStartupRequests else allNecessaryRequests
    }

    fun getEgsNecessaryRequestListCount(eventJsonObject: JSONObject): Int {
        return getEgsNecessaryRequestList(eventJsonObject).size
    }

    fun isImpressionEventAble(): Boolean {
        // Impression events are allowed only on API 26 (Oreo) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
