/*
 * Holds typed references to the eleven child views of the layout inflated from
 * R.layout.view_popup_unregister, plus its RelativeLayout root. Both inflate overloads end in
 * bind, which resolves every child by id and builds the instance. The first id with no matching
 * descendant aborts construction with a NullPointerException that carries that id's resource name.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

/**
 * All fields are public and final, fixed at construction, and read directly by callers.
 */
public final class ViewPopupUnregisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it to RelativeLayout, so any other root type fails there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPopupUnregisterIcon;

  @NonNull
  public final LinearLayout llPopupUnregisterBody;

  @NonNull
  public final LinearLayout llPopupUnregisterBottom;

  @NonNull
  public final LinearLayout llPopupUnregisterTitle;

  @NonNull
  public final LinearLayout llPopupUnregisterTop;

  @NonNull
  public final RelativeLayout rlPopupUnregisterLabel;

  @NonNull
  public final RippleViewLayout rvPopupUnregisterBtnCancel;

  @NonNull
  public final RippleViewLayout rvPopupUnregisterBtnConfirm;

  @NonNull
  public final TextView tvPopupUnregisterText1;

  @NonNull
  public final TextView tvPopupUnregisterText2;

  @NonNull
  public final TextView tvPopupUnregisterTop;

  /**
   * Assigns the arguments without lookup or null checks; bind is the only path shown that ensures
   * they are present and come from one tree.
   */
  public ViewPopupUnregisterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPopupUnregisterIcon, @NonNull LinearLayout llPopupUnregisterBody,
      @NonNull LinearLayout llPopupUnregisterBottom, @NonNull LinearLayout llPopupUnregisterTitle,
      @NonNull LinearLayout llPopupUnregisterTop, @NonNull RelativeLayout rlPopupUnregisterLabel,
      @NonNull RippleViewLayout rvPopupUnregisterBtnCancel,
      @NonNull RippleViewLayout rvPopupUnregisterBtnConfirm,
      @NonNull TextView tvPopupUnregisterText1, @NonNull TextView tvPopupUnregisterText2,
      @NonNull TextView tvPopupUnregisterTop) {
    this.rootView = rootView;
    this.ivPopupUnregisterIcon = ivPopupUnregisterIcon;
    this.llPopupUnregisterBody = llPopupUnregisterBody;
    this.llPopupUnregisterBottom = llPopupUnregisterBottom;
    this.llPopupUnregisterTitle = llPopupUnregisterTitle;
    this.llPopupUnregisterTop = llPopupUnregisterTop;
    this.rlPopupUnregisterLabel = rlPopupUnregisterLabel;
    this.rvPopupUnregisterBtnCancel = rvPopupUnregisterBtnCancel;
    this.rvPopupUnregisterBtnConfirm = rvPopupUnregisterBtnConfirm;
    this.tvPopupUnregisterText1 = tvPopupUnregisterText1;
    this.tvPopupUnregisterText2 = tvPopupUnregisterText2;
    this.tvPopupUnregisterTop = tvPopupUnregisterTop;
  }

  /**
   * Covariant override that returns the root as RelativeLayout instead of View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent, with attachToRoot false, produces LayoutParams that match
    // the parent type; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.view_popup_unregister, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a missing child throws with root already inside parent.
    return bind(root);
  }

  /**
   * Requires every id below to exist under rootView; if one is missing, the throw at the end runs
   * instead of the constructor.
   */
  @NonNull
  public static ViewPopupUnregisterBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value, the failing id, is available after a
    // break.
    int id;
    // Lookups run in a fixed order, and the first null result breaks to the throw. For example, if
    // only tv_popup_unregister_text_2 is absent, nine lookups succeed, id holds
    // R.id.tv_popup_unregister_text_2, and the message reports it.
    missingId: {
      id = R.id.iv_popup_unregister_icon;
      // findChildViewById searches the descendants of rootView and yields null when none has the
      // id.
      ImageView ivPopupUnregisterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupUnregisterIcon == null) {
        break missingId;
      }

      id = R.id.ll_popup_unregister_body;
      LinearLayout llPopupUnregisterBody = ViewBindings.findChildViewById(rootView, id);
      if (llPopupUnregisterBody == null) {
        break missingId;
      }

      id = R.id.ll_popup_unregister_bottom;
      LinearLayout llPopupUnregisterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPopupUnregisterBottom == null) {
        break missingId;
      }

      id = R.id.ll_popup_unregister_title;
      LinearLayout llPopupUnregisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPopupUnregisterTitle == null) {
        break missingId;
      }

      id = R.id.ll_popup_unregister_top;
      LinearLayout llPopupUnregisterTop = ViewBindings.findChildViewById(rootView, id);
      if (llPopupUnregisterTop == null) {
        break missingId;
      }

      id = R.id.rl_popup_unregister_label;
      RelativeLayout rlPopupUnregisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlPopupUnregisterLabel == null) {
        break missingId;
      }

      id = R.id.rv_popup_unregister_btn_cancel;
      RippleViewLayout rvPopupUnregisterBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupUnregisterBtnCancel == null) {
        break missingId;
      }

      id = R.id.rv_popup_unregister_btn_confirm;
      RippleViewLayout rvPopupUnregisterBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupUnregisterBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_popup_unregister_text_1;
      TextView tvPopupUnregisterText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupUnregisterText1 == null) {
        break missingId;
      }

      id = R.id.tv_popup_unregister_text_2;
      TextView tvPopupUnregisterText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupUnregisterText2 == null) {
        break missingId;
      }

      id = R.id.tv_popup_unregister_top;
      TextView tvPopupUnregisterTop = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupUnregisterTop == null) {
        break missingId;
      }

      // Reached only after all eleven children resolve; the cast to RelativeLayout can still throw
      // ClassCastException here.
      return new ViewPopupUnregisterBinding((RelativeLayout) rootView, ivPopupUnregisterIcon,
          llPopupUnregisterBody, llPopupUnregisterBottom, llPopupUnregisterTitle,
          llPopupUnregisterTop, rlPopupUnregisterLabel, rvPopupUnregisterBtnCancel,
          rvPopupUnregisterBtnConfirm, tvPopupUnregisterText1, tvPopupUnregisterText2,
          tvPopupUnregisterTop);
    }
    // Converts the numeric id into its package:type/name resource string so the message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
