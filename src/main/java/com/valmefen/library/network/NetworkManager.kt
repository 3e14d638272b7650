/*
 * Central singleton for the library's networking. init stores the context and configuration,
 * optionally starts Stetho and a webkit-backed cookie handler, and initializes logging. Retrofit
 * builders use OkHttp clients from HttpClient, converters chosen by ConvertType, and RxJava2 call
 * adapters. The enqueue extensions on Single and Call share one routing path: 2xx responses go to
 * success, codes accepted by isApiError go to an API-error branch, other codes go to a
 * network-error branch, and throwables are filtered through isNetworkError. The error-handler
 * variants also show or hide a NetworkErrorView inside a given ViewGroup and re-issue the request
 * on retry.
 */
package com.valmefen.library.network

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.facebook.stetho.Stetho
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.config.AppState
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.network.error.NetworkErrorView
import com.valmefen.library.network.loopj.AsyncHttpClient
import com.valmefen.library.network.loopj.OnAsyncHttpResponseHandler
import com.valmefen.library.network.retrofit.ApiType
import com.valmefen.library.network.retrofit.ConvertType
import com.valmefen.library.network.retrofit.HttpClient
import com.valmefen.library.network.retrofit.cookie.WebkitCookieManagerProxy
import com.valmefen.library.network.rx.withResponse
import com.valmefen.library.network.systemcheck.SystemCheckManager
import com.valmefen.library.network.systemcheck.impl.OnLatestAppVersionCode
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.PersistentCookieStore
import com.loopj.android.http.RequestParams
import cz.msebera.android.httpclient.Header
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.CookieHandler
import java.net.CookiePolicy
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object NetworkManager {
    /**
     * Passed as the log tag to TimberUtil.init at the end of init.
     */
    const val NETWORK_LIB_TAG = "네트워크_lib"

    /**
     * Starts as a default NetworkConfig and is replaced by the one passed to init; internal so
     * other classes in the module can read it.
     */
    internal var config: NetworkConfig = NetworkConfig()

    /**
     * One preferences file holds both the NetworkInterface class name and the app update state
     * written by saveAppUpdateState.
     */
    const val PREF_NAME = "interparkNetwork"
    const val APP_STATE = "interparkNetwork_appState"
    /**
     * Key for the fully qualified class name written by the three-argument init and read back in
     * getInterface.
     */
    private const val PREF_INTERFACE_KEY = "interparkNetwork_interface"

    /**
     * Null until init assigns it.
     */
    internal var applicationContext: Context? = null

    /**
     * Cached instance created by reflection in getInterface; once set, it is returned without
     * reading preferences again.
     */
    private var networkInterface: NetworkInterface? = null

    /**
     * Assigns the context and config before anything else, because the Stetho call below reads
     * this.applicationContext. Logging setup comes last.
     */
    @JvmStatic
    fun init(applicationContext: Context, config: NetworkConfig) {
        this.applicationContext = applicationContext
        NetworkManager.config = config

        // Stetho is reached through getMethod and invoke, so any failure surfaces as a caught
        // exception that is logged and does not stop the rest of init.
        if (config.isEnabledStetho) {
            try {
                val cls = Stetho::class.java
                val method = cls.getMethod("initializeWithDefaults", Context::class.java)
                method.invoke(null, this.applicationContext)
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }

        // The process-wide default CookieHandler is replaced only when header cookies are to be
        // synced.
        if (config.isSyncApiHeaderCookie) {
            initCookieHandler(applicationContext)
        }

        TimberUtil.init(NetworkManager::class.java, config.isEnabledLogging, NETWORK_LIB_TAG)
    }

    /**
     * Persists the NetworkInterface class name so getInterface can later rebuild the instance from
     * a Context alone. A null class stores null, which SharedPreferences treats as removing the
     * key. In that case getInterface returns null unless an instance is already cached.
     */
    @JvmStatic
    fun init(
        applicationContext: Context,
        config: NetworkConfig,
        networkInterface: Class<out NetworkInterface>?
    ) {
        // apply writes to disk asynchronously, but the in-memory value is visible to getInterface
        // at once.
        applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(PREF_INTERFACE_KEY, networkInterface?.name)
            .apply()
        // Delegates the rest to the two-argument init after the class name is stored.
        init(applicationContext, config)
    }

    @JvmStatic
    @Synchronized
    fun getInterface(context: Context?): NetworkInterface? {
        if (networkInterface == null && context != null) {
            try {
                val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                // A missing key falls back to the empty string, which the takeIf below turns into
                // no lookup at all.
                val className = prefs.getString(PREF_INTERFACE_KEY, "")
                className?.takeIf { it.isNotEmpty() }?.let {
                    // className 이 이상한 값으로 들어가면 아래 forName 함수에서 catch 문으로 넘어옴
                    val clazz = Class.forName(it)
                    val classInstance = clazz.newInstance()
                    if (classInstance is NetworkInterface) {
                        networkInterface = classInstance
                    }
                }
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }

        return networkInterface
    }

    /**
     * Starts from the ApiType.NORMAL settings; callers can still add interceptors or timeouts
     * before build().
     */
    @JvmStatic
    fun getDefaultHttpClientBuilder(): OkHttpClient.Builder {
        return HttpClient.getHttpClientBuilder(apiType = ApiType.NORMAL)
    }

    @JvmStatic
    fun getDefaultHttpClientBuilder(apiType: ApiType): OkHttpClient.Builder {
        return HttpClient.getHttpClientBuilder(apiType = apiType)
    }

    @JvmStatic
    @JvmOverloads
    fun getConverter(
        convertType: ConvertType,
        gson: Gson? = null
    ): Converter.Factory {
        // JSON uses the caller's Gson when one is given, otherwise a new default Gson; the scalars
        // and XML factories take no options.
        return when (convertType) {
            ConvertType.CONVERT_TYPE_JSON -> {
                GsonConverterFactory.create(gson ?: Gson())
            }
            ConvertType.CONVERT_TYPE_SCALARS -> {
                ScalarsConverterFactory.create()
            }
            ConvertType.CONVERT_TYPE_XML -> {
                SimpleXmlConverterFactory.create()
            }
        }
    }

    /**
     * Each call builds a fresh OkHttpClient from the HttpClient builder, so Retrofit instances
     * created here do not share a client.
     */
    @JvmStatic
    fun getRetrofitBuilder(apiType: ApiType): Retrofit.Builder {
        return Retrofit.Builder().client(HttpClient.getHttpClientBuilder(apiType = apiType).build())
    }

    @JvmStatic
    fun getRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder().client(HttpClient.getHttpClientBuilder(apiType = ApiType.NORMAL).build())
    }

    /**
     * Inline and reified so that T::class.java is available at the call site. The service always
     * uses the ApiType.NORMAL client and the RxJava2 call adapter, which lets interface methods
     * return Single and similar types. For example, getApiService<MyApi>(url,
     * ConvertType.CONVERT_TYPE_JSON) yields a Gson-backed MyApi.
     */
    @JvmStatic
    inline fun <reified T> getApiService(
        baseUrl: String,
        convertType: ConvertType,
        gson: Gson? = null
    ): T {
        val converter = getConverter(convertType, gson)
        val retrofit = getRetrofitBuilder()
            .baseUrl(baseUrl)
            .addConverterFactory(converter)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(T::class.java)
    }

    /**
     * Same as above, but with a ready-made converter factory instead of a ConvertType.
     */
    @JvmStatic
    inline fun <reified T> getApiService(baseUrl: String, converter: Converter.Factory): T {
        val retrofit = getRetrofitBuilder()
            .baseUrl(baseUrl)
            .addConverterFactory(converter)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit.create(T::class.java)
    }

    /**
     * Installs the process-wide RxJava error hook, replacing any earlier one. The context is used
     * only later, to look up the NetworkInterface for reporting.
     */
    @JvmStatic
    fun setRxJavaErrorHandler(context: Context?) {
        RxJavaPlugins.setErrorHandler { throwable ->
            var e: Throwable? = throwable
            // Errors that could not reach a disposed subscriber arrive wrapped, so unwrapping lets
            // the checks below see the real cause.
            if (e is UndeliverableException) {
                e = e.cause
            }
            // network and cancellation errors are ignored
            if ((e is IOException) || (e is SocketException)) {
                return@setErrorHandler
            }
            if (e is InterruptedException) {
                return@setErrorHandler
            }
            // These exception types are handed to the current thread's uncaught handler, so they
            // are treated like uncaught exceptions rather than swallowed.
            if ((e is NullPointerException) || (e is IllegalArgumentException)) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }

            // Anything else is logged and, if a NetworkInterface can be built, reported through
            // sendFirebaseErrorLog. A null cause left after unwrapping is dropped silently.
            e?.let {
                TimberUtil.e("Undeliverable exception received, not sure what to do\n${it.stackTraceToString()}")

                getInterface(context)?.sendFirebaseErrorLog(it, null)
            }
        }
    }

    @JvmStatic
    fun saveAppUpdateState(context: Context?, state: AppState) {
        // The write runs in a new coroutine on the IO dispatcher, so the call returns at once with
        // no completion signal. A null context skips the write.
        CoroutineScope(Dispatchers.IO).launch {
            context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.putInt(APP_STATE, state.code)
                ?.apply()
        }
    }

    /**
     * Answers through the listener as (update available, available version code, staleness days).
     * A null context answers (false, null, null) right away without touching the update manager.
     */
    @JvmStatic
    fun getAppLatestVersionCodeFromGoogle(context: Context?, listener: OnLatestAppVersionCode) {
        if (context == null) {
            listener.version(false, null, null)
            return
        }

        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // If the update-info task fails, the listener is answered with (false, null, null).
        // clientVersionStalenessDays may be null.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            listener.version(
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE,
                appUpdateInfo.availableVersionCode(),
                appUpdateInfo.clientVersionStalenessDays()
            )
        }
        appUpdateInfoTask.addOnFailureListener {
            listener.version(false, null, null)
        }
    }

    /**
     * Opens the system check screen for a page URL with the header flag set to true. From a
     * SystemCheckerActivity, its result launcher is used so the result returns to that activity;
     * any other context uses a plain startActivity.
     */
    fun executeSystemCheckActivity(context: Context?, url: String) {
        context ?: return

        if (context is SystemCheckerActivity) {
            context.getPeriodicInspectionResultLauncher()
                .launch(SystemCheckManager.getSystemCheckActivityIntent(context, url, null, null, true))
        } else {
            context.startActivity(SystemCheckManager.getSystemCheckActivityIntent(context, url, null, null, true))
        }
    }

    /**
     * HTML variant: the content and the API URL are passed instead of a page URL. Only the
     * launcher path honours showHeader and, when it is true, resets the completion flag in
     * SystemCheckManager. The startActivity path passes false.
     */
    fun executeSystemCheckActivity(context: Context?, html: String, apiUrl: String, showHeader: Boolean) {
        context ?: return

        if (context is SystemCheckerActivity) {
            context.getPeriodicInspectionResultLauncher()
                .launch(SystemCheckManager.getSystemCheckActivityIntent(context, null, html, apiUrl, showHeader))
            if (showHeader) {
                SystemCheckManager.setCompleteSystemCheckProcess(false)
            }
        } else {
            context.startActivity(SystemCheckManager.getSystemCheckActivityIntent(context, null, html, apiUrl, false))
        }
    }

    /** Post Request */
    @JvmStatic
    fun postAsyncHttp(
        requestUrl: String,
        params: RequestParams,
        cookieStore: PersistentCookieStore?,
        responseHandler: OnAsyncHttpResponseHandler?
    ) {
        // The client comes from AsyncHttpClient.getClient with the given cookie store. The
        // anonymous handler forwards each loopj callback to the nullable responseHandler, which
        // may be absent.
        val client = AsyncHttpClient.getClient(cookieStore)

        client.post(requestUrl, params, object : AsyncHttpResponseHandler() {
            override fun onStart() {
                responseHandler?.onStart()
            }

            override fun onFinish() {
                responseHandler?.onFinish()
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                responseHandler?.onFailure(statusCode, headers, responseBody, error)
            }

            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                responseHandler?.onSuccess(statusCode, headers, responseBody)
            }

            // Converts byte counts to a whole percentage using Long arithmetic before truncating
            // to Int; for example, 512 of 2048 bytes gives 25.
            override fun onProgress(bytesWritten: Long, totalSize: Long) {
                responseHandler?.onProgress((bytesWritten * 100 / totalSize).toInt())
            }
        })
    }

    /**
     * Any 4xx or 5xx code counts, inclusive at both ends: 404 and 599 give true, 304 gives false,
     * and null gives false.
     */
    @JvmStatic
    fun isApiError(code: Int?): Boolean {
        code ?: return false

        return code in 400..599
    }

    /**
     * Returns whether the throwable counts as a network failure, together with a label for event
     * logging. A null throwable yields false with an empty label.
     */
    @JvmStatic
    fun isNetworkError(e: Throwable?): Pair<Boolean, String> {
        if (e == null) {
            return Pair(false, "")
        }

        val isHttpException = e is HttpException
        val isUnknownHostException = e is UnknownHostException
        val isSocketTimeoutException = e is SocketTimeoutException // timeOut error
        // UnknownHostException and SocketTimeoutException are IOExceptions too, so this flag is
        // also set for them. An IOException whose message reads "canceled" in any letter case, as
        // OkHttp reports a cancelled call, is excluded.
        val isIOException = e is IOException && e.message?.uppercase(Locale.ENGLISH) != "CANCELED" // IOException - network error

        val result = (isHttpException || isUnknownHostException || isSocketTimeoutException || isIOException)

        //이벤트 label 박기위하여 추가
        val eventLabel = when {
            isHttpException -> "HttpException"
            isUnknownHostException -> "UnknownHostException"
            isSocketTimeoutException -> "SocketTimeoutException"
            isIOException -> "IOException"
            else -> ""
        }

        return Pair(result, eventLabel)
    }

    /**
     * Subscribes and routes each Response: 2xx goes to success, 400..599 goes to apiError, and any
     * other code, such as 1xx or 3xx, goes to netWorkError. A throwable reaches fail only when
     * isNetworkError accepts it; other throwables call no callback. Returns the Disposable for the
     * caller to dispose, or null when subscribing throws.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        apiError: (response: Response<T>) -> Unit,
        netWorkError: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ): Disposable? {
        try {
            return withResponse()
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        success(response)
                    } else {
                        if (isApiError(response.code())) {
                            apiError(response)
                        } else {
                            netWorkError(response)
                        }
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

        } catch (e: Exception) {
            TimberUtil.e(e)
            return null
        }
    }

    /**
     * Same routing as the variant above, but the Disposable is handed to the disposable callback
     * instead of returned. If subscribing throws, that callback is never called.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        apiError: (response: Response<T>) -> Unit,
        netWorkError: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit),
        disposable: (disposable: Disposable?) -> Unit
    ) {
        try {
            val disposableTemp = withResponse()
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        success(response)
                    } else {
                        if (isApiError(response.code())) {
                            apiError(response)
                        } else {
                            netWorkError(response)
                        }
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

            disposable.invoke(disposableTemp)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Two-way variant: every non-2xx response goes to error, whatever its code.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ): Disposable? {
        try {
            return withResponse()
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        success(response)
                    } else {
                        error(response)
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })
        } catch (e: Exception) {
            TimberUtil.e(e)
            return null
        }
    }

    /**
     * Two-way variant that reports its Disposable through a callback; on a subscribe exception,
     * the callback is skipped.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit),
        disposable: (disposable: Disposable?) -> Unit
    ) {
        try {
            val disposableTemp = withResponse()
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        success(response)
                    } else {
                        error(response)
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

            disposable.invoke(disposableTemp)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Like enqueueWithError, but success also requires a non-null body, which is passed unwrapped.
     * A 204 response with no body is successful yet fails that test. Because 204 lies outside
     * 400..599, it goes to netWorkError.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueFeatCheckBody(
        success: (body: T) -> Unit,
        apiError: (response: Response<T>) -> Unit,
        netWorkError: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ): Disposable? {
        try {
            return withResponse()
                .subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {
                        success(response.body()!!)
                    } else {
                        if (isApiError(response.code())) {
                            apiError(response)
                        } else {
                            netWorkError(response)
                        }
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

        } catch (e: Exception) {
            TimberUtil.e(e)
            return null
        }
    }

    /**
     * Body-checking variant that reports its Disposable through a callback. body() is read once
     * into a local, so the null check and the call to success see the same value.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueFeatCheckBody(
        success: (body: T) -> Unit,
        apiError: (response: Response<T>) -> Unit,
        netWorkError: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit),
        disposable: (disposable: Disposable?) -> Unit
    ) {
        try {
            val disposableTemp = withResponse()
                .subscribe({ response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        success(body)
                    } else {
                        if (isApiError(response.code())) {
                            apiError(response)
                        } else {
                            netWorkError(response)
                        }
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

            disposable.invoke(disposableTemp)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Two-way body-checking variant: a non-2xx response and a 2xx response with a null body both
     * go to error.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueFeatCheckBody(
        success: (body: T) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ): Disposable? {
        try {
            return withResponse()
                .subscribe({ response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        success(body)
                    } else {
                        error(response)
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })
        } catch (e: Exception) {
            TimberUtil.e(e)
            return null
        }
    }

    /**
     * As above, with the Disposable handed to a callback instead of returned.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueFeatCheckBody(
        success: (body: T) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit),
        disposable: (disposable: Disposable?) -> Unit
    ) {
        try {
            val disposableTemp = withResponse()
                .subscribe({ response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        success(body)
                    } else {
                        error(response)
                    }
                }, { throwable ->
                    val (isNetworkError) = isNetworkError(throwable)
                    if (isNetworkError) {
                        fail(throwable)
                    }
                })

            disposable.invoke(disposableTemp)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Call-based counterpart using Retrofit's asynchronous enqueue. A Retrofit Call can be
     * enqueued only once, so a second use throws IllegalStateException, which the catch logs.
     */
    @JvmStatic
    fun <T> Call<T>.enqueueFeatCheckBody(
        success: (body: T) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ) {
        try {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        success(body)
                    } else {
                        error(response)
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // The stack trace is printed for every failure before filtering; only failures
                    // accepted by isNetworkError then reach fail.
                    t.printStackTrace()
                    val (isNetworkError) = isNetworkError(t)
                    if (isNetworkError) {
                        fail(t)
                    }
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Two-way Call variant: any non-2xx response goes to error, with no body check.
     */
    @JvmStatic
    fun <T> Call<T>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        error: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ) {
        try {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        success(response)
                    } else {
                        error(response)
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    t.printStackTrace()
                    val (isNetworkError) = isNetworkError(t)
                    if (isNetworkError) {
                        fail(t)
                    }
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Three-way Call variant with the same code split as the Single versions: 2xx, then 400..599,
     * then everything else.
     */
    @JvmStatic
    fun <T> Call<T>.enqueueWithError(
        success: (response: Response<T>) -> Unit,
        apiError: (response: Response<T>) -> Unit,
        netWorkError: (response: Response<T>) -> Unit,
        fail: ((Throwable) -> Unit)
    ) {
        try {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        success(response)
                    } else if (isApiError(response.code())) {
                        apiError(response)
                    } else {
                        netWorkError(response)
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    t.printStackTrace()
                    val (isNetworkError) = isNetworkError(t)
                    if (isNetworkError) {
                        fail(t)
                    }
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Subscribes and manages a NetworkErrorView in parentView: a success hides it, and a failure
     * shows it with a retry action. Retry disposes the current subscription and calls this
     * function again on the same Single, which subscribes anew. The disposable callback is then
     * invoked again with each new Disposable, so the caller has to keep only the latest one.
     */
    @JvmStatic
    fun <T> Single<Response<T>>.enqueueWithErrorHandler(
        success: (response: Response<T>) -> Unit,
        error: (throwable: Throwable) -> Unit,
        parentView: ViewGroup,
        mobileWebUrl: String? = null,
        eventLabel: String? = null,
        disposable: (disposable: Disposable?) -> Unit
    ) {
        // Declared before the lambdas so the retry closures can dispose this call's subscription.
        // The variable is read when retry is pressed, by which time it has been assigned.
        var disposableTemp: Disposable? = null

        try {
            // Holds the response branch so the subscribe callback stays a one-line call. The URL
            // shown in the view comes from the raw OkHttp request behind the response.
            val retryFun: (response: Response<T>) -> Unit
            retryFun = {

                val url = it.raw().request.url.toString()

                if (it.isSuccessful) {
                    hideErrorView(parentView)
                    success(it)
                } else {
                    if (isApiError(it.code())) {
                        // The event label falls back to the request URL when the caller supplies
                        // none.
                        showErrorView(parentView, url, mobileWebUrl, NetworkErrorView.Companion.ErrorType.API, eventLabel ?: url, retry = {
                            disposableTemp?.dispose()

                            //retry api
                            this@enqueueWithErrorHandler.enqueueWithErrorHandler(success, error, parentView, mobileWebUrl, eventLabel, disposable)
                        })
                    } else {
                        showErrorView(parentView, url, mobileWebUrl, NetworkErrorView.Companion.ErrorType.NETWORK, eventLabel ?: url, retry = {
                            disposableTemp?.dispose()

                            //retry api
                            this@enqueueWithErrorHandler.enqueueWithErrorHandler(success, error, parentView, mobileWebUrl, eventLabel, disposable)
                        })
                    }
                }
            }

            disposableTemp = withResponse()
                .subscribe({ response ->
                    retryFun(response)
                }, { throwable ->
                    val (isNetworkError, errorLabel) = isNetworkError(throwable)
                    if (isNetworkError) {
                        // Only an HttpException carries a response to take the URL from; for other
                        // throwables this value is null.
                        val requestUrl = (throwable as? HttpException)?.response()?.raw()?.request?.url
                        showErrorView(parentView, requestUrl.toString(), mobileWebUrl, NetworkErrorView.Companion.ErrorType.NETWORK, "${errorLabel}_${eventLabel ?: ""}", retry = {
                            disposableTemp?.dispose()

                            //retry api
                            this@enqueueWithErrorHandler.enqueueWithErrorHandler(success, error, parentView, mobileWebUrl, eventLabel, disposable)
                        })
                    } else {
                        // Non-network throwables go to the caller's error callback and leave the
                        // error view's visibility unchanged.
                        error(throwable)
                    }
                })

            disposable.invoke(disposableTemp)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Call-based counterpart. responseCall receives the Call that was enqueued, so the caller can
     * cancel it. Each retry cancels the finished call, clones the original because a Retrofit Call
     * runs only once, and runs this function on the clone. The clone is then reported through
     * responseCall in turn.
     */
    @JvmStatic
    fun <T> Call<T>.enqueueWithErrorHandler(
        callback: Callback<T>,
        parentView: ViewGroup,
        mobileWebUrl: String? = null,
        eventLabel: String? = null,
        responseCall: (call: Call<T>) -> Unit
    ) {
        // Read once before enqueueing, so every branch shows the same URL.
        val url = request().url.toString()

        try {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The view is hidden on every response and shown again for a non-2xx one. That
                    // second showing reuses the same NetworkErrorView.
                    hideErrorView(parentView)

                    if (response.isSuccessful) {
                        callback.onResponse(call, response)
                    } else {
                        if (isApiError(response.code())) {
                            showErrorView(parentView, url, mobileWebUrl, NetworkErrorView.Companion.ErrorType.API, eventLabel ?: url, retry = {
                                call.cancel()

                                //retry api
                                this@enqueueWithErrorHandler.clone().enqueueWithErrorHandler(callback, parentView, mobileWebUrl, eventLabel, responseCall)
                            })
                        } else {
                            showErrorView(parentView, url, mobileWebUrl, NetworkErrorView.Companion.ErrorType.NETWORK, eventLabel ?: url, retry = {
                                call.cancel()

                                //retry api
                                this@enqueueWithErrorHandler.clone().enqueueWithErrorHandler(callback, parentView, mobileWebUrl, eventLabel, responseCall)
                            })
                        }
                    }
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    throwable.printStackTrace()

                    val (isNetworkError, errorLabel) = isNetworkError(throwable)
                    if (isNetworkError) {
                        showErrorView(parentView, url, mobileWebUrl, NetworkErrorView.Companion.ErrorType.NETWORK, "${errorLabel}_${eventLabel ?: ""}", retry = {
                            call.cancel()

                            //retry api
                            this@enqueueWithErrorHandler.clone().enqueueWithErrorHandler(callback, parentView, mobileWebUrl, eventLabel, responseCall)
                        })
                    } else {
                        // For non-network failures, the view is hidden and the caller's callback
                        // gets onFailure. Network failures never reach callback.onFailure; they
                        // show the retry view instead.
                        hideErrorView(parentView)
                        callback.onFailure(call, throwable)
                    }
                }
            })

            // Runs only after enqueue returns normally; if enqueue throws, this is skipped and the
            // exception is logged.
            responseCall(this)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Scans only direct children and returns the first NetworkErrorView it meets. A deeper-nested
     * view is not found.
     */
    private fun findErrorView(parentView: ViewGroup): NetworkErrorView? {
        for (i in 0 until parentView.childCount) {
            val view = parentView.getChildAt(i)
            if (view is NetworkErrorView) {
                return view
            }
        }

        return null
    }

    /**
     * Does nothing when parentView has no error view yet.
     */
    private fun hideErrorView(parentView: ViewGroup) {
        val preErrorView = findErrorView(parentView) ?: return

        preErrorView.visibility = View.GONE
    }

    /**
     * Reuses an existing error view, updating it and making it visible, or else creates one and
     * appends it with addView. This keeps one NetworkErrorView per parent as long as all of them
     * come from here. The retry listener is replaced on every call, so it points at the latest
     * request.
     */
    private fun showErrorView(
        parentView: ViewGroup,
        requestUrl: String? = null,
        mobileWebUrl: String? = null,
        errorType: NetworkErrorView.Companion.ErrorType,
        eventLabel: String? = null,
        retry: () -> Unit
    ) {
        var errorView: NetworkErrorView?
        try {
            errorView = findErrorView(parentView)
            if (errorView != null) {
                errorView.run {
                    setRequestUrl(requestUrl)
                    setErrorType(errorType, eventLabel)
                    setMobileWebButton(mobileWebUrl)
                    setOnRetryListener(object : NetworkErrorView.OnRetryApiListener {
                        override fun retry() {
                            retry.invoke()
                        }
                    })
                    visibility = View.VISIBLE
                }
            } else {
                errorView = NetworkErrorView(parentView.context).apply {
                    setRequestUrl(requestUrl)
                    setErrorType(errorType, eventLabel)
                    setMobileWebButton(mobileWebUrl)
                    setOnRetryListener(object : NetworkErrorView.OnRetryApiListener {
                        override fun retry() {
                            retry.invoke()
                        }
                    })
                }
                // Added with the parent's default layout parameters. A newly created view is
                // visible by default, so no visibility change is needed.
                parentView.addView(errorView)
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Installs a webkit-backed proxy that accepts every cookie as the JVM-wide default
     * CookieHandler, replacing any previous default.
     */
    private fun initCookieHandler(context: Context) {
        // cookie handle
        val cookieWebkitManager = WebkitCookieManagerProxy(context, CookiePolicy.ACCEPT_ALL)
        CookieHandler.setDefault(cookieWebkitManager)
    }
}
