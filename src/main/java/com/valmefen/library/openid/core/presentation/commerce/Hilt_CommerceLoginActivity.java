/*
 * Hooks Hilt member injection into a CommerceLoginActivity, which runs on top of
 * SystemCheckerActivity. The constructor adds a context-available listener that calls inject, and
 * inject fetches the component from a lazily made ActivityComponentManager and injects this
 * instance once. Hilt_IntegrateCommerceLoginActivity overrides inject, so for that subclass this
 * listener dispatches to the override and this inject body is skipped.
 */
package com.valmefen.library.openid.core.presentation.commerce;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommerceLoginActivity extends SystemCheckerActivity implements
    GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Private to this class, so an overriding inject keeps its own flag instead.
   */
  private boolean injected = false;

  public Hilt_CommerceLoginActivity() {
    _initHiltInternal();
  }

  @SuppressWarnings("deprecation")
  private void _initHiltInternal() {
    // inject is a virtual call, so a subclass override of inject is the one this listener runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile field plus a recheck under the lock keeps the manager to one instance even if
    // two threads ask at once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // Flag first, then inject, so later listener calls are no-ops.
    if (!injected) {
      injected = true;
      ((CommerceLoginActivity_GeneratedInjector) generatedComponent())
          .injectCommerceLoginActivity(UnsafeCasts.<CommerceLoginActivity>unsafeCast(this));
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory: Hilt ViewModels resolve from the activity component, the rest
    // go to that factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
