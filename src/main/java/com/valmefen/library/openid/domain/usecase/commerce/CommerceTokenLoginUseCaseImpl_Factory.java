/*
 * Supplies CommerceTokenLoginUseCaseImpl objects to Dagger from one CommerceTokenLoginRepository
 * provider. create or the constructor stores the provider. Each get resolves it and hands the
 * repository to newInstance, which is the only place the use case constructor is called.
 */
package com.valmefen.library.openid.domain.usecase.commerce;

import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;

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
public final class CommerceTokenLoginUseCaseImpl_Factory implements Factory<CommerceTokenLoginUseCaseImpl> {
  // Final, and queried on every get rather than once, so the provider's binding decides whether
  // repositories are reused.
  public final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public CommerceTokenLoginUseCaseImpl_Factory(
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public CommerceTokenLoginUseCaseImpl get() {
    return newInstance(commerceTokenLoginRepositoryProvider.get());
  }

  public static CommerceTokenLoginUseCaseImpl_Factory create(
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new CommerceTokenLoginUseCaseImpl_Factory(commerceTokenLoginRepositoryProvider);
  }

  // Takes the repository directly and bypasses the provider, so callers that already hold a
  // repository can build the use case the same way get does.
  public static CommerceTokenLoginUseCaseImpl newInstance(
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new CommerceTokenLoginUseCaseImpl(commerceTokenLoginRepository);
  }
}
