package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.openid.domain.repository.CaptchaRepository
import com.valmefen.library.openid.domain.usecase.CaptchaUseCase
import javax.inject.Inject

/** The captcha use case under the name the entry point and the factory use. */
class CaptchaUseCaseImpl @Inject constructor(
    captchaRepository: CaptchaRepository,
) : CaptchaUseCase(captchaRepository)
