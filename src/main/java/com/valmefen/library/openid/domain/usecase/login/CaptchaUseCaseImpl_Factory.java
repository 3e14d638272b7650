/*
 * Supplies CaptchaUseCaseImpl objects to Dagger from one CaptchaRepository provider. The provider
 * is stored at construction, and each get passes the repository it returns to newInstance, which
 * calls the use case constructor.
 */
package com.valmefen.library.openid.domain.usecase.login;

import com.valmefen.library.openid.domain.repository.CaptchaRepository;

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
public final class CaptchaUseCaseImpl_Factory implements Factory<CaptchaUseCaseImpl> {
  public final Provider<CaptchaRepository> captchaRepositoryProvider;

  public CaptchaUseCaseImpl_Factory(Provider<CaptchaRepository> captchaRepositoryProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
  }

  @Override
  public CaptchaUseCaseImpl get() {
    // Builds a new use case per call. Whether the repository is reused depends on the provider's
    // binding.
    return newInstance(captchaRepositoryProvider.get());
  }

  public static CaptchaUseCaseImpl_Factory create(
      Provider<CaptchaRepository> captchaRepositoryProvider) {
    return new CaptchaUseCaseImpl_Factory(captchaRepositoryProvider);
  }

  public static CaptchaUseCaseImpl newInstance(CaptchaRepository captchaRepository) {
    return new CaptchaUseCaseImpl(captchaRepository);
  }
}
