/*
 * Declares the data-binding type for the interlib_view_toast2 layout, whose only exposed view is
 * the ShadowTextView tvToast. Its inflate and bind factories hand this layout's id and the default
 * component to the data-binding runtime and return the concrete binding it creates.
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
import android.widget.FrameLayout;
import com.valmefen.library.widget.shadow.ShadowTextView;

/** Base type for interlib_view_toast2; InterlibViewToast2BindingImpl fills the views from mapBindings slots. */
public abstract class InterlibViewToast2Binding extends ViewDataBinding {
  @NonNull
  public final ShadowTextView tvToast;

  protected InterlibViewToast2Binding(Object _bindingComponent, View _root, int _localFieldCount, ShadowTextView tvToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvToast = tvToast;
  }

  @NonNull
  public static InterlibViewToast2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewToast2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The runtime picks the concrete class from the layout id, so the generic type argument only
    // fixes the static return type.
    return ViewDataBinding.<InterlibViewToast2Binding>inflateInternal(inflater, R.layout.interlib_view_toast2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InterlibViewToast2Binding bind(@NonNull View view) {
    // The cast relies on the runtime returning a binding of this type for interlib_view_toast2.
    return (InterlibViewToast2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.interlib_view_toast2);
  }
}
