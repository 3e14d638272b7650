/*
 * Abstract data-binding type for the scroll tab item layout, exposing its tab background and two
 * text views. The static inflate and bind go through ViewDataBinding with the default binding
 * component and this layout's id. The concrete subclass fills the fields and runs the rebinding.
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
import android.widget.TextView;

/** Base type for interlib_item_scroll_tab; InterlibItemScrollTabBindingImpl fills the views from mapBindings slots. */
public abstract class InterlibItemScrollTabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTabBg;

  @NonNull
  public final TextView tvDummyTab;

  @NonNull
  public final TextView tvTab;

  /**
   * The field count tells the base class how many observable fields it watches; the subclass
   * passes 0.
   */
  protected InterlibItemScrollTabBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTabBg, TextView tvDummyTab, TextView tvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTabBg = clTabBg;
    this.tvDummyTab = tvDummyTab;
    this.tvTab = tvTab;
  }

  @NonNull
  public static InterlibItemScrollTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibItemScrollTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, inflateInternal handles attaching to root here.
    return ViewDataBinding.<InterlibItemScrollTabBinding>inflateInternal(inflater, R.layout.interlib_item_scroll_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InterlibItemScrollTabBinding bind(@NonNull View view) {
    // bind is handed this layout's id; the cast narrows the returned ViewDataBinding to this type.
    return (InterlibItemScrollTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.interlib_item_scroll_tab);
  }
}
