/*
 * Gives typed access to the activity_other_login layout: fourteen views, among them a WebView,
 * plus two nested bindings, one for a popup and one for the common header. An instance comes only
 * from bind, either called on a root that is already inflated or reached through the inflate
 * methods, which inflate the layout and pass its root on. bind resolves the ids beneath the root
 * in a fixed order and throws with the name of the first one it cannot find. No object is built
 * until every lookup and both nested binds have run.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * All fields are final and assigned once in the constructor, so the references never change after
 * binding.
 */
public final class ActivityOtherLoginBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the top element of activity_other_login must be
   * one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOtherLoginAgree;

  @NonNull
  public final ImageView ivOtherLoginBtnAgree;

  @NonNull
  public final ImageView ivOtherLoginStep;

  @NonNull
  public final LinearLayout llOtherLoginBottom;

  @NonNull
  public final LinearLayout llOtherLoginBtnAgree;

  @NonNull
  public final LinearLayout llOtherLoginBtnCancel;

  @NonNull
  public final LinearLayout llOtherLoginBtnConfirm;

  /**
   * Held as a RelativeLayout; bind's assignment fails with ClassCastException if the view under
   * this id is of any other type.
   */
  @NonNull
  public final RelativeLayout llOtherLoginRequestAuth;

  @NonNull
  public final RelativeLayout rlOtherLoginAgree;

  /**
   * Nested binding for the popup container; its inner views are reached through this object rather
   * than by lookups in this class.
   */
  @NonNull
  public final ViewPopupOtherLoginBinding rlOtherLoginPopup;

  @NonNull
  public final RelativeLayout rlOtherLoginStep;

  @NonNull
  public final TextView tvOtherLoginAgree;

  @NonNull
  public final TextView tvOtherLoginBtnAgree;

  /**
   * Also held as a RelativeLayout, so the view under this id must be one for bind to succeed.
   */
  @NonNull
  public final RelativeLayout tvOtherLoginRequestAuth;

  /**
   * Nested binding for the common header found under vCommonHeader; header views are reached
   * through it.
   */
  @NonNull
  public final ViewCommonHeaderBinding vCommonHeader;

  @NonNull
  public final WebView wvOtherLoginAgree;

  /**
   * Takes the references as given with no checks; only bind ensures each was actually found.
   */
  public ActivityOtherLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOtherLoginAgree, @NonNull ImageView ivOtherLoginBtnAgree,
      @NonNull ImageView ivOtherLoginStep, @NonNull LinearLayout llOtherLoginBottom,
      @NonNull LinearLayout llOtherLoginBtnAgree, @NonNull LinearLayout llOtherLoginBtnCancel,
      @NonNull LinearLayout llOtherLoginBtnConfirm, @NonNull RelativeLayout llOtherLoginRequestAuth,
      @NonNull RelativeLayout rlOtherLoginAgree,
      @NonNull ViewPopupOtherLoginBinding rlOtherLoginPopup,
      @NonNull RelativeLayout rlOtherLoginStep, @NonNull TextView tvOtherLoginAgree,
      @NonNull TextView tvOtherLoginBtnAgree, @NonNull RelativeLayout tvOtherLoginRequestAuth,
      @NonNull ViewCommonHeaderBinding vCommonHeader, @NonNull WebView wvOtherLoginAgree) {
    this.rootView = rootView;
    this.ivOtherLoginAgree = ivOtherLoginAgree;
    this.ivOtherLoginBtnAgree = ivOtherLoginBtnAgree;
    this.ivOtherLoginStep = ivOtherLoginStep;
    this.llOtherLoginBottom = llOtherLoginBottom;
    this.llOtherLoginBtnAgree = llOtherLoginBtnAgree;
    this.llOtherLoginBtnCancel = llOtherLoginBtnCancel;
    this.llOtherLoginBtnConfirm = llOtherLoginBtnConfirm;
    this.llOtherLoginRequestAuth = llOtherLoginRequestAuth;
    this.rlOtherLoginAgree = rlOtherLoginAgree;
    this.rlOtherLoginPopup = rlOtherLoginPopup;
    this.rlOtherLoginStep = rlOtherLoginStep;
    this.tvOtherLoginAgree = tvOtherLoginAgree;
    this.tvOtherLoginBtnAgree = tvOtherLoginBtnAgree;
    this.tvOtherLoginRequestAuth = tvOtherLoginRequestAuth;
    this.vCommonHeader = vCommonHeader;
    this.wvOtherLoginAgree = wvOtherLoginAgree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left detached and its layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the root is added afterwards, so bind always gets the
   * layout's root and not the parent. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still set to the id just tried.
    // Example: if llOtherLoginBottom is absent, the three image lookups succeed, id is
    // R.id.llOtherLoginBottom at the break, and the exception names it.
    missingId: {
      id = R.id.ivOtherLoginAgree;
      ImageView ivOtherLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLoginAgree == null) {
        break missingId;
      }

      id = R.id.ivOtherLoginBtnAgree;
      ImageView ivOtherLoginBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLoginBtnAgree == null) {
        break missingId;
      }

      id = R.id.ivOtherLoginStep;
      ImageView ivOtherLoginStep = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLoginStep == null) {
        break missingId;
      }

      id = R.id.llOtherLoginBottom;
      LinearLayout llOtherLoginBottom = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginBottom == null) {
        break missingId;
      }

      id = R.id.llOtherLoginBtnAgree;
      LinearLayout llOtherLoginBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginBtnAgree == null) {
        break missingId;
      }

      id = R.id.llOtherLoginBtnCancel;
      LinearLayout llOtherLoginBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginBtnCancel == null) {
        break missingId;
      }

      id = R.id.llOtherLoginBtnConfirm;
      LinearLayout llOtherLoginBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginBtnConfirm == null) {
        break missingId;
      }

      id = R.id.llOtherLoginRequestAuth;
      RelativeLayout llOtherLoginRequestAuth = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLoginRequestAuth == null) {
        break missingId;
      }

      id = R.id.rlOtherLoginAgree;
      RelativeLayout rlOtherLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherLoginAgree == null) {
        break missingId;
      }

      id = R.id.rlOtherLoginPopup;
      // The popup container is looked up as a plain View because it is only passed on to
      // ViewPopupOtherLoginBinding.bind, which binds the views inside it.
      View rlOtherLoginPopup = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherLoginPopup == null) {
        break missingId;
      }
      ViewPopupOtherLoginBinding binding_rlOtherLoginPopup = ViewPopupOtherLoginBinding.bind(rlOtherLoginPopup);

      id = R.id.rlOtherLoginStep;
      RelativeLayout rlOtherLoginStep = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherLoginStep == null) {
        break missingId;
      }

      id = R.id.tvOtherLoginAgree;
      TextView tvOtherLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLoginAgree == null) {
        break missingId;
      }

      id = R.id.tvOtherLoginBtnAgree;
      TextView tvOtherLoginBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLoginBtnAgree == null) {
        break missingId;
      }

      id = R.id.tvOtherLoginRequestAuth;
      RelativeLayout tvOtherLoginRequestAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLoginRequestAuth == null) {
        break missingId;
      }

      id = R.id.vCommonHeader;
      // Like the popup, the header is found as a plain View and handed to its own binding before
      // the remaining lookups continue.
      View vCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCommonHeader == null) {
        break missingId;
      }
      ViewCommonHeaderBinding binding_vCommonHeader = ViewCommonHeaderBinding.bind(vCommonHeader);

      id = R.id.wvOtherLoginAgree;
      WebView wvOtherLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (wvOtherLoginAgree == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityOtherLoginBinding((RelativeLayout) rootView, ivOtherLoginAgree,
          ivOtherLoginBtnAgree, ivOtherLoginStep, llOtherLoginBottom, llOtherLoginBtnAgree,
          llOtherLoginBtnCancel, llOtherLoginBtnConfirm, llOtherLoginRequestAuth, rlOtherLoginAgree,
          binding_rlOtherLoginPopup, rlOtherLoginStep, tvOtherLoginAgree, tvOtherLoginBtnAgree,
          tvOtherLoginRequestAuth, binding_vCommonHeader, wvOtherLoginAgree);
    }
    // Only reached through a break; the numeric id becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
