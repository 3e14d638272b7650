/*
 * Holds typed references to the views of the activity_setting layout, so callers reach them as
 * fields instead of looking them up by id. Either inflate method builds the layout and passes its
 * root to bind. bind looks up each required view in a fixed order, wraps the common header in its
 * own binding and hands everything to the constructor. The first id that cannot be found stops the
 * lookup and is reported by name in a NullPointerException, so a binding returned from bind always
 * has every field set.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ibSettingMenuInterpark;

  @NonNull
  public final ImageView ibSettingMenuPhone;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final RelativeLayout rlSettingMenuVersionInfo;

  /**
   * Declared as RippleViewLayout, not RelativeLayout, to match the type bind assigns it to; if the
   * layout element changes class, this field must change with it or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RippleViewLayout rlWithdraw;

  @NonNull
  public final RelativeLayout rlWithdrawTitle;

  @NonNull
  public final RippleViewLayout rvSettingMenuAccessTerm;

  @NonNull
  public final RippleViewLayout rvSettingMenuGuide;

  @NonNull
  public final ScrollView svSettingBody;

  @NonNull
  public final TextView tvSettingMenuAccessTerm;

  @NonNull
  public final TextView tvSettingMenuGuide;

  @NonNull
  public final TextView tvSettingMenuInterpark;

  @NonNull
  public final TextView tvSettingMenuInterparkDesc;

  @NonNull
  public final TextView tvSettingMenuInterparkId;

  @NonNull
  public final TextView tvSettingMenuPhone;

  @NonNull
  public final TextView tvSettingMenuPhoneDesc;

  @NonNull
  public final TextView tvSettingMenuPhoneNum;

  @NonNull
  public final TextView tvSettingMenuVersionInfo;

  @NonNull
  public final TextView tvSettingMenuVersionInfoValue;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawTitle;

  /**
   * A nested binding rather than a View, so the header's inner views are reached through this
   * object's fields.
   */
  @NonNull
  public final ViewCommonHeaderBinding vCommonHeader;

  /**
   * Stores the given views as they are, without checks; only bind guarantees that each argument
   * was found, so direct callers must pass non-null views themselves.
   */
  public ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ibSettingMenuInterpark, @NonNull ImageView ibSettingMenuPhone,
      @NonNull LinearLayout llWithdraw, @NonNull RelativeLayout rlSettingMenuVersionInfo,
      @NonNull RippleViewLayout rlWithdraw, @NonNull RelativeLayout rlWithdrawTitle,
      @NonNull RippleViewLayout rvSettingMenuAccessTerm,
      @NonNull RippleViewLayout rvSettingMenuGuide, @NonNull ScrollView svSettingBody,
      @NonNull TextView tvSettingMenuAccessTerm, @NonNull TextView tvSettingMenuGuide,
      @NonNull TextView tvSettingMenuInterpark, @NonNull TextView tvSettingMenuInterparkDesc,
      @NonNull TextView tvSettingMenuInterparkId, @NonNull TextView tvSettingMenuPhone,
      @NonNull TextView tvSettingMenuPhoneDesc, @NonNull TextView tvSettingMenuPhoneNum,
      @NonNull TextView tvSettingMenuVersionInfo,
      @NonNull TextView tvSettingMenuVersionInfoValue, @NonNull TextView tvWithdraw,
      @NonNull TextView tvWithdrawTitle, @NonNull ViewCommonHeaderBinding vCommonHeader) {
    this.rootView = rootView;
    this.ibSettingMenuInterpark = ibSettingMenuInterpark;
    this.ibSettingMenuPhone = ibSettingMenuPhone;
    this.llWithdraw = llWithdraw;
    this.rlSettingMenuVersionInfo = rlSettingMenuVersionInfo;
    this.rlWithdraw = rlWithdraw;
    this.rlWithdrawTitle = rlWithdrawTitle;
    this.rvSettingMenuAccessTerm = rvSettingMenuAccessTerm;
    this.rvSettingMenuGuide = rvSettingMenuGuide;
    this.svSettingBody = svSettingBody;
    this.tvSettingMenuAccessTerm = tvSettingMenuAccessTerm;
    this.tvSettingMenuGuide = tvSettingMenuGuide;
    this.tvSettingMenuInterpark = tvSettingMenuInterpark;
    this.tvSettingMenuInterparkDesc = tvSettingMenuInterparkDesc;
    this.tvSettingMenuInterparkId = tvSettingMenuInterparkId;
    this.tvSettingMenuPhone = tvSettingMenuPhone;
    this.tvSettingMenuPhoneDesc = tvSettingMenuPhoneDesc;
    this.tvSettingMenuPhoneNum = tvSettingMenuPhoneNum;
    this.tvSettingMenuVersionInfo = tvSettingMenuVersionInfo;
    this.tvSettingMenuVersionInfoValue = tvSettingMenuVersionInfoValue;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.vCommonHeader = vCommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached for the caller to add.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root; a non-null parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in declaration order and tries the next only when the
   * previous one was found. With two views absent, only the earlier one in this order is named in
   * the error.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early.
    int id;
    // A break skips the return and reaches the error path with id still set to the last id tried;
    // finishing the block normally returns from inside it.
    missingId: {
      // Each step sets id before its lookup, so the error path names the view that was just tried.
      id = R.id.ib_setting_menu_interpark;
      ImageView ibSettingMenuInterpark = ViewBindings.findChildViewById(rootView, id);
      if (ibSettingMenuInterpark == null) {
        break missingId;
      }

      id = R.id.ib_setting_menu_phone;
      ImageView ibSettingMenuPhone = ViewBindings.findChildViewById(rootView, id);
      if (ibSettingMenuPhone == null) {
        break missingId;
      }

      id = R.id.ll_withdraw;
      LinearLayout llWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.rl_setting_menu_version_info;
      RelativeLayout rlSettingMenuVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingMenuVersionInfo == null) {
        break missingId;
      }

      id = R.id.rl_withdraw;
      RippleViewLayout rlWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (rlWithdraw == null) {
        break missingId;
      }

      id = R.id.rl_withdraw_title;
      RelativeLayout rlWithdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.rv_setting_menu_access_term;
      RippleViewLayout rvSettingMenuAccessTerm = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingMenuAccessTerm == null) {
        break missingId;
      }

      id = R.id.rv_setting_menu_guide;
      RippleViewLayout rvSettingMenuGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingMenuGuide == null) {
        break missingId;
      }

      id = R.id.sv_setting_body;
      ScrollView svSettingBody = ViewBindings.findChildViewById(rootView, id);
      if (svSettingBody == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_access_term;
      TextView tvSettingMenuAccessTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuAccessTerm == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_guide;
      TextView tvSettingMenuGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuGuide == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_interpark;
      TextView tvSettingMenuInterpark = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuInterpark == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_interpark_desc;
      TextView tvSettingMenuInterparkDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuInterparkDesc == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_interpark_id;
      TextView tvSettingMenuInterparkId = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuInterparkId == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_phone;
      TextView tvSettingMenuPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuPhone == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_phone_desc;
      TextView tvSettingMenuPhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuPhoneDesc == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_phone_num;
      TextView tvSettingMenuPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_version_info;
      TextView tvSettingMenuVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_version_info_value;
      TextView tvSettingMenuVersionInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuVersionInfoValue == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_title;
      TextView tvWithdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      // Found as a plain View because it is stored as its own binding class, not as a view field.
      id = R.id.v_common_header;
      View vCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCommonHeader == null) {
        break missingId;
      }
      // Runs only after every other lookup here has succeeded.
      ViewCommonHeaderBinding binding_vCommonHeader = ViewCommonHeaderBinding.bind(vCommonHeader);

      // Reached only when every lookup above returned non-null; the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivitySettingBinding((RelativeLayout) rootView, ibSettingMenuInterpark,
          ibSettingMenuPhone, llWithdraw, rlSettingMenuVersionInfo, rlWithdraw, rlWithdrawTitle,
          rvSettingMenuAccessTerm, rvSettingMenuGuide, svSettingBody, tvSettingMenuAccessTerm,
          tvSettingMenuGuide, tvSettingMenuInterpark, tvSettingMenuInterparkDesc,
          tvSettingMenuInterparkId, tvSettingMenuPhone, tvSettingMenuPhoneDesc,
          tvSettingMenuPhoneNum, tvSettingMenuVersionInfo, tvSettingMenuVersionInfoValue,
          tvWithdraw, tvWithdrawTitle, binding_vCommonHeader);
    }
    // Turns the numeric id into its resource name, so the message names the layout entry instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
