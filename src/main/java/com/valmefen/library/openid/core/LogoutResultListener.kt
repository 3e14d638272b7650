/*
 * Forwards both outcomes of a logout call to the optional logout listener, always marking them
 * with true.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdResponse

internal class LogoutResultListener(private val listener: InterparkLogoutListener?) : InterparkAPIListener {
    override fun onSuccess(openIdResponse: OpenIdResponse) {
        listener?.onSuccess(openIdResponse, true)
    }

    override fun onFailed(errCode: Int) {
        listener?.onFailed(errCode, true)
    }
}
