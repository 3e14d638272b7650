/*
 * Abstract data-binding class for the openidlib_item_tour_login_tab layout. It holds the bound
 * TextView tvTab and a bindable name string, and leaves setName to a concrete subclass that pushes
 * the value into the view. Each inflate overload funnels into ViewDataBinding.inflateInternal with
 * that layout, using DataBindingUtil's default component when none is passed. bind wraps a view
 * already inflated from the layout.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.openid.core.R;

public abstract class OpenidlibItemTourLoginTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTab;

  /**
   * Holds the last value passed to setName. getName only reads it, so the field changes only
   * through the subclass's setter.
   */
  @Bindable
  protected String mName;

  public OpenidlibItemTourLoginTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTab = tvTab;
  }

  /**
   * Implementations must store the value in mName and schedule a rebind so tvTab picks it up.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static OpenidlibItemTourLoginTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenidlibItemTourLoginTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OpenidlibItemTourLoginTabBinding>inflateInternal(inflater, R.layout.openidlib_item_tour_login_tab, root, attachToRoot, component);
  }

  @NonNull
  public static OpenidlibItemTourLoginTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OpenidlibItemTourLoginTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root stays detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<OpenidlibItemTourLoginTabBinding>inflateInternal(inflater, R.layout.openidlib_item_tour_login_tab, null, false, component);
  }

  public static OpenidlibItemTourLoginTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpenidlibItemTourLoginTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (OpenidlibItemTourLoginTabBinding)bind(component, view, R.layout.openidlib_item_tour_login_tab);
  }
}
