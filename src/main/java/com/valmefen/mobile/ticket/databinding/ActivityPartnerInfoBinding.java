/*
 * Gives typed access to the views of the activity_partner_info layout: the outer RelativeLayout
 * and eight children, held in final fields. Callers either use an inflate method, which builds the
 * tree and hands it to bind, or call bind on a tree they already hold. bind looks up every child
 * once and throws if any is absent. An instance made through bind therefore has all nine
 * references set.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

public final class ActivityPartnerInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llPartnerInfoTitle;

  @NonNull
  public final LinearLayout llPartnerInfoTop;

  @NonNull
  public final RelativeLayout rlPartnerInfoBarcode;

  @NonNull
  public final RippleViewLayout rvPartnerInfoClose;

  @NonNull
  public final LinearLayout tvPartnerInfoBody;

  @NonNull
  public final TextView tvPartnerInfoBodyText1;

  @NonNull
  public final TextView tvPartnerInfoBodyText2;

  @NonNull
  public final TextView tvPartnerInfoTitle;

  /**
   * Stores the references as given, with no lookup or null check; only bind verifies that each
   * view was found.
   */
  public ActivityPartnerInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout llPartnerInfoTitle, @NonNull LinearLayout llPartnerInfoTop,
      @NonNull RelativeLayout rlPartnerInfoBarcode, @NonNull RippleViewLayout rvPartnerInfoClose,
      @NonNull LinearLayout tvPartnerInfoBody, @NonNull TextView tvPartnerInfoBodyText1,
      @NonNull TextView tvPartnerInfoBodyText2, @NonNull TextView tvPartnerInfoTitle) {
    this.rootLayout = rootLayout;
    this.llPartnerInfoTitle = llPartnerInfoTitle;
    this.llPartnerInfoTop = llPartnerInfoTop;
    this.rlPartnerInfoBarcode = rlPartnerInfoBarcode;
    this.rvPartnerInfoClose = rvPartnerInfoClose;
    this.tvPartnerInfoBody = tvPartnerInfoBody;
    this.tvPartnerInfoBodyText1 = tvPartnerInfoBodyText1;
    this.tvPartnerInfoBodyText2 = tvPartnerInfoBodyText2;
    this.tvPartnerInfoTitle = tvPartnerInfoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPartnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params for the root can be built from its layout_
    // attributes. Attaching is done by addView below, so the returned view is always the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.activity_partner_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order, and the first null one jumps past the return. For example, if
    // ll_partnerInfo_top is absent, only the title container has been found, nothing later is
    // searched, and id still holds R.id.ll_partnerInfo_top.
    missingId: {
      id = R.id.ll_partnerInfo_title;
      LinearLayout llPartnerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerInfoTitle == null) {
        break missingId;
      }

      id = R.id.ll_partnerInfo_top;
      LinearLayout llPartnerInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (llPartnerInfoTop == null) {
        break missingId;
      }

      id = R.id.rl_partnerInfo_barcode;
      RelativeLayout rlPartnerInfoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rlPartnerInfoBarcode == null) {
        break missingId;
      }

      id = R.id.rv_partnerInfo_close;
      RippleViewLayout rvPartnerInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (rvPartnerInfoClose == null) {
        break missingId;
      }

      id = R.id.tv_partnerInfo_body;
      LinearLayout tvPartnerInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerInfoBody == null) {
        break missingId;
      }

      id = R.id.tv_partnerInfo_body_text1;
      TextView tvPartnerInfoBodyText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerInfoBodyText1 == null) {
        break missingId;
      }

      id = R.id.tv_partnerInfo_body_text2;
      TextView tvPartnerInfoBodyText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerInfoBodyText2 == null) {
        break missingId;
      }

      id = R.id.tv_partnerInfo_title;
      TextView tvPartnerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerInfoTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityPartnerInfoBinding((RelativeLayout) rootView, llPartnerInfoTitle,
          llPartnerInfoTop, rlPartnerInfoBarcode, rvPartnerInfoClose, tvPartnerInfoBody,
          tvPartnerInfoBodyText1, tvPartnerInfoBodyText2, tvPartnerInfoTitle);
    }
    // getResourceName gives the full package:id/entry name, so in the case above the message ends
    // in id/ll_partnerInfo_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
