/*
 * Gives typed access to nine views and bindings of the activity_outservice layout: a Button, an
 * ImageView, a LinearLayout, five TextViews and a nested ViewCommonHeaderBinding. The two inflate
 * methods inflate the layout and pass its root to bind. bind checks each id in a fixed order and
 * throws, naming the first one it cannot find, before any instance is created.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

/**
 * Fields are final and set once, so an instance keeps the same view references after binding.
 */
public final class ActivityOutserviceBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the top element of activity_outservice must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnOutServiceConfirm;

  @NonNull
  public final ImageView ivOutServiceBtnCheck;

  @NonNull
  public final LinearLayout llOutServiceBtnCheck;

  @NonNull
  public final TextView tvOutServiceBtnCheck;

  @NonNull
  public final TextView tvOutServiceDesc1;

  @NonNull
  public final TextView tvOutServiceDesc2;

  @NonNull
  public final TextView tvOutServiceDesc3;

  @NonNull
  public final TextView tvOutServiceDescTitle;

  /**
   * Nested binding for the common header; views inside the header are reached through it.
   */
  @NonNull
  public final ViewCommonHeaderBinding vCommonHeader;

  /**
   * Stores the references unchecked; bind is the path that ensures each was found.
   */
  public ActivityOutserviceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOutServiceConfirm, @NonNull ImageView ivOutServiceBtnCheck,
      @NonNull LinearLayout llOutServiceBtnCheck, @NonNull TextView tvOutServiceBtnCheck,
      @NonNull TextView tvOutServiceDesc1, @NonNull TextView tvOutServiceDesc2,
      @NonNull TextView tvOutServiceDesc3, @NonNull TextView tvOutServiceDescTitle,
      @NonNull ViewCommonHeaderBinding vCommonHeader) {
    this.rootView = rootView;
    this.btnOutServiceConfirm = btnOutServiceConfirm;
    this.ivOutServiceBtnCheck = ivOutServiceBtnCheck;
    this.llOutServiceBtnCheck = llOutServiceBtnCheck;
    this.tvOutServiceBtnCheck = tvOutServiceBtnCheck;
    this.tvOutServiceDesc1 = tvOutServiceDesc1;
    this.tvOutServiceDesc2 = tvOutServiceDesc2;
    this.tvOutServiceDesc3 = tvOutServiceDesc3;
    this.tvOutServiceDescTitle = tvOutServiceDescTitle;
    this.vCommonHeader = vCommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and its layout parameters unresolved
   * against a container.
   */
  @NonNull
  public static ActivityOutserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflating, so bind receives the layout's root either way;
   * parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ActivityOutserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutserviceBinding bind(@NonNull View rootView) {
    int id;
    // A lookup returning null breaks out here with id still holding that view's id. Example: if
    // tvOutServiceDesc2 is absent, the first five lookups succeed and the exception names
    // R.id.tvOutServiceDesc2.
    missingId: {
      id = R.id.btnOutServiceConfirm;
      Button btnOutServiceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnOutServiceConfirm == null) {
        break missingId;
      }

      id = R.id.ivOutServiceBtnCheck;
      ImageView ivOutServiceBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOutServiceBtnCheck == null) {
        break missingId;
      }

      id = R.id.llOutServiceBtnCheck;
      LinearLayout llOutServiceBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (llOutServiceBtnCheck == null) {
        break missingId;
      }

      id = R.id.tvOutServiceBtnCheck;
      TextView tvOutServiceBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvOutServiceBtnCheck == null) {
        break missingId;
      }

      id = R.id.tvOutServiceDesc1;
      TextView tvOutServiceDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutServiceDesc1 == null) {
        break missingId;
      }

      id = R.id.tvOutServiceDesc2;
      TextView tvOutServiceDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutServiceDesc2 == null) {
        break missingId;
      }

      id = R.id.tvOutServiceDesc3;
      TextView tvOutServiceDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOutServiceDesc3 == null) {
        break missingId;
      }

      id = R.id.tvOutServiceDescTitle;
      TextView tvOutServiceDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutServiceDescTitle == null) {
        break missingId;
      }

      id = R.id.vCommonHeader;
      View vCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCommonHeader == null) {
        break missingId;
      }
      // The header is bound through its own binding as soon as its container is found.
      ViewCommonHeaderBinding binding_vCommonHeader = ViewCommonHeaderBinding.bind(vCommonHeader);

      // Runs only when every lookup succeeded; a root that is not a RelativeLayout fails with
      // ClassCastException at this cast.
      return new ActivityOutserviceBinding((RelativeLayout) rootView, btnOutServiceConfirm,
          ivOutServiceBtnCheck, llOutServiceBtnCheck, tvOutServiceBtnCheck, tvOutServiceDesc1,
          tvOutServiceDesc2, tvOutServiceDesc3, tvOutServiceDescTitle, binding_vCommonHeader);
    }
    // Only reached through a break; the resource name makes the message point at the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
