/*
 * Declares the data-binding type for interlib_view_labeled_text_input with six view fields: the
 * clContainer layout, the EditText et, the llCustom container and three text views. The static
 * factories pass this layout's id and the default binding component to the data-binding runtime.
 * The runtime inflates or wraps the views and returns the concrete binding registered for the
 * layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/** Base type for interlib_view_labeled_text_input; InterlibViewLabeledTextInputBindingImpl fills the views from mapBindings slots. */
public abstract class InterlibViewLabeledTextInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final TextView tvHintDummy;

  @NonNull
  public final TextView tvLargeLabel;

  @NonNull
  public final TextView tvSmallLabel;

  /**
   * Each view is assigned once here; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected InterlibViewLabeledTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContainer, EditText et, LinearLayout llCustom, TextView tvHintDummy, TextView tvLargeLabel, TextView tvSmallLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.et = et;
    this.llCustom = llCustom;
    this.tvHintDummy = tvHintDummy;
    this.tvLargeLabel = tvLargeLabel;
    this.tvSmallLabel = tvSmallLabel;
  }

  @NonNull
  public static InterlibViewLabeledTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewLabeledTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when non-null, supplies LayoutParams for the inflated layout's root view.
    return ViewDataBinding.<InterlibViewLabeledTextInputBinding>inflateInternal(inflater, R.layout.interlib_view_labeled_text_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InterlibViewLabeledTextInputBinding bind(@NonNull View view) {
    // The cast assumes the runtime maps this layout id to a binding of this type.
    return (InterlibViewLabeledTextInputBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.interlib_view_labeled_text_input);
  }
}
