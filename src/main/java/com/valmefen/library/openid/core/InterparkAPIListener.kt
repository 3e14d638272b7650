package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdResponse

/** Result of one library call (logout, token validity). */
interface InterparkAPIListener {
    fun onSuccess(response: OpenIdResponse)
    fun onFailed(errCode: Int)
}
