/*
 * Wraps the error-screen layout and its four text views in one object, so callers reach them
 * through fields instead of repeated lookups. Callers either inflate the layout through one of the
 * inflate methods, which then call bind, or pass an existing root straight to bind. bind looks up
 * each child by id in a fixed order and builds the instance only when all four are found. getRoot
 * returns the root, which must be a ConstraintLayout because bind casts it to that type.
 */
package com.valmefen.library.webclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.webclient.R;

public final class WvlibActivityErrorWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvErrorWebviewConfirm;

  @NonNull
  public final TextView tvErrorWebviewMobile;

  @NonNull
  public final TextView tvErrorWebviewSub;

  @NonNull
  public final TextView tvErrorWebviewTitle;

  public WvlibActivityErrorWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvErrorWebviewConfirm, @NonNull TextView tvErrorWebviewMobile,
      @NonNull TextView tvErrorWebviewSub, @NonNull TextView tvErrorWebviewTitle) {
    this.rootView = rootView;
    this.tvErrorWebviewConfirm = tvErrorWebviewConfirm;
    this.tvErrorWebviewMobile = tvErrorWebviewMobile;
    this.tvErrorWebviewSub = tvErrorWebviewSub;
    this.tvErrorWebviewTitle = tvErrorWebviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WvlibActivityErrorWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WvlibActivityErrorWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so inflate returns the inflated root rather
    // than the parent, and that root can go to bind.
    View root = inflater.inflate(R.layout.wvlib_activity_error_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WvlibActivityErrorWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the first missing view's id, which the message below names. For example,
    // if the confirm view is found but the mobile view is absent, id is tv_error_webview_mobile
    // when the block exits.
    missingId: {
      id = R.id.tv_error_webview_confirm;
      TextView tvErrorWebviewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWebviewConfirm == null) {
        break missingId;
      }

      id = R.id.tv_error_webview_mobile;
      TextView tvErrorWebviewMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWebviewMobile == null) {
        break missingId;
      }

      id = R.id.tv_error_webview_sub;
      TextView tvErrorWebviewSub = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWebviewSub == null) {
        break missingId;
      }

      id = R.id.tv_error_webview_title;
      TextView tvErrorWebviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWebviewTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; a root of any other type fails this
      // cast.
      return new WvlibActivityErrorWebviewBinding((ConstraintLayout) rootView,
          tvErrorWebviewConfirm, tvErrorWebviewMobile, tvErrorWebviewSub, tvErrorWebviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
