/*
 * Builds CommerceCaptchaUseCase instances from a single commerce captcha repository provider.
 * get() asks that provider for a value on every call and hands it to newInstance, which calls the
 * constructor directly. create() is a static alias for the constructor.
 */
package com.valmefen.library.openid.domain.usecase.commerce;

import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CommerceCaptchaUseCase_Factory implements Factory<CommerceCaptchaUseCase> {
  /**
   * Consulted only in get(), once per call, so sharing of the repository is decided by the
   * provider's binding.
   */
  private final Provider<CommerceCaptchaRepository> commerceCaptchaRepositoryProvider;

  public CommerceCaptchaUseCase_Factory(
      Provider<CommerceCaptchaRepository> commerceCaptchaRepositoryProvider) {
    this.commerceCaptchaRepositoryProvider = commerceCaptchaRepositoryProvider;
  }

  @Override
  public CommerceCaptchaUseCase get() {
    return newInstance(commerceCaptchaRepositoryProvider.get());
  }

  public static CommerceCaptchaUseCase_Factory create(
      Provider<CommerceCaptchaRepository> commerceCaptchaRepositoryProvider) {
    return new CommerceCaptchaUseCase_Factory(commerceCaptchaRepositoryProvider);
  }

  public static CommerceCaptchaUseCase newInstance(
      CommerceCaptchaRepository commerceCaptchaRepository) {
    return new CommerceCaptchaUseCase(commerceCaptchaRepository);
  }
}
