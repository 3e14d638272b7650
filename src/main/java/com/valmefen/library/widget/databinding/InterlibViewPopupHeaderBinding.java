/*
 * Finds the views of the popup header layout by id and keeps them in final fields, with no data
 * binding or dirty state. Both inflate overloads end in bind. It searches the root for each
 * required child and either builds the binding or throws, naming the first id it could not find.
 * The root itself serves as both rootView and clHeader, so it must be a ConstraintLayout.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valmefen.library.widget.R;

public final class InterlibViewPopupHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnHeaderClose;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final FlexboxLayout fblHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHeaderTitle;

  public InterlibViewPopupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnHeaderClose, @NonNull ConstraintLayout clHeader,
      @NonNull FlexboxLayout fblHeader, @NonNull TextView tvHeaderDescription,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnHeaderClose = btnHeaderClose;
    this.clHeader = clHeader;
    this.fblHeader = fblHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewPopupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewPopupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false uses the parent only for layout parameters and returns the new
    // root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.interlib_view_popup_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewPopupHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.btnHeaderClose;
      ImageButton btnHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderClose == null) {
        break missingId;
      }

      // clHeader is not searched for; it is the root view itself.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.fblHeader;
      FlexboxLayout fblHeader = ViewBindings.findChildViewById(rootView, id);
      if (fblHeader == null) {
        break missingId;
      }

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

      return new InterlibViewPopupHeaderBinding((ConstraintLayout) rootView, btnHeaderClose,
          clHeader, fblHeader, tvHeaderDescription, tvHeaderTitle);
    }
    // Example: if btnHeaderClose and fblHeader are found but tvHeaderDescription is absent, id
    // still holds R.id.tvHeaderDescription. Its resource name goes into the message, and
    // tvHeaderTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
