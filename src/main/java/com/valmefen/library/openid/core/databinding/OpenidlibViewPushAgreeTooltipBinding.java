/*
 * Binds the openidlib_view_push_agree_tooltip layout to a ConstraintLayout root plus the ivClose
 * and llBody children it needs. bind looks up ivClose first and llBody second, leaving the labeled
 * block on the first miss so that the exception names that ID. It builds the binding only when
 * both views are present. inflate produces the root and delegates to bind.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

public final class OpenidlibViewPushAgreeTooltipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBody;

  public OpenidlibViewPushAgreeTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBody) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBody = llBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibViewPushAgreeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibViewPushAgreeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. parent only supplies layout params, and attaching, if
    // requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.openidlib_view_push_agree_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenidlibViewPushAgreeTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // If both IDs are missing, only iv_close is reported, because control leaves the block
      // before this lookup runs.
      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, even though both child lookups succeeded.
      return new OpenidlibViewPushAgreeTooltipBinding((ConstraintLayout) rootView, ivClose, llBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
