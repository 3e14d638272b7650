/*
 * Binds the view_permission_dialog layout, whose only bound view is its RelativeLayout root; no
 * child has a field. inflate builds the tree and optionally adds it to parent. Bind then checks
 * for null and casts the root into the binding, which getRoot returns.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmefen.mobile.ticket.R;

public final class ViewPermissionDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ViewPermissionDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies LayoutParams.
    // The addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ViewPermissionDialogBinding((RelativeLayout) rootView);
  }
}
