/*
 * Creates an AppToAppLoginViewModel by pulling an AppToAppLoginUseCaseImpl from its provider and
 * passing it to the view model constructor. newInstance calls the constructor directly, so unlike
 * the module factories it applies no null check.
 */
package com.valmefen.library.openid.core.presentation;

import com.valmefen.library.openid.domain.usecase.login.AppToAppLoginUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so every get() builds a fresh view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppToAppLoginViewModel_Factory implements Factory<AppToAppLoginViewModel> {
  public final Provider<AppToAppLoginUseCaseImpl> useCaseProvider;

  public AppToAppLoginViewModel_Factory(Provider<AppToAppLoginUseCaseImpl> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public AppToAppLoginViewModel get() {
    // The use case is fetched per call, so each view model gets whatever the provider returns at
    // that moment.
    return newInstance(useCaseProvider.get());
  }

  public static AppToAppLoginViewModel_Factory create(Provider<AppToAppLoginUseCaseImpl> useCaseProvider) {
    return new AppToAppLoginViewModel_Factory(useCaseProvider);
  }

  public static AppToAppLoginViewModel newInstance(AppToAppLoginUseCaseImpl useCase) {
    return new AppToAppLoginViewModel(useCase);
  }
}
