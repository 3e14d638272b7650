/*
 * Produces CommerceTokenLoginUseCase instances on demand from one commerce token login repository
 * provider. Each get() call fetches a repository from the provider and forwards it to newInstance,
 * which calls the constructor. create() mirrors the constructor for static use. newInstance works
 * alone when a repository is already in hand.
 */
package com.valmefen.library.openid.domain.usecase.commerce;

import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CommerceTokenLoginUseCase_Factory implements Factory<CommerceTokenLoginUseCase> {
  /**
   * Stored at construction and read only inside get(), once for every use case produced.
   */
  private final Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider;

  public CommerceTokenLoginUseCase_Factory(
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    this.commerceTokenLoginRepositoryProvider = commerceTokenLoginRepositoryProvider;
  }

  @Override
  public CommerceTokenLoginUseCase get() {
    return newInstance(commerceTokenLoginRepositoryProvider.get());
  }

  public static CommerceTokenLoginUseCase_Factory create(
      Provider<CommerceTokenLoginRepository> commerceTokenLoginRepositoryProvider) {
    return new CommerceTokenLoginUseCase_Factory(commerceTokenLoginRepositoryProvider);
  }

  public static CommerceTokenLoginUseCase newInstance(
      CommerceTokenLoginRepository commerceTokenLoginRepository) {
    return new CommerceTokenLoginUseCase(commerceTokenLoginRepository);
  }
}
