/*
 * Wraps the views of the dialog_sweet layout in typed final fields so callers reach them without
 * their own lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind checks each
 * required child in a fixed order. It then either builds the binding or throws a
 * NullPointerException naming the first absent ID, so a returned binding has no null field. Fields
 * are set once in the constructor and the binding keeps no other state.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.sweetalert.SuccessTickView;

/**
 * Holds one final reference per required view; when built through bind, every reference was
 * checked for null before the constructor ran.
 */
public final class DialogSweetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnSweetCancel;

  @NonNull
  public final Button btnSweetConfirm;

  @NonNull
  public final ImageView ivSweetDlgBg;

  @NonNull
  public final ImageView ivSweetErrorClose;

  /**
   * Refers to the same object as rootView, because bind reuses the root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout llSweetDlgRoot;

  @NonNull
  public final TextView tvSweetContent;

  @NonNull
  public final TextView tvSweetTitle;

  @NonNull
  public final FrameLayout vSweetError;

  @NonNull
  public final FrameLayout vSweetProgressDialog;

  @NonNull
  public final FrameLayout vSweetSuccess;

  @NonNull
  public final View vSweetSuccessMaskLeft;

  @NonNull
  public final View vSweetSuccessMaskRight;

  @NonNull
  public final SuccessTickView vSweetSuccessTick;

  @NonNull
  public final FrameLayout vSweetWarning;

  /**
   * Stores the arguments as given with no lookup or null check, so a direct caller must supply
   * matching views itself; bind is the path that verifies them.
   */
  public DialogSweetBinding(@NonNull LinearLayout rootView, @NonNull Button btnSweetCancel,
      @NonNull Button btnSweetConfirm, @NonNull ImageView ivSweetDlgBg,
      @NonNull ImageView ivSweetErrorClose, @NonNull LinearLayout llSweetDlgRoot,
      @NonNull TextView tvSweetContent, @NonNull TextView tvSweetTitle,
      @NonNull FrameLayout vSweetError, @NonNull FrameLayout vSweetProgressDialog,
      @NonNull FrameLayout vSweetSuccess, @NonNull View vSweetSuccessMaskLeft,
      @NonNull View vSweetSuccessMaskRight, @NonNull SuccessTickView vSweetSuccessTick,
      @NonNull FrameLayout vSweetWarning) {
    this.rootView = rootView;
    this.btnSweetCancel = btnSweetCancel;
    this.btnSweetConfirm = btnSweetConfirm;
    this.ivSweetDlgBg = ivSweetDlgBg;
    this.ivSweetErrorClose = ivSweetErrorClose;
    this.llSweetDlgRoot = llSweetDlgRoot;
    this.tvSweetContent = tvSweetContent;
    this.tvSweetTitle = tvSweetTitle;
    this.vSweetError = vSweetError;
    this.vSweetProgressDialog = vSweetProgressDialog;
    this.vSweetSuccess = vSweetSuccess;
    this.vSweetSuccessMaskLeft = vSweetSuccessMaskLeft;
    this.vSweetSuccessMaskRight = vSweetSuccessMaskRight;
    this.vSweetSuccessTick = vSweetSuccessTick;
    this.vSweetWarning = vSweetWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: parent still lets the inflater build the
    // root's LayoutParams, and attaching is done below so that bind receives the inflated root and
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_sweet, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSweetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_sweet_cancel;
      // findChildViewById searches rootView's descendants, and its generic result is cast to
      // Button at this assignment, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      Button btnSweetCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSweetCancel == null) {
        break missingId;
      }

      id = R.id.btn_sweet_confirm;
      Button btnSweetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSweetConfirm == null) {
        break missingId;
      }

      id = R.id.iv_sweet_dlg_bg;
      ImageView ivSweetDlgBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSweetDlgBg == null) {
        break missingId;
      }

      id = R.id.iv_sweet_error_close;
      ImageView ivSweetErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSweetErrorClose == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is this view, so it can never be the
      // missing ID; a root that is not a LinearLayout throws ClassCastException here, but only
      // after the four lookups above succeed.
      LinearLayout llSweetDlgRoot = (LinearLayout) rootView;

      id = R.id.tv_sweet_content;
      TextView tvSweetContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetContent == null) {
        break missingId;
      }

      id = R.id.tv_sweet_title;
      TextView tvSweetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSweetTitle == null) {
        break missingId;
      }

      id = R.id.v_sweet_error;
      FrameLayout vSweetError = ViewBindings.findChildViewById(rootView, id);
      if (vSweetError == null) {
        break missingId;
      }

      id = R.id.v_sweet_progress_dialog;
      FrameLayout vSweetProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (vSweetProgressDialog == null) {
        break missingId;
      }

      id = R.id.v_sweet_success;
      FrameLayout vSweetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (vSweetSuccess == null) {
        break missingId;
      }

      id = R.id.v_sweet_success_mask_left;
      View vSweetSuccessMaskLeft = ViewBindings.findChildViewById(rootView, id);
      if (vSweetSuccessMaskLeft == null) {
        break missingId;
      }

      id = R.id.v_sweet_success_mask_right;
      View vSweetSuccessMaskRight = ViewBindings.findChildViewById(rootView, id);
      if (vSweetSuccessMaskRight == null) {
        break missingId;
      }

      id = R.id.v_sweet_success_tick;
      SuccessTickView vSweetSuccessTick = ViewBindings.findChildViewById(rootView, id);
      if (vSweetSuccessTick == null) {
        break missingId;
      }

      id = R.id.v_sweet_warning;
      FrameLayout vSweetWarning = ViewBindings.findChildViewById(rootView, id);
      if (vSweetWarning == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found a view; rootView is cast again for the rootView
      // field, so both root fields point to one object.
      return new DialogSweetBinding((LinearLayout) rootView, btnSweetCancel, btnSweetConfirm,
          ivSweetDlgBg, ivSweetErrorClose, llSweetDlgRoot, tvSweetContent, tvSweetTitle, vSweetError,
          vSweetProgressDialog, vSweetSuccess, vSweetSuccessMaskLeft, vSweetSuccessMaskRight,
          vSweetSuccessTick, vSweetWarning);
    }
    // id still holds the lookup that failed, so the message names the first missing view in the
    // order above, for example "com.valmefen.mobile.ticket:id/tv_sweet_title".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames any of these IDs therefore fails at bind time rather
    // than leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
