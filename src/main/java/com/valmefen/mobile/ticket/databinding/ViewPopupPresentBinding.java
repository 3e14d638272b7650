/*
 * Holds typed references to the twenty child views of the layout inflated from
 * R.layout.view_popup_present, plus its RelativeLayout root. Callers either inflate the layout
 * through one of the two inflate methods, or pass an already inflated view to bind. Both paths end
 * in bind, which looks up every child by id and hands the results to the constructor. If any
 * lookup fails, no instance is built and a NullPointerException names the missing id, so a binding
 * obtained through bind never has a null field.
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
 * Every field is public and final, so callers read the views directly and the references cannot
 * change after construction.
 */
public final class ViewPopupPresentBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, cast to RelativeLayout in bind; getRoot returns it, and it is
   * the view to attach to a window or container.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPopupPresentBottomDiv;

  @NonNull
  public final ImageView ivPopupPresentConfirm;

  @NonNull
  public final ImageView ivPopupPresentIcon;

  @NonNull
  public final ImageView ivPopupPresentShareKakao;

  @NonNull
  public final ImageView ivPopupPresentShareLine;

  @NonNull
  public final ImageView ivPopupPresentShareSms;

  @NonNull
  public final LinearLayout llPopupPresentBody;

  @NonNull
  public final LinearLayout llPopupPresentBottom;

  @NonNull
  public final LinearLayout llPopupPresentPinNumber;

  @NonNull
  public final LinearLayout llPopupPresentShare;

  @NonNull
  public final LinearLayout llPopupPresentTitle;

  @NonNull
  public final LinearLayout llPopupPresentTop;

  @NonNull
  public final RelativeLayout rlPopupPresentLabel;

  @NonNull
  public final RippleViewLayout rvPopupPresentCancel;

  @NonNull
  public final RippleViewLayout rvPopupPresentConfirm;

  @NonNull
  public final TextView tvPopupPresentPinDesc1;

  @NonNull
  public final TextView tvPopupPresentPinDesc2;

  @NonNull
  public final TextView tvPopupPresentPinNumber;

  @NonNull
  public final TextView tvPopupPresentTitle;

  @NonNull
  public final TextView tvPopupPresentTopText;

  /**
   * Stores each argument as given, with no lookup or null check; only bind guarantees that all
   * arguments come from one inflated tree and are present, so calling this directly skips that
   * guarantee.
   */
  public ViewPopupPresentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPopupPresentBottomDiv, @NonNull ImageView ivPopupPresentConfirm,
      @NonNull ImageView ivPopupPresentIcon, @NonNull ImageView ivPopupPresentShareKakao,
      @NonNull ImageView ivPopupPresentShareLine, @NonNull ImageView ivPopupPresentShareSms,
      @NonNull LinearLayout llPopupPresentBody, @NonNull LinearLayout llPopupPresentBottom,
      @NonNull LinearLayout llPopupPresentPinNumber, @NonNull LinearLayout llPopupPresentShare,
      @NonNull LinearLayout llPopupPresentTitle, @NonNull LinearLayout llPopupPresentTop,
      @NonNull RelativeLayout rlPopupPresentLabel, @NonNull RippleViewLayout rvPopupPresentCancel,
      @NonNull RippleViewLayout rvPopupPresentConfirm, @NonNull TextView tvPopupPresentPinDesc1,
      @NonNull TextView tvPopupPresentPinDesc2, @NonNull TextView tvPopupPresentPinNumber,
      @NonNull TextView tvPopupPresentTitle, @NonNull TextView tvPopupPresentTopText) {
    this.rootView = rootView;
    this.ivPopupPresentBottomDiv = ivPopupPresentBottomDiv;
    this.ivPopupPresentConfirm = ivPopupPresentConfirm;
    this.ivPopupPresentIcon = ivPopupPresentIcon;
    this.ivPopupPresentShareKakao = ivPopupPresentShareKakao;
    this.ivPopupPresentShareLine = ivPopupPresentShareLine;
    this.ivPopupPresentShareSms = ivPopupPresentShareSms;
    this.llPopupPresentBody = llPopupPresentBody;
    this.llPopupPresentBottom = llPopupPresentBottom;
    this.llPopupPresentPinNumber = llPopupPresentPinNumber;
    this.llPopupPresentShare = llPopupPresentShare;
    this.llPopupPresentTitle = llPopupPresentTitle;
    this.llPopupPresentTop = llPopupPresentTop;
    this.rlPopupPresentLabel = rlPopupPresentLabel;
    this.rvPopupPresentCancel = rvPopupPresentCancel;
    this.rvPopupPresentConfirm = rvPopupPresentConfirm;
    this.tvPopupPresentPinDesc1 = tvPopupPresentPinDesc1;
    this.tvPopupPresentPinDesc2 = tvPopupPresentPinDesc2;
    this.tvPopupPresentPinNumber = tvPopupPresentPinNumber;
    this.tvPopupPresentTitle = tvPopupPresentTitle;
    this.tvPopupPresentTopText = tvPopupPresentTopText;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no LayoutParams for the root, so the root's own
   * layout_ attributes take effect only once it is added to a container with params.
   */
  @NonNull
  public static ViewPopupPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's LayoutParams
    // from the parent's type without adding it; the attach happens separately below.
    View root = inflater.inflate(R.layout.view_popup_present, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewPopupPresentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step stores its id before searching, and the first null result breaks out past the
    // return to the throw, so later lookups never run. For example, if every view exists except
    // tv_popup_present_pin_desc2, the sixteen earlier lookups succeed, id holds
    // R.id.tv_popup_present_pin_desc2, and the message names that id.
    missingId: {
      id = R.id.iv_popup_present_bottom_div;
      // findChildViewById searches the views below rootView and returns null, not an exception,
      // when no descendant has the id.
      ImageView ivPopupPresentBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentBottomDiv == null) {
        break missingId;
      }

      id = R.id.iv_popup_present_confirm;
      ImageView ivPopupPresentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentConfirm == null) {
        break missingId;
      }

      id = R.id.iv_popup_present_icon;
      ImageView ivPopupPresentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentIcon == null) {
        break missingId;
      }

      id = R.id.iv_popup_present_share_kakao;
      ImageView ivPopupPresentShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentShareKakao == null) {
        break missingId;
      }

      id = R.id.iv_popup_present_share_line;
      ImageView ivPopupPresentShareLine = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentShareLine == null) {
        break missingId;
      }

      id = R.id.iv_popup_present_share_sms;
      ImageView ivPopupPresentShareSms = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupPresentShareSms == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_body;
      LinearLayout llPopupPresentBody = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentBody == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_bottom;
      LinearLayout llPopupPresentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentBottom == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_pin_number;
      LinearLayout llPopupPresentPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentPinNumber == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_share;
      LinearLayout llPopupPresentShare = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentShare == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_title;
      LinearLayout llPopupPresentTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentTitle == null) {
        break missingId;
      }

      id = R.id.ll_popup_present_top;
      LinearLayout llPopupPresentTop = ViewBindings.findChildViewById(rootView, id);
      if (llPopupPresentTop == null) {
        break missingId;
      }

      id = R.id.rl_popup_present_label;
      RelativeLayout rlPopupPresentLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlPopupPresentLabel == null) {
        break missingId;
      }

      id = R.id.rv_popup_present_cancel;
      RippleViewLayout rvPopupPresentCancel = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupPresentCancel == null) {
        break missingId;
      }

      id = R.id.rv_popup_present_confirm;
      RippleViewLayout rvPopupPresentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupPresentConfirm == null) {
        break missingId;
      }

      id = R.id.tv_popup_present_pin_desc1;
      TextView tvPopupPresentPinDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupPresentPinDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_popup_present_pin_desc2;
      TextView tvPopupPresentPinDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupPresentPinDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_popup_present_pin_number;
      TextView tvPopupPresentPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupPresentPinNumber == null) {
        break missingId;
      }

      id = R.id.tv_popup_present_title;
      TextView tvPopupPresentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupPresentTitle == null) {
        break missingId;
      }

      id = R.id.tv_popup_present_top_text;
      TextView tvPopupPresentTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupPresentTopText == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast happens here, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ViewPopupPresentBinding((RelativeLayout) rootView, ivPopupPresentBottomDiv,
          ivPopupPresentConfirm, ivPopupPresentIcon, ivPopupPresentShareKakao,
          ivPopupPresentShareLine, ivPopupPresentShareSms, llPopupPresentBody, llPopupPresentBottom,
          llPopupPresentPinNumber, llPopupPresentShare, llPopupPresentTitle, llPopupPresentTop,
          rlPopupPresentLabel, rvPopupPresentCancel, rvPopupPresentConfirm, tvPopupPresentPinDesc1,
          tvPopupPresentPinDesc2, tvPopupPresentPinNumber, tvPopupPresentTitle,
          tvPopupPresentTopText);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.valmefen.mobile.ticket:id/iv_popup_present_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the exception type is NullPointerException even though nothing
    // was dereferenced, so a layout lacking a view surfaces as that type to callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
