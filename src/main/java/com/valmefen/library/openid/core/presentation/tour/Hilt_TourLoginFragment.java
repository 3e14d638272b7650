/*
 * Gives TourLoginFragment a context wrapper bound to this fragment and injects its members on
 * attach. The wrapper is built lazily from the host context and returned by getContext(). Both
 * onAttach overloads create it and call inject(), and the injected flag limits injection to one
 * run. The wrapper is never cleared, so a later attach to a different activity fails the state
 * check.
 */
package com.valmefen.library.openid.core.presentation.tour;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TourLoginFragment extends OpenIdLoginFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach both values are null, so null is returned. Once the wrapper exists
    // it is returned even if the fragment's own context is gone.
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
      ((TourLoginFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTourLoginFragment(UnsafeCasts.<TourLoginFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater anew on every call instead of reusing contextWrapper, so views inflated
    // here get a context bound to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Throws IllegalStateException when an earlier attach built a wrapper for a different
    // activity, for example a retained fragment that is reattached after its activity is
    // recreated.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called "
            + "multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
