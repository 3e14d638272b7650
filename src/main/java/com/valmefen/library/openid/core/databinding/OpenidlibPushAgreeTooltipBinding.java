/*
 * View binding for the openidlib_push_agree_tooltip layout, exposing its ConstraintLayout root,
 * the iv_close image and the ll_body container. inflate creates the view and hands it to bind.
 * bind resolves each child by id and either builds the binding or throws if one is absent.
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

public final class OpenidlibPushAgreeTooltipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBody;

  public OpenidlibPushAgreeTooltipBinding(@NonNull ConstraintLayout rootView,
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
  public static OpenidlibPushAgreeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibPushAgreeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is inflated against root but never attached here, so the parent's layout params
    // apply. Attaching happens separately below, and only when attachToRoot is true.
    View view = inflater.inflate(R.layout.openidlib_push_agree_tooltip, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OpenidlibPushAgreeTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      return new OpenidlibPushAgreeTooltipBinding((ConstraintLayout) rootView, ivClose, llBody);
    }
    // id still holds the lookup that failed, so the message names the first missing view in search
    // order (iv_close is checked before ll_body).
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
