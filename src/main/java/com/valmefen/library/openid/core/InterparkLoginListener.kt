/*
 * Receives each outcome of an id-and-password login: a response for success or failure, a message
 * for the captcha and password-count cases, or a numeric error code.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdResponse

/** Results of OpenIdManager.loginByIdAndPassword, one method per response code. */
interface InterparkLoginListener {
    fun onSuccessLogin(response: OpenIdResponse)
    fun onFailedLogin(response: OpenIdResponse)
    fun onRequiredCaptcha(message: String)
    fun onTryPasswordCountOver(message: String)
    fun onFailedCaptcha(message: String)
    fun onError(errCode: Int)
}
