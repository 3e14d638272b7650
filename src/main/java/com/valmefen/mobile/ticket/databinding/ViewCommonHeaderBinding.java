/*
 * Binds the header layout's views to typed final fields so callers reach them without their own
 * lookups. Either inflate overload builds the view tree and hands its root to bind. Bind searches
 * four children by ID in a fixed order, takes the root itself as the header container, and
 * constructs the binding. getRoot returns that root for adding to a screen. A child that is absent
 * stops bind with a NullPointerException naming its resource, so bind does not build a binding
 * with a missing child.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ViewCommonHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommonBack;

  @NonNull
  public final RelativeLayout rlCommonBack;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up among
   * the children.
   */
  @NonNull
  public final RelativeLayout rlCommonHeader;

  @NonNull
  public final TextView tvCommonCount;

  @NonNull
  public final TextView tvCommonTitle;

  public ViewCommonHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCommonBack,
      @NonNull RelativeLayout rlCommonBack, @NonNull RelativeLayout rlCommonHeader,
      @NonNull TextView tvCommonCount, @NonNull TextView tvCommonTitle) {
    this.rootView = rootView;
    this.ivCommonBack = ivCommonBack;
    this.rlCommonBack = rlCommonBack;
    this.rlCommonHeader = rlCommonHeader;
    this.tvCommonCount = tvCommonCount;
    this.tvCommonTitle = tvCommonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into LayoutParams until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies LayoutParams for the root. Attaching
    // is then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.iv_common_back;
      ImageView ivCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonBack == null) {
        break missingId;
      }

      id = R.id.rl_common_back;
      RelativeLayout rlCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonBack == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged. A root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rlCommonHeader = (RelativeLayout) rootView;

      id = R.id.tv_common_count;
      TextView tvCommonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonCount == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      return new ViewCommonHeaderBinding((RelativeLayout) rootView, ivCommonBack, rlCommonBack,
          rlCommonHeader, tvCommonCount, tvCommonTitle);
    }
    // id holds the first failed lookup, so the order above picks the reported name, e.g.
    // "com.valmefen.mobile.ticket:id/rl_common_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
