/*
 * Holds the four views of the price layout, found once by id and kept in final fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind casts the root for both rootView
 * and clPriceView, then looks up three text views in turn. If one is missing, it throws a
 * NullPointerException that names the first one not found.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;

public final class InterlibViewPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPriceView;

  @NonNull
  public final TextView tvDcPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWon;

  public InterlibViewPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPriceView, @NonNull TextView tvDcPercent,
      @NonNull TextView tvPrice, @NonNull TextView tvWon) {
    this.rootView = rootView;
    this.clPriceView = clPriceView;
    this.tvDcPercent = tvDcPercent;
    this.tvPrice = tvPrice;
    this.tvWon = tvWon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interlib_view_price, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as clPriceView, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout clPriceView = (ConstraintLayout) rootView;

      id = R.id.tv_dc_percent;
      TextView tvDcPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDcPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_won;
      TextView tvWon = ViewBindings.findChildViewById(rootView, id);
      if (tvWon == null) {
        break missingId;
      }

      return new InterlibViewPriceBinding((ConstraintLayout) rootView, clPriceView, tvDcPercent,
          tvPrice, tvWon);
    }
    // Reached only by a break, with id still set to the missing view; getResourceName turns it
    // into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
