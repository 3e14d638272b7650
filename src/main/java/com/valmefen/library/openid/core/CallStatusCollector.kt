/*
 * Receives each status emitted by an OpenID call flow and turns Success and Error into listener
 * callbacks on the main thread, ignoring any other status. On success, LogoutSuccessHandler
 * reports the data, signs out of the Naver and Kakao SDKs and may show a logout notice. On error,
 * LoginErrorNotifier passes the error code on. In both cases
 * OpenIdManager.checkAccountConnectState runs afterwards in the collector's own context.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CallStatusCollector(
    private val context: Context?,
    private val listener: InterparkAPIListener?,
    private val isLogout: Boolean? //로그아웃 유무, true일때 메세지 노출
): FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        when (value) {
            is OpenIdCallStatus.Success -> {
                // withContext suspends until the handler finishes, so the connect-state check
                // below runs only after the listener has been told.
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    LogoutSuccessHandler(
                        listener = listener,
                        status = value,
                        isLogout = isLogout,
                        context = context
                    ).invoke()
                }
                OpenIdManager.checkAccountConnectState(context)
            }
            is OpenIdCallStatus.Error -> {
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    LoginErrorNotifier(
                        listener = listener,
                        status = value
                    ).invoke()
                }
                OpenIdManager.checkAccountConnectState(context)
            }
            else -> Unit
        }
    }

}
