/*
 * Finds the snackbar layout's text view by id and keeps it with the root in final fields. The root
 * LinearLayout serves as both rootView and llSnackbar, so bind looks up only tvSnackbar and throws
 * a NullPointerException naming it if absent.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;

public final class InterlibViewSnackbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSnackbar;

  @NonNull
  public final TextView tvSnackbar;

  public InterlibViewSnackbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSnackbar, @NonNull TextView tvSnackbar) {
    this.rootView = rootView;
    this.llSnackbar = llSnackbar;
    this.tvSnackbar = tvSnackbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is inflated unattached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.interlib_view_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llSnackbar is the root itself; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout llSnackbar = (LinearLayout) rootView;

      id = R.id.tvSnackbar;
      TextView tvSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackbar == null) {
        break missingId;
      }

      return new InterlibViewSnackbarBinding((LinearLayout) rootView, llSnackbar, tvSnackbar);
    }
    // Reached only when tvSnackbar is missing, since id holds R.id.tvSnackbar at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
