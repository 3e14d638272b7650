/*
 * Binds the item_season layout. inflate builds the view tree, and bind resolves six child views by
 * ID and reuses the LinearLayout root as a seventh reference. The constructor keeps all of them in
 * final fields. A layout that lacks any of the six IDs makes bind throw a NullPointerException
 * naming the first one absent.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSeasonItemIconSelect;

  @NonNull
  public final ImageView ivSeasonItemPoster;

  /**
   * Holds the same object as rootView, not a separate child view; see bind.
   */
  @NonNull
  public final LinearLayout llSeasonItemLayerList;

  @NonNull
  public final TextView tvSeasonItemPlace;

  @NonNull
  public final TextView tvSeasonItemTicketNumber;

  @NonNull
  public final TextView tvSeasonItemTicketNumberLabel;

  @NonNull
  public final TextView tvSeasonItemTitle;

  public ItemSeasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSeasonItemIconSelect, @NonNull ImageView ivSeasonItemPoster,
      @NonNull LinearLayout llSeasonItemLayerList, @NonNull TextView tvSeasonItemPlace,
      @NonNull TextView tvSeasonItemTicketNumber,
      @NonNull TextView tvSeasonItemTicketNumberLabel, @NonNull TextView tvSeasonItemTitle) {
    this.rootView = rootView;
    this.ivSeasonItemIconSelect = ivSeasonItemIconSelect;
    this.ivSeasonItemPoster = ivSeasonItemPoster;
    this.llSeasonItemLayerList = llSeasonItemLayerList;
    this.tvSeasonItemPlace = tvSeasonItemPlace;
    this.tvSeasonItemTicketNumber = tvSeasonItemTicketNumber;
    this.tvSeasonItemTicketNumberLabel = tvSeasonItemTicketNumberLabel;
    this.tvSeasonItemTitle = tvSeasonItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. With a non-null parent,
    // the root still takes that parent's layout parameters. addView below needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block, skipping the return, and reaches the error path with id set to
    // the lookup that failed. For example, a missing tvSeasonItemPlace stops binding at the third
    // lookup, and that is the ID reported.
    missingId: {
      id = R.id.ivSeasonItemIconSelect;
      ImageView ivSeasonItemIconSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonItemIconSelect == null) {
        break missingId;
      }

      id = R.id.ivSeasonItemPoster;
      ImageView ivSeasonItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonItemPoster == null) {
        break missingId;
      }

      // No lookup is made for this field: the root view itself is cast and stored, so it can never
      // trigger the missing-view error. A root that is not a LinearLayout fails here with a
      // ClassCastException, before the remaining lookups run.
      LinearLayout llSeasonItemLayerList = (LinearLayout) rootView;

      id = R.id.tvSeasonItemPlace;
      TextView tvSeasonItemPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonItemPlace == null) {
        break missingId;
      }

      id = R.id.tvSeasonItemTicketNumber;
      TextView tvSeasonItemTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonItemTicketNumber == null) {
        break missingId;
      }

      id = R.id.tvSeasonItemTicketNumberLabel;
      TextView tvSeasonItemTicketNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonItemTicketNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSeasonItemTitle;
      TextView tvSeasonItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonItemTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and llSeasonItemLayerList refer
      // to one and the same view.
      return new ItemSeasonBinding((LinearLayout) rootView, ivSeasonItemIconSelect,
          ivSeasonItemPoster, llSeasonItemLayerList, tvSeasonItemPlace, tvSeasonItemTicketNumber,
          tvSeasonItemTicketNumberLabel, tvSeasonItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
