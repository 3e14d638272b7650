package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.usecase.AppToAppLoginUseCase
import javax.inject.Inject

/** The app-to-app use case under the name the view model and the factory use. */
class AppToAppLoginUseCaseImpl @Inject constructor(
    tokenLoginRepository: TokenLoginRepository,
    appToAppLoginRepository: AppToAppLoginRepository,
) : AppToAppLoginUseCase(tokenLoginRepository, appToAppLoginRepository)
