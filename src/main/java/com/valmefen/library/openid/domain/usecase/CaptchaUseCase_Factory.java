/*
 * Builds CaptchaUseCase from a single repository provider. On every call, get() reads the provider
 * and hands the value to newInstance, which calls the constructor. create() only wraps the
 * constructor.
 */
package com.valmefen.library.openid.domain.usecase;

import com.valmefen.library.openid.domain.repository.CaptchaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CaptchaUseCase_Factory implements Factory<CaptchaUseCase> {
  /**
   * Read lazily, once per get() call, never at construction.
   */
  private final Provider<CaptchaRepository> captchaRepositoryProvider;

  public CaptchaUseCase_Factory(Provider<CaptchaRepository> captchaRepositoryProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
  }

  @Override
  public CaptchaUseCase get() {
    return newInstance(captchaRepositoryProvider.get());
  }

  public static CaptchaUseCase_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider) {
    return new CaptchaUseCase_Factory(captchaRepositoryProvider);
  }

  public static CaptchaUseCase newInstance(CaptchaRepository captchaRepository) {
    return new CaptchaUseCase(captchaRepository);
  }
}
