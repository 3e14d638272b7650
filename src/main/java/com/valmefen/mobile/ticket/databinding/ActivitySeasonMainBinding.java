/*
 * Gives typed access to the views of the activity_season_main layout: the outer RelativeLayout,
 * seventeen direct view references and one nested ViewPopupBinding. Among them are a ListView, a
 * SwipeRefreshLayout, a ProgressWheel and several RelativeLayout containers. The inflate methods
 * create the tree and hand it to bind. bind finds each child in a fixed order, wraps the popup
 * view in its own binding, and throws naming the first absent id. A bound instance therefore holds
 * all nineteen fields.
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

public final class ActivitySeasonMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flSeasonMainBtnMenu;

  @NonNull
  public final ImageView ivSeasonMainBgPoster;

  @NonNull
  public final ImageView ivSeasonMainDimmed;

  @NonNull
  public final ImageView ivSeasonMainEmptyLogo;

  @NonNull
  public final ListView lvSeasonMainList;

  @NonNull
  public final RelativeLayout rlSeasonMainBtnLoad;

  @NonNull
  public final RelativeLayout rlSeasonMainHeader;

  @NonNull
  public final RelativeLayout rlSeasonMainLayerEmpty;

  @NonNull
  public final RelativeLayout rlSeasonMainLayerList;

  /**
   * Unlike the other fields, this holds a binding object, not a view. The view found under
   * rl_season_main_popup is kept only wrapped in the ViewPopupBinding that bind creates from it.
   */
  @NonNull
  public final ViewPopupBinding rlSeasonMainPopup;

  @NonNull
  public final RippleViewLayout rvSeasonMainBtnAdd;

  @NonNull
  public final SwipeRefreshLayout srSeasonMainList;

  @NonNull
  public final TextView tvSeasonMainBtnLoad;

  @NonNull
  public final TextView tvSeasonMainEmpty1;

  @NonNull
  public final TextView tvSeasonMainEmpty2;

  @NonNull
  public final TextView tvSeasonMainEmpty3;

  @NonNull
  public final TextView tvSeasonMainTitle;

  @NonNull
  public final ProgressWheel vSeasonMainProgress;

  /**
   * Takes the popup as an already built ViewPopupBinding. The constructor checks nothing itself,
   * so only bind guarantees that the views match their ids.
   */
  public ActivitySeasonMainBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout flSeasonMainBtnMenu, @NonNull ImageView ivSeasonMainBgPoster,
      @NonNull ImageView ivSeasonMainDimmed, @NonNull ImageView ivSeasonMainEmptyLogo,
      @NonNull ListView lvSeasonMainList, @NonNull RelativeLayout rlSeasonMainBtnLoad,
      @NonNull RelativeLayout rlSeasonMainHeader, @NonNull RelativeLayout rlSeasonMainLayerEmpty,
      @NonNull RelativeLayout rlSeasonMainLayerList, @NonNull ViewPopupBinding rlSeasonMainPopup,
      @NonNull RippleViewLayout rvSeasonMainBtnAdd, @NonNull SwipeRefreshLayout srSeasonMainList,
      @NonNull TextView tvSeasonMainBtnLoad, @NonNull TextView tvSeasonMainEmpty1,
      @NonNull TextView tvSeasonMainEmpty2, @NonNull TextView tvSeasonMainEmpty3,
      @NonNull TextView tvSeasonMainTitle, @NonNull ProgressWheel vSeasonMainProgress) {
    this.rootLayout = rootLayout;
    this.flSeasonMainBtnMenu = flSeasonMainBtnMenu;
    this.ivSeasonMainBgPoster = ivSeasonMainBgPoster;
    this.ivSeasonMainDimmed = ivSeasonMainDimmed;
    this.ivSeasonMainEmptyLogo = ivSeasonMainEmptyLogo;
    this.lvSeasonMainList = lvSeasonMainList;
    this.rlSeasonMainBtnLoad = rlSeasonMainBtnLoad;
    this.rlSeasonMainHeader = rlSeasonMainHeader;
    this.rlSeasonMainLayerEmpty = rlSeasonMainLayerEmpty;
    this.rlSeasonMainLayerList = rlSeasonMainLayerList;
    this.rlSeasonMainPopup = rlSeasonMainPopup;
    this.rvSeasonMainBtnAdd = rvSeasonMainBtnAdd;
    this.srSeasonMainList = srSeasonMainList;
    this.tvSeasonMainBtnLoad = tvSeasonMainBtnLoad;
    this.tvSeasonMainEmpty1 = tvSeasonMainEmpty1;
    this.tvSeasonMainEmpty2 = tvSeasonMainEmpty2;
    this.tvSeasonMainEmpty3 = tvSeasonMainEmpty3;
    this.tvSeasonMainTitle = tvSeasonMainTitle;
    this.vSeasonMainProgress = vSeasonMainProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout the constructor received, which bind takes from the cast
    // rootView.
    return rootLayout;
  }

  @NonNull
  public static ActivitySeasonMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent, so the root's layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeasonMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // while still returning the root itself. bind then needs that root to be a RelativeLayout.
    View root = inflater.inflate(R.layout.activity_season_main, parent, false);
    if (attachToParent) {
      // Attaching happens only here, after inflation; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeasonMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow a fixed order and stop at the first miss. For example, if
    // rl_season_main_layer_empty is absent, the first seven views have been found, id holds
    // R.id.rl_season_main_layer_empty, and the ten lookups after it, popup included, never run.
    missingId: {
      id = R.id.fl_season_main_btn_menu;
      FrameLayout flSeasonMainBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (flSeasonMainBtnMenu == null) {
        break missingId;
      }

      id = R.id.iv_season_main_bg_poster;
      ImageView ivSeasonMainBgPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonMainBgPoster == null) {
        break missingId;
      }

      id = R.id.iv_season_main_dimmed;
      ImageView ivSeasonMainDimmed = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonMainDimmed == null) {
        break missingId;
      }

      id = R.id.iv_season_main_empty_logo;
      ImageView ivSeasonMainEmptyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonMainEmptyLogo == null) {
        break missingId;
      }

      id = R.id.lv_season_main_list;
      ListView lvSeasonMainList = ViewBindings.findChildViewById(rootView, id);
      if (lvSeasonMainList == null) {
        break missingId;
      }

      id = R.id.rl_season_main_btn_load;
      RelativeLayout rlSeasonMainBtnLoad = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonMainBtnLoad == null) {
        break missingId;
      }

      id = R.id.rl_season_main_header;
      RelativeLayout rlSeasonMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonMainHeader == null) {
        break missingId;
      }

      id = R.id.rl_season_main_layer_empty;
      RelativeLayout rlSeasonMainLayerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonMainLayerEmpty == null) {
        break missingId;
      }

      id = R.id.rl_season_main_layer_list;
      RelativeLayout rlSeasonMainLayerList = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonMainLayerList == null) {
        break missingId;
      }

      // The popup is fetched as a plain View because only its presence is checked here; its
      // concrete type does not matter to this class.
      id = R.id.rl_season_main_popup;
      View rlSeasonMainPopup = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonMainPopup == null) {
        break missingId;
      }
      // Binding the popup happens at once, before the remaining eight lookups. Its inner views are
      // therefore resolved by ViewPopupBinding.bind even when a later view here turns out to be
      // missing.
      ViewPopupBinding binding_rlSeasonMainPopup = ViewPopupBinding.bind(rlSeasonMainPopup);

      id = R.id.rv_season_main_btn_add;
      RippleViewLayout rvSeasonMainBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasonMainBtnAdd == null) {
        break missingId;
      }

      id = R.id.sr_season_main_list;
      SwipeRefreshLayout srSeasonMainList = ViewBindings.findChildViewById(rootView, id);
      if (srSeasonMainList == null) {
        break missingId;
      }

      id = R.id.tv_season_main_btn_load;
      TextView tvSeasonMainBtnLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonMainBtnLoad == null) {
        break missingId;
      }

      id = R.id.tv_season_main_empty_1;
      TextView tvSeasonMainEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonMainEmpty1 == null) {
        break missingId;
      }

      id = R.id.tv_season_main_empty_2;
      TextView tvSeasonMainEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonMainEmpty2 == null) {
        break missingId;
      }

      id = R.id.tv_season_main_empty_3;
      TextView tvSeasonMainEmpty3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonMainEmpty3 == null) {
        break missingId;
      }

      id = R.id.tv_season_main_title;
      TextView tvSeasonMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonMainTitle == null) {
        break missingId;
      }

      id = R.id.v_season_main_progress;
      ProgressWheel vSeasonMainProgress = ViewBindings.findChildViewById(rootView, id);
      if (vSeasonMainProgress == null) {
        break missingId;
      }

      // All eighteen children were found. The nested binding is passed in place of the popup view,
      // and the cast throws ClassCastException unless rootView is a RelativeLayout.
      return new ActivitySeasonMainBinding((RelativeLayout) rootView, flSeasonMainBtnMenu,
          ivSeasonMainBgPoster, ivSeasonMainDimmed, ivSeasonMainEmptyLogo, lvSeasonMainList,
          rlSeasonMainBtnLoad, rlSeasonMainHeader, rlSeasonMainLayerEmpty, rlSeasonMainLayerList,
          binding_rlSeasonMainPopup, rvSeasonMainBtnAdd, srSeasonMainList, tvSeasonMainBtnLoad,
          tvSeasonMainEmpty1, tvSeasonMainEmpty2, tvSeasonMainEmpty3, tvSeasonMainTitle,
          vSeasonMainProgress);
    }
    // The full package:id/entry name replaces the integer, so the message points at the layout
    // entry. In the case above, it ends in id/rl_season_main_layer_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
