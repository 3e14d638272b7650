/*
 * Supplies four login use cases to the app-wide singleton component, each built from the
 * token-login repository, the commerce token-login repository, or both, which the component must
 * be able to supply. Because every provider is marked @Singleton, each use case is created once
 * and then shared by everything that injects it.
 */
package com.valmefen.library.openid.core.di

import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import com.valmefen.library.openid.domain.usecase.commerce.CommerceTokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.state.StateCheckUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The use cases OpenIdManager reaches through OpenIdEntryPoint (their factories are in this package). */
@Module
@InstallIn(SingletonComponent::class)
internal object UseCaseModule {
    /**
     * Returns the concrete TokenLoginUseCaseImpl rather than an interface, so injection sites must
     * ask for that class itself.
     */
    @Provides
    @Singleton
    fun provideTokenLoginUserCase(repository: TokenLoginRepository): TokenLoginUseCaseImpl =
        TokenLoginUseCaseImpl(repository)

    @Provides
    @Singleton
    fun provideCommerceTokenLoginUserCase(repository: CommerceTokenLoginRepository): CommerceTokenLoginUseCaseImpl =
        CommerceTokenLoginUseCaseImpl(repository)

    /**
     * Exposed as SsoLoginUseCase rather than as its implementation, so consumers depend on that
     * type; it needs both repositories.
     */
    @Provides
    @Singleton
    fun provideSsoLoginUseCase(
        tokenLoginRepository: TokenLoginRepository,
        commerceTokenLoginRepository: CommerceTokenLoginRepository,
    ): SsoLoginUseCase = SsoLoginUseCaseImpl(tokenLoginRepository, commerceTokenLoginRepository)

    /**
     * Like the SSO use case, the state check receives both repositories.
     */
    @Provides
    @Singleton
    fun provideStateCheckUserCase(
        tokenLoginRepository: TokenLoginRepository,
        commerceTokenLoginRepository: CommerceTokenLoginRepository,
    ): StateCheckUseCaseImpl = StateCheckUseCaseImpl(tokenLoginRepository, commerceTokenLoginRepository)
}
