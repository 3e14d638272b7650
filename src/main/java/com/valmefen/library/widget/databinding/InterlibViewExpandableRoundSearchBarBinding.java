/*
 * Declares the data-binding type for interlib_view_expandable_round_search_bar and exposes its
 * five views as public fields set once in the constructor. The static inflate and bind methods
 * delegate to ViewDataBinding and DataBindingUtil with the default binding component and this
 * layout's id. They return whichever concrete binding the data-binding runtime maps to that layout
 * id.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valmefen.library.widget.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import android.widget.ImageView;

/** Base type for interlib_view_expandable_round_search_bar; InterlibViewExpandableRoundSearchBarBindingImpl fills the views from mapBindings slots. */
public abstract class InterlibViewExpandableRoundSearchBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCollapsedContainer;

  @NonNull
  public final ConstraintLayout clExpandedContainer;

  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it goes straight to
   * ViewDataBinding.
   */
  protected InterlibViewExpandableRoundSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCollapsedContainer, ConstraintLayout clExpandedContainer, EditText et, ImageView ivClose, ImageView ivSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCollapsedContainer = clCollapsedContainer;
    this.clExpandedContainer = clExpandedContainer;
    this.et = et;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
  }

  @NonNull
  public static InterlibViewExpandableRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewExpandableRoundSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and builds the binding through the data-binding runtime,
    // so the result already has its views set.
    return ViewDataBinding.<InterlibViewExpandableRoundSearchBarBinding>inflateInternal(inflater, R.layout.interlib_view_expandable_round_search_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InterlibViewExpandableRoundSearchBarBinding bind(@NonNull View view) {
    // The cast assumes the runtime maps this layout id to a subclass of this type.
    return (InterlibViewExpandableRoundSearchBarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.interlib_view_expandable_round_search_bar);
  }
}
