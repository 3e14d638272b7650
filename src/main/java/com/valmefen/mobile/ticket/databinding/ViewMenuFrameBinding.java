/*
 * Binds a layout made of a single FrameLayout, exposed both as rootView and as vMenuFrame. The
 * inflate overloads build the tree and pass its root to bind, which rejects null, casts the root
 * and constructs the binding. There are no child lookups, so the missing-view error used by other
 * bindings cannot occur here.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmefen.mobile.ticket.R;

public final class ViewMenuFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout vMenuFrame;

  public ViewMenuFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vMenuFrame) {
    this.rootView = rootView;
    this.vMenuFrame = vMenuFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuFrameBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than reaching the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The frame is the root itself, so both fields hold one object. A root of any other type
    // throws ClassCastException.
    FrameLayout vMenuFrame = (FrameLayout) rootView;

    return new ViewMenuFrameBinding((FrameLayout) rootView, vMenuFrame);
  }
}
