/*
 * Holds typed references to the views of the interlib_view_bottom_sheet_header_type2 layout. The
 * layout's ConstraintLayout root also serves as clHeader. Both inflate overloads end in bind,
 * which looks up each required child by id. It builds an instance only when every child is found,
 * and otherwise throws with the first missing id. Callers use the public fields and getRoot once
 * one of the static factories returns.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valmefen.library.widget.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** View binding for interlib_view_bottom_sheet_header_type2. */
public final class InterlibViewBottomSheetHeaderType2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHeaderClose;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHeaderTitle;

  private InterlibViewBottomSheetHeaderType2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnHeaderClose, @NonNull ConstraintLayout clHeader, @NonNull TextView tvHeaderDescription, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnHeaderClose = btnHeaderClose;
    this.clHeader = clHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without attaching the view. Attaching is then done by hand below. So attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.interlib_view_bottom_sheet_header_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // The error below therefore reports the first missing view in lookup order: close button, then
    // description, then title.
    missingId: {
      id = R.id.btnHeaderClose;
      ImageView btnHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderClose == null) {
        break missingId;
      }
      // clHeader is the root view itself rather than a child, so it needs no lookup. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;
      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }
      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }
      return new InterlibViewBottomSheetHeaderType2Binding((ConstraintLayout) rootView, btnHeaderClose, clHeader, tvHeaderDescription, tvHeaderTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
