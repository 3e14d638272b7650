/*
 * Builds analytics events as JSON objects and posts them to a logging endpoint. Each public entry
 * point checks the context and passes through buildActionEvent. That first calls buildEventData,
 * which gathers app, device and cookie fields and resolves a session id, possibly asynchronously.
 * It then merges the caller's extras and default keys, and sendEvent posts the result with a newly
 * built Retrofit client. The last enqueued call is kept in apiCall for cancelApi. Responses and
 * failures are not inspected.
 */
package com.valmefen.library.analytic.egs.nclog

import android.content.Context
import android.webkit.CookieManager
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.analytic.egs.EgsApiService
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.retrofit.ConvertType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object NclogManager {
    /**
     * Each sendEvent overwrites this, so it only ever refers to the latest request.
     */
    private var apiCall: Call<String>? = null

    /**
     * 엔클로그 클릭형 로그 함수
     *
     * @param service :  NclogConfig에 정의된 서비스 type
     * @param extras : 모든 key에 대한 파라미터
     * @param extend : 필요한경우에만 사용 (Optional) extend data를 value 값으로 받음
     */
    @JvmStatic
    fun callActionClickEvent(
        context: Context?,
        service: NclogConfig.Service,
        extras: Map<String, Any>?,
        extend: JSONObject? = null,
    ) {
        // A null context drops the event: nothing is built or sent.
        context?.let {
            dispatchAction(context, service, NclogConfig.Action.CLICK, extras, extend) {
                sendEvent(context, it)
            }
        }
    }

    /**
     * Takes the action as a raw string and goes straight to buildActionEvent, without the
     * NclogConfig.Action mapping used by the other entry points.
     */
    @JvmStatic
    fun callActionEvent(
        context: Context?,
        service: NclogConfig.Service,
        action: String,
        extras: Map<String, Any>?,
        extend: JSONObject?,
    ) {
        context?.let {
            buildActionEvent(context, service, action, extras, extend) {
                sendEvent(context, it)
            }
        }
    }

    /**
     * 엔클로그 출력 로그 함수
     *
     * @param service :  NclogConfig에 정의된 서비스 type
     * @param extras : 모든 key에 대한 파라미터
     * @param extend : 필요한경우에만 사용.(Optional) extend data를 value 값으로 받아야 함
     */
    @JvmStatic
    fun callActionImpressionEvent(
        context: Context?,
        service: NclogConfig.Service,
        extras: Map<String, Any>?,
        extend: JSONObject? = null,
    ) {
        context?.let {
            dispatchAction(context, service, NclogConfig.Action.IMPRESSION, extras, extend) {
                sendEvent(context, it)
            }
        }
    }

    /**
     * 엔클로그 화면뷰 로그 함수
     *
     * @param service :  NclogConfig에 정의된 서비스 type
     * @param extras : 모든 key에 대한 파라미터
     * @param extend : 필요한경우에만 사용 (Optional) extend data를 value 값으로 받음
     */
    @JvmStatic
    fun callActionViewEvent(
        context: Context?,
        service: NclogConfig.Service,
        extras: Map<String, Any>?,
        extend: JSONObject? = null,
    ) {
        context?.let {
            dispatchAction(context, service, NclogConfig.Action.VIEW, extras, extend) {
                sendEvent(context, it)
            }
        }
    }

    /**
     * Keeps only Map items, converted by makeRequestJsonObject, and JSONObject items; anything
     * else, including nulls, is skipped. For example [mapOf("a" to 1), "x", JSONObject()] yields
     * two elements, and a null list yields an empty array.
     */
    @JvmStatic
    fun <T> makeRequestJsonArray(childList: List<T>?): JSONArray {
        val jsonArray = JSONArray()
        try {
            // The parameter is already a List, so this check only filters out null.
            if (childList is List<*>) {
                for (childItem in childList) {
                    val childObject: JSONObject? = when (childItem) {
                        is Map<*, *> -> makeRequestJsonObject(childItem)
                        is JSONObject -> childItem
                        else -> null
                    }
                    childObject?.let {
                        jsonArray.put(it)
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the array is returned with whatever was added before the exception.
            TimberUtil.e(e)
        }
        return jsonArray
    }

    /**
     * Copies only String keys; other keys are dropped, and a null map gives an empty object.
     */
    @JvmStatic
    fun makeRequestJsonObject(map: Map<*, *>?): JSONObject {
        val jsonObject = JSONObject()
        try {
            map?.keys?.forEach {
                if (it is String) {
                    val value = map[it]
                    jsonObject.put(it, value)
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return jsonObject
    }

    private fun sendEvent(context: Context, eventJsonObject: JSONObject) {
        try {
            val egsInterface = AnalyticManager.getEgsInterface(context)
            val baseUrl =
                if (egsInterface?.isNclogDevMode == true) NclogConfig.DEV_BASE_URL else NclogConfig.BASE_URL
            logEventIfDebug(baseUrl, eventJsonObject)
            val requestBody = eventJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val converter = NetworkManager.getConverter(ConvertType.CONVERT_TYPE_JSON, null)
            // A new Retrofit instance and service are created for every event.
            apiCall = NetworkManager.getRetrofitBuilder()
                .baseUrl(baseUrl)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EgsApiService::class.java)
                .getNclogAnalytics(requestBody)
            // The request runs asynchronously and both callbacks are empty, so the outcome of the
            // send is not inspected.
            apiCall?.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * The data callback receives the finished object either synchronously or later, once the
     * session id resolves. On an exception it receives the object as filled so far.
     */
    private fun buildEventData(context: Context, service: NclogConfig.Service, data: (JSONObject) -> Unit) {
        val jsonObject = JSONObject()
        try {
            val egsInterface = AnalyticManager.getEgsInterface(context)
            // Missing interface values fall back to fixed defaults here and in the following
            // lines.
            val source = egsInterface?.nclogAppName ?: "쇼핑앱"
            val appVersion = egsInterface?.getAppVersionName(context)
            val apiVersion = egsInterface?.nclogApiVersion ?: 1
            val userAgent = AnalyticManager.userAgent
            val tempinterParkGuest = egsInterface?.getTempinterparkGUEST(context) ?: ""
            val userAge = egsInterface?.getUserAge(context) ?: ""
            val cookieDomain = egsInterface?.cookieUrl ?: ".shop.example"
            // An empty cookie string makes guest_id, device_id and session_id empty, because each
            // of their helpers returns early on empty input.
            val cookies = CookieManager.getInstance().getCookie(cookieDomain) ?: ""

            // The Z pattern writes the local zone offset without a colon, for example +0900.
            val logTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREA).format(Date())

            jsonObject.apply {
                put("platform", "APP")
                put("service", service.value)
                put("os", "ANDROID")
                put("app_name", source)
                put("app_version", appVersion)
                put("api_version", apiVersion)
                put("resolution", "400x700")
                put("user_agent", extractUserAgentDetail(userAgent))
                put("uid", tempinterParkGuest)
                put("guest_id", getGuestId(context, cookies))
                put("age", userAge)
                put("device_id", getDeviceId(context, cookies))
                put("log_time", logTime)
            }
            // session_id is added last and data is called only inside this callback, so the event
            // is emitted only after the id is resolved.
            getSessionId(context, cookies) {
                jsonObject.put("session_id", it)
                data(jsonObject)
            }

        } catch (e: Exception) {
            TimberUtil.e(e)
            data(jsonObject)
        }
    }

    private fun getSessionId(context: Context, cookies: String, sessionId: (String) -> Unit) {
        // With no cookies this returns "" synchronously and skips the client-id fallback.
        if (cookies.isEmpty()) return sessionId("")
        val cookieList = cookies.split("; ")
        // Cookies are split on "; ", and the value is the text after the last "="; for example,
        // "a=1; CID=abc" gives "abc".
        var id = cookieList.find { it.startsWith("CID") }?.split("=")?.lastOrNull() ?: ""
        if (id.isEmpty()) {
            // This runs only when cookies exist but give no CID value, and it completes whenever
            // AnalyticManager.getClientId calls back.
            AnalyticManager.getClientId(context) {
                sessionId(it)
            }
        } else {
            sessionId(id)
        }
    }

    private fun getDeviceId(context: Context, cookies: String): String {
        if (cookies.isEmpty()) return ""
        val deviceInfo = cookies.split("; ").find {
            it.startsWith("appInfo")
        }?.let {
            // The appInfo cookie is split on "@@" if it contains it, otherwise on "|", and the
            // fourth field is taken; "appInfo=a|b|c|d" gives "d".
            val separator = if (it.contains("@@")) "@@" else "|"
            it.split(separator).getOrNull(3) ?: ""
        } ?: ""
        
        // If the cookie gives nothing, the encrypted device id from the interface is used.
        return deviceInfo.ifEmpty { AnalyticManager.getEgsInterface(context)?.getEncryptedDeviceId(context) ?: "" }
    }

    private fun getGuestId(context: Context, cookies: String): String {
        // With no cookies at all this returns "" without trying the encrypted device id.
        if (cookies.isEmpty()) return ""
        val cookieList = cookies.split("; ")
        // Lookup order is pcid, then m_pcid, then _SHOP_PC_ID, and finally the encrypted device
        // id; the first non-empty value wins.
        var id = cookieList.find { it.startsWith("pcid") }?.split("=")?.lastOrNull() ?: ""
        if (id.isNotEmpty()) return id
        id = cookieList.find { it.startsWith("m_pcid") }?.split("=")?.lastOrNull() ?: ""
        if (id.isNotEmpty()) return id;
        id = cookieList.find { it.startsWith("_SHOP_PC_ID") }?.split("=")?.lastOrNull() ?: ""

        if (id.isEmpty()) {
            id = AnalyticManager.getEgsInterface(context)?.getEncryptedDeviceId(context) ?: ""
        }
        return id
    }

    /**
     * Maps the Action enum to its type string and forwards to buildActionEvent.
     */
    private fun dispatchAction(context: Context, service: NclogConfig.Service, action: NclogConfig.Action, extras: Map<String, Any>?, extend: JSONObject?, data: (JSONObject) -> Unit) {
        buildActionEvent(context, service, action.type, extras, extend) {
            data(it)
        }
    }

    /**
     * Extras are copied into the base event, so an extras key with the same name overrides a base
     * field.
     */
    private fun buildActionEvent(context: Context, service: NclogConfig.Service, action: String, extras: Map<String, Any>?, extend: JSONObject?, data: (JSONObject) -> Unit) {
        buildEventData(context, service){ jsonData ->
            try {
                // Everything in this block, including action, the defaults and extend, is added
                // only when extras is non-null; with null extras only the base fields are sent.
                extras?.let {
                    it.keys.forEach {key ->
                        jsonData.put(key, extras[key])
                    }
                    // Written after the extras, so an "action" key in extras is replaced by this
                    // value.
                    jsonData.put("action", action)
                    // Each default below is added only if the caller did not supply that key.
                    if (!extras.keys.contains("host")) {
                        jsonData.put("host", "")
                    }
                    if (!extras.keys.contains("page_url")) {
                        jsonData.put("page_url", "")
                    }
                    if (!extras.keys.contains("referer")) {
                        jsonData.put("referer", "")
                    }
                    if (!extras.keys.contains("ippcd")) {
                        jsonData.put("ippcd", "000000")
                    }
                    if (extend != null) {
                        jsonData.put("extend", extend)
                    }
                    if (!extras.keys.contains("funnel")) {
                        jsonData.put("funnel", "")
                    }
                }
                data(jsonData)
            } catch (e: Exception) {
                TimberUtil.e(e)
                data(jsonData)
            }
        }
    }

    // 첫 번째 괄호 안의 문자열만 추출 (괄호가 없으면 원본 그대로 반환)
    private fun extractUserAgentDetail(webUserAgent: String) : String {
        if (webUserAgent.isEmpty()) return ""
        try {
            // indexOfFirst returns -1 when nothing is found, so this becomes 0 and the startIndex
            // check always passes. For "Mozilla/5.0 (Linux; Android) x" the result is "Linux;
            // Android".
            val startIndex = webUserAgent.indexOfFirst {
                it.toString() == "("
            } + 1
            val endIndex = webUserAgent.indexOfFirst {
                it.toString() == ")"
            }

            // If ")" comes before "(" or the parentheses are empty, the indices do not satisfy
            // this check and the whole string is returned.
            return if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
                webUserAgent.substring(startIndex until endIndex)
            } else {
                webUserAgent
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return webUserAgent
    }

    /**
     * Cancels only the most recently stored call and leaves the reference in place.
     */
    fun cancelApi() {
        apiCall?.let { call ->
            call.cancel()
        }
    }

    private fun logEventIfDebug(baseUrl: String, eventJsonObject: JSONObject) {
        // Logs the endpoint, with /nclog appended, and the full payload only when
        // AnalyticManager.isShowLog is set.
        if (AnalyticManager.isShowLog) {
            TimberUtil.d("$baseUrl/nclog")
            TimberUtil.v("eventData : $eventJsonObject")
        }
    }
}
