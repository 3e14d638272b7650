/*
 * Creates a BiometricLoginViewModel by taking a BiometricLoginUseCaseImpl from its provider and
 * handing it to the view model constructor. Because newInstance calls the constructor directly, no
 * null check is applied, unlike the module-backed factories.
 */
package com.valmefen.library.openid.core.presentation;

import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, and each get() returns a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BiometricLoginViewModel_Factory implements Factory<BiometricLoginViewModel> {
  public final Provider<BiometricLoginUseCaseImpl> useCaseProvider;

  public BiometricLoginViewModel_Factory(Provider<BiometricLoginUseCaseImpl> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public BiometricLoginViewModel get() {
    // The use case is resolved on every call rather than once when the factory is built.
    return newInstance(useCaseProvider.get());
  }

  public static BiometricLoginViewModel_Factory create(
      Provider<BiometricLoginUseCaseImpl> useCaseProvider) {
    return new BiometricLoginViewModel_Factory(useCaseProvider);
  }

  public static BiometricLoginViewModel newInstance(BiometricLoginUseCaseImpl useCase) {
    return new BiometricLoginViewModel(useCase);
  }
}
