/*
 * Binds the interlib_alert_full layout, whose FrameLayout root is also exposed as flPopupParent,
 * with one required child, llInfo. inflate passes the new root to bind. bind casts the root, looks
 * up llInfo, and throws NullPointerException naming the resource when it is absent.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;

public final class InterlibAlertFullBinding implements ViewBinding {

  @NonNull
  public final FrameLayout       rootView;

  @NonNull
  public final FrameLayout        flPopupParent;

  @NonNull
  public final LinearLayout       llInfo;

  public InterlibAlertFullBinding(
                             @NonNull FrameLayout         parent,
                             @NonNull FrameLayout         flPopupParent,
                             @NonNull LinearLayout        llInfo
                                 ) {
    this.rootView = parent;

    this.flPopupParent = flPopupParent;

    this.llInfo = llInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibAlertFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibAlertFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens afterwards through addView, so the
    // returned binding wraps the inflated FrameLayout, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.interlib_alert_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind casts the root before the llInfo lookup, so a root of another type fails with
   * ClassCastException even if llInfo exists.
   */
  @NonNull
  public static InterlibAlertFullBinding bind(@NonNull View rootView) {
    // flPopupParent
    FrameLayout flPopupParent = (FrameLayout) rootView;

    // llInfo
    int id = R.id.llInfo;
    LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
    if (llInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new InterlibAlertFullBinding((FrameLayout) rootView, flPopupParent, llInfo);
  }
}
