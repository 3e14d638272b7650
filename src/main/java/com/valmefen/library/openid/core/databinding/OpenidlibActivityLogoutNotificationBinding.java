/*
 * Wraps the logout notification screen's layout, which binds only its FrameLayout root. bind looks
 * up no children, so it cannot fail on a missing id. It throws only for a null root or a root that
 * is not a FrameLayout.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * The openidlib_activity_logout_notification layout: an empty root behind the logout dialog.
 */
public final class OpenidlibActivityLogoutNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OpenidlibActivityLogoutNotificationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibActivityLogoutNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibActivityLogoutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, in which case parent must
    // not be null.
    View root = inflater.inflate(R.layout.openidlib_activity_logout_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibActivityLogoutNotificationBinding bind(@NonNull View rootView) {
    // The only check, since the layout has no bound child views; the message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new OpenidlibActivityLogoutNotificationBinding((FrameLayout) rootView);
  }
}
