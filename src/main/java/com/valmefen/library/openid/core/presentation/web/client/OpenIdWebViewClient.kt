/*
 * Decides, for each navigation of the web screen, whether the WebView loads the page itself or the
 * client takes the navigation over. Both shouldOverrideUrlLoading overloads funnel into handleUrl.
 * Web, javascript and about:blank URLs return false, so the WebView loads them. Every other URL is
 * consumed: it is first tried as an `intent:` link, and if it is not one it goes to customScheme.
 * customScheme either runs an OpenIdHost action on OpenIdWebActivity or hands the URI to another
 * app. onPageFinished copies the loaded page's title into titleView.
 */
package com.valmefen.library.openid.core.presentation.web.client

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.domain.constants.OpenIdHost
import java.net.URISyntaxException

/**
 * Web client of the login library's web screen. Web pages load in place; `intent:` links open
 * the app they name; `interparkopenid://<action>` links (OpenIdHost) drive the screen: sns (OTP
 * login), goto, close, home, external and withdraw. The page title goes to titleView.
 */
open class OpenIdWebViewClient(
    protected val activity: Activity?,
    protected val pageType: String?,
    private val titleView: TextView?,
    protected val isInterparkCorporation: Boolean
) : WebViewClient() {

    /**
     * True means this client consumed the URL and the WebView must not load it. For example,
     * "tel:123" is not a web URL and not an intent link, so it reaches customScheme, which opens
     * it with ACTION_VIEW.
     */
    private fun handleUrl(view: WebView?, url: String?): Boolean {
        // With no URL there is nothing to intercept, so the WebView keeps its default handling.
        if (url.isNullOrEmpty()) return false
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("javascript:") || url == "about:blank") {
            return false
        }
        // doCheckIntentSchemeUrl returns true for every `intent:` URL, even one that fails to
        // parse, so customScheme only ever sees other schemes.
        if (!doCheckIntentSchemeUrl(url)) {
            customScheme(view, url)
        }
        // True even when customScheme does nothing, for example an unknown openid host, so such
        // URLs never load in the WebView.
        return true
    }

    /**
     * Older overload, kept so that WebView versions which call it get the same result as the
     * request-based one.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(view, request.url.toString())
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val title = view?.title
        // A missing title, or one equal to the URL, leaves the previous text in titleView.
        if (titleView != null && !title.isNullOrEmpty() && title != url) {
            titleView.text = title
        }
    }

    /**
     * Opens an `intent:` link's app, or its store page when the app is missing. False for any
     * other link.
     */
    fun doCheckIntentSchemeUrl(url: String?): Boolean {
        // A non-intent or null URL returns false, so handleUrl passes it on to customScheme.
        if (url?.startsWith("intent:") != true) return false
        // Without an activity the link is still consumed, but nothing opens.
        val activity = activity ?: return true
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Adding BROWSABLE and clearing the component and selector means the parsed intent can
            // only reach apps that accept browsable links, not one exact class it names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val pkg = intent.`package`
                // With no package named in the intent, the link is dropped silently.
                if (!pkg.isNullOrEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
                }
            }
        } catch (e: URISyntaxException) {
            // An unparseable intent URI is only logged; the method still returns true.
            TimberUtil.e(e)
        } catch (e: ActivityNotFoundException) {
            TimberUtil.e(e)
        }
        return true
    }

    /**
     * Runs an `interparkopenid://` action on the web screen; any other scheme is handed to the
     * app that handles it.
     */
    fun customScheme(view: WebView?, url: String?) {
        // A null URL does nothing.
        val uri = Uri.parse(url ?: return)
        // Null when the host activity is not OpenIdWebActivity; then only the CLOSE and EXTERNAL
        // actions, which use the plain activity, have any effect.
        val webActivity = activity as? OpenIdWebActivity
        // Any non-openid scheme, such as mailto or tel, goes to whichever app handles it.
        if (uri.scheme != OpenIdHost.OPENID_SCHEME) {
            try {
                activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                TimberUtil.e(e)
            }
            return
        }
        TimberUtil.i("openid scheme : $url")
        when (uri.host) {
            // Missing otp or snsTp query parameters are passed as empty strings, not null.
            OpenIdHost.SNS_LOGIN -> webActivity?.snsLogin(
                uri.getQueryParameter(OpenIdHost.QUERY_PARAM_SNS_LOGIN_OTP) ?: "",
                uri.getQueryParameter(OpenIdHost.QUERY_PARAM_SNS_LOGIN_SNS_TP) ?: ""
            )
            // The url parameter is passed on even when it is null.
            OpenIdHost.GOTO -> webActivity?.goToUrl(uri.getQueryParameter(OpenIdHost.QUERY_PARAM_URL))
            OpenIdHost.CLOSE -> activity?.finish()
            OpenIdHost.HOME -> webActivity?.goToHome()
            // An EXTERNAL link without a url parameter does nothing.
            OpenIdHost.EXTERNAL -> uri.getQueryParameter(OpenIdHost.QUERY_PARAM_URL)?.let {
                try {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                } catch (e: ActivityNotFoundException) {
                    TimberUtil.e(e)
                }
            }
            // A host that matches none of these cases falls through with no action.
            OpenIdHost.WITHDRAW -> webActivity?.withdraw()
        }
    }
}
