/*
 * Holds typed references to the container, text field and two icons of the round search bar
 * layout. It offers static methods to inflate that layout or bind to a view already inflated from
 * it. Calls without a component fill in DataBindingUtil's default component. Every path ends in a
 * ViewDataBinding helper, given this layout's id, which returns the binding.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.widget.R;

public abstract class InterlibViewRoundSearchBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The four views arrive in field order; subclasses supply them already cast from their mapped
   * slots.
   */
  public InterlibViewRoundSearchBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContainer, EditText et, ImageView ivDelete,
      ImageView ivSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.et = et;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
  }

  @NonNull
  public static InterlibViewRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InterlibViewRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InterlibViewRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as parent when inflating, and gains the layout as a child only if attachToRoot
    // is true.
    return ViewDataBinding.<InterlibViewRoundSearchBarBinding>inflateInternal(inflater, R.layout.interlib_view_round_search_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InterlibViewRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InterlibViewRoundSearchBarBinding>inflateInternal(inflater, R.layout.interlib_view_round_search_bar, null, false, component);
  }

  public static InterlibViewRoundSearchBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InterlibViewRoundSearchBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (InterlibViewRoundSearchBarBinding)bind(component, view, R.layout.interlib_view_round_search_bar);
  }
}
