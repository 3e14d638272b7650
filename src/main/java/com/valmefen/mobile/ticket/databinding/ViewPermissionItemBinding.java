/*
 * Binds the view_permission_item layout, exposing only its LinearLayout root, since no child view
 * gets a field. Either inflate overload creates the tree and passes the root to bind, which
 * rejects null, casts it and wraps it. getRoot hands the same LinearLayout back.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmefen.mobile.ticket.R;

public final class ViewPermissionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewPermissionItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no LayoutParams yet; the container
    // that later adds the view supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a LinearLayout throws ClassCastException; nothing else is validated.
    return new ViewPermissionItemBinding((LinearLayout) rootView);
  }
}
