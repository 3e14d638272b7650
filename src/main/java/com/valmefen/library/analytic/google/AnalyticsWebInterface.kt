/*
 * Receives events from WebView JavaScript, converts the JSON parameter string into a Bundle, and
 * passes the event name and Bundle to FirebaseAnalyticsManager.
 */
package com.valmefen.library.analytic.google

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.debugtool.log.TimberUtil
import org.json.JSONObject

/**
 * 웹뷰의 Firebase 이벤트를 앱으로 전달하는 자바스크립트 브리지 ("AnalyticsWebInterface").
 * window.AnalyticsWebInterface.logEvent(name, JSON.stringify(params))
 */
class AnalyticsWebInterface(private val context: Context?) {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        TimberUtil.d("logEvent:$name")
        FirebaseAnalyticsManager.sendFirebaseEvent(context, name, bundleFromJson(jsonParams))
    }

    private fun bundleFromJson(json: String?): Bundle {
        val result = Bundle()
        // Null or empty input gives an empty Bundle, and so does JSON the constructor rejects, so
        // the event is still sent, just without parameters.
        if (json.isNullOrEmpty()) return result
        try {
            val jsonObject = JSONObject(json)
            // Nested objects, arrays and JSON null fall to the else branch and are stored as their
            // string form, e.g. {"a":[1,2]} gives a = "[1,2]".
            jsonObject.keys().forEach { key ->
                when (val value = jsonObject.get(key)) {
                    is String -> result.putString(key, value)
                    is Int -> result.putInt(key, value)
                    is Long -> result.putLong(key, value)
                    is Double -> result.putDouble(key, value)
                    is Boolean -> result.putBoolean(key, value)
                    else -> result.putString(key, value.toString())
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return result
    }
}
