package com.valmefen.library.openid.core.presentation.commerce;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The KeySet qualifier marks this string as the view model's key in Hilt's view-model map. A null
 * is rejected.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every caller gets the single holder instance.
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // A null key throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CommerceLoginViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * This is created once, when the holder class is first accessed.
     */
    public static final CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory();

    public static CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
