/*
 * Holds the WebView configuration shared by the login and popup views, plus a helper that runs a
 * script while discarding its result.
 */
package com.valmefen.library.openid.core.presentation.web

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.valmefen.library.openid.core.OpenIdManager

import java.net.URLEncoder

internal object WebUtils {

    const val JAVASCRIPT_WINDOW_CLOSE = "window.close()"

    @JvmStatic
    fun evaluateJavascript(webView: WebView?, script: String) {
        // A null WebView makes this a no-op. The null callback ignores the script's return value.
        webView?.evaluateJavascript(script, null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebSetting(webView: WebView?) {
        webView ?: return

        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.settings.loadWithOverviewMode = true

        // 내부 로컬 스토리지에 데이터를 저장할 수 있다.
        webView.settings.domStorageEnabled = true
        // 여러개의 윈도우를 사용할 수 있도록 설정
        webView.settings.setSupportMultipleWindows(true)
        //window.open() 허용
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // GPS 상태
        webView.settings.setGeolocationEnabled(true)

        webView.settings.textZoom = 100

        // The static call enables remote debugging for every WebView in the process, but only when
        // the config marks a non-store build.
        if (!OpenIdManager.openIdConfig.isStoreVersion) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val cookieManager = CookieManager.getInstance()

        // https 페이지에서 http 이미지 등 일부 리소스 로드 허용 (스크립트 등은 차단)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // This lets this WebView keep cookies for domains other than the page's own.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        val majorVersion = "2.9.2"
        val encodeVersion = URLEncoder.encode(majorVersion).replace("-SNAPSHOT", "")
        val customUserAgent = "openID/$encodeVersion"
        // The tokens are appended to the default agent string instead of replacing it.
        webView.settings.userAgentString = webView.settings.userAgentString + " appBrowser " + customUserAgent
    }
}
