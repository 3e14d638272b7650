/*
 * Supplies the String key for TokenLoginViewModel from
 * TokenLoginViewModel_HiltModules.KeyModule.provide(), rejecting null. The qualifier marks this
 * key as part of Hilt's view model key set.
 */
package com.valmefen.library.openid.core.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TokenLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory carries no fields, so a single shared instance is returned to all callers.
   */
  public static TokenLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TokenLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when the JVM first initialises this holder class, which happens once and
   * lazily without explicit locking.
   */
  public static final class InstanceHolder {
    public static final TokenLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TokenLoginViewModel_HiltModules_KeyModule_ProvideFactory();

    public static TokenLoginViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
