/*
 * Creates StateCheckUseCase instances from a token login provider and a commerce token login
 * provider. The providers are kept unread until get(), which takes one value from each, token
 * login first, and forwards them to newInstance for a direct constructor call. create() is an
 * alternative to the constructor. newInstance skips the providers entirely when both repositories
 * are already available.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class StateCheckUseCase_Factory implements Factory<StateCheckUseCase> {
  /**
   * Queried again on every get() call; the factory never caches its result.
   */
  private final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  private final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public StateCheckUseCase_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public StateCheckUseCase get() {
    return newInstance(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static StateCheckUseCase_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new StateCheckUseCase_Factory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  public static StateCheckUseCase newInstance(TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new StateCheckUseCase(tokenLoginRepository, commerceTokenLoginRepository);
  }
}
