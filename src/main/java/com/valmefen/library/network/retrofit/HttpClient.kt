/*
 * Builds OkHttpClient builders from NetworkManager.config, read anew on each call, and adds
 * interceptors in a fixed order: User-Agent, inspection check, logging. OkHttp runs application
 * interceptors in the order they are added, so logging sees the rewritten User-Agent and the
 * inspection check sees the response after logging has peeked at it. The cookie jar routes cookies
 * through the default java.net CookieHandler when one is installed.
 */
package com.valmefen.library.network.retrofit

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.Buffer
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp clients of the library from NetworkManager's NetworkConfig: timeouts per ApiType,
 * the extra User-Agent, the cookie jar, request/response logging and the periodic-inspection check.
 */
object HttpClient {
    /**
     * Caps logged response bodies at 65536 bytes; peekBody buffers no more than that, so large
     * downloads are not read in full for logging.
     */
    private const val MAX_LOG_BODY = 64L * 1024L

    @JvmStatic
    fun getHttpClientBuilder(apiType: ApiType): OkHttpClient.Builder {
        val config = NetworkManager.config
        val builder = OkHttpClient.Builder()
            .connectTimeout(apiType.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(apiType.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(apiType.writeTimeoutSeconds, TimeUnit.SECONDS)

        if (config.addUserAgent.isNotEmpty()) {
            builder.addInterceptor(userAgentInterceptor(config.addUserAgent))
        }
        if (config.isEnabledCookieJar) {
            // With no default handler, each builder gets its own new accept-all CookieManager, so
            // those cookies are not shared with other clients.
            builder.cookieJar(CookieHandlerJar(CookieHandler.getDefault() ?: CookieManager(null, CookiePolicy.ACCEPT_ALL)))
        }
        if (config.isEnabledSystemChecking) {
            builder.addInterceptor(systemCheckInterceptor())
        }
        if (config.isEnabledLogging) {
            builder.addInterceptor(loggingInterceptor(config.loggingWhiteList, config.isEnabledLoggingLineBreak, config.isEnabledLoggingJsonFormatter))
        }
        return builder
    }

    /** Appends the configured text to the request's User-Agent (or the system one). */
    private fun userAgentInterceptor(addUserAgent: String) = Interceptor { chain ->
        val request = chain.request()
        // Falls back from the request header to the http.agent property and then to empty; trim
        // removes the leading space, e.g. empty plus App/1.0 gives App/1.0.
        val userAgent = request.header("User-Agent") ?: System.getProperty("http.agent") ?: ""
        chain.proceed(request.newBuilder().header("User-Agent", "$userAgent $addUserAgent".trim()).build())
    }

    /**
     * When a response body carries one of the host's periodic-inspection flags, the host's current
     * SystemCheckerActivity opens the system-check screen with that body.
     */
    private fun systemCheckInterceptor() = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        val context = NetworkManager.applicationContext
        val networkInterface = NetworkManager.getInterface(context) ?: return@Interceptor response
        // Empty flags are dropped because contains("") would match every body.
        val flags = networkInterface.getPeriodicInspectionFlag()?.filter { it.isNotEmpty() }
        val url = request.url.toString()
        val baseUrl = networkInterface.getInspectionBaseUrl()
        // Inspection runs only when there are flags and the base URL is either unset or a prefix
        // of the request URL; requests to other hosts pass through.
        if (flags.isNullOrEmpty() || (!baseUrl.isNullOrEmpty() && !url.startsWith(baseUrl))) {
            return@Interceptor response
        }
        // peekBody copies the body without consuming it, so the caller can still read the
        // response.
        val body = response.peekBody(Long.MAX_VALUE).string()
        val matched = flags.filter { body.contains(it) }
        if (matched.isNotEmpty()) {
            networkInterface.getCurrentActivity(matched)?.let { (activity, showHeader) ->
                activity.runOnUiThread {
                    NetworkManager.executeSystemCheckActivity(activity, body, url, showHeader)
                }
            }
        }
        response
    }

    /** Logs requests and responses whose URL contains a whitelist entry (all URLs when the list is empty). */
    private fun loggingInterceptor(whiteList: List<String>, lineBreak: Boolean, jsonFormatter: Boolean) = Interceptor { chain ->
        val request = chain.request()
        val url = request.url.toString()
        // A non-empty whitelist matches by substring, so an entry like /api/ selects every URL
        // containing it.
        if (whiteList.isNotEmpty() && whiteList.none { url.contains(it) }) {
            return@Interceptor chain.proceed(request)
        }
        val separator = if (lineBreak) "\n" else " "
        // One-shot and duplex bodies are skipped because writing them here would consume them
        // before the network call; other bodies are copied into a Buffer and read as UTF-8.
        val requestBody = request.body?.takeUnless { it.isOneShot() || it.isDuplex() }?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() } ?: ""
        TimberUtil.d("--> ${request.method} $url$separator${request.headers}$separator${format(requestBody, jsonFormatter)}")
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.peekBody(MAX_LOG_BODY).string()
        TimberUtil.d("<-- ${response.code} $url (${tookMs}ms)$separator${response.headers}$separator${format(responseBody, jsonFormatter)}")
        response
    }

    private fun format(body: String, jsonFormatter: Boolean): String {
        // With formatting off or an empty body the text is returned as is, and anything Gson
        // cannot parse falls back to the raw body through the catch.
        if (!jsonFormatter || body.isEmpty()) return body
        return try {
            GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(body))
        } catch (e: Exception) {
            body
        }
    }

    /** Reads and stores OkHttp cookies through a java.net CookieHandler (e.g. WebkitCookieManagerProxy). */
    private class CookieHandlerJar(private val cookieHandler: CookieHandler) : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            try {
                // Cookies are turned back into Set-Cookie header lines so the handler stores them
                // as response headers; on a handler error the exception is logged and the cookies
                // are lost.
                cookieHandler.put(url.toUri(), mapOf("Set-Cookie" to cookies.map { it.toString() }))
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val headers = try {
                cookieHandler.get(url.toUri(), emptyMap())
            } catch (e: Exception) {
                TimberUtil.e(e)
                // When the handler fails, the request goes out without cookies instead of failing
                // the call.
                return emptyList()
            }
            // Only Cookie headers count; each value is split on semicolons and parsed for the URL,
            // e.g. "a=1; b=2" yields cookies a and b, and pieces that fail to parse are skipped.
            return headers.filterKeys { it.equals("Cookie", ignoreCase = true) }.values.flatten()
                .flatMap { it.split(";") }
                .mapNotNull { Cookie.parse(url, it.trim()) }
        }
    }
}
