/*
 * Passes the captcha image request through to CaptchaRepository unchanged, returning its flow of
 * OpenIdCallStatus-wrapped CaptchaImage results with no logic of its own.
 */
package com.valmefen.library.openid.domain.usecase

import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.repository.CaptchaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

open class CaptchaUseCase  @Inject constructor(
    private val captchaRepository: CaptchaRepository
) {
    /**
     * Captcha 인증 이미지를 반환한다.
     */
    fun getCaptcha(): Flow<OpenIdCallStatus<CaptchaImage>> {
        return captchaRepository.getCaptcha()
    }
}
