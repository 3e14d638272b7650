/*
 * Reports a failed call's error code to the listener, if one is set.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

class LoginErrorNotifier(
    private val listener: InterparkAPIListener?,
    private val status: OpenIdCallStatus<OpenIdResponse>)  {

    suspend operator fun invoke(){
        // The cast throws ClassCastException unless status is an OpenIdCallStatus.Error.
        listener?.onFailed((status as OpenIdCallStatus.Error).errorCode)
    }
}
