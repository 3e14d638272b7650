/*
 * Supplies AppToAppLoginUseCaseImpl objects to Dagger from two providers, one for
 * TokenLoginRepository and one for AppToAppLoginRepository. create or the constructor stores both.
 * Each get resolves the providers and passes the two repositories to newInstance, which forwards
 * them in the same order to the use case constructor. The only state is the two final provider
 * fields.
 */
package com.valmefen.library.openid.domain.usecase.login;

import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository;
import com.valmefen.library.openid.domain.repository.TokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppToAppLoginUseCaseImpl_Factory implements Factory<AppToAppLoginUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider;

  public AppToAppLoginUseCaseImpl_Factory(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.appToAppLoginRepositoryProvider = appToAppLoginRepositoryProvider;
  }

  @Override
  public AppToAppLoginUseCaseImpl get() {
    // The token provider is resolved before the app-to-app provider. Every call builds a fresh use
    // case, while reuse of the repositories depends on the providers.
    return newInstance(tokenLoginRepositoryProvider.get(), appToAppLoginRepositoryProvider.get());
  }

  public static AppToAppLoginUseCaseImpl_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<AppToAppLoginRepository> appToAppLoginRepositoryProvider) {
    return new AppToAppLoginUseCaseImpl_Factory(tokenLoginRepositoryProvider, appToAppLoginRepositoryProvider);
  }

  // Argument order must match the use case constructor: the token repository first, then the
  // app-to-app repository.
  public static AppToAppLoginUseCaseImpl newInstance(TokenLoginRepository tokenLoginRepository,
      AppToAppLoginRepository appToAppLoginRepository) {
    return new AppToAppLoginUseCaseImpl(tokenLoginRepository, appToAppLoginRepository);
  }
}
