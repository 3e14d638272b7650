/*
 * Binds the interlib_view_date_picker layout: a LinearLayout root holding three
 * InterparkNumberPicker children, npDate, npHour and npMinute. inflate inflates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the three pickers in
 * that order and returns the binding only when all exist. The first one absent aborts with a
 * NullPointerException naming its id.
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
import com.valmefen.library.widget.picker.InterparkNumberPicker;
import android.widget.LinearLayout;

/** View binding for interlib_view_date_picker. */
public final class InterlibViewDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterparkNumberPicker npDate;

  @NonNull
  public final InterparkNumberPicker npHour;

  @NonNull
  public final InterparkNumberPicker npMinute;

  private InterlibViewDatePickerBinding(@NonNull LinearLayout rootView, @NonNull InterparkNumberPicker npDate, @NonNull InterparkNumberPicker npHour, @NonNull InterparkNumberPicker npMinute) {
    this.rootView = rootView;
    this.npDate = npDate;
    this.npHour = npHour;
    this.npMinute = npMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is inflated unattached and
    // then added with parent.addView.
    View root = inflater.inflate(R.layout.interlib_view_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves the missing view's id in it. For
    // example, with npDate and npHour present but npMinute absent, the message names npMinute.
    missingId: {
      id = R.id.npDate;
      InterparkNumberPicker npDate = ViewBindings.findChildViewById(rootView, id);
      if (npDate == null) {
        break missingId;
      }
      id = R.id.npHour;
      InterparkNumberPicker npHour = ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }
      id = R.id.npMinute;
      InterparkNumberPicker npMinute = ViewBindings.findChildViewById(rootView, id);
      if (npMinute == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new InterlibViewDatePickerBinding((LinearLayout) rootView, npDate, npHour, npMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
