/*
 * A view binding for a bottom-sheet layout that gives callers direct access to its views. inflate
 * builds the view tree from the layout resource and hands it to bind. bind looks up each of the
 * eight required children by id and returns a binding that holds them together with the root, or
 * throws an exception naming the first missing id. Callers then reach the views through the public
 * final fields, and getRoot returns the ConstraintLayout root.
 */
package com.valmefen.library.debugtool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.debugtool.R;

public final class DebuglibDialogUrlInputBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final TextView buttonRemoveCache;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout llCache;

  @NonNull
  public final LinearLayout llCacheList;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final NestedScrollView svCache;

  @NonNull
  public final TextView tvDescription;

  public DebuglibDialogUrlInputBottomSheetBinding(@NonNull ConstraintLayout root,
      @NonNull Button buttonComplete, @NonNull TextView buttonRemoveCache,
      @NonNull EditText input, @NonNull LinearLayout llCache, @NonNull LinearLayout llCacheList,
      @NonNull LinearLayout llInput, @NonNull NestedScrollView svCache,
      @NonNull TextView tvDescription) {
    this.root = root;
    this.buttonComplete = buttonComplete;
    this.buttonRemoveCache = buttonRemoveCache;
    this.input = input;
    this.llCache = llCache;
    this.llCacheList = llCacheList;
    this.llInput = llInput;
    this.svCache = svCache;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DebuglibDialogUrlInputBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a parent
    // and must be added to one by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebuglibDialogUrlInputBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can build matching layout params; attaching
    // is done separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.debuglib_dialog_url_input_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DebuglibDialogUrlInputBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, which sets which id is reported when several are
      // absent. For example, if both input and tv_description are missing, the message names
      // input.
      id = R.id.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_remove_cache;
      TextView buttonRemoveCache = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCache == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ll_cache;
      LinearLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.ll_cache_list;
      LinearLayout llCacheList = ViewBindings.findChildViewById(rootView, id);
      if (llCacheList == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.sv_cache;
      NestedScrollView svCache = ViewBindings.findChildViewById(rootView, id);
      if (svCache == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DebuglibDialogUrlInputBottomSheetBinding((ConstraintLayout) rootView,
          buttonComplete, buttonRemoveCache, input, llCache, llCacheList, llInput, svCache,
          tvDescription);
    }
    // Reached only by a break from the block. getResourceName yields the full package:type/entry
    // name, which makes the message easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
