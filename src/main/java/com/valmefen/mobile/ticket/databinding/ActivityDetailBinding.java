/*
 * Binds the views of the activity_detail layout to typed final fields, so callers can reach them
 * without doing their own lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind finds each required child by id, wraps the two popup children in their own binding
 * classes, and builds the object through the constructor. If a child is missing, bind throws a
 * NullPointerException that names the first one it could not find, so any binding it returns has
 * every field set. Nothing changes after construction, and getRoot returns the same root each
 * time.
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
import androidx.viewpager.widget.ViewPager;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.image.RatioImageView;
import com.valmefen.mobile.ticket.widget.ProgressWheel;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

/**
 * Holds one reference per required view. Every field is public final and is assigned only in the
 * constructor, so the set of views is fixed for the life of the object.
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to RelativeLayout, so the layout's
   * top-level element has to be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RatioImageView ivDetailBgPoster;

  @NonNull
  public final ImageView ivDetailDimmed;

  @NonNull
  public final ImageView ivDetailSortAllSelect;

  @NonNull
  public final ImageView ivDetailSortIcon;

  @NonNull
  public final ImageView ivDetailSortSentPresent;

  @NonNull
  public final ImageView ivDetailSortWillPresent;

  @NonNull
  public final LinearLayout llDetailLayerSort;

  @NonNull
  public final LinearLayout llDetailSortAll;

  @NonNull
  public final LinearLayout llDetailSortSentPresent;

  @NonNull
  public final LinearLayout llDetailSortWillPresent;

  @NonNull
  public final RelativeLayout rlDetailHeader;

  /**
   * This is a nested binding, not a view, built from the child with id rl_detail_popup. The views
   * inside that popup are reached through this object.
   */
  @NonNull
  public final ViewPopupUnregisterBinding rlDetailPopup;

  /**
   * Nested binding built from the rl_detail_popup_present child, in the same way as rlDetailPopup.
   */
  @NonNull
  public final ViewPopupPresentBinding rlDetailPopupPresent;

  @NonNull
  public final RippleViewLayout rvDetailBtnBack;

  @NonNull
  public final TextView tvDetailCount;

  @NonNull
  public final TextView tvDetailSortAll;

  @NonNull
  public final TextView tvDetailSortSentPresent;

  @NonNull
  public final TextView tvDetailSortType;

  @NonNull
  public final TextView tvDetailSortWillPresent;

  @NonNull
  public final ProgressWheel vDetailProgress;

  @NonNull
  public final ViewPager vpDetailPager;

  /**
   * Stores each argument as given, with no null checks. bind is the path that ensures every
   * argument was actually found before this runs.
   */
  public ActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioImageView ivDetailBgPoster, @NonNull ImageView ivDetailDimmed,
      @NonNull ImageView ivDetailSortAllSelect, @NonNull ImageView ivDetailSortIcon,
      @NonNull ImageView ivDetailSortSentPresent, @NonNull ImageView ivDetailSortWillPresent,
      @NonNull LinearLayout llDetailLayerSort, @NonNull LinearLayout llDetailSortAll,
      @NonNull LinearLayout llDetailSortSentPresent, @NonNull LinearLayout llDetailSortWillPresent,
      @NonNull RelativeLayout rlDetailHeader, @NonNull ViewPopupUnregisterBinding rlDetailPopup,
      @NonNull ViewPopupPresentBinding rlDetailPopupPresent,
      @NonNull RippleViewLayout rvDetailBtnBack, @NonNull TextView tvDetailCount,
      @NonNull TextView tvDetailSortAll, @NonNull TextView tvDetailSortSentPresent,
      @NonNull TextView tvDetailSortType, @NonNull TextView tvDetailSortWillPresent,
      @NonNull ProgressWheel vDetailProgress, @NonNull ViewPager vpDetailPager) {
    this.rootView = rootView;
    this.ivDetailBgPoster = ivDetailBgPoster;
    this.ivDetailDimmed = ivDetailDimmed;
    this.ivDetailSortAllSelect = ivDetailSortAllSelect;
    this.ivDetailSortIcon = ivDetailSortIcon;
    this.ivDetailSortSentPresent = ivDetailSortSentPresent;
    this.ivDetailSortWillPresent = ivDetailSortWillPresent;
    this.llDetailLayerSort = llDetailLayerSort;
    this.llDetailSortAll = llDetailSortAll;
    this.llDetailSortSentPresent = llDetailSortSentPresent;
    this.llDetailSortWillPresent = llDetailSortWillPresent;
    this.rlDetailHeader = rlDetailHeader;
    this.rlDetailPopup = rlDetailPopup;
    this.rlDetailPopupPresent = rlDetailPopupPresent;
    this.rvDetailBtnBack = rvDetailBtnBack;
    this.tvDetailCount = tvDetailCount;
    this.tvDetailSortAll = tvDetailSortAll;
    this.tvDetailSortSentPresent = tvDetailSortSentPresent;
    this.tvDetailSortType = tvDetailSortType;
    this.tvDetailSortWillPresent = tvDetailSortWillPresent;
    this.vDetailProgress = vDetailProgress;
    this.vpDetailPager = vpDetailPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. The false keeps
    // the inflater from attaching the root; the next lines do that by hand when asked.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated anywhere, not only one from inflate. Each lookup searches the
   * children of rootView, never rootView itself.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so exactly one missing id is
      // reported. For example, if both iv_detail_dimmed and tv_detail_count are absent, the error
      // names iv_detail_dimmed.
      id = R.id.iv_detail_bg_poster;
      RatioImageView ivDetailBgPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailBgPoster == null) {
        break missingId;
      }

      id = R.id.iv_detail_dimmed;
      ImageView ivDetailDimmed = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailDimmed == null) {
        break missingId;
      }

      id = R.id.iv_detail_sort_all_select;
      ImageView ivDetailSortAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailSortAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_detail_sort_icon;
      ImageView ivDetailSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailSortIcon == null) {
        break missingId;
      }

      id = R.id.iv_detail_sort_sent_present;
      ImageView ivDetailSortSentPresent = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailSortSentPresent == null) {
        break missingId;
      }

      id = R.id.iv_detail_sort_will_present;
      ImageView ivDetailSortWillPresent = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailSortWillPresent == null) {
        break missingId;
      }

      id = R.id.ll_detail_layer_sort;
      LinearLayout llDetailLayerSort = ViewBindings.findChildViewById(rootView, id);
      if (llDetailLayerSort == null) {
        break missingId;
      }

      id = R.id.ll_detail_sort_all;
      LinearLayout llDetailSortAll = ViewBindings.findChildViewById(rootView, id);
      if (llDetailSortAll == null) {
        break missingId;
      }

      id = R.id.ll_detail_sort_sent_present;
      LinearLayout llDetailSortSentPresent = ViewBindings.findChildViewById(rootView, id);
      if (llDetailSortSentPresent == null) {
        break missingId;
      }

      id = R.id.ll_detail_sort_will_present;
      LinearLayout llDetailSortWillPresent = ViewBindings.findChildViewById(rootView, id);
      if (llDetailSortWillPresent == null) {
        break missingId;
      }

      id = R.id.rl_detail_header;
      RelativeLayout rlDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailHeader == null) {
        break missingId;
      }

      id = R.id.rl_detail_popup;
      // Kept as a plain View and handed to ViewPopupUnregisterBinding.bind, whose result is what
      // gets stored in rlDetailPopup.
      View rlDetailPopup = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailPopup == null) {
        break missingId;
      }
      ViewPopupUnregisterBinding binding_rlDetailPopup = ViewPopupUnregisterBinding.bind(rlDetailPopup);

      id = R.id.rl_detail_popup_present;
      View rlDetailPopupPresent = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailPopupPresent == null) {
        break missingId;
      }
      // Same pattern as the popup above: the found view becomes the nested
      // ViewPopupPresentBinding, not a field of its own.
      ViewPopupPresentBinding binding_rlDetailPopupPresent = ViewPopupPresentBinding.bind(rlDetailPopupPresent);

      id = R.id.rv_detail_btn_back;
      RippleViewLayout rvDetailBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailBtnBack == null) {
        break missingId;
      }

      id = R.id.tv_detail_count;
      TextView tvDetailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_sort_all;
      TextView tvDetailSortAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSortAll == null) {
        break missingId;
      }

      id = R.id.tv_detail_sort_sent_present;
      TextView tvDetailSortSentPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSortSentPresent == null) {
        break missingId;
      }

      id = R.id.tv_detail_sort_type;
      TextView tvDetailSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSortType == null) {
        break missingId;
      }

      id = R.id.tv_detail_sort_will_present;
      TextView tvDetailSortWillPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSortWillPresent == null) {
        break missingId;
      }

      id = R.id.v_detail_progress;
      ProgressWheel vDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (vDetailProgress == null) {
        break missingId;
      }

      id = R.id.vp_detail_pager;
      ViewPager vpDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (vpDetailPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null here. The
      // cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityDetailBinding((RelativeLayout) rootView, ivDetailBgPoster, ivDetailDimmed,
          ivDetailSortAllSelect, ivDetailSortIcon, ivDetailSortSentPresent, ivDetailSortWillPresent,
          llDetailLayerSort, llDetailSortAll, llDetailSortSentPresent, llDetailSortWillPresent,
          rlDetailHeader, binding_rlDetailPopup, binding_rlDetailPopupPresent, rvDetailBtnBack,
          tvDetailCount, tvDetailSortAll, tvDetailSortSentPresent, tvDetailSortType,
          tvDetailSortWillPresent, vDetailProgress, vpDetailPager);
    }
    // getResourceName turns the numeric id back into a name of the form
    // package:id/iv_detail_dimmed, which lets the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
