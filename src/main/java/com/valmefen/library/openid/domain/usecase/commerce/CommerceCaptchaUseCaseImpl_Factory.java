/*
 * Supplies CommerceCaptchaUseCaseImpl objects to Dagger from a single CommerceCaptchaRepository
 * provider. The provider is stored once, by create or by the constructor. Each get call then asks
 * it for a repository and passes that repository to newInstance, which calls the use case
 * constructor.
 */
package com.valmefen.library.openid.domain.usecase.commerce;

import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository;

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
public final class CommerceCaptchaUseCaseImpl_Factory implements Factory<CommerceCaptchaUseCaseImpl> {
  // Kept for the factory's whole life and asked again on every get, so whether use cases share one
  // repository depends on how this provider is bound.
  public final Provider<CommerceCaptchaRepository> captchaRepositoryProvider;

  public CommerceCaptchaUseCaseImpl_Factory(
      Provider<CommerceCaptchaRepository> captchaRepositoryProvider) {
    this.captchaRepositoryProvider = captchaRepositoryProvider;
  }

  @Override
  public CommerceCaptchaUseCaseImpl get() {
    return newInstance(captchaRepositoryProvider.get());
  }

  public static CommerceCaptchaUseCaseImpl_Factory create(
      Provider<CommerceCaptchaRepository> captchaRepositoryProvider) {
    return new CommerceCaptchaUseCaseImpl_Factory(captchaRepositoryProvider);
  }

  public static CommerceCaptchaUseCaseImpl newInstance(
      CommerceCaptchaRepository captchaRepository) {
    return new CommerceCaptchaUseCaseImpl(captchaRepository);
  }
}
