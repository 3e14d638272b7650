/*
 * Injects an IntegrateLoginActivity once its context becomes available, reusing the component
 * already held up the OpenIdLoginActivity chain instead of keeping its own manager.
 */
package com.valmefen.library.openid.core.presentation.integrate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.valmefen.library.openid.core.presentation.base.OpenIdLoginActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IntegrateLoginActivity extends OpenIdLoginActivity {
  /**
   * Guards this override only; a second listener run returns at once.
   */
  private boolean injected = false;

  public Hilt_IntegrateLoginActivity() {
    _initHiltInternal();
  }

  @SuppressWarnings("deprecation")
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Reaches the component by casting this to GeneratedComponentManagerHolder, which must come
      // from the superclass chain, then to IntegrateLoginActivity_GeneratedInjector.
      injected = true;
      ((IntegrateLoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_IntegrateLoginActivity>unsafeCast(this)).generatedComponent())
          .injectIntegrateLoginActivity(UnsafeCasts.<IntegrateLoginActivity>unsafeCast(this));
    }
  }
}
