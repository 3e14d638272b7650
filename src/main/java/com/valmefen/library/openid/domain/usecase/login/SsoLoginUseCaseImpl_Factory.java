/*
 * Supplies SsoLoginUseCaseImpl objects to Dagger from two repository providers, the plain
 * TokenLoginRepository and the commerce CommerceTokenLoginRepository. create or the constructor
 * stores both. Each get resolves them and sends the pair to newInstance, which passes them in the
 * same order to the use case constructor.
 */
package com.valmefen.library.openid.domain.usecase.login;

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
public final class SsoLoginUseCaseImpl_Factory implements Factory<SsoLoginUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public SsoLoginUseCaseImpl_Factory(Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public SsoLoginUseCaseImpl get() {
    // The plain token repository is resolved first, then the commerce one. A fresh use case is
    // made every call, and repository sharing follows the providers' bindings.
    return newInstance(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static SsoLoginUseCaseImpl_Factory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new SsoLoginUseCaseImpl_Factory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  // Parameter order is fixed: the plain token repository, then the commerce repository. Swapping
  // the two would not compile, because they are distinct types.
  public static SsoLoginUseCaseImpl newInstance(TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new SsoLoginUseCaseImpl(tokenLoginRepository, commerceTokenLoginRepository);
  }
}
