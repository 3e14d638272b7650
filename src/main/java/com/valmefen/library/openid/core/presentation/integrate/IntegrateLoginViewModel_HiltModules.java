/*
 * Registers IntegrateLoginViewModel with Hilt's view-model factory. BindsModule maps the class's
 * qualified name to the view model in the view-model component, and KeyModule adds the same name
 * to the key set in the activity-retained component. The factory pairs the two by that string, so
 * both literals must equal the class name.
 */
package com.valmefen.library.openid.core.presentation.integrate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * What Hilt's processor (2.50) would generate for @HiltViewModel {@link IntegrateLoginViewModel}: its binding in
 * the view-model map and its key (Java, so that Dagger makes the key's factory).
 */
@OriginatingElement(topLevelClass = IntegrateLoginViewModel.class)
public final class IntegrateLoginViewModel_HiltModules {
  /**
   * Private, so this holder, which only groups the two modules, is never instantiated.
   */
  private IntegrateLoginViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(IntegrateLoginViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay equal to the @StringKey on binds above.
      return "com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginViewModel";
    }
  }
}
