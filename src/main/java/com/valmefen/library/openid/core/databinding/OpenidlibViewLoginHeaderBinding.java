/*
 * Binds the openidlib_view_login_header layout, whose root is a ConstraintLayout, and exposes its
 * single required child clClose alongside that root. inflate creates the hierarchy and passes it
 * to bind. bind finds clClose by ID, throws a NullPointerException naming the ID if it is absent,
 * and otherwise builds a binding whose fields never change.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

public final class OpenidlibViewLoginHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClose;

  public OpenidlibViewLoginHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClose) {
    this.rootView = rootView;
    this.clClose = clClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibViewLoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibViewLoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view: parent only supplies layout params, and addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.openidlib_view_login_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenidlibViewLoginHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after clClose was already found.
      return new OpenidlibViewLoginHeaderBinding((ConstraintLayout) rootView, clClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
