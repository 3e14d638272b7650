/*
 * Holds typed references to the views of the line text input layout and offers static ways to
 * inflate that layout or attach to a view already inflated from it. Overloads without a component
 * pass DataBindingUtil's default component on. Inflation ends in ViewDataBinding.inflateInternal
 * and binding ends in ViewDataBinding.bind, both given this layout's id. Subclasses pass the eight
 * views to the constructor, which stores each in a final field.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.widget.R;

public abstract class InterlibViewLineTextInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clSuffix;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvSuffix;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in field order, which a subclass must follow when casting its mapped slots.
   */
  public InterlibViewLineTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ConstraintLayout clSuffix, ConstraintLayout clTitle,
      EditText et, ImageView ivDelete, ImageView ivSearch, TextView tvSuffix, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.clSuffix = clSuffix;
    this.clTitle = clTitle;
    this.et = et;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.tvSuffix = tvSuffix;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static InterlibViewLineTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and no attach, so the
    // caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InterlibViewLineTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InterlibViewLineTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root serves as parent for the inflated layout and receives it as a child only when
    // attachToRoot is true.
    return ViewDataBinding.<InterlibViewLineTextInputBinding>inflateInternal(inflater, R.layout.interlib_view_line_text_input, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InterlibViewLineTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InterlibViewLineTextInputBinding>inflateInternal(inflater, R.layout.interlib_view_line_text_input, null, false, component);
  }

  public static InterlibViewLineTextInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InterlibViewLineTextInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts what ViewDataBinding.bind returns for this layout id to this type.
    return (InterlibViewLineTextInputBinding)bind(component, view, R.layout.interlib_view_line_text_input);
  }
}
