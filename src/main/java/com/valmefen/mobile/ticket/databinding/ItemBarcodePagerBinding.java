/*
 * Wraps the item_barcode_pager layout, whose root is a RelativeLayout, in a binding that holds the
 * root and its one required ImageView. The inflate methods end in bind, which either returns the
 * binding or throws NullPointerException naming the absent image view.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ItemBarcodePagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBarcodeImg;

  public ItemBarcodePagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBarcodeImg) {
    this.rootView = rootView;
    this.ivBarcodeImg = ivBarcodeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarcodePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarcodePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the item root; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_barcode_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarcodePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_barcode_img;
      ImageView ivBarcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeImg == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of another class surfaces as
      // ClassCastException only when the image view is present.
      return new ItemBarcodePagerBinding((RelativeLayout) rootView, ivBarcodeImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
