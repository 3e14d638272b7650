/*
 * Builds TokenLoginUseCase from one repository provider. get() reads the provider on each call and
 * passes the result to newInstance, which calls the constructor. create() is a static form of the
 * constructor.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TokenLoginUseCase_Factory implements Factory<TokenLoginUseCase> {
  /**
   * Held unread until get(), so building the factory never builds a repository.
   */
  private final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public TokenLoginUseCase_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
  }

  @Override
  public TokenLoginUseCase get() {
    return newInstance(tokenLoginRepositoryProvider.get());
  }

  public static TokenLoginUseCase_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider) {
    return new TokenLoginUseCase_Factory(tokenLoginRepositoryProvider);
  }

  public static TokenLoginUseCase newInstance(TokenLoginRepository tokenLoginRepository) {
    return new TokenLoginUseCase(tokenLoginRepository);
  }
}
