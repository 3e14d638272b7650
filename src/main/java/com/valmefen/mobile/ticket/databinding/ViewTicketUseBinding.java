/*
 * Holds direct references to every view in the ticket-use layout, so callers can use them without
 * searching the tree again. The inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind resolves each required child by ID in a fixed order and hands them
 * all to the constructor; the first ID it cannot find stops the lookup and raises an exception
 * naming that resource. Every field is final and set only by the constructor, so a binding never
 * changes which views it points at.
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

/**
 * Implements ViewBinding so generic code can ask any binding for its root view through getRoot.
 */
public final class ViewTicketUseBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind requires it to be a RelativeLayout, and getRoot returns this
   * same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The only editable view in the layout; the other bound views are containers, images, ripple
   * buttons or text labels.
   */
  @NonNull
  public final EditText etTicketUseItemPassword;

  @NonNull
  public final ImageView ivTicketUseItemBtnLeft;

  @NonNull
  public final ImageView ivTicketUseItemBtnRight;

  @NonNull
  public final LinearLayout llTicketUseItemComplete;

  @NonNull
  public final LinearLayout llTicketUseItemPasswordInput;

  @NonNull
  public final LinearLayout llTicketUseItemTitle;

  @NonNull
  public final RelativeLayout rlTicketUseItemCount;

  @NonNull
  public final RelativeLayout rlTicketUseItemPassword;

  @NonNull
  public final RelativeLayout rlTicketUseItemTicketNumber;

  @NonNull
  public final RippleViewLayout rvTicketUseItemBtnCancel;

  @NonNull
  public final RippleViewLayout rvTicketUseItemBtnConfirm;

  @NonNull
  public final TextView tvTicketUseItemComplete;

  @NonNull
  public final TextView tvTicketUseItemCompleteDesc;

  @NonNull
  public final TextView tvTicketUseItemCount;

  @NonNull
  public final TextView tvTicketUseItemCountLabel;

  @NonNull
  public final TextView tvTicketUseItemDesc1;

  @NonNull
  public final TextView tvTicketUseItemDesc2;

  @NonNull
  public final TextView tvTicketUseItemDesc3;

  @NonNull
  public final TextView tvTicketUseItemPasswordLabel;

  @NonNull
  public final TextView tvTicketUseItemTicketNumber;

  @NonNull
  public final TextView tvTicketUseItemTitle;

  /**
   * Takes the views already resolved by bind, in field order; it does no lookup or null check of
   * its own, so any other caller must supply real views itself.
   */
  public ViewTicketUseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTicketUseItemPassword, @NonNull ImageView ivTicketUseItemBtnLeft,
      @NonNull ImageView ivTicketUseItemBtnRight, @NonNull LinearLayout llTicketUseItemComplete,
      @NonNull LinearLayout llTicketUseItemPasswordInput,
      @NonNull LinearLayout llTicketUseItemTitle, @NonNull RelativeLayout rlTicketUseItemCount,
      @NonNull RelativeLayout rlTicketUseItemPassword,
      @NonNull RelativeLayout rlTicketUseItemTicketNumber,
      @NonNull RippleViewLayout rvTicketUseItemBtnCancel,
      @NonNull RippleViewLayout rvTicketUseItemBtnConfirm, @NonNull TextView tvTicketUseItemComplete,
      @NonNull TextView tvTicketUseItemCompleteDesc, @NonNull TextView tvTicketUseItemCount,
      @NonNull TextView tvTicketUseItemCountLabel, @NonNull TextView tvTicketUseItemDesc1,
      @NonNull TextView tvTicketUseItemDesc2, @NonNull TextView tvTicketUseItemDesc3,
      @NonNull TextView tvTicketUseItemPasswordLabel,
      @NonNull TextView tvTicketUseItemTicketNumber, @NonNull TextView tvTicketUseItemTitle) {
    this.rootView = rootView;
    this.etTicketUseItemPassword = etTicketUseItemPassword;
    this.ivTicketUseItemBtnLeft = ivTicketUseItemBtnLeft;
    this.ivTicketUseItemBtnRight = ivTicketUseItemBtnRight;
    this.llTicketUseItemComplete = llTicketUseItemComplete;
    this.llTicketUseItemPasswordInput = llTicketUseItemPasswordInput;
    this.llTicketUseItemTitle = llTicketUseItemTitle;
    this.rlTicketUseItemCount = rlTicketUseItemCount;
    this.rlTicketUseItemPassword = rlTicketUseItemPassword;
    this.rlTicketUseItemTicketNumber = rlTicketUseItemTicketNumber;
    this.rvTicketUseItemBtnCancel = rvTicketUseItemBtnCancel;
    this.rvTicketUseItemBtnConfirm = rvTicketUseItemBtnConfirm;
    this.tvTicketUseItemComplete = tvTicketUseItemComplete;
    this.tvTicketUseItemCompleteDesc = tvTicketUseItemCompleteDesc;
    this.tvTicketUseItemCount = tvTicketUseItemCount;
    this.tvTicketUseItemCountLabel = tvTicketUseItemCountLabel;
    this.tvTicketUseItemDesc1 = tvTicketUseItemDesc1;
    this.tvTicketUseItemDesc2 = tvTicketUseItemDesc2;
    this.tvTicketUseItemDesc3 = tvTicketUseItemDesc3;
    this.tvTicketUseItemPasswordLabel = tvTicketUseItemPasswordLabel;
    this.tvTicketUseItemTicketNumber = tvTicketUseItemTicketNumber;
    this.tvTicketUseItemTitle = tvTicketUseItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, typed narrower than View so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ViewTicketUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTicketUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than the parent; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_ticket_use, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout lacking any expected ID fails here at
    // creation rather than on later use.
    return bind(root);
  }

  @NonNull
  public static ViewTicketUseBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, ready to be turned into a resource name.
    int id;
    // Each lookup stores its ID first and breaks out of this block on null; the return is reached
    // only if all of them succeed. Example: if the password field exists but the left button image
    // does not, id holds the left button's ID at the break and the exception names it.
    missingId: {
      id = R.id.et_ticket_use_item_password;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared type on assignment, so a view of another class under this ID fails with a cast
      // error instead of reaching the break.
      EditText etTicketUseItemPassword = ViewBindings.findChildViewById(rootView, id);
      if (etTicketUseItemPassword == null) {
        break missingId;
      }

      id = R.id.iv_ticket_use_item_btn_left;
      ImageView ivTicketUseItemBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketUseItemBtnLeft == null) {
        break missingId;
      }

      id = R.id.iv_ticket_use_item_btn_right;
      ImageView ivTicketUseItemBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketUseItemBtnRight == null) {
        break missingId;
      }

      id = R.id.ll_ticket_use_item_complete;
      LinearLayout llTicketUseItemComplete = ViewBindings.findChildViewById(rootView, id);
      if (llTicketUseItemComplete == null) {
        break missingId;
      }

      id = R.id.ll_ticket_use_item_password_input;
      LinearLayout llTicketUseItemPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (llTicketUseItemPasswordInput == null) {
        break missingId;
      }

      id = R.id.ll_ticket_use_item_title;
      LinearLayout llTicketUseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTicketUseItemTitle == null) {
        break missingId;
      }

      id = R.id.rl_ticket_use_item_count;
      RelativeLayout rlTicketUseItemCount = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketUseItemCount == null) {
        break missingId;
      }

      id = R.id.rl_ticket_use_item_password;
      RelativeLayout rlTicketUseItemPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketUseItemPassword == null) {
        break missingId;
      }

      id = R.id.rl_ticket_use_item_ticket_number;
      RelativeLayout rlTicketUseItemTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketUseItemTicketNumber == null) {
        break missingId;
      }

      id = R.id.rv_ticket_use_item_btn_cancel;
      RippleViewLayout rvTicketUseItemBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketUseItemBtnCancel == null) {
        break missingId;
      }

      id = R.id.rv_ticket_use_item_btn_confirm;
      RippleViewLayout rvTicketUseItemBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketUseItemBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_complete;
      TextView tvTicketUseItemComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemComplete == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_complete_desc;
      TextView tvTicketUseItemCompleteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemCompleteDesc == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_count;
      TextView tvTicketUseItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemCount == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_count_label;
      TextView tvTicketUseItemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_desc_1;
      TextView tvTicketUseItemDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_desc_2;
      TextView tvTicketUseItemDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_desc_3;
      TextView tvTicketUseItemDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_password_label;
      TextView tvTicketUseItemPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_ticket_number;
      TextView tvTicketUseItemTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemTicketNumber == null) {
        break missingId;
      }

      id = R.id.tv_ticket_use_item_title;
      TextView tvTicketUseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUseItemTitle == null) {
        break missingId;
      }

      // All lookups succeeded; the cast requires the root passed to bind to be a RelativeLayout,
      // and any other root type fails here with a ClassCastException.
      return new ViewTicketUseBinding((RelativeLayout) rootView, etTicketUseItemPassword,
          ivTicketUseItemBtnLeft, ivTicketUseItemBtnRight, llTicketUseItemComplete,
          llTicketUseItemPasswordInput, llTicketUseItemTitle, rlTicketUseItemCount,
          rlTicketUseItemPassword, rlTicketUseItemTicketNumber, rvTicketUseItemBtnCancel,
          rvTicketUseItemBtnConfirm, tvTicketUseItemComplete, tvTicketUseItemCompleteDesc,
          tvTicketUseItemCount, tvTicketUseItemCountLabel, tvTicketUseItemDesc1,
          tvTicketUseItemDesc2, tvTicketUseItemDesc3, tvTicketUseItemPasswordLabel,
          tvTicketUseItemTicketNumber, tvTicketUseItemTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every field of a returned binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
