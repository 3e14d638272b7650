/*
 * Supplies a captcha as a flow of OpenIdCallStatus; its cpth and text feed loginByIdAndPassword.
 */
package com.valmefen.library.openid.domain.repository

import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.Flow

interface CaptchaRepository {
    fun getCaptcha(): Flow<OpenIdCallStatus<CaptchaImage>>
}
