/*
 * Supplies TokenLoginUseCaseImpl objects to Dagger from a TokenLoginRepository provider and a
 * UnitTestProvider provider. create or the constructor stores both. Each get resolves them and
 * hands the results to newInstance, which calls the use case constructor with the repository
 * first.
 */
package com.valmefen.library.openid.domain.usecase.login;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.unittest.UnitTestProvider;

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
public final class TokenLoginUseCaseImpl_Factory implements Factory<TokenLoginUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  // Resolved on every get alongside the repository provider, so each new use case receives
  // whatever UnitTestProvider this provider yields at that moment.
  public final Provider<UnitTestProvider> unitTestProviderProvider;

  public TokenLoginUseCaseImpl_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<UnitTestProvider> unitTestProviderProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.unitTestProviderProvider = unitTestProviderProvider;
  }

  @Override
  public TokenLoginUseCaseImpl get() {
    // The repository is resolved before the UnitTestProvider, and a new use case is built on each
    // call.
    return newInstance(tokenLoginRepositoryProvider.get(), unitTestProviderProvider.get());
  }

  public static TokenLoginUseCaseImpl_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<UnitTestProvider> unitTestProviderProvider) {
    return new TokenLoginUseCaseImpl_Factory(tokenLoginRepositoryProvider, unitTestProviderProvider);
  }

  public static TokenLoginUseCaseImpl newInstance(TokenLoginRepository tokenLoginRepository,
      UnitTestProvider unitTestProvider) {
    return new TokenLoginUseCaseImpl(tokenLoginRepository, unitTestProvider);
  }
}
