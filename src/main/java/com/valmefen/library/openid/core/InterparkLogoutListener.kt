package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdResponse

/** Result of OpenIdManager.integrateLogout; isSecondLogout is true for the other account's logout. */
interface InterparkLogoutListener {
    fun onSuccess(response: OpenIdResponse, isSecondLogout: Boolean = false)
    fun onFailed(errCode: Int, isSecondLogout: Boolean = false)
}
