/*
 * Builds an SsoLoginUseCase from two repositories, a TokenLoginRepository and a
 * CommerceTokenLoginRepository, by passing both to UseCaseModule.INSTANCE. The constructor only
 * stores the two providers and resolves them later inside get(), so creating the factory does not
 * create either repository. The static create and provideSsoLoginUseCase let callers build the
 * factory, or skip it when both repositories are already at hand.
 */
package com.valmefen.library.openid.core.di;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is metadata only here; get() holds nothing and calls the module every time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideSsoLoginUseCaseFactory implements Factory<SsoLoginUseCase> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public UseCaseModule_ProvideSsoLoginUseCaseFactory(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public SsoLoginUseCase get() {
    // Arguments follow the module's parameter order, token repository first and commerce
    // repository second.
    return provideSsoLoginUseCase(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSsoLoginUseCaseFactory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new UseCaseModule_ProvideSsoLoginUseCaseFactory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  public static SsoLoginUseCase provideSsoLoginUseCase(TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSsoLoginUseCase(tokenLoginRepository, commerceTokenLoginRepository));
  }
}
