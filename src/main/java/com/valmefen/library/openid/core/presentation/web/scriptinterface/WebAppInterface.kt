/*
 * Lets JavaScript on a WebView page call into native code. These methods run off the main thread,
 * so results go back through webView.post or a Dispatchers.Main coroutine. Biometric requests
 * carry JSON naming scripts to run on success or failure. Login, account-connect, point-change and
 * non-member messages are forwarded to the hosting OpenIdWebActivity and do nothing when the
 * context is any other type.
 */
package com.valmefen.library.openid.core.presentation.web.scriptinterface

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.google.gson.Gson
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.presentation.biometric.BiometricIdManager
import com.valmefen.library.openid.core.presentation.biometric.InterparkBiometricCheckListener
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.domain.constants.BiometricIdConfig
import com.valmefen.library.widget.util.extension.urlDecode

import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

internal class WebAppInterface(private val context: Context?, private val webView:WebView?) {

    companion object {
        const val TAG = "WebAppInterface"
    }


    /**
     * message is JSON with optional success and fail strings, each a script. A parse failure is
     * swallowed and leaves json null, so no authorization starts and the page gets no reply. The
     * chosen script runs through evaluateJavascript on the WebView's thread, and a null script is
     * evaluated as an empty string.
     */
    @JavascriptInterface
    fun biometricAuth(message: String) {

        TimberUtil.d("biometricAuth :: message : $message")

        if (null != context && null != webView) {
            var json: WebAppInterfaceObject? = null

            try {
                json =
                    Gson().fromJson(message, WebAppInterfaceObject::class.java)

            } catch (e: Exception) {
            }

            json?.let { json ->
                BiometricIdManager.startOnlyBiometricAuthorization(
                    context,
                    BiometricIdConfig.MaxTryBiometricLoginCount, object : InterparkBiometricCheckListener() {
                        override fun failBiometric() {
                            TimberUtil.d("failBiometric ${json.fail}")
                            webView.post {
                                webView.evaluateJavascript(json.fail ?: "") {
                                    TimberUtil.d("failBiometric ${json.fail} :: $it")
                                }
                            }
                        }

                        override fun successBiometric() {
                            TimberUtil.d("successBiometric ${json.success}")
                            webView.post {
                                webView.evaluateJavascript(json.success ?: "") {
                                    TimberUtil.d("successBiometric ${json.success} :: $it")
                                }
                            }
                        }
                    }
                )
            }
        }

    }

    @JavascriptInterface
    fun requestLogin(params: String){
        TimberUtil.i("params = $params")

        // Example: params %7B%22id%22%3A%22abc%22%7D decodes to {"id":"abc"} and gives id "abc".
        // If decoding, parsing or the lookup throws, id stays empty and the activity is still
        // called. The raw params, not the decoded string, are forwarded with id.
        var id = ""
        try {
            val decodeString = params.urlDecode(StandardCharsets.UTF_8.name())

            val obj = JSONObject(decodeString)
            id = obj.getString("id")
        } catch (exception: Exception) {
            TimberUtil.e(exception)
        }

        CoroutineScope(Dispatchers.Main).launch {
            (context as? OpenIdWebActivity)?.requestLogin(params, id)
        }
    }

    @JavascriptInterface
    fun successAccountConnect() {
        TimberUtil.d("successAccountConnect")

        CoroutineScope(Dispatchers.Main).launch {
            (context as? OpenIdWebActivity)?.successAccountConnect()
        }
    }

    @JavascriptInterface
    fun successPointChange(point: String?){
        TimberUtil.d("successPointChange = $point")

        // point is forwarded unchanged, including null.
        CoroutineScope(Dispatchers.Main).launch {
            (context as? OpenIdWebActivity)?.successChangePoint(point)
        }
    }

    /*
*   비회원 예약
* */
    @JavascriptInterface
    fun appNonMemberReservation(params: String) {
        TimberUtil.i("params = $params")

        // Follows the same flow as requestLogin but reads retUrl. On any failure retUrl stays
        // empty, and successNonMemberLogin still receives the raw params.
        var retUrl = ""
        try {
            val decodeString = params.urlDecode(StandardCharsets.UTF_8.name())

            val obj = JSONObject(decodeString)
            retUrl = obj.getString("retUrl")
        } catch (exception: Exception) {
            TimberUtil.e(exception)
        }

        CoroutineScope(Dispatchers.Main).launch {
            (context as? OpenIdWebActivity)?.successNonMemberLogin(params, retUrl)
        }
    }
}
