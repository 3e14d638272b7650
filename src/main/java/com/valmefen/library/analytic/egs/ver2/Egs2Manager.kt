/*
 * Builds EGS 2.0 events as JSON, checks their required fields and posts them asynchronously
 * through Retrofit. Both public entry points follow the same path: build the path, build the JSON
 * on top of the shared base fields, log it, validate it against Egs2Config's required list, then
 * post. The app fields set by init and the advertising id stored by callInitEvent are shared state
 * read when the startup appinfo is built, so events sent before init carry empty strings there.
 * Only the latest request is kept, for cancelApi.
 */
package com.valmefen.library.analytic.egs.ver2

import android.content.Context
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.analytic.egs.EgsApiService
import com.valmefen.library.analytic.egs.request.AppInfo
import com.valmefen.library.analytic.egs.ver2.Egs2Config.ANDROID_NATIVE
import com.valmefen.library.analytic.egs.ver2.Egs2Config.APP_INFO
import com.valmefen.library.analytic.egs.ver2.Egs2Config.EgsCode
import com.valmefen.library.analytic.egs.ver2.Egs2Config.EgsKey
import com.valmefen.library.analytic.egs.ver2.Egs2Config.EgsNecessaryRequest
import com.valmefen.library.analytic.egs.ver2.Egs2Config.EgsSite
import com.valmefen.library.analytic.egs.ver2.Egs2Config.EgsUrl
import com.valmefen.library.analytic.egs.ver2.Egs2Config.IPPCD
import com.valmefen.library.analytic.egs.ver2.Egs2Config.START_UP
import com.valmefen.library.analytic.egs.ver2.Egs2Config.getEgsNecessaryRequestList
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.retrofit.ConvertType
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object Egs2Manager {

    private var appId = ""
    private var appVersionName = ""
    private var appOperator = ""
    private var advertisingId = ""
    /**
     * Overwritten by each post, so earlier in-flight calls can no longer be cancelled through
     * cancelApi.
     */
    private var pendingCall: Call<String>? = null

    @JvmStatic
    internal fun init(appId: String, appVersionName: String, appOperator: String) {
        this.appId = appId
        this.appVersionName = appVersionName
        this.appOperator = appOperator
    }


    /** EGS 로그 startup 이벤트. appinfo를 포함하여 전송 **/
    @JvmStatic
    fun callInitEvent(context: Context?, advertisingId: String, code: EgsCode, egsSite: EgsSite, ippcd: String) {
        if (context == null) return

        // Stored before the JSON is built so getAppInfo includes it, and kept for later startup
        // events.
        Egs2Manager.advertisingId = advertisingId

        try {
            // initialize with appInfo
            val egsUrl = buildEventPath(code)
            val jsonObject = buildStartupJson(context, ippcd, egsSite)
            logEvent(egsUrl, jsonObject)

            // The startup JSON has key "view" and action "startup", so ten fields are required;
            // its eleven entries plus appinfo pass the length test.
            if (hasRequiredKeys(jsonObject)) {
                postEvent(egsUrl, jsonObject.toString())
            } else {
                if (AnalyticManager.isShowLog) TimberUtil.e("EGS 2.0 필수 Request setting error")
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /** EGS 로그. 공통 필드에 eventExtras를 추가하여 전송 **/
    @JvmStatic
    fun callEvent(context: Context?, egsCode: EgsCode, egsSite: EgsSite, eventExtras: Map<String, Any>) {
        if (context == null) return

        try {
            val egsUrl = buildEventPath(egsCode)
            // eventExtras must supply key and action, and section_id unless key is "view"; a
            // missing key or action makes validation throw, and the catch below logs it without
            // posting.
            val eventData = buildEventJson(context, egsCode, egsSite, eventExtras)

            logEvent(egsUrl, eventData)

            if (hasRequiredKeys(eventData)) {
                postEvent(egsUrl, eventData.toString())
            } else {
                if (AnalyticManager.isShowLog) TimberUtil.e("EGS 2.0 필수 Request setting error")
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    private fun postEvent(egsUrl: String, eventData: String) {
        try {
            // A new Retrofit instance is built for every post, so it always uses the current
            // EgsUrl.
            val api: EgsApiService = NetworkManager.getRetrofitBuilder()
                .baseUrl(EgsUrl)
                .addConverterFactory(NetworkManager.getConverter(ConvertType.CONVERT_TYPE_JSON, null))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EgsApiService::class.java)

            pendingCall = api.getEgsAnalytics(egsUrl, eventData)

            // The call runs asynchronously; both callbacks are empty, so the response and any
            // failure are not inspected.
            pendingCall?.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    fun cancelApi() {
        // Cancels only the most recent call, and does nothing if no post has happened yet.
        pendingCall?.cancel()
    }

    private fun getAppInfo(context: Context): AppInfo {
        // The operator is fetched from AnalyticManager once when it is empty and then cached in
        // the field.
        if (appOperator.isEmpty()) appOperator = AnalyticManager.getAppOperator(context)
        return AppInfo(appId, appVersionName, appOperator, advertisingId)
    }

    private fun buildBaseJson(context: Context, egsSite: EgsSite): JSONObject {
        val jsonObject = JSONObject()
        // Missing interface values fall back to empty strings, which are still present fields and
        // pass validation.
        val pcid = AnalyticManager.getEgsInterface(context)?.getEncryptedDeviceId(context) ?: ""
        val uid = AnalyticManager.getEgsInterface(context)?.getTempinterparkGUEST(context) ?: ""
        // log_time is whole seconds; for example 12_345_678 ms becomes 12_345.
        val logTime = System.currentTimeMillis() / 1000

        try {
            jsonObject.put(EgsNecessaryRequest.SITE.keyName, egsSite.site)
            jsonObject.put(EgsNecessaryRequest.PCID.keyName, pcid)
            jsonObject.put(EgsNecessaryRequest.UID.keyName, uid)
            jsonObject.put(EgsNecessaryRequest.URL.keyName, ANDROID_NATIVE)
            jsonObject.put(EgsNecessaryRequest.LOG_TIME.keyName, logTime)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return jsonObject
    }

    private fun buildEventJson(context: Context, egsCode: EgsCode, egsSite: EgsSite, eventExtras: Map<String, Any>): JSONObject {
        val jsonObject = buildBaseJson(context, egsSite)
        try {
            jsonObject.put(EgsNecessaryRequest.DEPARTMENT_CODE.keyName, egsCode.code)
            jsonObject.put(EgsNecessaryRequest.WEB_SERVICE_CODE.keyName, egsCode.code)

            var hasIppcd = false
            // Extras are put after the base and code fields, so an extra with the same name
            // replaces site, pcid, department_code or any earlier value.
            for (key in eventExtras.keys) {
                jsonObject.put(key, eventExtras[key])
                if (key == EgsNecessaryRequest.IPPCD.keyName) hasIppcd = true
            }

            // The default ippcd is used only when the extras did not carry one.
            if (!hasIppcd) jsonObject.put(EgsNecessaryRequest.IPPCD.keyName, IPPCD)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return jsonObject
    }

    private fun buildStartupJson(context: Context, ippcd: String, egsSite: EgsSite): JSONObject {
        val jsonObject = buildBaseJson(context, egsSite)
        val appInfo = getAppInfo(context)
        try {
            jsonObject.put(EgsNecessaryRequest.ACTION.keyName, START_UP)
            jsonObject.put(EgsNecessaryRequest.KEY.keyName, EgsKey.VIEW.key)
            // The caller's ippcd is always used, and both codes are fixed to shop, so the code
            // argument of callInitEvent only changes the request path.
            jsonObject.put(EgsNecessaryRequest.IPPCD.keyName, ippcd)
            jsonObject.put(EgsNecessaryRequest.DEPARTMENT_CODE.keyName, EgsCode.SHOP.code)
            jsonObject.put(EgsNecessaryRequest.WEB_SERVICE_CODE.keyName, EgsCode.SHOP.code)
            // appinfo is nested as its own object and is not part of the required list.
            jsonObject.put(APP_INFO, AppInfo.toJSON(appInfo))
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return jsonObject
    }

    /**
     * For example EgsCode.INTER gives "ETM.inter".
     */
    private fun buildEventPath(egsCode: EgsCode): String = "ETM." + egsCode.code

    private fun hasRequiredKeys(eventJsonObject: JSONObject): Boolean {
        val requests = getEgsNecessaryRequestList(eventJsonObject)
        // The length test rejects objects with fewer entries than required names; the index
        // operator calls JSONObject.get, which throws on a missing name instead of returning null.
        return (eventJsonObject.length() >= requests.size) && requests.all {
            eventJsonObject[it.keyName] != null
        }
    }

    private fun logEvent(path: String, eventJsonObject: JSONObject) {
        if(AnalyticManager.isShowLog) {
            // The logged URL joins the base URL, "/logs/" and the path, for example
            // ".../logs/ETM.shop".
            TimberUtil.d("$EgsUrl/logs/$path")
            TimberUtil.v("eventData : $eventJsonObject")
        }
    }
}
