/*
 * Supplies a CommerceTokenLoginUseCaseImpl by taking a CommerceTokenLoginRepository from its
 * provider and passing it to UseCaseModule.INSTANCE. get() fetches the repository only when it is
 * called. It then hands the repository to the static provideCommerceTokenLoginUserCase, which
 * callers that already hold a repository can also use directly.
 */
package com.valmefen.library.openid.core.di;

import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;
import com.valmefen.library.openid.domain.usecase.commerce.CommerceTokenLoginUseCaseImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here; nothing in this class keeps a built use case, so each
 * get() asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideCommerceTokenLoginUserCaseFactory implements Factory<CommerceTokenLoginUseCaseImpl> {
  public final Provider<CommerceTokenLoginRepository> repositoryProvider;

  public UseCaseModule_ProvideCommerceTokenLoginUserCaseFactory(
      Provider<CommerceTokenLoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommerceTokenLoginUseCaseImpl get() {
    return provideCommerceTokenLoginUserCase(repositoryProvider.get());
  }

  public static UseCaseModule_ProvideCommerceTokenLoginUserCaseFactory create(
      Provider<CommerceTokenLoginRepository> repositoryProvider) {
    return new UseCaseModule_ProvideCommerceTokenLoginUserCaseFactory(repositoryProvider);
  }

  public static CommerceTokenLoginUseCaseImpl provideCommerceTokenLoginUserCase(
      CommerceTokenLoginRepository repository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideCommerceTokenLoginUserCase(repository));
  }
}
