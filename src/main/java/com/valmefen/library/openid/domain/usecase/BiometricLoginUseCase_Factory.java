/*
 * Produces BiometricLoginUseCase instances on demand. The two providers are stored at construction
 * and queried only inside get(): first the token login repository, then the biometric one. Their
 * results go to newInstance, which calls the use case constructor directly. create() mirrors the
 * constructor, and newInstance serves callers that already hold both repositories.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.BiometricLoginRepository;
import com.valmefen.library.openid.domain.repository.TokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BiometricLoginUseCase_Factory implements Factory<BiometricLoginUseCase> {
  /**
   * Queried once per get() call, so each use case receives whatever this provider hands out at
   * that moment, whether that is a new or a shared repository.
   */
  private final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  private final Provider<BiometricLoginRepository> biometricLoginRepositoryProvider;

  public BiometricLoginUseCase_Factory(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<BiometricLoginRepository> biometricLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.biometricLoginRepositoryProvider = biometricLoginRepositoryProvider;
  }

  @Override
  public BiometricLoginUseCase get() {
    return newInstance(tokenLoginRepositoryProvider.get(), biometricLoginRepositoryProvider.get());
  }

  public static BiometricLoginUseCase_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<BiometricLoginRepository> biometricLoginRepositoryProvider) {
    return new BiometricLoginUseCase_Factory(tokenLoginRepositoryProvider, biometricLoginRepositoryProvider);
  }

  public static BiometricLoginUseCase newInstance(TokenLoginRepository tokenLoginRepository,
      BiometricLoginRepository biometricLoginRepository) {
    return new BiometricLoginUseCase(tokenLoginRepository, biometricLoginRepository);
  }
}
