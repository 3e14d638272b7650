/*
 * Forwards each login call status to the listener on the main thread: a success goes to
 * LoginSuccessHandler and an error goes to onFailed. After either outcome it re-checks the account
 * connection state. Any other status is ignored.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class OpenIdStatusCollector(
    private val context: Context?,
    private val listener: InterparkAPIListener?,
    private val isLogout: Boolean?
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(status: OpenIdCallStatus<OpenIdResponse>) {
        when (status) {
            is OpenIdCallStatus.Success -> {
                withContext(Dispatchers.Main) {
                    LoginSuccessHandler(listener, status, isLogout, context).invoke()
                }
                // The connection-state check runs after the main-thread block has finished, back
                // in the collector's own context.
                OpenIdManager.checkAccountConnectState(context)
            }
            is OpenIdCallStatus.Error -> {
                withContext(Dispatchers.Main) {
                    // With a null listener the failure is dropped, but the connection state is
                    // still checked.
                    listener?.onFailed(status.errorCode)
                }
                OpenIdManager.checkAccountConnectState(context)
            }
            else -> Unit
        }
    }
}
