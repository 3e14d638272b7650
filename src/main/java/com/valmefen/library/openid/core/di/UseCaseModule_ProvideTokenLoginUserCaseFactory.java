/*
 * Supplies a TokenLoginUseCaseImpl that UseCaseModule.INSTANCE builds from a TokenLoginRepository.
 * The repository provider is kept at construction and read only when get() runs. The static
 * provideTokenLoginUserCase then makes the module call and checks the result for null.
 */
package com.valmefen.library.openid.core.di;

import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded; this class keeps no use case between get() calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideTokenLoginUserCaseFactory implements Factory<TokenLoginUseCaseImpl> {
  public final Provider<TokenLoginRepository> repositoryProvider;

  public UseCaseModule_ProvideTokenLoginUserCaseFactory(
      Provider<TokenLoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TokenLoginUseCaseImpl get() {
    return provideTokenLoginUserCase(repositoryProvider.get());
  }

  public static UseCaseModule_ProvideTokenLoginUserCaseFactory create(
      Provider<TokenLoginRepository> repositoryProvider) {
    return new UseCaseModule_ProvideTokenLoginUserCaseFactory(repositoryProvider);
  }

  public static TokenLoginUseCaseImpl provideTokenLoginUserCase(TokenLoginRepository repository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideTokenLoginUserCase(repository));
  }
}
