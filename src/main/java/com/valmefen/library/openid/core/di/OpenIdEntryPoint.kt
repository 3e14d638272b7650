/*
 * Lets code that is not injected pull the login, commerce login, state check, SSO, captcha and
 * biometric use cases from the singleton component. Each property is a getter the component
 * implements. Each read goes through the graph and gets whatever scope that type's binding has.
 */
package com.valmefen.library.openid.core.di

import com.valmefen.library.openid.domain.usecase.commerce.CommerceTokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.CaptchaUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase
import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.state.StateCheckUseCaseImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** What OpenIdManager, which Hilt does not inject, takes from the application's component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface OpenIdEntryPoint {
    val openidlibLoginUseCase: TokenLoginUseCaseImpl
    val openidlibCommerceLoginUseCase: CommerceTokenLoginUseCaseImpl
    val openidlibStateCheckUseCase: StateCheckUseCaseImpl
    val openidlibSsoLoginUseCase: SsoLoginUseCase
    val openidlibCaptchaUseCase: CaptchaUseCaseImpl
    val openidlibBiometricUseCase: BiometricLoginUseCaseImpl
}
