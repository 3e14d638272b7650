/*
 * Adapts a successful OpenIdResponse into the optional listener's onSuccess call; nothing happens
 * when the listener is null.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdResponse

internal class SuccessCallback(private val listener: InterparkAPIListener?) : (OpenIdResponse) -> Unit {
    override fun invoke(openIdResponse: OpenIdResponse) {
        listener?.onSuccess(openIdResponse)
    }
}
