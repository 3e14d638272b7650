/*
 * Binds the interlib_alert_bottom_up layout. inflate creates it under an optional parent and
 * passes the root to bind. bind takes the root itself as clBottomPopupParent and then looks up
 * clPopup, llBottomBody and popupHeader. Each lookup is followed at once by a null check that
 * throws NullPointerException naming the missing resource, so lookups after the first failure
 * never run.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;
import com.valmefen.library.widget.header.BasePopUpHeaderView;

public final class InterlibAlertBottomUpBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout           rootView;

  @NonNull
  public final ConstraintLayout clBottomPopupParent;
  @NonNull
  public final ConstraintLayout clPopup;
  @NonNull
  public final LinearLayout     llBottomBody;
  @NonNull
  public final BasePopUpHeaderView popupHeader;

  public InterlibAlertBottomUpBinding(
    @NonNull ConstraintLayout         view,
    @NonNull ConstraintLayout         clBottomPopupParent,
    @NonNull ConstraintLayout         clPopup,
    @NonNull LinearLayout             llBottomBody,
    @NonNull BasePopUpHeaderView        popupHeader
  ) {
    this.rootView = view;

    this.clBottomPopupParent = clBottomPopupParent;

    this.clPopup = clPopup;
    this.llBottomBody = llBottomBody;

    this.popupHeader = popupHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibAlertBottomUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibAlertBottomUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the parent shape the root's layout params.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.interlib_alert_bottom_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast rather than looked up. The local holding it is named clPopupParent but fills
   * the clBottomPopupParent field, and it is the same object as rootView, so both fields point at
   * one view.
   */
  @NonNull
  public static InterlibAlertBottomUpBinding bind(@NonNull View rootView) {

    // clBottomPopupParent
    ConstraintLayout clPopupParent = (ConstraintLayout) rootView;

    // clPopup
    int id = R.id.clPopup;
    ConstraintLayout clPopup = ViewBindings.findChildViewById(rootView, id);
    if (clPopup == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llBottomBody
    id = R.id.llBottomBody;
    LinearLayout llBottomBody = ViewBindings.findChildViewById(rootView, id);
    if (llBottomBody == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // popupHeader
    id = R.id.popupHeader;
    // findChildViewById is generic and takes its type from this assignment. A view with this id
    // that is not a BasePopUpHeaderView therefore fails with ClassCastException rather than the
    // missing-view exception.
    BasePopUpHeaderView popupHeader = ViewBindings.findChildViewById(rootView, id);
    if (popupHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new InterlibAlertBottomUpBinding((ConstraintLayout) rootView, clPopupParent, clPopup, llBottomBody, popupHeader);
  }
}
