/*
 * Hands out the String key for AppToAppLoginViewModel, read from
 * AppToAppLoginViewModel_HiltModules.KeyModule.provide() and checked for null. The qualifier marks
 * this string as a member of Hilt's view model key set.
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
public final class AppToAppLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory has no fields, so one shared instance can serve every caller.
   */
  public static AppToAppLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AppToAppLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder class on first use, which creates INSTANCE lazily and only
   * once, without explicit locking.
   */
  public static final class InstanceHolder {
    public static final AppToAppLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppToAppLoginViewModel_HiltModules_KeyModule_ProvideFactory();

    public static AppToAppLoginViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
