/*
 * Steers navigation inside popup windows. The first URL offered through either
 * shouldOverrideUrlLoading overload is taken over and reloaded a moment later on the main thread,
 * and every later URL is left to the WebView. onPageStarted lets about:blank, http, https and
 * javascript URLs start normally. It stops any other scheme and hands it to the parent's
 * intent-scheme check, then to customScheme.
 */
package com.valmefen.library.openid.core.presentation.web.client

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.valmefen.library.debugtool.log.TimberUtil

internal class OpenIdPopupWebViewClient(
    activity: Activity?, pageType: String?,
    isInterparkCorporation: Boolean
) : OpenIdWebViewClient(activity, pageType, null, isInterparkCorporation) {

    // Only the first URL is loaded (delayed) by this client; later ones are left to the WebView
    private var redirectAllowed = true

    /**
     * Returns true only for the first non-empty URL on a non-null view. It clears redirectAllowed
     * first, so every later call returns false and the WebView loads the URL itself. Because of
     * the 10 ms post, the loadUrl runs after this callback has returned.
     */
    private fun handleUrl(view: WebView?, url: String?): Boolean {
        view ?: return false

        if (url.isNullOrEmpty()) return false

        TimberUtil.i("url : $url")

        when {
            redirectAllowed -> {
                redirectAllowed = false
                Handler(Looper.getMainLooper()).postDelayed({ view.loadUrl(url) }, 10)
            }
            else -> return false
        }
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        // A null or empty url falls to the final else and starts normally, the same as
        // about:blank.
        when {
            "about:blank" == url -> super.onPageStarted(view, url, favicon)

            url.isNullOrEmpty().not() -> {
                when {
                    url?.startsWith("http:") == true ||
                            url?.startsWith("https:") == true ||
                            url?.startsWith("javascript:") == true -> super.onPageStarted(
                        view, url, favicon
                    )
                    else -> {
                        // Loading stops before the scheme is handled, so the WebView does not try
                        // to render it. When doCheckIntentSchemeUrl returns false, the URL goes to
                        // customScheme.
                        view?.stopLoading()

                        if (!doCheckIntentSchemeUrl(url)) {
                            customScheme(view, url)
                        }
                    }
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
        return
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url)
    }

    /**
     * Passes the request URL through the same handleUrl, so both overloads share the one-shot
     * redirectAllowed flag.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(
            view, request.url.toString()
        )
    }
}
