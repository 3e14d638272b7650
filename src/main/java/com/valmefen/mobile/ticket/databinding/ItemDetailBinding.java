/*
 * Holds typed references to the views of the item_detail layout so that code can reach them
 * without repeated lookups. An instance comes either from an inflate method, which inflates the
 * layout and hands its root to bind, or from bind on a root inflated elsewhere. bind looks up
 * every required id under the root in a fixed order and builds the instance only when all of them
 * are present. The first absent id ends the lookup with a NullPointerException naming that id.
 * Every field is final, and getRoot returns the same root the instance was built from.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmefen.mobile.ticket.widget.shimmer.ShimmerTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

/**
 * Binding for R.layout.item_detail, one ticket page of DetailPagerAdapter: a RelativeLayout root
 * holding the page's SwipeRefreshLayout, action buttons, texts and images.
 */
public final class ItemDetailBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * All fields are set once in the constructor and never reassigned. A newly inflated layout
   * therefore needs a new binding, not an update of an old one.
   */
  @NonNull
  public final ImageView ivDetailItemBarcode;

  @NonNull
  public final ImageView ivDetailItemBtnLeft;

  @NonNull
  public final ImageView ivDetailItemBtnPresent;

  @NonNull
  public final ImageView ivDetailItemBtnRight;

  @NonNull
  public final ImageView ivDetailItemBtnUsed;

  @NonNull
  public final ImageView ivDetailItemBtnUsed2;

  @NonNull
  public final ImageView ivDetailItemPinCancel;

  @NonNull
  public final ImageView ivDetailItemPoster;

  /**
   * The four rlDetailItemType containers are all required by bind. This class only holds them and
   * never changes their visibility.
   */
  @NonNull
  public final RelativeLayout rlDetailItemType1;

  @NonNull
  public final RelativeLayout rlDetailItemType2;

  @NonNull
  public final RelativeLayout rlDetailItemType3;

  @NonNull
  public final RelativeLayout rlDetailItemType4;

  /**
   * Pull-to-refresh container of the layout. Its listener and spinner state are set by whoever
   * holds the binding, not by this class.
   */
  @NonNull
  public final SwipeRefreshLayout srDetailItem;

  @NonNull
  public final TextView tvDetailItemBarcodeDesc;

  @NonNull
  public final TextView tvDetailItemBtnPresent;

  @NonNull
  public final TextView tvDetailItemBuyDate;

  @NonNull
  public final TextView tvDetailItemBuyDateLabel;

  @NonNull
  public final TextView tvDetailItemCancelDate;

  @NonNull
  public final TextView tvDetailItemCancelDateLabel;

  @NonNull
  public final TextView tvDetailItemDate;

  @NonNull
  public final TextView tvDetailItemGrade;

  @NonNull
  public final TextView tvDetailItemPinDesc;

  @NonNull
  public final TextView tvDetailItemPinNumber;

  /**
   * The field keeps the exact spelling of the layout id tvDetailItemPlacce that bind looks up.
   */
  @NonNull
  public final TextView tvDetailItemPlacce;

  @NonNull
  public final TextView tvDetailItemPrice;

  @NonNull
  public final TextView tvDetailItemReceiveName;

  @NonNull
  public final TextView tvDetailItemReceivePhone;

  @NonNull
  public final TextView tvDetailItemRemainTime;

  @NonNull
  public final TextView tvDetailItemReservationName;

  /**
   * Typed as ShimmerTextView, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final ShimmerTextView tvDetailItemReservationNum;

  @NonNull
  public final TextView tvDetailItemReservationNumLabel;

  @NonNull
  public final TextView tvDetailItemSeat;

  @NonNull
  public final TextView tvDetailItemSendPin;

  @NonNull
  public final TextView tvDetailItemSentTicket;

  @NonNull
  public final TextView tvDetailItemStore;

  @NonNull
  public final TextView tvDetailItemTicketNoCapture;

  /**
   * Carries the same ShimmerTextView requirement as tvDetailItemReservationNum; the other text
   * fields accept any TextView.
   */
  @NonNull
  public final ShimmerTextView tvDetailItemTicketNumber;

  @NonNull
  public final TextView tvDetailItemTime;

  @NonNull
  public final TextView tvDetailItemTitle;

  public ItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDetailItemBarcode,
      @NonNull ImageView ivDetailItemBtnLeft,
      @NonNull ImageView ivDetailItemBtnPresent,
      @NonNull ImageView ivDetailItemBtnRight,
      @NonNull ImageView ivDetailItemBtnUsed,
      @NonNull ImageView ivDetailItemBtnUsed2,
      @NonNull ImageView ivDetailItemPinCancel,
      @NonNull ImageView ivDetailItemPoster,
      @NonNull RelativeLayout rlDetailItemType1,
      @NonNull RelativeLayout rlDetailItemType2,
      @NonNull RelativeLayout rlDetailItemType3,
      @NonNull RelativeLayout rlDetailItemType4,
      @NonNull SwipeRefreshLayout srDetailItem,
      @NonNull TextView tvDetailItemBarcodeDesc,
      @NonNull TextView tvDetailItemBtnPresent,
      @NonNull TextView tvDetailItemBuyDate,
      @NonNull TextView tvDetailItemBuyDateLabel,
      @NonNull TextView tvDetailItemCancelDate,
      @NonNull TextView tvDetailItemCancelDateLabel,
      @NonNull TextView tvDetailItemDate,
      @NonNull TextView tvDetailItemGrade,
      @NonNull TextView tvDetailItemPinDesc,
      @NonNull TextView tvDetailItemPinNumber,
      @NonNull TextView tvDetailItemPlacce,
      @NonNull TextView tvDetailItemPrice,
      @NonNull TextView tvDetailItemReceiveName,
      @NonNull TextView tvDetailItemReceivePhone,
      @NonNull TextView tvDetailItemRemainTime,
      @NonNull TextView tvDetailItemReservationName,
      @NonNull ShimmerTextView tvDetailItemReservationNum,
      @NonNull TextView tvDetailItemReservationNumLabel,
      @NonNull TextView tvDetailItemSeat,
      @NonNull TextView tvDetailItemSendPin,
      @NonNull TextView tvDetailItemSentTicket,
      @NonNull TextView tvDetailItemStore,
      @NonNull TextView tvDetailItemTicketNoCapture,
      @NonNull ShimmerTextView tvDetailItemTicketNumber,
      @NonNull TextView tvDetailItemTime,
      @NonNull TextView tvDetailItemTitle) {
    this.rootView = rootView;
    this.ivDetailItemBarcode = ivDetailItemBarcode;
    this.ivDetailItemBtnLeft = ivDetailItemBtnLeft;
    this.ivDetailItemBtnPresent = ivDetailItemBtnPresent;
    this.ivDetailItemBtnRight = ivDetailItemBtnRight;
    this.ivDetailItemBtnUsed = ivDetailItemBtnUsed;
    this.ivDetailItemBtnUsed2 = ivDetailItemBtnUsed2;
    this.ivDetailItemPinCancel = ivDetailItemPinCancel;
    this.ivDetailItemPoster = ivDetailItemPoster;
    this.rlDetailItemType1 = rlDetailItemType1;
    this.rlDetailItemType2 = rlDetailItemType2;
    this.rlDetailItemType3 = rlDetailItemType3;
    this.rlDetailItemType4 = rlDetailItemType4;
    this.srDetailItem = srDetailItem;
    this.tvDetailItemBarcodeDesc = tvDetailItemBarcodeDesc;
    this.tvDetailItemBtnPresent = tvDetailItemBtnPresent;
    this.tvDetailItemBuyDate = tvDetailItemBuyDate;
    this.tvDetailItemBuyDateLabel = tvDetailItemBuyDateLabel;
    this.tvDetailItemCancelDate = tvDetailItemCancelDate;
    this.tvDetailItemCancelDateLabel = tvDetailItemCancelDateLabel;
    this.tvDetailItemDate = tvDetailItemDate;
    this.tvDetailItemGrade = tvDetailItemGrade;
    this.tvDetailItemPinDesc = tvDetailItemPinDesc;
    this.tvDetailItemPinNumber = tvDetailItemPinNumber;
    this.tvDetailItemPlacce = tvDetailItemPlacce;
    this.tvDetailItemPrice = tvDetailItemPrice;
    this.tvDetailItemReceiveName = tvDetailItemReceiveName;
    this.tvDetailItemReceivePhone = tvDetailItemReceivePhone;
    this.tvDetailItemRemainTime = tvDetailItemRemainTime;
    this.tvDetailItemReservationName = tvDetailItemReservationName;
    this.tvDetailItemReservationNum = tvDetailItemReservationNum;
    this.tvDetailItemReservationNumLabel = tvDetailItemReservationNumLabel;
    this.tvDetailItemSeat = tvDetailItemSeat;
    this.tvDetailItemSendPin = tvDetailItemSendPin;
    this.tvDetailItemSentTicket = tvDetailItemSentTicket;
    this.tvDetailItemStore = tvDetailItemStore;
    this.tvDetailItemTicketNoCapture = tvDetailItemTicketNoCapture;
    this.tvDetailItemTicketNumber = tvDetailItemTicketNumber;
    this.tvDetailItemTime = tvDetailItemTime;
    this.tvDetailItemTitle = tvDetailItemTitle;
  }

  /**
   * Returns the root passed to the constructor, typed as RelativeLayout rather than the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes then have no parent to build
   * LayoutParams from, and a later addView without params falls back to the container's default
   * params.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies LayoutParams, and inflating this way
    // keeps root pointing at the layout's own top view rather than at parent.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call below
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks the ids one at a time in field order and returns only when all are found. A returned
   * instance never has a null field.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. The code after the labeled block reads it to name
    // the missing view, so it is assigned before each lookup.
    int id;
    // The labeled block works as a forward jump. Any break missingId skips the constructor call
    // and goes to the exception after the block.
    missingId: {
      id = R.id.ivDetailItemBarcode;
      // Searches the views under rootView for the id and returns null when none has it.
      ImageView ivDetailItemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemBarcode == null) {
        break missingId;
      }

      id = R.id.ivDetailItemBtnLeft;
      ImageView ivDetailItemBtnLeft = ViewBindings.findChildViewById(rootView, id);
      // The first absent id ends the search. For example, if both ivDetailItemBtnLeft and
      // tvDetailItemTitle are missing, only ivDetailItemBtnLeft is reported, because it is checked
      // earlier.
      if (ivDetailItemBtnLeft == null) {
        break missingId;
      }

      id = R.id.ivDetailItemBtnPresent;
      ImageView ivDetailItemBtnPresent = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemBtnPresent == null) {
        break missingId;
      }

      id = R.id.ivDetailItemBtnRight;
      ImageView ivDetailItemBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemBtnRight == null) {
        break missingId;
      }

      id = R.id.ivDetailItemBtnUsed;
      ImageView ivDetailItemBtnUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemBtnUsed == null) {
        break missingId;
      }

      id = R.id.ivDetailItemBtnUsed2;
      ImageView ivDetailItemBtnUsed2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemBtnUsed2 == null) {
        break missingId;
      }

      id = R.id.ivDetailItemPinCancel;
      ImageView ivDetailItemPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemPinCancel == null) {
        break missingId;
      }

      id = R.id.ivDetailItemPoster;
      ImageView ivDetailItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailItemPoster == null) {
        break missingId;
      }

      // Lookups keep field order. Reordering them changes which id is reported when several are
      // missing, but not the result when all are present.
      id = R.id.rlDetailItemType1;
      RelativeLayout rlDetailItemType1 = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailItemType1 == null) {
        break missingId;
      }

      id = R.id.rlDetailItemType2;
      RelativeLayout rlDetailItemType2 = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailItemType2 == null) {
        break missingId;
      }

      id = R.id.rlDetailItemType3;
      RelativeLayout rlDetailItemType3 = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailItemType3 == null) {
        break missingId;
      }

      id = R.id.rlDetailItemType4;
      RelativeLayout rlDetailItemType4 = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailItemType4 == null) {
        break missingId;
      }

      // Found among the root's descendants like the other views, so it can sit at any depth below
      // the root.
      id = R.id.srDetailItem;
      SwipeRefreshLayout srDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (srDetailItem == null) {
        break missingId;
      }

      id = R.id.tvDetailItemBarcodeDesc;
      TextView tvDetailItemBarcodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemBarcodeDesc == null) {
        break missingId;
      }

      id = R.id.tvDetailItemBtnPresent;
      TextView tvDetailItemBtnPresent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemBtnPresent == null) {
        break missingId;
      }

      id = R.id.tvDetailItemBuyDate;
      TextView tvDetailItemBuyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemBuyDate == null) {
        break missingId;
      }

      id = R.id.tvDetailItemBuyDateLabel;
      TextView tvDetailItemBuyDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemBuyDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDetailItemCancelDate;
      TextView tvDetailItemCancelDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemCancelDate == null) {
        break missingId;
      }

      id = R.id.tvDetailItemCancelDateLabel;
      TextView tvDetailItemCancelDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemCancelDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDetailItemDate;
      TextView tvDetailItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemDate == null) {
        break missingId;
      }

      id = R.id.tvDetailItemGrade;
      TextView tvDetailItemGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemGrade == null) {
        break missingId;
      }

      id = R.id.tvDetailItemPinDesc;
      TextView tvDetailItemPinDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemPinDesc == null) {
        break missingId;
      }

      id = R.id.tvDetailItemPinNumber;
      TextView tvDetailItemPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemPinNumber == null) {
        break missingId;
      }

      id = R.id.tvDetailItemPlacce;
      TextView tvDetailItemPlacce = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemPlacce == null) {
        break missingId;
      }

      id = R.id.tvDetailItemPrice;
      TextView tvDetailItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemPrice == null) {
        break missingId;
      }

      id = R.id.tvDetailItemReceiveName;
      TextView tvDetailItemReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemReceiveName == null) {
        break missingId;
      }

      id = R.id.tvDetailItemReceivePhone;
      TextView tvDetailItemReceivePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemReceivePhone == null) {
        break missingId;
      }

      id = R.id.tvDetailItemRemainTime;
      TextView tvDetailItemRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemRemainTime == null) {
        break missingId;
      }

      id = R.id.tvDetailItemReservationName;
      TextView tvDetailItemReservationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemReservationName == null) {
        break missingId;
      }

      id = R.id.tvDetailItemReservationNum;
      // The lookup returns whatever view has this id, and the typed local casts it. A plain
      // TextView here throws ClassCastException instead of the missing-id error.
      ShimmerTextView tvDetailItemReservationNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemReservationNum == null) {
        break missingId;
      }

      id = R.id.tvDetailItemReservationNumLabel;
      TextView tvDetailItemReservationNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemReservationNumLabel == null) {
        break missingId;
      }

      id = R.id.tvDetailItemSeat;
      TextView tvDetailItemSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemSeat == null) {
        break missingId;
      }

      id = R.id.tvDetailItemSendPin;
      TextView tvDetailItemSendPin = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemSendPin == null) {
        break missingId;
      }

      id = R.id.tvDetailItemSentTicket;
      TextView tvDetailItemSentTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemSentTicket == null) {
        break missingId;
      }

      id = R.id.tvDetailItemStore;
      TextView tvDetailItemStore = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemStore == null) {
        break missingId;
      }

      id = R.id.tvDetailItemTicketNoCapture;
      TextView tvDetailItemTicketNoCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemTicketNoCapture == null) {
        break missingId;
      }

      id = R.id.tvDetailItemTicketNumber;
      // Same cast as for the reservation number: a view of another class with this id fails here
      // rather than through the missing-id path.
      ShimmerTextView tvDetailItemTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemTicketNumber == null) {
        break missingId;
      }

      id = R.id.tvDetailItemTime;
      TextView tvDetailItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemTime == null) {
        break missingId;
      }

      // Last required id. Passing this check means every field of the new instance is non-null.
      id = R.id.tvDetailItemTitle;
      TextView tvDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItemTitle == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of any other class throws ClassCastException even
      // after every child view was found.
      return new ItemDetailBinding((RelativeLayout) rootView, ivDetailItemBarcode, ivDetailItemBtnLeft, ivDetailItemBtnPresent, ivDetailItemBtnRight, ivDetailItemBtnUsed, ivDetailItemBtnUsed2, ivDetailItemPinCancel, ivDetailItemPoster, rlDetailItemType1, rlDetailItemType2, rlDetailItemType3, rlDetailItemType4, srDetailItem, tvDetailItemBarcodeDesc, tvDetailItemBtnPresent, tvDetailItemBuyDate, tvDetailItemBuyDateLabel, tvDetailItemCancelDate, tvDetailItemCancelDateLabel, tvDetailItemDate, tvDetailItemGrade, tvDetailItemPinDesc, tvDetailItemPinNumber, tvDetailItemPlacce, tvDetailItemPrice, tvDetailItemReceiveName, tvDetailItemReceivePhone, tvDetailItemRemainTime, tvDetailItemReservationName, tvDetailItemReservationNum, tvDetailItemReservationNumLabel, tvDetailItemSeat, tvDetailItemSendPin, tvDetailItemSentTicket, tvDetailItemStore, tvDetailItemTicketNoCapture, tvDetailItemTicketNumber, tvDetailItemTime, tvDetailItemTitle);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
