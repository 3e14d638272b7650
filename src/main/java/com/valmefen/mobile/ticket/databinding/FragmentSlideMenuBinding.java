/*
 * Wraps the views of the fragment_slide_menu layout, whose root is a RelativeLayout, in typed
 * final fields. Either inflate method inflates the layout without attaching it, optionally adds it
 * to the given parent, and hands the root to bind. bind looks up 25 required descendants in the
 * same order the fields are declared. If all are found, it passes them with the root to the
 * constructor. Otherwise it throws a NullPointerException naming the first absent ID. The fields
 * never change after construction, and there is no other shared state.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

/**
 * One final field per required descendant plus the root; the 25 lookups in bind and the 26
 * constructor parameters follow the same order as these declarations.
 */
public final class FragmentSlideMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The seven ImageView fields start here; their declaration order matches the order in which bind
   * looks them up, so the first of them absent from the layout is the one reported.
   */
  @NonNull
  public final ImageView ivSlideMenuIconSetting;

  @NonNull
  public final ImageView ivSlideMenuIconSticket;

  @NonNull
  public final ImageView ivSlideMenuIconTicket;

  @NonNull
  public final ImageView ivSlideMenuInterparkDot;

  @NonNull
  public final ImageView ivSlideMenuInterparkLink;

  @NonNull
  public final ImageView ivSlideMenuPhoneDot;

  @NonNull
  public final ImageView ivSlideMenuPhoneLink;

  /**
   * Found by ID among the root's descendants, so it is never the same object as rootView even
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlMainCoachmark;

  @NonNull
  public final RelativeLayout rlMainCoachmarkClose;

  @NonNull
  public final RelativeLayout rlSlideMenuBtnBack;

  /**
   * Typed RippleViewLayout like the five rv fields after it; bind accepts the view under
   * rl_slide_menu_need_phone only if it is of that class or a subclass.
   */
  @NonNull
  public final RippleViewLayout rlSlideMenuNeedPhone;

  @NonNull
  public final RippleViewLayout rvSlideMenuInterpark;

  @NonNull
  public final RippleViewLayout rvSlideMenuPhone;

  @NonNull
  public final RippleViewLayout rvSlideMenuSeason;

  @NonNull
  public final RippleViewLayout rvSlideMenuSetting;

  @NonNull
  public final RippleViewLayout rvSlideMenuTicket;

  /**
   * The eight TextView fields run from here through tvSlideMenuTicket, each fetched by the ID
   * spelled as its field name in snake case, for example tv_slide_menu_interpark_id for
   * tvSlideMenuInterparkId.
   */
  @NonNull
  public final TextView tvSlideMenuInterpark;

  @NonNull
  public final TextView tvSlideMenuInterparkId;

  @NonNull
  public final TextView tvSlideMenuNeedPhone;

  @NonNull
  public final TextView tvSlideMenuPhone;

  @NonNull
  public final TextView tvSlideMenuPhoneNumber;

  @NonNull
  public final TextView tvSlideMenuSeason;

  @NonNull
  public final TextView tvSlideMenuSetting;

  @NonNull
  public final TextView tvSlideMenuTicket;

  /**
   * Typed only as View, so any view class under v_slide_menu_status_bar satisfies bind; it is also
   * the last lookup and so the last ID that can be reported missing.
   */
  @NonNull
  public final View vSlideMenuStatusBar;

  /**
   * Performs no checks and stores the 26 arguments as given, so a caller building this directly
   * must pass views that match each parameter's role; bind is the path that verifies presence and
   * type.
   */
  public FragmentSlideMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSlideMenuIconSetting, @NonNull ImageView ivSlideMenuIconSticket,
      @NonNull ImageView ivSlideMenuIconTicket, @NonNull ImageView ivSlideMenuInterparkDot,
      @NonNull ImageView ivSlideMenuInterparkLink, @NonNull ImageView ivSlideMenuPhoneDot,
      @NonNull ImageView ivSlideMenuPhoneLink, @NonNull RelativeLayout rlMainCoachmark,
      @NonNull RelativeLayout rlMainCoachmarkClose, @NonNull RelativeLayout rlSlideMenuBtnBack,
      @NonNull RippleViewLayout rlSlideMenuNeedPhone, @NonNull RippleViewLayout rvSlideMenuInterpark,
      @NonNull RippleViewLayout rvSlideMenuPhone, @NonNull RippleViewLayout rvSlideMenuSeason,
      @NonNull RippleViewLayout rvSlideMenuSetting, @NonNull RippleViewLayout rvSlideMenuTicket,
      @NonNull TextView tvSlideMenuInterpark, @NonNull TextView tvSlideMenuInterparkId,
      @NonNull TextView tvSlideMenuNeedPhone, @NonNull TextView tvSlideMenuPhone,
      @NonNull TextView tvSlideMenuPhoneNumber, @NonNull TextView tvSlideMenuSeason,
      @NonNull TextView tvSlideMenuSetting, @NonNull TextView tvSlideMenuTicket,
      @NonNull View vSlideMenuStatusBar) {
    this.rootView = rootView;
    this.ivSlideMenuIconSetting = ivSlideMenuIconSetting;
    this.ivSlideMenuIconSticket = ivSlideMenuIconSticket;
    this.ivSlideMenuIconTicket = ivSlideMenuIconTicket;
    this.ivSlideMenuInterparkDot = ivSlideMenuInterparkDot;
    this.ivSlideMenuInterparkLink = ivSlideMenuInterparkLink;
    this.ivSlideMenuPhoneDot = ivSlideMenuPhoneDot;
    this.ivSlideMenuPhoneLink = ivSlideMenuPhoneLink;
    this.rlMainCoachmark = rlMainCoachmark;
    this.rlMainCoachmarkClose = rlMainCoachmarkClose;
    this.rlSlideMenuBtnBack = rlSlideMenuBtnBack;
    this.rlSlideMenuNeedPhone = rlSlideMenuNeedPhone;
    this.rvSlideMenuInterpark = rvSlideMenuInterpark;
    this.rvSlideMenuPhone = rvSlideMenuPhone;
    this.rvSlideMenuSeason = rvSlideMenuSeason;
    this.rvSlideMenuSetting = rvSlideMenuSetting;
    this.rvSlideMenuTicket = rvSlideMenuTicket;
    this.tvSlideMenuInterpark = tvSlideMenuInterpark;
    this.tvSlideMenuInterparkId = tvSlideMenuInterparkId;
    this.tvSlideMenuNeedPhone = tvSlideMenuNeedPhone;
    this.tvSlideMenuPhone = tvSlideMenuPhone;
    this.tvSlideMenuPhoneNumber = tvSlideMenuPhoneNumber;
    this.tvSlideMenuSeason = tvSlideMenuSeason;
    this.tvSlideMenuSetting = tvSlideMenuSetting;
    this.tvSlideMenuTicket = tvSlideMenuTicket;
    this.vSlideMenuStatusBar = vSlideMenuStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to the constructor; when built by bind, that is the same
    // view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentSlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no LayoutParams for the root, so its layout width and
    // height attributes take effect only once some container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the inflater returns the menu root itself;
    // if true were passed here, the parent would be returned and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_slide_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_slide_menu_icon_setting;
      // The generic result is cast to ImageView at this assignment, so a view of the wrong class
      // under this ID throws ClassCastException instead of being reported as missing.
      ImageView ivSlideMenuIconSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuIconSetting == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_icon_sticket;
      ImageView ivSlideMenuIconSticket = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuIconSticket == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_icon_ticket;
      ImageView ivSlideMenuIconTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuIconTicket == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_interpark_dot;
      ImageView ivSlideMenuInterparkDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuInterparkDot == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_interpark_link;
      ImageView ivSlideMenuInterparkLink = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuInterparkLink == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_phone_dot;
      ImageView ivSlideMenuPhoneDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuPhoneDot == null) {
        break missingId;
      }

      id = R.id.iv_slide_menu_phone_link;
      ImageView ivSlideMenuPhoneLink = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideMenuPhoneLink == null) {
        break missingId;
      }

      id = R.id.rl_main_coachmark;
      // Each of the three RelativeLayout lookups starting here must find a view of that class; a
      // plain View under the same ID would fail with ClassCastException at the assignment.
      RelativeLayout rlMainCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (rlMainCoachmark == null) {
        break missingId;
      }

      id = R.id.rl_main_coachmark_close;
      RelativeLayout rlMainCoachmarkClose = ViewBindings.findChildViewById(rootView, id);
      if (rlMainCoachmarkClose == null) {
        break missingId;
      }

      id = R.id.rl_slide_menu_btn_back;
      RelativeLayout rlSlideMenuBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideMenuBtnBack == null) {
        break missingId;
      }

      id = R.id.rl_slide_menu_need_phone;
      // The variable name starts with rl but the lookup demands a RippleViewLayout, the same type
      // as the five rv lookups that follow.
      RippleViewLayout rlSlideMenuNeedPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideMenuNeedPhone == null) {
        break missingId;
      }

      id = R.id.rv_slide_menu_interpark;
      RippleViewLayout rvSlideMenuInterpark = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideMenuInterpark == null) {
        break missingId;
      }

      id = R.id.rv_slide_menu_phone;
      RippleViewLayout rvSlideMenuPhone = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideMenuPhone == null) {
        break missingId;
      }

      id = R.id.rv_slide_menu_season;
      RippleViewLayout rvSlideMenuSeason = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideMenuSeason == null) {
        break missingId;
      }

      id = R.id.rv_slide_menu_setting;
      RippleViewLayout rvSlideMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideMenuSetting == null) {
        break missingId;
      }

      id = R.id.rv_slide_menu_ticket;
      RippleViewLayout rvSlideMenuTicket = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideMenuTicket == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_interpark;
      TextView tvSlideMenuInterpark = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuInterpark == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_interpark_id;
      TextView tvSlideMenuInterparkId = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuInterparkId == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_need_phone;
      TextView tvSlideMenuNeedPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuNeedPhone == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_phone;
      TextView tvSlideMenuPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuPhone == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_phone_number;
      TextView tvSlideMenuPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_season;
      TextView tvSlideMenuSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuSeason == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_setting;
      TextView tvSlideMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuSetting == null) {
        break missingId;
      }

      id = R.id.tv_slide_menu_ticket;
      TextView tvSlideMenuTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideMenuTicket == null) {
        break missingId;
      }

      id = R.id.v_slide_menu_status_bar;
      // Last of the 25 lookups; passing this check means every required child exists.
      View vSlideMenuStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vSlideMenuStatusBar == null) {
        break missingId;
      }

      // Unlike the sweet dialog binding, the root is cast only here, after all lookups, so a
      // missing child is reported before a root of the wrong class is.
      return new FragmentSlideMenuBinding((RelativeLayout) rootView, ivSlideMenuIconSetting,
          ivSlideMenuIconSticket, ivSlideMenuIconTicket, ivSlideMenuInterparkDot,
          ivSlideMenuInterparkLink, ivSlideMenuPhoneDot, ivSlideMenuPhoneLink, rlMainCoachmark,
          rlMainCoachmarkClose, rlSlideMenuBtnBack, rlSlideMenuNeedPhone, rvSlideMenuInterpark,
          rvSlideMenuPhone, rvSlideMenuSeason, rvSlideMenuSetting, rvSlideMenuTicket,
          tvSlideMenuInterpark, tvSlideMenuInterparkId, tvSlideMenuNeedPhone, tvSlideMenuPhone,
          tvSlideMenuPhoneNumber, tvSlideMenuSeason, tvSlideMenuSetting, tvSlideMenuTicket,
          vSlideMenuStatusBar);
    }
    // id still holds the lookup that broke out; getResourceName turns it into package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming one ID, so a second missing view is reported only
    // after the first is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
