/*
 * Wraps one inflated item_main layout so callers reach its views through typed final fields
 * instead of repeated ID lookups. Both inflate overloads lead into bind, which resolves all
 * nineteen child views under a LinearLayout root and hands them to the constructor. Once built,
 * the binding only holds references and does no further lookups. A layout missing any required ID
 * makes bind throw a NullPointerException naming that ID, so the layout XML and this class must
 * stay in step.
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

import com.valmefen.mobile.ticket.R;

public final class ItemMainBinding implements ViewBinding {
  /**
   * The layout's top-level view. Every child field below was found by searching beneath this view,
   * and getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainItemIconSelect;

  @NonNull
  public final ImageView ivMainItemLine;

  @NonNull
  public final ImageView ivMainItemPoster;

  @NonNull
  public final LinearLayout llMainItemBody;

  @NonNull
  public final LinearLayout llMainItemDday;

  @NonNull
  public final LinearLayout llMainItemTime;

  @NonNull
  public final RelativeLayout rlMainItem;

  @NonNull
  public final TextView tvMainItemCancelDate;

  @NonNull
  public final TextView tvMainItemCancelDateLabel;

  @NonNull
  public final TextView tvMainItemCount;

  @NonNull
  public final TextView tvMainItemCountUnit;

  @NonNull
  public final TextView tvMainItemDate;

  @NonNull
  public final TextView tvMainItemDday;

  @NonNull
  public final TextView tvMainItemDdayLabel;

  @NonNull
  public final TextView tvMainItemEndDate;

  @NonNull
  public final TextView tvMainItemPlace;

  @NonNull
  public final TextView tvMainItemTime;

  @NonNull
  public final TextView tvMainItemTitle;

  @NonNull
  public final TextView tvMainItemWeek;

  /**
   * Stores the references as given, with no checks. The NonNull marks are hints for tools and are
   * not enforced at run time, so a direct caller that passes null gets a binding with a null
   * field. Argument order must match the field list: many neighbouring parameters share a type, so
   * a swap still compiles.
   */
  public ItemMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMainItemIconSelect,
      @NonNull ImageView ivMainItemLine, @NonNull ImageView ivMainItemPoster,
      @NonNull LinearLayout llMainItemBody, @NonNull LinearLayout llMainItemDday,
      @NonNull LinearLayout llMainItemTime, @NonNull RelativeLayout rlMainItem,
      @NonNull TextView tvMainItemCancelDate, @NonNull TextView tvMainItemCancelDateLabel,
      @NonNull TextView tvMainItemCount, @NonNull TextView tvMainItemCountUnit,
      @NonNull TextView tvMainItemDate, @NonNull TextView tvMainItemDday,
      @NonNull TextView tvMainItemDdayLabel, @NonNull TextView tvMainItemEndDate,
      @NonNull TextView tvMainItemPlace, @NonNull TextView tvMainItemTime,
      @NonNull TextView tvMainItemTitle, @NonNull TextView tvMainItemWeek) {
    this.rootView = rootView;
    this.ivMainItemIconSelect = ivMainItemIconSelect;
    this.ivMainItemLine = ivMainItemLine;
    this.ivMainItemPoster = ivMainItemPoster;
    this.llMainItemBody = llMainItemBody;
    this.llMainItemDday = llMainItemDday;
    this.llMainItemTime = llMainItemTime;
    this.rlMainItem = rlMainItem;
    this.tvMainItemCancelDate = tvMainItemCancelDate;
    this.tvMainItemCancelDateLabel = tvMainItemCancelDateLabel;
    this.tvMainItemCount = tvMainItemCount;
    this.tvMainItemCountUnit = tvMainItemCountUnit;
    this.tvMainItemDate = tvMainItemDate;
    this.tvMainItemDday = tvMainItemDday;
    this.tvMainItemDdayLabel = tvMainItemDdayLabel;
    this.tvMainItemEndDate = tvMainItemEndDate;
    this.tvMainItemPlace = tvMainItemPlace;
    this.tvMainItemTime = tvMainItemTime;
    this.tvMainItemTitle = tvMainItemTitle;
    this.tvMainItemWeek = tvMainItemWeek;
  }

  /**
   * Narrows the View declared by ViewBinding to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and nothing is
   * attached until the caller adds the view itself.
   */
  @NonNull
  public static ItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the inflater returns the layout's own root rather than the
    // parent. With a non-null parent, the root still gets layout parameters built by that parent.
    // Attaching is done by hand below, which keeps the returned view the one bind expects.
    View root = inflater.inflate(R.layout.item_main, parent, false);
    // Parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block gives one exit for every failed lookup. Each break skips the return and
    // lands on the error path, while id still holds the ID that was last tried. For example, if
    // the layout lacks tvMainItemDate, the first eleven lookups succeed, the twelfth returns null,
    // and the exception names tvMainItemDate.
    missingId: {
      id = R.id.ivMainItemIconSelect;
      ImageView ivMainItemIconSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMainItemIconSelect == null) {
        break missingId;
      }

      id = R.id.ivMainItemLine;
      ImageView ivMainItemLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMainItemLine == null) {
        break missingId;
      }

      id = R.id.ivMainItemPoster;
      ImageView ivMainItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivMainItemPoster == null) {
        break missingId;
      }

      id = R.id.llMainItemBody;
      LinearLayout llMainItemBody = ViewBindings.findChildViewById(rootView, id);
      if (llMainItemBody == null) {
        break missingId;
      }

      id = R.id.llMainItemDday;
      LinearLayout llMainItemDday = ViewBindings.findChildViewById(rootView, id);
      if (llMainItemDday == null) {
        break missingId;
      }

      id = R.id.llMainItemTime;
      LinearLayout llMainItemTime = ViewBindings.findChildViewById(rootView, id);
      if (llMainItemTime == null) {
        break missingId;
      }

      id = R.id.rlMainItem;
      RelativeLayout rlMainItem = ViewBindings.findChildViewById(rootView, id);
      if (rlMainItem == null) {
        break missingId;
      }

      id = R.id.tvMainItemCancelDate;
      TextView tvMainItemCancelDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemCancelDate == null) {
        break missingId;
      }

      id = R.id.tvMainItemCancelDateLabel;
      TextView tvMainItemCancelDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemCancelDateLabel == null) {
        break missingId;
      }

      id = R.id.tvMainItemCount;
      TextView tvMainItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemCount == null) {
        break missingId;
      }

      id = R.id.tvMainItemCountUnit;
      TextView tvMainItemCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemCountUnit == null) {
        break missingId;
      }

      id = R.id.tvMainItemDate;
      TextView tvMainItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemDate == null) {
        break missingId;
      }

      id = R.id.tvMainItemDday;
      TextView tvMainItemDday = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemDday == null) {
        break missingId;
      }

      id = R.id.tvMainItemDdayLabel;
      TextView tvMainItemDdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemDdayLabel == null) {
        break missingId;
      }

      id = R.id.tvMainItemEndDate;
      TextView tvMainItemEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemEndDate == null) {
        break missingId;
      }

      id = R.id.tvMainItemPlace;
      TextView tvMainItemPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemPlace == null) {
        break missingId;
      }

      id = R.id.tvMainItemTime;
      TextView tvMainItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemTime == null) {
        break missingId;
      }

      id = R.id.tvMainItemTitle;
      TextView tvMainItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemTitle == null) {
        break missingId;
      }

      id = R.id.tvMainItemWeek;
      TextView tvMainItemWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvMainItemWeek == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast assumes the layout's root is
      // a LinearLayout; any other root type fails here with a ClassCastException rather than the
      // missing-view error.
      return new ItemMainBinding((LinearLayout) rootView, ivMainItemIconSelect, ivMainItemLine,
          ivMainItemPoster, llMainItemBody, llMainItemDday, llMainItemTime, rlMainItem,
          tvMainItemCancelDate, tvMainItemCancelDateLabel, tvMainItemCount, tvMainItemCountUnit,
          tvMainItemDate, tvMainItemDday, tvMainItemDdayLabel, tvMainItemEndDate, tvMainItemPlace,
          tvMainItemTime, tvMainItemTitle, tvMainItemWeek);
    }
    // getResourceName turns the numeric ID into its package:type/entry text so the message is
    // readable. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
