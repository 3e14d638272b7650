/*
 * Builds a TokenLoginViewModel by fetching a TokenLoginUseCaseImpl from its provider and passing
 * it to the constructor. newInstance calls the constructor directly, so the result is not
 * null-checked.
 */
package com.valmefen.library.openid.core.presentation;

import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() produces a separate view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenLoginViewModel_Factory implements Factory<TokenLoginViewModel> {
  public final Provider<TokenLoginUseCaseImpl> useCaseProvider;

  public TokenLoginViewModel_Factory(Provider<TokenLoginUseCaseImpl> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public TokenLoginViewModel get() {
    // The provider is consulted on every call, so the use case is resolved only when a view model
    // is requested.
    return newInstance(useCaseProvider.get());
  }

  public static TokenLoginViewModel_Factory create(Provider<TokenLoginUseCaseImpl> useCaseProvider) {
    return new TokenLoginViewModel_Factory(useCaseProvider);
  }

  public static TokenLoginViewModel newInstance(TokenLoginUseCaseImpl useCase) {
    return new TokenLoginViewModel(useCase);
  }
}
