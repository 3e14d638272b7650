/*
 * Builds AppToAppLoginUseCase instances from two repository providers. On every call, get() asks
 * each provider for a value, the token login repository first, and passes both values to
 * newInstance, which calls the constructor directly. create() is a static shorthand for the
 * constructor. newInstance can also be used on its own when both repositories are already at hand.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository;
import com.valmefen.library.openid.domain.repository.TokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppToAppLoginUseCase_Factory implements Factory<AppToAppLoginUseCase> {
  /**
   * Not read at construction. Each get() queries it again, so whether repositories are shared
   * between use cases depends on the provider's binding.
   */
  private final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  private final Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider;

  public AppToAppLoginUseCase_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.appToAppLoginRepositoryProvider = appToAppLoginRepositoryProvider;
  }

  @Override
  public AppToAppLoginUseCase get() {
    return newInstance(tokenLoginRepositoryProvider.get(), appToAppLoginRepositoryProvider.get());
  }

  public static AppToAppLoginUseCase_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider) {
    return new AppToAppLoginUseCase_Factory(tokenLoginRepositoryProvider, appToAppLoginRepositoryProvider);
  }

  public static AppToAppLoginUseCase newInstance(TokenLoginRepository tokenLoginRepository,
      AppToAppLoginRepository appToAppLoginRepository) {
    return new AppToAppLoginUseCase(tokenLoginRepository, appToAppLoginRepository);
  }
}
