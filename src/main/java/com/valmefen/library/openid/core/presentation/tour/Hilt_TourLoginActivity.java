/*
 * Injects TourLoginActivity's members at most once. The constructor registers a listener so that
 * inject() runs as soon as the activity reports that a context is available. inject() then takes
 * the component from this object and injects into it as a TourLoginActivity.
 */
package com.valmefen.library.openid.core.presentation.tour;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valmefen.library.openid.core.presentation.base.OpenIdLoginActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TourLoginActivity extends OpenIdLoginActivity {
  /**
   * Set to true before the injection call, so later calls to inject(), from the listener or from
   * elsewhere, do nothing.
   */
  private boolean injected = false;

  public Hilt_TourLoginActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Both casts are checked at runtime, so this object must be a
      // GeneratedComponentManagerHolder and a TourLoginActivity or the call throws
      // ClassCastException.
      injected = true;
      ((TourLoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTourLoginActivity(UnsafeCasts.<TourLoginActivity>unsafeCast(this));
    }
  }
}
