/*
 * Binds the access-terms layout to typed fields for its seven required children, one of which is a
 * nested header binding. The inflate overloads always inflate the layout detached, optionally
 * attach the root themselves, and then hand it to bind. bind looks up each child by ID in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names that view.
 * When every lookup succeeds, it returns a binding whose root is the RelativeLayout.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ActivityAccessTermBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnAccessTermLogin;

  @NonNull
  public final ImageView ivAccessTermCheck;

  @NonNull
  public final LinearLayout llAccessTermCheck;

  @NonNull
  public final RelativeLayout rlAccessTermBottom;

  @NonNull
  public final TextView tvAccessTermCheck;

  /**
   * Typed binding for the included header, built through ViewCommonHeaderBinding.bind, so callers
   * reach header views through it instead of through a raw View.
   */
  @NonNull
  public final ViewCommonHeaderBinding vCommonHeader;

  @NonNull
  public final WebView wvAccessTerm;

  public ActivityAccessTermBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAccessTermLogin, @NonNull ImageView ivAccessTermCheck,
      @NonNull LinearLayout llAccessTermCheck, @NonNull RelativeLayout rlAccessTermBottom,
      @NonNull TextView tvAccessTermCheck, @NonNull ViewCommonHeaderBinding vCommonHeader,
      @NonNull WebView wvAccessTerm) {
    this.rootView = rootView;
    this.btnAccessTermLogin = btnAccessTermLogin;
    this.ivAccessTermCheck = ivAccessTermCheck;
    this.llAccessTermCheck = llAccessTermCheck;
    this.rlAccessTermBottom = rlAccessTermBottom;
    this.tvAccessTermCheck = tvAccessTermCheck;
    this.vCommonHeader = vCommonHeader;
    this.wvAccessTerm = wvAccessTerm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind cast to RelativeLayout, so the layout's top element must be that
    // type.
    return rootView;
  }

  @NonNull
  public static ActivityAccessTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout root rather than parent;
    // parent is used only to resolve the root's layout params.
    View root = inflater.inflate(R.layout.activity_access_term, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessTermBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path can report whichever ID was looked up
    // last.
    int id;
    // Any missing child breaks out of this block to the error path; if every lookup succeeds, the
    // method returns from inside the block.
    missingId: {
      id = R.id.btn_access_term_login;
      Button btnAccessTermLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessTermLogin == null) {
        break missingId;
      }

      id = R.id.iv_access_term_check;
      ImageView ivAccessTermCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAccessTermCheck == null) {
        break missingId;
      }

      id = R.id.ll_access_term_check;
      LinearLayout llAccessTermCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAccessTermCheck == null) {
        break missingId;
      }

      id = R.id.rl_access_term_bottom;
      RelativeLayout rlAccessTermBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlAccessTermBottom == null) {
        break missingId;
      }

      id = R.id.tv_access_term_check;
      TextView tvAccessTermCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessTermCheck == null) {
        break missingId;
      }

      id = R.id.v_common_header;
      View vCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCommonHeader == null) {
        break missingId;
      }
      // Header is bound only after its container view has been found under the root.
      ViewCommonHeaderBinding binding_vCommonHeader = ViewCommonHeaderBinding.bind(vCommonHeader);

      id = R.id.wv_access_term;
      WebView wvAccessTerm = ViewBindings.findChildViewById(rootView, id);
      if (wvAccessTerm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with a
      // ClassCastException.
      return new ActivityAccessTermBinding((RelativeLayout) rootView, btnAccessTermLogin,
          ivAccessTermCheck, llAccessTermCheck, rlAccessTermBottom, tvAccessTermCheck,
          binding_vCommonHeader, wvAccessTerm);
    }
    // For example, if only the WebView is missing, id still holds R.id.wv_access_term, and the
    // message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
