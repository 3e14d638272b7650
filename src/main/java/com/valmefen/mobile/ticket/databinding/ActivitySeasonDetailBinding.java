/*
 * Gives typed access to the views of the activity_season_detail layout: the outer RelativeLayout
 * plus seven children, among them a ViewPager, a ProgressWheel and a RatioImageView. The inflate
 * methods build the tree and pass it to bind, so both inflate paths go through the same checks.
 * bind resolves the children in a fixed order and throws on the first one it cannot find. An
 * instance from bind therefore holds all eight references.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivitySeasonDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RatioImageView ivSeasonDetailBgPoster;

  @NonNull
  public final RelativeLayout rlSeasonDetailHeader;

  @NonNull
  public final RippleViewLayout rvSeasonDetailBtnBack;

  @NonNull
  public final TextView tvSeasonDetailCount;

  @NonNull
  public final TextView tvSeasonDetailTitle;

  @NonNull
  public final ProgressWheel vSeasonDetailProgress;

  @NonNull
  public final ViewPager vpSeasonDetailPager;

  /**
   * Public and unchecked: a caller building an instance directly must supply the right views
   * itself, since nothing here confirms their ids.
   */
  public ActivitySeasonDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RatioImageView ivSeasonDetailBgPoster,
      @NonNull RelativeLayout rlSeasonDetailHeader, @NonNull RippleViewLayout rvSeasonDetailBtnBack,
      @NonNull TextView tvSeasonDetailCount, @NonNull TextView tvSeasonDetailTitle,
      @NonNull ProgressWheel vSeasonDetailProgress, @NonNull ViewPager vpSeasonDetailPager) {
    this.rootLayout = rootLayout;
    this.ivSeasonDetailBgPoster = ivSeasonDetailBgPoster;
    this.rlSeasonDetailHeader = rlSeasonDetailHeader;
    this.rvSeasonDetailBtnBack = rvSeasonDetailBtnBack;
    this.tvSeasonDetailCount = tvSeasonDetailCount;
    this.tvSeasonDetailTitle = tvSeasonDetailTitle;
    this.vSeasonDetailProgress = vSeasonDetailProgress;
    this.vpSeasonDetailPager = vpSeasonDetailPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than the
    // parent. Attaching, when asked for, is the separate addView call.
    View root = inflater.inflate(R.layout.activity_season_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeasonDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so on a miss id names exactly that view. For example, a
    // tree with no tv_season_detail_count yields the poster, header and back button, then breaks
    // with id set to R.id.tv_season_detail_count. The title, progress and pager are never
    // searched.
    missingId: {
      id = R.id.iv_season_detail_bg_poster;
      RatioImageView ivSeasonDetailBgPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailBgPoster == null) {
        break missingId;
      }

      id = R.id.rl_season_detail_header;
      RelativeLayout rlSeasonDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonDetailHeader == null) {
        break missingId;
      }

      id = R.id.rv_season_detail_btn_back;
      RippleViewLayout rvSeasonDetailBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasonDetailBtnBack == null) {
        break missingId;
      }

      id = R.id.tv_season_detail_count;
      TextView tvSeasonDetailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailCount == null) {
        break missingId;
      }

      id = R.id.tv_season_detail_title;
      TextView tvSeasonDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailTitle == null) {
        break missingId;
      }

      id = R.id.v_season_detail_progress;
      ProgressWheel vSeasonDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (vSeasonDetailProgress == null) {
        break missingId;
      }

      id = R.id.vp_season_detail_pager;
      ViewPager vpSeasonDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (vpSeasonDetailPager == null) {
        break missingId;
      }

      // All seven children were found; rootView itself must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new ActivitySeasonDetailBinding((RelativeLayout) rootView, ivSeasonDetailBgPoster,
          rlSeasonDetailHeader, rvSeasonDetailBtnBack, tvSeasonDetailCount, tvSeasonDetailTitle,
          vSeasonDetailProgress, vpSeasonDetailPager);
    }
    // The name is resolved through the root's Resources, so the message shows a readable
    // package:id/entry name instead of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
