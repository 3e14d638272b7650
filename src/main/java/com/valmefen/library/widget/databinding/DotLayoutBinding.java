/*
 * Wraps the dot_layout resource. inflate builds the view tree and always hands its root to bind.
 * bind finds the one required child, the ImageView with id dot, and stores it in final fields next
 * to the RelativeLayout root. bind can also be called on a view inflated elsewhere, but that view
 * must be a RelativeLayout that contains the dot child.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;

public final class DotLayoutBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout             rootView;

  @NonNull
  public final ImageView dot;

  public DotLayoutBinding(
    @NonNull RelativeLayout view,

    @NonNull ImageView dot
  ) {
    this.rootView = view;

    this.dot = dot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attachment
    // happens separately below, so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotLayoutBinding bind(@NonNull View rootView) {

    // dot
    int id = R.id.dot;
    ImageView dot = ViewBindings.findChildViewById(rootView, id);
    if (dot == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new DotLayoutBinding((RelativeLayout) rootView, dot);
  }
}
