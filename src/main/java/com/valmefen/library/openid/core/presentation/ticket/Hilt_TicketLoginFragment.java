/*
 * Injects a TicketLoginFragment on attach and wraps its context and layout inflater so they carry
 * the fragment's component. Each onAttach overload creates the wrapper once and then calls inject,
 * which reaches the component through the GeneratedComponentManagerHolder up the
 * OpenIdLoginFragment chain. The wrapper and the injected flag persist for the fragment object's
 * life, so reattaching to another activity is refused.
 */
package com.valmefen.library.openid.core.presentation.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TicketLoginFragment extends OpenIdLoginFragment {
  /**
   * Stays null until first attach or getContext with a host context, and is never reset.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      // super.getContext avoids re-entering the override below, which calls this method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // A second attach must come from the same activity the wrapper already wraps, else
    // IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps each returned inflater anew instead of using contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Null only before any host context or wrapper exists; after that the stored wrapper is
    // returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((TicketLoginFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_TicketLoginFragment>unsafeCast(this)).generatedComponent())
          .injectTicketLoginFragment(UnsafeCasts.<TicketLoginFragment>unsafeCast(this));
    }
  }
}
