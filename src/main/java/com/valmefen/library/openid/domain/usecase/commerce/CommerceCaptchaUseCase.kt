/*
 * Exposes the captcha image request as a flow of call status. Each read of the captcha property
 * calls the repository's getCaptcha again, so every access gets the flow the repository builds at
 * that moment.
 */
package com.valmefen.library.openid.domain.usecase.commerce

import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

internal class CommerceCaptchaUseCase @Inject constructor(
    private val captchaRepository: CommerceCaptchaRepository
) {

    val captcha: Flow<OpenIdCallStatus<CaptchaImage>>
        get() = captchaRepository.getCaptcha()
}
