package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.openid.domain.repository.BiometricLoginRepository
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.usecase.BiometricLoginUseCase
import javax.inject.Inject

/** The biometric use case under the name the view model, entry point and factory use. */
class BiometricLoginUseCaseImpl @Inject constructor(
    tokenLoginRepository: TokenLoginRepository,
    biometricLoginRepository: BiometricLoginRepository,
) : BiometricLoginUseCase(tokenLoginRepository, biometricLoginRepository)
