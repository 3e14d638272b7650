/*
 * Produces a StateCheckUseCaseImpl that depends on both the plain and the commerce token-login
 * repositories. It reads them from their providers and passes them to UseCaseModule.INSTANCE.
 * Construction only stores the two providers, and the repositories are fetched on each get() call,
 * token repository first. The static provideStateCheckUserCase makes the same module call for
 * callers that already have both repositories.
 */
package com.valmefen.library.openid.core.di;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;
import com.valmefen.library.openid.domain.usecase.state.StateCheckUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope is recorded as Singleton, but this class caches no result, so each get() reaches the
 * module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideStateCheckUserCaseFactory implements Factory<StateCheckUseCaseImpl> {
  public final Provider<TokenLoginRepository> tokenLoginRepositoryProvider;

  public final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public UseCaseModule_ProvideStateCheckUserCaseFactory(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.tokenLoginRepositoryProvider = tokenLoginRepositoryProvider;
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public StateCheckUseCaseImpl get() {
    // Both providers are resolved on every call, so a failure in either shows up here rather than
    // when the factory is made.
    return provideStateCheckUserCase(tokenLoginRepositoryProvider.get(), commerceTokenLoginRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideStateCheckUserCaseFactory create(
      Provider<TokenLoginRepository> tokenLoginRepositoryProvider,
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new UseCaseModule_ProvideStateCheckUserCaseFactory(tokenLoginRepositoryProvider, commerceTokenLoginRepositoryProvider);
  }

  public static StateCheckUseCaseImpl provideStateCheckUserCase(
      TokenLoginRepository tokenLoginRepository,
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    // Running the module result through checkNotNullFromProvides makes a null return fail at once
    // with NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideStateCheckUserCase(tokenLoginRepository, commerceTokenLoginRepository));
  }
}
