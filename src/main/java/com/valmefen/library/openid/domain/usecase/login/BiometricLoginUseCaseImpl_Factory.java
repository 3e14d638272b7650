/*
 * Supplies BiometricLoginUseCaseImpl objects to Dagger from a TokenLoginRepository provider and a
 * BiometricLoginRepository provider. Both are stored by create or by the constructor. Each get
 * resolves them, token first, and gives the results to newInstance, which calls the use case
 * constructor with them in that order. The factory holds no other state.
 */
package com.valmefen.library.openid.domain.usecase.login;

import com.valmefen.library.openid.domain.repository.BiometricLoginRepository;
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
public final class BiometricLoginUseCaseImpl_Factory implements Factory<BiometricLoginUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<BiometricLoginRepository> biometricLoginRepositoryProvider;

  public BiometricLoginUseCaseImpl_Factory(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<BiometricLoginRepository> biometricLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.biometricLoginRepositoryProvider = biometricLoginRepositoryProvider;
  }

  @Override
  public BiometricLoginUseCaseImpl get() {
    // A new use case object comes back on each call. Whether the repositories underneath are
    // shared depends on how each provider is bound.
    return newInstance(tokenLoginRepositoryProvider.get(), biometricLoginRepositoryProvider.get());
  }

  public static BiometricLoginUseCaseImpl_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<BiometricLoginRepository> biometricLoginRepositoryProvider) {
    return new BiometricLoginUseCaseImpl_Factory(tokenLoginRepositoryProvider, biometricLoginRepositoryProvider);
  }

  // Usable without any providers, for example to build the use case by hand with ready-made
  // repositories. get also ends here, so construction lives in one place.
  public static BiometricLoginUseCaseImpl newInstance(TokenLoginRepository tokenLoginRepository,
      BiometricLoginRepository biometricLoginRepository) {
    return new BiometricLoginUseCaseImpl(tokenLoginRepository, biometricLoginRepository);
  }
}
