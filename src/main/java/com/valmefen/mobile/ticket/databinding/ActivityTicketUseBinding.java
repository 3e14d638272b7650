/*
 * Binds the activity_ticket_use layout. inflate builds it, and bind finds the result image, its
 * RelativeLayout container and the ViewPager below the root, then stores them in final fields. A
 * missing view stops the lookup at that id and is reported by resource name in a
 * NullPointerException, so every field of a returned binding is set.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valmefen.mobile.ticket.R;

public final class ActivityTicketUseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTicketUseResult;

  @NonNull
  public final RelativeLayout rlTicketUseResult;

  /**
   * The ViewPager type declared here must match the layout element, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ViewPager vpTicketUsePager;

  public ActivityTicketUseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTicketUseResult, @NonNull RelativeLayout rlTicketUseResult,
      @NonNull ViewPager vpTicketUsePager) {
    this.rootView = rootView;
    this.ivTicketUseResult = ivTicketUseResult;
    this.rlTicketUseResult = rlTicketUseResult;
    this.vpTicketUsePager = vpTicketUsePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind requires; a
    // non-null parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_ticket_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketUseBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early.
    int id;
    // Lookups run in field order, and the first one missing leaves the block with id naming it.
    missingId: {
      id = R.id.iv_ticket_use_result;
      ImageView ivTicketUseResult = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketUseResult == null) {
        break missingId;
      }

      id = R.id.rl_ticket_use_result;
      RelativeLayout rlTicketUseResult = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketUseResult == null) {
        break missingId;
      }

      id = R.id.vp_ticket_use_pager;
      ViewPager vpTicketUsePager = ViewBindings.findChildViewById(rootView, id);
      if (vpTicketUsePager == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ActivityTicketUseBinding((RelativeLayout) rootView, ivTicketUseResult,
          rlTicketUseResult, vpTicketUsePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
