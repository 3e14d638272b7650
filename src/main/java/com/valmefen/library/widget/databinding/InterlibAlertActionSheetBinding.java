/*
 * Binds the interlib_alert_action_sheet layout to typed fields: the sheet containers, the two
 * guidelines, the arrow image and the shadowed sheet. The ConstraintLayout root also serves as
 * clPopupParent. inflate produces the view tree and always ends in bind. bind checks each required
 * child in turn and throws on the first one that is absent, so a returned binding never carries a
 * null field. Every field is final and set once in the constructor.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;
import com.valmefen.library.widget.shadow.ShadowConstraintLayout;

public final class InterlibAlertActionSheetBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout        rootView;

  @NonNull
  public final ConstraintLayout clPopupParent;
  @NonNull
  public final ConstraintLayout clSheet;
  @NonNull
  public final Guideline        glX;
  @NonNull
  public final Guideline        glY;

  @NonNull
  public final ImageView        ivArrowUp;
  @NonNull
  public final LinearLayout     llSheet;

  @NonNull
  public final ShadowConstraintLayout sclSheet;

  public InterlibAlertActionSheetBinding(
    @NonNull ConstraintLayout          view,
    @NonNull ConstraintLayout          clPopupParent,
    @NonNull ConstraintLayout          clSheet,
    @NonNull Guideline                 glX,
    @NonNull Guideline                 glY,
    @NonNull ImageView                 ivArrowUp,
    @NonNull LinearLayout              llSheet,
    @NonNull ShadowConstraintLayout      sclSheet
  ) {
    // rootView and clPopupParent are separate fields, but bind passes the same root object for
    // both.
    this.rootView = view;

    this.clPopupParent = clPopupParent;

    this.clSheet = clSheet;
    this.glX = glX;
    this.glY = glY;

    this.ivArrowUp = ivArrowUp;
    this.llSheet = llSheet;

    this.sclSheet = sclSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibAlertActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibAlertActionSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root. The
    // manual addView afterwards gives the same placement while still letting bind receive that
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.interlib_alert_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * clPopupParent needs no lookup. findChildViewById searches only below the root, so the root
   * itself is taken directly by cast, which throws ClassCastException if it is not a
   * ConstraintLayout.
   */
  @NonNull
  public static InterlibAlertActionSheetBinding bind(@NonNull View rootView) {

    // clPopupParent
    ConstraintLayout clPopupParent = (ConstraintLayout) rootView;

    // clSheet
    int id = R.id.clSheet;
    ConstraintLayout clSheet = ViewBindings.findChildViewById(rootView, id);
    if (clSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // gl_x
    id = R.id.gl_x;
    // The resource id is gl_x while the field is glX. The error message quotes the resource name
    // from getResourceName, so a missing guideline is reported as gl_x, not by the field name.
    Guideline glX = ViewBindings.findChildViewById(rootView, id);
    if (glX == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // gl_y
    id = R.id.gl_y;
    Guideline glY = ViewBindings.findChildViewById(rootView, id);
    if (glY == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // ivArrowUp
    id = R.id.ivArrowUp;
    ImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
    if (ivArrowUp == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llSheet
    id = R.id.llSheet;
    LinearLayout llSheet = ViewBindings.findChildViewById(rootView, id);
    if (llSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // sclSheet
    id = R.id.sclSheet;
    // This check runs last, so a layout missing both llSheet and sclSheet reports only llSheet.
    ShadowConstraintLayout sclSheet = ViewBindings.findChildViewById(rootView, id);
    if (sclSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new InterlibAlertActionSheetBinding((ConstraintLayout) rootView, clPopupParent, clSheet, glX, glY, ivArrowUp, llSheet, sclSheet);
  }
}
