/*
 * Builds analytics events and sends them as JSON strings to a remote logging endpoint through
 * Retrofit, without waiting for the result. Public entry points combine caller data (action,
 * section, extra map) with device identifiers fetched from AnalyticManager's egs interface, then
 * pass the event to one of two private senders that serialize it and enqueue an asynchronous
 * request. App identity fields are shared object state: init sets id, version and operator, and
 * callInitEvent sets the advertising id, so init should run before callInitEvent for the startup
 * event to carry them. Inter events use their own path prefix and a fixed site, and only their
 * request is kept for cancelApi.
 */
package com.valmefen.library.analytic.egs.ver1

import android.content.Context
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.analytic.egs.EgsApiService
import com.valmefen.library.analytic.egs.request.AppInfo
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.retrofit.ConvertType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object KibanaManager {

    /**
     * App identity values reported only in the startup event's appinfo; empty until init runs.
     */
    private var appId: String = ""
    private var appVersionName: String = ""
    /**
     * Filled lazily by getAppInfoData if init left it empty.
     */
    private var appOperator: String = ""
    /**
     * Replaced on every callInitEvent; a null argument becomes an empty string.
     */
    private var advertisingId: String = ""
    /**
     * Assigned only in callKibanaInterEvent, and each inter event overwrites it, so cancelApi can
     * cancel only the most recent inter request.
     */
    private var call: Call<String>? = null


    @JvmStatic
    @JvmOverloads
    fun callActionEvent(
        context: Context?,
        service: KibanaConst.Service?,
        action: String,
        sectionId: String?,
        sectionOrder: String?,
        map: Map<String, String>? = null,
    ) {
        // Events with a null service or empty action are dropped silently; sectionId falls back to
        // action, so action "buy" with a null sectionId sends section_id "buy".
        if (service != null && action.isNotEmpty()) {
            callKibanaEvent(
                context,
                service,
                getKibanaEventData(context, action, sectionId ?: action, sectionOrder, map),
                {}
            )
        }
    }

    @JvmStatic
    fun callActionInterEvent(
        context: Context?,
        service: KibanaConst.Service?,
        action: String,
        sectionId: String?,
        map: Map<String, String>?,
    ) {
        // An empty sectionOrder is passed here, so section_order is never set on inter events.
        if (service != null && action.isNotEmpty()) {
            callKibanaInterEvent(
                context,
                service,
                getKibanaEventData(context, action, sectionId ?: action, "", map).apply {
                    // This apply runs after getKibanaEventData has set site from getSite, so inter
                    // events always report this fixed site instead.
                    this.site = "inter.native"
                }
            )
        }
    }

    /**
     * networkError runs from the Retrofit failure callback, and only for the three exception types
     * checked in callKibanaEvent.
     */
    @JvmStatic
    fun callInitEvent(context: Context?, advertisingId: String?, networkError: () -> Unit) {
        KibanaManager.advertisingId = advertisingId ?: ""
        callKibanaEvent(
            context,
            KibanaConst.Service.INIT,
            getKibanaInitData(context)
        ) { networkError() }
    }

    @JvmStatic
    @JvmOverloads
    fun callScreenName(
        context: Context?,
        action: String,
        sectionId: String?,
        map: Map<String, String>? = null,
    ) {
        // No service or action check here: with an empty action and null sectionId, both action
        // and section_id stay unset on the event.
        callKibanaEvent(
            context,
            KibanaConst.Service.SCREEN_NAME,
            getKibanaEventData(context, action, sectionId ?: action, "", map),
            {}
        )
    }

    /**
     * Does not reset advertisingId, which only callInitEvent sets.
     */
    @JvmStatic
    internal fun init(
        appId: String,
        appVersionName: String,
        appOperator: String,
    ) {
        this.appId = appId
        this.appVersionName = appVersionName
        this.appOperator = appOperator
    }

    fun cancelApi() { call?.cancel() }

    // Private Methods **********************************************************

    private fun callKibanaEvent(
        context: Context?,
        service: KibanaConst.Service,
        event: KibanaEvent,
        networkError: () -> Unit,
    ) {
        // Exceptions thrown while building or enqueueing are caught here, so networkError is not
        // called for them.
        try {
            val url = KibanaConst.BASE_URL
            val path = getPath(context, service)
            // with(KibanaEvent) brings KibanaEvent's companion into scope so its toMapJSON can be
            // called on this instance.
            val data = with(KibanaEvent) { event.toMapJSON() }.toString()

            if (AnalyticManager.isShowLog) {
                TimberUtil.d("url : $url")
                TimberUtil.d("path : /elog/$path")
                TimberUtil.v("event data : $data")
            }

            // A new Retrofit instance is built for every event; the request is enqueued
            // asynchronously, so this method returns before any network result arrives.
            NetworkManager.getRetrofitBuilder().baseUrl(url)
                .addConverterFactory(
                    NetworkManager.getConverter(
                        ConvertType.CONVERT_TYPE_JSON,
                        null
                    )
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                .create(EgsApiService::class.java).getKibanaAnalytics(path, data)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {

                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // Any other failure type is ignored without notifying the caller.
                        if (t is HttpException || t is UnknownHostException || t is SocketTimeoutException) {
                            networkError()
                        }
                    }

                })

        } catch (e: Exception) {
        }
    }

    private fun callKibanaInterEvent(
        context: Context?,
        service: KibanaConst.Service,
        event: KibanaEvent,
    ) {
        try {
            val url = KibanaConst.BASE_URL
            // Unlike getPath, this ignores the app-specific path prefix from the egs interface.
            val path = getInterPath(service)
            val data = with(KibanaEvent) { event.toMapJSON() }.toString()

            if (AnalyticManager.isShowLog) {
                TimberUtil.d("url : $url")
                TimberUtil.d("path : /elog/$path")
                TimberUtil.v("event data : $data")
            }

            call = NetworkManager.getRetrofitBuilder().baseUrl(url)
                .addConverterFactory(
                    NetworkManager.getConverter(
                        ConvertType.CONVERT_TYPE_JSON,
                        null
                    )
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                .create(EgsApiService::class.java).getKibanaAnalytics(path, data).also {
                    it?.enqueue(object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {

                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {

                        }

                    })
                }

        } catch (e: Exception) {
        }
    }

    /**
     * The operator lookup is cached: once non-empty it is reused, but an empty lookup result is
     * retried on the next call.
     */
    private fun getAppInfoData(context: Context?): AppInfo {
        if (appOperator.isEmpty()) {
            appOperator = AnalyticManager.getAppOperator(context)
        }

        return AppInfo(
            appId,
            appVersionName,
            appOperator,
            advertisingId
        )
    }

    /**
     * For a service value "v" this returns "interv".
     */
    private fun getInterPath(
        service: KibanaConst.Service,
    ): String = "inter${service.value}"

    private fun getKibanaEventData(
        context: Context?,
        action: String,
        sectionId: String,
        sectionOrder: String?,
    ): KibanaEvent {
        // The same value feeds both pcid and device_id; a null interface or null result yields an
        // empty string.
        val pcid : String = AnalyticManager.getEgsInterface(context)?.getEncryptedDeviceId(context) ?: ""
        return KibanaEvent().apply {
            this.site = getSite(context)
            this.url = "android.native"
            this.uid = AnalyticManager.getEgsInterface(context)?.getTempinterparkGUEST(context) ?: ""
            this.pcid = pcid
            this.device_id = pcid

            // Empty inputs leave these fields at whatever KibanaEvent holds by default.
            if (action.isNotEmpty()) {
                this.action = action
            }
            if (sectionId.isNotEmpty()) {
                this.section_id = sectionId
            }

            if (!sectionOrder.isNullOrEmpty()) {
                this.section_order = sectionOrder
            }
        }
    }

    private fun getKibanaEventData(
        context: Context?,
        action: String,
        sectionId: String,
        sectionOrder: String?,
        exData: Map<String, String>?,
    ): KibanaEvent = getKibanaEventData(context, action, sectionId, sectionOrder).apply {
        // The extra map is attached only when it has at least one entry.
        if (!exData.isNullOrEmpty()) this.data = exData
    }

    /**
     * Unlike regular events, the startup event has a fixed action, no section fields or device_id,
     * and carries the app info as JSON.
     */
    private fun getKibanaInitData(context: Context?): KibanaEvent {
        val appInfoData = getAppInfoData(context)
        return KibanaEvent().apply {
            this.site = getSite(context)
            this.url = "android.native"
            this.uid = AnalyticManager.getEgsInterface(context)?.getTempinterparkGUEST(context) ?: ""
            this.action = "startup"
            this.pcid = AnalyticManager.getEgsInterface(context)?.getEncryptedDeviceId(context) ?: ""
            this.appinfo = AppInfo.toJSON(appInfoData)
        }
    }

    /**
     * Prefixes the service value with the app path: path "p" and value "v" give "pv"; with no egs
     * interface only "v" remains.
     */
    private fun getPath(context: Context?, service: KibanaConst.Service): String {
        val path = AnalyticManager.getEgsInterface(context)?.kibanaApp?.path ?: ""
        return "$path${service.value}"
    }

    /**
     * A site "abc" becomes "abc.app"; with no egs interface the result is ".app".
     */
    private fun getSite(context: Context?): String {
        val site = AnalyticManager.getEgsInterface(context)?.kibanaApp?.site ?: ""
        return "$site.app"
    }

}
