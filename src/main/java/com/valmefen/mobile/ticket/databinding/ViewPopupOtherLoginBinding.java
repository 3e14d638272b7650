/*
 * Binds the view_popup_other_login layout: a RelativeLayout root and fourteen descendants, each
 * kept in a final field. They are two EditTexts, five LinearLayouts, two RelativeLayouts and five
 * TextViews. inflate builds the tree and may attach it to parent. Bind then searches each
 * descendant by ID in a fixed order, quits at the first one missing, and builds the binding only
 * when all fourteen were found. The failure path turns the last assigned ID into a resource name
 * for a NullPointerException message, and getRoot returns the root for placing the view.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ViewPopupOtherLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * First field looked up in bind, so when it is absent no other descendant is searched.
   */
  @NonNull
  public final EditText etPopupOtherLoginCertNumber;

  @NonNull
  public final EditText etPopupOtherLoginInsertPhone;

  @NonNull
  public final LinearLayout llPopupOtherLoginInsert;

  @NonNull
  public final LinearLayout llPopupOtherLoginStep2;

  @NonNull
  public final LinearLayout llPopupOtherLoginStep3;

  @NonNull
  public final LinearLayout llPopupOtherLoginTitle;

  @NonNull
  public final LinearLayout llPopupOtherLoginTop;

  /**
   * A descendant found by ID, distinct from rootView although both are RelativeLayouts; in this
   * class the root is not stored twice.
   */
  @NonNull
  public final RelativeLayout rlPopupOtherLoginCompleted;

  @NonNull
  public final RelativeLayout rlPopupOtherLoginLabel;

  @NonNull
  public final TextView tvPopupOtherLoginInsertLabel;

  @NonNull
  public final TextView tvPopupOtherLoginPhoneNumber;

  @NonNull
  public final TextView tvPopupOtherLoginRemainTime;

  @NonNull
  public final TextView tvPopupOtherLoginResend;

  @NonNull
  public final TextView tvPopupOtherLoginTitle;

  /**
   * Assigns the fifteen references unchecked; the annotations do not reject null at run time.
   */
  public ViewPopupOtherLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPopupOtherLoginCertNumber,
      @NonNull EditText etPopupOtherLoginInsertPhone,
      @NonNull LinearLayout llPopupOtherLoginInsert, @NonNull LinearLayout llPopupOtherLoginStep2,
      @NonNull LinearLayout llPopupOtherLoginStep3, @NonNull LinearLayout llPopupOtherLoginTitle,
      @NonNull LinearLayout llPopupOtherLoginTop,
      @NonNull RelativeLayout rlPopupOtherLoginCompleted,
      @NonNull RelativeLayout rlPopupOtherLoginLabel,
      @NonNull TextView tvPopupOtherLoginInsertLabel,
      @NonNull TextView tvPopupOtherLoginPhoneNumber,
      @NonNull TextView tvPopupOtherLoginRemainTime, @NonNull TextView tvPopupOtherLoginResend,
      @NonNull TextView tvPopupOtherLoginTitle) {
    this.rootView = rootView;
    this.etPopupOtherLoginCertNumber = etPopupOtherLoginCertNumber;
    this.etPopupOtherLoginInsertPhone = etPopupOtherLoginInsertPhone;
    this.llPopupOtherLoginInsert = llPopupOtherLoginInsert;
    this.llPopupOtherLoginStep2 = llPopupOtherLoginStep2;
    this.llPopupOtherLoginStep3 = llPopupOtherLoginStep3;
    this.llPopupOtherLoginTitle = llPopupOtherLoginTitle;
    this.llPopupOtherLoginTop = llPopupOtherLoginTop;
    this.rlPopupOtherLoginCompleted = rlPopupOtherLoginCompleted;
    this.rlPopupOtherLoginLabel = rlPopupOtherLoginLabel;
    this.tvPopupOtherLoginInsertLabel = tvPopupOtherLoginInsertLabel;
    this.tvPopupOtherLoginPhoneNumber = tvPopupOtherLoginPhoneNumber;
    this.tvPopupOtherLoginRemainTime = tvPopupOtherLoginRemainTime;
    this.tvPopupOtherLoginResend = tvPopupOtherLoginResend;
    this.tvPopupOtherLoginTitle = tvPopupOtherLoginTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams exist for the root until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches. Attachment is left to addView, which
    // happens only when attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_popup_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupOtherLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Every success path ends in the return inside the block. Breaking out lands on the error code
    // after it, with id already set to the view that was not found.
    missingId: {
      // Search order matches the field order, so if both EditTexts are missing the message names
      // et_popup_other_login_cert_number, the first one tried.
      id = R.id.et_popup_other_login_cert_number;
      EditText etPopupOtherLoginCertNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPopupOtherLoginCertNumber == null) {
        break missingId;
      }

      id = R.id.et_popup_other_login_insert_phone;
      EditText etPopupOtherLoginInsertPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPopupOtherLoginInsertPhone == null) {
        break missingId;
      }

      id = R.id.ll_popup_other_login_insert;
      LinearLayout llPopupOtherLoginInsert = ViewBindings.findChildViewById(rootView, id);
      if (llPopupOtherLoginInsert == null) {
        break missingId;
      }

      id = R.id.ll_popup_other_login_step2;
      LinearLayout llPopupOtherLoginStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llPopupOtherLoginStep2 == null) {
        break missingId;
      }

      id = R.id.ll_popup_other_login_step3;
      LinearLayout llPopupOtherLoginStep3 = ViewBindings.findChildViewById(rootView, id);
      if (llPopupOtherLoginStep3 == null) {
        break missingId;
      }

      id = R.id.ll_popup_other_login_title;
      LinearLayout llPopupOtherLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPopupOtherLoginTitle == null) {
        break missingId;
      }

      id = R.id.ll_popup_other_login_top;
      LinearLayout llPopupOtherLoginTop = ViewBindings.findChildViewById(rootView, id);
      if (llPopupOtherLoginTop == null) {
        break missingId;
      }

      id = R.id.rl_popup_other_login_completed;
      // findChildViewById searches below the root, so this RelativeLayout must be a descendant;
      // the root cannot stand in for it even though the types match.
      RelativeLayout rlPopupOtherLoginCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rlPopupOtherLoginCompleted == null) {
        break missingId;
      }

      id = R.id.rl_popup_other_login_label;
      RelativeLayout rlPopupOtherLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlPopupOtherLoginLabel == null) {
        break missingId;
      }

      id = R.id.tv_popup_other_login_insert_label;
      TextView tvPopupOtherLoginInsertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupOtherLoginInsertLabel == null) {
        break missingId;
      }

      id = R.id.tv_popup_other_login_phone_number;
      TextView tvPopupOtherLoginPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupOtherLoginPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_popup_other_login_remain_time;
      TextView tvPopupOtherLoginRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupOtherLoginRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_popup_other_login_resend;
      TextView tvPopupOtherLoginResend = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupOtherLoginResend == null) {
        break missingId;
      }

      id = R.id.tv_popup_other_login_title;
      TextView tvPopupOtherLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupOtherLoginTitle == null) {
        break missingId;
      }

      // Only now is the root cast; a root that is not a RelativeLayout fails with
      // ClassCastException even though every descendant was found.
      return new ViewPopupOtherLoginBinding((RelativeLayout) rootView, etPopupOtherLoginCertNumber,
          etPopupOtherLoginInsertPhone, llPopupOtherLoginInsert, llPopupOtherLoginStep2,
          llPopupOtherLoginStep3, llPopupOtherLoginTitle, llPopupOtherLoginTop,
          rlPopupOtherLoginCompleted, rlPopupOtherLoginLabel, tvPopupOtherLoginInsertLabel,
          tvPopupOtherLoginPhoneNumber, tvPopupOtherLoginRemainTime, tvPopupOtherLoginResend,
          tvPopupOtherLoginTitle);
    }
    // Reached only through a break; id then names the failed view, e.g.
    // "com.valmefen.mobile.ticket:id/tv_popup_other_login_title" if just the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
