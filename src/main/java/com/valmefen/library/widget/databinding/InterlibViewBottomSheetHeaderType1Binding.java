/*
 * Binds the type-1 bottom sheet header layout: a ConstraintLayout root with a required image
 * button and title text. Both inflate overloads inflate unattached, add the root to the parent
 * only when asked, and pass it to bind. bind finds each child by id and returns the binding, or
 * throws for the first child that is missing.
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

/** View binding for interlib_view_bottom_sheet_header_type1. */
public final class InterlibViewBottomSheetHeaderType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final TextView tvHeaderTitle;

  private InterlibViewBottomSheetHeaderType1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivButton, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ivButton = ivButton;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root itself, which bind casts below.
    // The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.interlib_view_bottom_sheet_header_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewBottomSheetHeaderType1Binding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id at the missing view's id. ivButton is checked first,
    // so if both views are missing only ivButton is reported.
    missingId: {
      id = R.id.ivButton;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }
      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }
      // Requires the layout root to be a ConstraintLayout; any other root makes this cast throw
      // ClassCastException.
      return new InterlibViewBottomSheetHeaderType1Binding((ConstraintLayout) rootView, ivButton, tvHeaderTitle);
    }
    // The thrown NullPointerException carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
