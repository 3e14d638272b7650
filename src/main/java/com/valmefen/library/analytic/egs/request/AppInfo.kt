/*
 * Serializes the app id, version, operator and advertising id into a JSONObject using snake_case
 * keys such as app_id and ad_id.
 */
package com.valmefen.library.analytic.egs.request

import org.json.JSONObject

/**
 * startup 이벤트의 appinfo
 */
data class AppInfo(
    val appId: String,
    val version: String,
    val operator: String,
    val adId: String
) {
    companion object {
        @JvmStatic
        fun toJSON(appInfo: AppInfo): JSONObject = JSONObject().apply {
            put("app_id", appInfo.appId)
            put("app_version", appInfo.version)
            put("operator", appInfo.operator)
            put("ad_id", appInfo.adId)
        }
    }
}
