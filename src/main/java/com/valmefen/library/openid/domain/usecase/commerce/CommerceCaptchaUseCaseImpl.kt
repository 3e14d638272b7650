/*
 * Returns CommerceCaptchaRepository's Flow of status-wrapped CaptchaImage unchanged; all fetching
 * and status handling happen in the repository.
 */
package com.valmefen.library.openid.domain.usecase.commerce

import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CommerceCaptchaUseCaseImpl @Inject constructor(
    private val captchaRepository: CommerceCaptchaRepository
) {
    fun getCaptcha(): Flow<OpenIdCallStatus<CaptchaImage>> {
        return captchaRepository.getCaptcha()
    }
}
