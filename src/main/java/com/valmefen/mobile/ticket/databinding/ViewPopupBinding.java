/*
 * Binds the view_popup layout: a RelativeLayout root plus fifteen descendants, each held in a
 * final field. They are an EditText, two ImageViews, four LinearLayouts, a RelativeLayout, three
 * RippleViewLayout widgets and four TextViews. inflate creates the tree and optionally adds it to
 * parent. Bind then looks up every descendant by ID in a fixed order, stops at the first one
 * absent, and only when all are found casts the root and calls the constructor. A failed lookup
 * ends in a NullPointerException naming that ID, so callers get either a full binding or an
 * exception.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ViewPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etPopupRegisterPinNumber;

  @NonNull
  public final ImageView ivPopupRegisterBottomLine;

  @NonNull
  public final ImageView ivPopupRegisterCompletedLine;

  @NonNull
  public final LinearLayout llPopupRegisterBottom;

  @NonNull
  public final LinearLayout llPopupRegisterInsertPin;

  @NonNull
  public final LinearLayout llPopupRegisterTitle;

  @NonNull
  public final LinearLayout llPopupRegisterTop;

  @NonNull
  public final RelativeLayout rlPopupRegisterLabel;

  /**
   * Three fields use the project's RippleViewLayout type; bind finds them by the same ID lookup as
   * the platform widgets.
   */
  @NonNull
  public final RippleViewLayout rvPopupRegisterBtnCancel;

  @NonNull
  public final RippleViewLayout rvPopupRegisterBtnConfirm;

  @NonNull
  public final RippleViewLayout rvPopupRegisterCompleted;

  @NonNull
  public final TextView tvPopupRegisterCompleted;

  @NonNull
  public final TextView tvPopupRegisterInputPinLabel;

  @NonNull
  public final TextView tvPopupRegisterTitle;

  @NonNull
  public final TextView tvPopupRegisterWrongPin;

  public ViewPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPopupRegisterPinNumber, @NonNull ImageView ivPopupRegisterBottomLine,
      @NonNull ImageView ivPopupRegisterCompletedLine, @NonNull LinearLayout llPopupRegisterBottom,
      @NonNull LinearLayout llPopupRegisterInsertPin, @NonNull LinearLayout llPopupRegisterTitle,
      @NonNull LinearLayout llPopupRegisterTop, @NonNull RelativeLayout rlPopupRegisterLabel,
      @NonNull RippleViewLayout rvPopupRegisterBtnCancel,
      @NonNull RippleViewLayout rvPopupRegisterBtnConfirm,
      @NonNull RippleViewLayout rvPopupRegisterCompleted,
      @NonNull TextView tvPopupRegisterCompleted, @NonNull TextView tvPopupRegisterInputPinLabel,
      @NonNull TextView tvPopupRegisterTitle, @NonNull TextView tvPopupRegisterWrongPin) {
    this.rootView = rootView;
    this.etPopupRegisterPinNumber = etPopupRegisterPinNumber;
    this.ivPopupRegisterBottomLine = ivPopupRegisterBottomLine;
    this.ivPopupRegisterCompletedLine = ivPopupRegisterCompletedLine;
    this.llPopupRegisterBottom = llPopupRegisterBottom;
    this.llPopupRegisterInsertPin = llPopupRegisterInsertPin;
    this.llPopupRegisterTitle = llPopupRegisterTitle;
    this.llPopupRegisterTop = llPopupRegisterTop;
    this.rlPopupRegisterLabel = rlPopupRegisterLabel;
    this.rvPopupRegisterBtnCancel = rvPopupRegisterBtnCancel;
    this.rvPopupRegisterBtnConfirm = rvPopupRegisterBtnConfirm;
    this.rvPopupRegisterCompleted = rvPopupRegisterCompleted;
    this.tvPopupRegisterCompleted = tvPopupRegisterCompleted;
    this.tvPopupRegisterInputPinLabel = tvPopupRegisterInputPinLabel;
    this.tvPopupRegisterTitle = tvPopupRegisterTitle;
    this.tvPopupRegisterWrongPin = tvPopupRegisterWrongPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; parent, if given, only shapes the root's
    // LayoutParams. The addView below attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The block is left either by the return on full success or by a break on a failed lookup, so
    // the lines after it run only in the failure case.
    missingId: {
      // Each id is set before its search, so a break leaves it on the failing view. Lookups follow
      // the constructor's parameter order, and when several views are absent only the first one
      // met is reported. For example, with both the pin field and the wrong-pin label missing, the
      // message names et_popup_register_pin_number.
      id = R.id.et_popup_register_pin_number;
      EditText etPopupRegisterPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPopupRegisterPinNumber == null) {
        break missingId;
      }

      id = R.id.iv_popup_register_bottom_line;
      ImageView ivPopupRegisterBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupRegisterBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_popup_register_completed_line;
      ImageView ivPopupRegisterCompletedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupRegisterCompletedLine == null) {
        break missingId;
      }

      id = R.id.ll_popup_register_bottom;
      LinearLayout llPopupRegisterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPopupRegisterBottom == null) {
        break missingId;
      }

      id = R.id.ll_popup_register_insert_pin;
      LinearLayout llPopupRegisterInsertPin = ViewBindings.findChildViewById(rootView, id);
      if (llPopupRegisterInsertPin == null) {
        break missingId;
      }

      id = R.id.ll_popup_register_title;
      LinearLayout llPopupRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPopupRegisterTitle == null) {
        break missingId;
      }

      id = R.id.ll_popup_register_top;
      LinearLayout llPopupRegisterTop = ViewBindings.findChildViewById(rootView, id);
      if (llPopupRegisterTop == null) {
        break missingId;
      }

      id = R.id.rl_popup_register_label;
      RelativeLayout rlPopupRegisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlPopupRegisterLabel == null) {
        break missingId;
      }

      id = R.id.rv_popup_register_btn_cancel;
      // findChildViewById returns the type this variable asks for. A view with this ID that is not
      // a RippleViewLayout throws ClassCastException at this assignment rather than taking the
      // missing-view path.
      RippleViewLayout rvPopupRegisterBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupRegisterBtnCancel == null) {
        break missingId;
      }

      id = R.id.rv_popup_register_btn_confirm;
      RippleViewLayout rvPopupRegisterBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupRegisterBtnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_popup_register_completed;
      RippleViewLayout rvPopupRegisterCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupRegisterCompleted == null) {
        break missingId;
      }

      id = R.id.tv_popup_register_completed;
      TextView tvPopupRegisterCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupRegisterCompleted == null) {
        break missingId;
      }

      id = R.id.tv_popup_register_input_pin_label;
      TextView tvPopupRegisterInputPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupRegisterInputPinLabel == null) {
        break missingId;
      }

      id = R.id.tv_popup_register_title;
      TextView tvPopupRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupRegisterTitle == null) {
        break missingId;
      }

      id = R.id.tv_popup_register_wrong_pin;
      // Fifteenth and last lookup; reaching the return below means every descendant was found.
      TextView tvPopupRegisterWrongPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupRegisterWrongPin == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root other than a RelativeLayout throws
      // ClassCastException.
      return new ViewPopupBinding((RelativeLayout) rootView, etPopupRegisterPinNumber,
          ivPopupRegisterBottomLine, ivPopupRegisterCompletedLine, llPopupRegisterBottom,
          llPopupRegisterInsertPin, llPopupRegisterTitle, llPopupRegisterTop,
          rlPopupRegisterLabel, rvPopupRegisterBtnCancel, rvPopupRegisterBtnConfirm,
          rvPopupRegisterCompleted, tvPopupRegisterCompleted, tvPopupRegisterInputPinLabel,
          tvPopupRegisterTitle, tvPopupRegisterWrongPin);
    }
    // id still names the first missing view, e.g.
    // "com.valmefen.mobile.ticket:id/tv_popup_register_wrong_pin" when only the last lookup
    // fails; the error is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
