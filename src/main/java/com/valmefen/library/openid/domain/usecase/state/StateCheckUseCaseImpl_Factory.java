/*
 * Supplies StateCheckUseCaseImpl objects to Dagger, using the same pair of dependencies as the SSO
 * login factory: a TokenLoginRepository provider and a CommerceTokenLoginRepository provider. Both
 * are stored by create or by the constructor. Each get resolves them in that order and passes them
 * through newInstance to the use case constructor.
 */
package com.valmefen.library.openid.domain.usecase.state;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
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
public final class StateCheckUseCaseImpl_Factory implements Factory<StateCheckUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public StateCheckUseCaseImpl_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public StateCheckUseCaseImpl get() {
    // Makes a new use case every call. Whether the two repositories are shared with other use
    // cases depends on each provider's binding.
    return newInstance(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static StateCheckUseCaseImpl_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new StateCheckUseCaseImpl_Factory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  // Builds the use case directly from repositories the caller already holds, in the order plain
  // token repository then commerce repository.
  public static StateCheckUseCaseImpl newInstance(TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new StateCheckUseCaseImpl(tokenLoginRepository, commerceTokenLoginRepository);
  }
}
