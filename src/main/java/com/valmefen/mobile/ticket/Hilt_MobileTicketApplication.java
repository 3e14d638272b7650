/*
 * Base for the application class: it builds the app-wide dependency component and injects the
 * application once, at onCreate. componentManager holds a supplier that builds SingletonC with an
 * ApplicationContextModule wrapping this application, and generatedComponent goes through that
 * manager. hiltInternalInject casts the component to MobileTicketApplication_GeneratedInjector and
 * passes this instance, unchecked-cast to MobileTicketApplication.
 */
package com.valmefen.mobile.ticket;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MobileTicketApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so a second hiltInternalInject call does nothing.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerMobileTicketApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_MobileTicketApplication.this)).build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((MobileTicketApplication_GeneratedInjector) generatedComponent()).injectMobileTicketApplication(UnsafeCasts.<MobileTicketApplication>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before Application.onCreate, so injected members are set by the time a
    // subclass's code after super.onCreate() uses them; @CallSuper requires subclasses to call
    // this.
    hiltInternalInject();
    super.onCreate();
  }
}
