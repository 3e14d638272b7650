package com.valmefen.library.openid.domain.repository.commerce

import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.Flow

/**
 * Same shape as CaptchaRepository, for the commerce login's captcha.
 */
interface CommerceCaptchaRepository {
    fun getCaptcha(): Flow<OpenIdCallStatus<CaptchaImage>>
}
