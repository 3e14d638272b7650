/*
 * Helpers for the web client: a three-second tap throttle, common WebView and cookie settings, an
 * installed-package check, opening a URL in another app, and toggling a progress view by load
 * progress. The only state kept is the throttle's last accepted time.
 */
package com.valmefen.library.webclient.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import kotlin.jvm.JvmStatic

import timber.log.Timber

object WebUtils {
    private var lastPreventBtnTime: Long = 0
    private const val preventBtnTime = 3000L

    /**
     * Reading this has a side effect: a read more than 3000 ms after the last accepted one stores
     * the time and returns false (not blocked), while reads inside the window return true. E.g.
     * reads at t, t+2000 and t+3500 give false, true, false; the first read ever passes, since the
     * start time is 0.
     */
    @JvmStatic
    val isPreventBtn: Boolean
        get() {
            var isOkGo = false
            val newPreventBtnTime = System.currentTimeMillis()
            if (newPreventBtnTime - lastPreventBtnTime > preventBtnTime) {
                lastPreventBtnTime = newPreventBtnTime
                isOkGo = true
            }
            return !isOkGo
        }

    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun setWebSetting(webView: WebView) {
        with(webView) {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                domStorageEnabled = true
            }
            CookieManager.getInstance().apply {
                // Set on the WebView settings inside the CookieManager block; compatibility mode
                // lets some HTTP content load on HTTPS pages.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setAcceptThirdPartyCookies(this@with, true)
            }
        }
    }

    fun checkPackageLocal(context: Context, packageName: String): Boolean {
        // Scans the whole installed list; an empty packageName never matches.
        val packages = context.packageManager.getInstalledPackages(0)
        for (packageInfo in packages) {
            if (!TextUtils.isEmpty(packageName) && packageName == packageInfo.packageName) {
                Timber.tag("webclient_lib").d("Local packageName is exist")
                return true
            }
        }
        Timber.tag("webclient_lib").d("Local packageName is No exist")
        return false
    }

    fun moveExternalBrowser(context: Context, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            try {
                // Failures, such as no app handling the URL, are only logged.
                context.startActivity(intent)
            } catch (e: Exception) {
                Timber.tag("webclient_lib").e(e.toString())
            }
        }
    }

    fun View?.setProgressChanged(progress: Int) {
        if (this == null) {
            return
        }
        if (progress >= 100) visibility = View.GONE else visibility =
            View.VISIBLE
    }

    const val defaultPreventDelayMillis = 3000L
}
