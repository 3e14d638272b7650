/*
 * Binds the interlib_view_box_text_input layout: a ConstraintLayout root, exposed again as
 * clContainer, holding the EditText et, the tvLength text and the vShawding view. inflate inflates
 * the layout and passes the root to bind. bind looks up the three children and returns the
 * binding, or throws a NullPointerException naming the first id it could not find.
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
import android.widget.EditText;
import android.widget.TextView;

/** View binding for interlib_view_box_text_input. */
public final class InterlibViewBoxTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tvLength;

  /**
   * Held as a plain View, so a view of any type with the vShawding id satisfies the lookup.
   */
  @NonNull
  public final View vShawding;

  private InterlibViewBoxTextInputBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContainer, @NonNull EditText et, @NonNull TextView tvLength, @NonNull View vShawding) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.et = et;
    this.tvLength = tvLength;
    this.vShawding = vShawding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewBoxTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewBoxTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attachToParent true the root is added
    // afterwards, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.interlib_view_box_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewBoxTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clContainer is the root cast to ConstraintLayout, taken before any lookup. A root of
      // another type therefore fails with ClassCastException before the missing-id checks run.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;
      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }
      id = R.id.tvLength;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }
      id = R.id.vShawding;
      View vShawding = ViewBindings.findChildViewById(rootView, id);
      if (vShawding == null) {
        break missingId;
      }
      return new InterlibViewBoxTextInputBinding((ConstraintLayout) rootView, clContainer, et, tvLength, vShawding);
    }
    // Reached only through a break, when id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
