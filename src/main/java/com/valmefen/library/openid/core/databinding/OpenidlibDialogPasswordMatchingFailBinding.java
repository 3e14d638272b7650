/*
 * Binds the three TextViews of the password-mismatch dialog layout to public final fields: a
 * cancel action, a find-account action and the message. Both inflate overloads end in bind. bind
 * finds each id below the root and throws NullPointerException for the first one missing, so any
 * binding that exists has all three views.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Views of the openidlib_dialog_password_matching_fail layout.
 */
public final class OpenidlibDialogPasswordMatchingFailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the concrete LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFindAccount;

  @NonNull
  public final TextView tvMessage;

  private OpenidlibDialogPasswordMatchingFailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvFindAccount, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFindAccount = tvFindAccount;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibDialogPasswordMatchingFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibDialogPasswordMatchingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs. Attaching is then done by hand, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.openidlib_dialog_password_matching_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibDialogPasswordMatchingFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_find_account;
      TextView tvFindAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFindAccount == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new OpenidlibDialogPasswordMatchingFailBinding((LinearLayout) rootView, tvCancel, tvFindAccount, tvMessage);
    }
    // Resources.getResourceName turns the id into its package:type/name form. For example, a
    // missing tv_message gives a name ending in id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
