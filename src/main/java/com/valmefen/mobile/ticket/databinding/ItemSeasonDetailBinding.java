/*
 * Binds the item_season_detail layout, whose root is a RelativeLayout, to typed fields for its
 * twenty-two required child views. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by ID in a fixed order and calls the constructor only when all
 * are found. The first absent ID ends binding with a NullPointerException naming it, so the layout
 * and this class must stay in step.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ItemSeasonDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout. getRoot returns it, and every child lookup searches beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSeasonDetailItemBarcode;

  @NonNull
  public final ImageView ivSeasonDetailItemExpiryDate;

  @NonNull
  public final ImageView ivSeasonDetailItemLeft;

  @NonNull
  public final ImageView ivSeasonDetailItemName;

  @NonNull
  public final ImageView ivSeasonDetailItemPoster;

  @NonNull
  public final ImageView ivSeasonDetailItemPrice;

  @NonNull
  public final ImageView ivSeasonDetailItemRight;

  @NonNull
  public final LinearLayout llSeasonDetailItemBottom;

  @NonNull
  public final LinearLayout llSeasonDetailItemTitle;

  @NonNull
  public final RelativeLayout rlSeasonDetailItemImage;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the layout must declare that class or a subclass
   * under this ID. It is found as a child like any other view and is not the root.
   */
  @NonNull
  public final SwipeRefreshLayout srSeasonDetailItem;

  @NonNull
  public final TextView tvSeasonDetailItemBarcode;

  @NonNull
  public final TextView tvSeasonDetailItemExpiryDate;

  @NonNull
  public final TextView tvSeasonDetailItemExpiryDateLabel;

  @NonNull
  public final TextView tvSeasonDetailItemName;

  @NonNull
  public final TextView tvSeasonDetailItemNameLabel;

  @NonNull
  public final TextView tvSeasonDetailItemPlace;

  @NonNull
  public final TextView tvSeasonDetailItemPrice;

  @NonNull
  public final TextView tvSeasonDetailItemPriceLabel;

  @NonNull
  public final TextView tvSeasonDetailItemSeat;

  @NonNull
  public final TextView tvSeasonDetailItemTicketNum;

  @NonNull
  public final TextView tvSeasonDetailItemTitle;

  /**
   * References are stored exactly as passed. Many adjacent parameters share a type, for example
   * seven ImageViews in a row and eleven TextViews at the end. Reordering arguments in a direct
   * call therefore compiles but binds views to the wrong fields.
   */
  public ItemSeasonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSeasonDetailItemBarcode,
      @NonNull ImageView ivSeasonDetailItemExpiryDate, @NonNull ImageView ivSeasonDetailItemLeft,
      @NonNull ImageView ivSeasonDetailItemName, @NonNull ImageView ivSeasonDetailItemPoster,
      @NonNull ImageView ivSeasonDetailItemPrice, @NonNull ImageView ivSeasonDetailItemRight,
      @NonNull LinearLayout llSeasonDetailItemBottom,
      @NonNull LinearLayout llSeasonDetailItemTitle,
      @NonNull RelativeLayout rlSeasonDetailItemImage,
      @NonNull SwipeRefreshLayout srSeasonDetailItem,
      @NonNull TextView tvSeasonDetailItemBarcode,
      @NonNull TextView tvSeasonDetailItemExpiryDate,
      @NonNull TextView tvSeasonDetailItemExpiryDateLabel,
      @NonNull TextView tvSeasonDetailItemName, @NonNull TextView tvSeasonDetailItemNameLabel,
      @NonNull TextView tvSeasonDetailItemPlace, @NonNull TextView tvSeasonDetailItemPrice,
      @NonNull TextView tvSeasonDetailItemPriceLabel,
      @NonNull TextView tvSeasonDetailItemSeat, @NonNull TextView tvSeasonDetailItemTicketNum,
      @NonNull TextView tvSeasonDetailItemTitle) {
    this.rootView = rootView;
    this.ivSeasonDetailItemBarcode = ivSeasonDetailItemBarcode;
    this.ivSeasonDetailItemExpiryDate = ivSeasonDetailItemExpiryDate;
    this.ivSeasonDetailItemLeft = ivSeasonDetailItemLeft;
    this.ivSeasonDetailItemName = ivSeasonDetailItemName;
    this.ivSeasonDetailItemPoster = ivSeasonDetailItemPoster;
    this.ivSeasonDetailItemPrice = ivSeasonDetailItemPrice;
    this.ivSeasonDetailItemRight = ivSeasonDetailItemRight;
    this.llSeasonDetailItemBottom = llSeasonDetailItemBottom;
    this.llSeasonDetailItemTitle = llSeasonDetailItemTitle;
    this.rlSeasonDetailItemImage = rlSeasonDetailItemImage;
    this.srSeasonDetailItem = srSeasonDetailItem;
    this.tvSeasonDetailItemBarcode = tvSeasonDetailItemBarcode;
    this.tvSeasonDetailItemExpiryDate = tvSeasonDetailItemExpiryDate;
    this.tvSeasonDetailItemExpiryDateLabel = tvSeasonDetailItemExpiryDateLabel;
    this.tvSeasonDetailItemName = tvSeasonDetailItemName;
    this.tvSeasonDetailItemNameLabel = tvSeasonDetailItemNameLabel;
    this.tvSeasonDetailItemPlace = tvSeasonDetailItemPlace;
    this.tvSeasonDetailItemPrice = tvSeasonDetailItemPrice;
    this.tvSeasonDetailItemPriceLabel = tvSeasonDetailItemPriceLabel;
    this.tvSeasonDetailItemSeat = tvSeasonDetailItemSeat;
    this.tvSeasonDetailItemTicketNum = tvSeasonDetailItemTicketNum;
    this.tvSeasonDetailItemTitle = tvSeasonDetailItemTitle;
  }

  /**
   * Returns the RelativeLayout type instead of the View declared by ViewBinding, so callers can
   * use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root receives no layout parameters from a
   * container until a caller adds it somewhere.
   */
  @NonNull
  public static ItemSeasonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. A non-null
    // parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.item_season_detail, parent, false);
    // With attachToParent true, the parent must not be null, or addView throws a
    // NullPointerException. The view is attached before bind runs, so if a view is missing, the
    // exception is thrown with the root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs, including one inflated elsewhere. It
   * neither inflates nor attaches anything.
   */
  @NonNull
  public static ItemSeasonDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block, skipping the constructor call, and reaches the error path
    // with id still holding the failed lookup. Lookups run in field order, so when two IDs are
    // absent only the earlier one is reported. For example, if both ivSeasonDetailItemLeft and
    // tvSeasonDetailItemSeat are missing, the third lookup fails first and the message names
    // ivSeasonDetailItemLeft.
    missingId: {
      id = R.id.ivSeasonDetailItemBarcode;
      ImageView ivSeasonDetailItemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemBarcode == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemExpiryDate;
      ImageView ivSeasonDetailItemExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemExpiryDate == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemLeft;
      ImageView ivSeasonDetailItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemLeft == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemName;
      ImageView ivSeasonDetailItemName = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemName == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemPoster;
      ImageView ivSeasonDetailItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemPoster == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemPrice;
      ImageView ivSeasonDetailItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemPrice == null) {
        break missingId;
      }

      id = R.id.ivSeasonDetailItemRight;
      ImageView ivSeasonDetailItemRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonDetailItemRight == null) {
        break missingId;
      }

      id = R.id.llSeasonDetailItemBottom;
      LinearLayout llSeasonDetailItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonDetailItemBottom == null) {
        break missingId;
      }

      id = R.id.llSeasonDetailItemTitle;
      LinearLayout llSeasonDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonDetailItemTitle == null) {
        break missingId;
      }

      id = R.id.rlSeasonDetailItemImage;
      RelativeLayout rlSeasonDetailItemImage = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonDetailItemImage == null) {
        break missingId;
      }

      id = R.id.srSeasonDetailItem;
      // The lookup's result type comes from the variable it is assigned to. If the view under this
      // ID is some other class, the assignment throws a ClassCastException instead of the
      // missing-view error. The same holds for every typed lookup in this method.
      SwipeRefreshLayout srSeasonDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (srSeasonDetailItem == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemBarcode;
      TextView tvSeasonDetailItemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemBarcode == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemExpiryDate;
      TextView tvSeasonDetailItemExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemExpiryDateLabel;
      TextView tvSeasonDetailItemExpiryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemExpiryDateLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemName;
      TextView tvSeasonDetailItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemName == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemNameLabel;
      TextView tvSeasonDetailItemNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemNameLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemPlace;
      TextView tvSeasonDetailItemPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemPlace == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemPrice;
      TextView tvSeasonDetailItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemPrice == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemPriceLabel;
      TextView tvSeasonDetailItemPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemSeat;
      TextView tvSeasonDetailItemSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemSeat == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemTicketNum;
      TextView tvSeasonDetailItemTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemTicketNum == null) {
        break missingId;
      }

      id = R.id.tvSeasonDetailItemTitle;
      TextView tvSeasonDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonDetailItemTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The root cast fails with a
      // ClassCastException if the layout's top-level view is not a RelativeLayout.
      return new ItemSeasonDetailBinding((RelativeLayout) rootView, ivSeasonDetailItemBarcode,
          ivSeasonDetailItemExpiryDate, ivSeasonDetailItemLeft, ivSeasonDetailItemName,
          ivSeasonDetailItemPoster, ivSeasonDetailItemPrice, ivSeasonDetailItemRight,
          llSeasonDetailItemBottom, llSeasonDetailItemTitle, rlSeasonDetailItemImage,
          srSeasonDetailItem, tvSeasonDetailItemBarcode, tvSeasonDetailItemExpiryDate,
          tvSeasonDetailItemExpiryDateLabel, tvSeasonDetailItemName, tvSeasonDetailItemNameLabel,
          tvSeasonDetailItemPlace, tvSeasonDetailItemPrice, tvSeasonDetailItemPriceLabel,
          tvSeasonDetailItemSeat, tvSeasonDetailItemTicketNum, tvSeasonDetailItemTitle);
    }
    // Converts the numeric ID into its package:type/entry name for the message. An ID unknown to
    // these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
