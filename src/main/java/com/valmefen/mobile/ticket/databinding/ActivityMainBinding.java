/*
 * Holds typed references to eighteen views of the activity_main layout, so callers reach them as
 * fields instead of repeating id lookups. An instance comes only from bind, either called directly
 * on a root that is already inflated or reached through the two inflate methods, which inflate the
 * layout and then hand its root to bind. bind resolves each id beneath the root in a fixed order
 * and, at the first one it cannot find, stops and throws with that id's resource name. A partly
 * filled object is therefore never returned. The popup area is kept as its own ViewPopupBinding
 * rather than as a plain view.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.ProgressWheel;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

/**
 * Every field is final and set once by the constructor, so an instance keeps the same view
 * references for its whole life.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the top element of activity_main must be
   * one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainBtnMenu;

  @NonNull
  public final ImageView ivMainBgPattern;

  @NonNull
  public final ImageView ivMainBgPoster;

  @NonNull
  public final ImageView ivMainDimmed;

  @NonNull
  public final ImageView ivMainEmptyBtnRegister;

  @NonNull
  public final ImageView ivMainEmptyLogo;

  @NonNull
  public final ListView lvMainList;

  @NonNull
  public final RelativeLayout rlMainHeader;

  @NonNull
  public final RelativeLayout rlMainIntro;

  @NonNull
  public final RelativeLayout rlMainLayerEmpty;

  @NonNull
  public final RelativeLayout rlMainLayerList;

  /**
   * Nested binding for the popup container found under rlMainPopup; the popup's inner views are
   * reached through this object, not looked up here.
   */
  @NonNull
  public final ViewPopupBinding rlMainPopup;

  @NonNull
  public final RippleViewLayout rvMainBtnAdd;

  @NonNull
  public final SwipeRefreshLayout srMainList;

  @NonNull
  public final TextView tvMainEmptyText1;

  @NonNull
  public final TextView tvMainEmptyText2;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final ProgressWheel vMainProgress;

  /**
   * Stores the references as given without checking them; bind is the path that ensures each one
   * was found first.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMainBtnMenu,
      @NonNull ImageView ivMainBgPattern, @NonNull ImageView ivMainBgPoster,
      @NonNull ImageView ivMainDimmed, @NonNull ImageView ivMainEmptyBtnRegister,
      @NonNull ImageView ivMainEmptyLogo, @NonNull ListView lvMainList,
      @NonNull RelativeLayout rlMainHeader, @NonNull RelativeLayout rlMainIntro,
      @NonNull RelativeLayout rlMainLayerEmpty, @NonNull RelativeLayout rlMainLayerList,
      @NonNull ViewPopupBinding rlMainPopup, @NonNull RippleViewLayout rvMainBtnAdd,
      @NonNull SwipeRefreshLayout srMainList, @NonNull TextView tvMainEmptyText1,
      @NonNull TextView tvMainEmptyText2, @NonNull TextView tvMainTitle,
      @NonNull ProgressWheel vMainProgress) {
    this.rootView = rootView;
    this.flMainBtnMenu = flMainBtnMenu;
    this.ivMainBgPattern = ivMainBgPattern;
    this.ivMainBgPoster = ivMainBgPoster;
    this.ivMainDimmed = ivMainDimmed;
    this.ivMainEmptyBtnRegister = ivMainEmptyBtnRegister;
    this.ivMainEmptyLogo = ivMainEmptyLogo;
    this.lvMainList = lvMainList;
    this.rlMainHeader = rlMainHeader;
    this.rlMainIntro = rlMainIntro;
    this.rlMainLayerEmpty = rlMainLayerEmpty;
    this.rlMainLayerList = rlMainLayerList;
    this.rlMainPopup = rlMainPopup;
    this.rvMainBtnAdd = rvMainBtnAdd;
    this.srMainList = srMainList;
    this.tvMainEmptyText1 = tvMainEmptyText1;
    this.tvMainEmptyText2 = tvMainEmptyText2;
    this.tvMainTitle = tvMainTitle;
    this.vMainProgress = vMainProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the root is returned detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand, so bind always
   * receives the layout's own root rather than the parent. parent must be non-null when
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Any lookup that returns null leaves this block early, and only a run with every lookup found
    // reaches the return. Example: if ivMainBgPoster is absent, flMainBtnMenu and ivMainBgPattern
    // are found, id becomes R.id.ivMainBgPoster, the break skips all later lookups, and the
    // exception names that id.
    missingId: {
      id = R.id.flMainBtnMenu;
      // The result is assigned to the declared type, so a view of some other type under this id
      // fails with ClassCastException instead of coming back null.
      FrameLayout flMainBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (flMainBtnMenu == null) {
        break missingId;
      }

      id = R.id.ivMainBgPattern;
      ImageView ivMainBgPattern = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBgPattern == null) {
        break missingId;
      }

      id = R.id.ivMainBgPoster;
      ImageView ivMainBgPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBgPoster == null) {
        break missingId;
      }

      id = R.id.ivMainDimmed;
      ImageView ivMainDimmed = ViewBindings.findChildViewById(rootView, id);
      if (ivMainDimmed == null) {
        break missingId;
      }

      id = R.id.ivMainEmptyBtnRegister;
      ImageView ivMainEmptyBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivMainEmptyBtnRegister == null) {
        break missingId;
      }

      id = R.id.ivMainEmptyLogo;
      ImageView ivMainEmptyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainEmptyLogo == null) {
        break missingId;
      }

      id = R.id.lvMainList;
      ListView lvMainList = ViewBindings.findChildViewById(rootView, id);
      if (lvMainList == null) {
        break missingId;
      }

      id = R.id.rlMainHeader;
      RelativeLayout rlMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlMainHeader == null) {
        break missingId;
      }

      id = R.id.rlMainIntro;
      RelativeLayout rlMainIntro = ViewBindings.findChildViewById(rootView, id);
      if (rlMainIntro == null) {
        break missingId;
      }

      id = R.id.rlMainLayerEmpty;
      RelativeLayout rlMainLayerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlMainLayerEmpty == null) {
        break missingId;
      }

      id = R.id.rlMainLayerList;
      RelativeLayout rlMainLayerList = ViewBindings.findChildViewById(rootView, id);
      if (rlMainLayerList == null) {
        break missingId;
      }

      id = R.id.rlMainPopup;
      View rlMainPopup = ViewBindings.findChildViewById(rootView, id);
      if (rlMainPopup == null) {
        break missingId;
      }
      // The popup's inner views are bound as soon as its container is found, before the remaining
      // ids of this layout are checked.
      ViewPopupBinding binding_rlMainPopup = ViewPopupBinding.bind(rlMainPopup);

      id = R.id.rvMainBtnAdd;
      RippleViewLayout rvMainBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvMainBtnAdd == null) {
        break missingId;
      }

      id = R.id.srMainList;
      SwipeRefreshLayout srMainList = ViewBindings.findChildViewById(rootView, id);
      if (srMainList == null) {
        break missingId;
      }

      id = R.id.tvMainEmptyText1;
      TextView tvMainEmptyText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEmptyText1 == null) {
        break missingId;
      }

      id = R.id.tvMainEmptyText2;
      TextView tvMainEmptyText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEmptyText2 == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.vMainProgress;
      ProgressWheel vMainProgress = ViewBindings.findChildViewById(rootView, id);
      if (vMainProgress == null) {
        break missingId;
      }

      // The root is cast only after every view is found; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, flMainBtnMenu, ivMainBgPattern,
          ivMainBgPoster, ivMainDimmed, ivMainEmptyBtnRegister, ivMainEmptyLogo, lvMainList,
          rlMainHeader, rlMainIntro, rlMainLayerEmpty, rlMainLayerList, binding_rlMainPopup,
          rvMainBtnAdd, srMainList, tvMainEmptyText1, tvMainEmptyText2, tvMainTitle, vMainProgress);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
