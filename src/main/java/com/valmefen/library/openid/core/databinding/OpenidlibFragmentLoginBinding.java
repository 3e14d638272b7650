/*
 * Binds the login fragment layout: a FrameLayout root with a loading ProgressBar and the login
 * form. The form is found as a plain view and then wrapped in its own binding. inflate feeds the
 * new tree to bind, which checks pb_loading first, then v_body, and throws for the first that is
 * missing.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Views of the openidlib_fragment_login layout: the included login form and the loading bar.
 */
public final class OpenidlibFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Nested binding built from the v_body view, so the form's views are reached through vBody
   * rather than through this class.
   */
  @NonNull
  public final OpenidlibViewLoginBinding vBody;

  private OpenidlibFragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoading, @NonNull OpenidlibViewLoginBinding vBody) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.vBody = vBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.openidlib_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibFragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.v_body;
      // Looked up as a plain View and only then handed to the form binding's bind. A missing
      // v_body is therefore reported here, under this layout's id.
      View vBody = ViewBindings.findChildViewById(rootView, id);
      if (vBody == null) {
        break missingId;
      }
      OpenidlibViewLoginBinding binding_vBody = OpenidlibViewLoginBinding.bind(vBody);

      return new OpenidlibFragmentLoginBinding((FrameLayout) rootView, pbLoading, binding_vBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
