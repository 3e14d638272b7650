/*
 * Supplies SsoLoginUseCase instances to the injection graph. Each get() call pulls one value from
 * the token login provider and then one from the commerce token login provider, in that order, and
 * passes both to newInstance, which invokes the constructor. create() is a static alias of the
 * constructor. newInstance builds the use case directly from repositories the caller already
 * holds.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SsoLoginUseCase_Factory implements Factory<SsoLoginUseCase> {
  private final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  /**
   * Like the token login provider, it is only consulted inside get(), so any failure in building
   * the repository surfaces there rather than at factory creation.
   */
  private final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public SsoLoginUseCase_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public SsoLoginUseCase get() {
    return newInstance(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static SsoLoginUseCase_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new SsoLoginUseCase_Factory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  public static SsoLoginUseCase newInstance(TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new SsoLoginUseCase(tokenLoginRepository, commerceTokenLoginRepository);
  }
}
