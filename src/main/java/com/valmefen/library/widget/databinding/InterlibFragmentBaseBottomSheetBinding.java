/*
 * Binds the bottom sheet layout's FrameLayout root and its four required children into final
 * fields. Both inflate overloads inflate without attaching and add the root to the parent only
 * when asked. They then pass the root to bind, which looks up each child by id. bind either builds
 * the binding or throws, naming the first id it could not find.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** View binding for interlib_fragment_base_bottom_sheet. */
public final class InterlibFragmentBaseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clBottomSheet;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final View vDim;

  private InterlibFragmentBaseBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clBottomSheet, @NonNull LinearLayout llBody, @NonNull LinearLayout llHeader, @NonNull View vDim) {
    this.rootView = rootView;
    this.clBottomSheet = clBottomSheet;
    this.llBody = llBody;
    this.llHeader = llHeader;
    this.vDim = vDim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibFragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibFragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than the
    // parent, and uses the parent only for layout params. bind needs that root to cast it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.interlib_fragment_base_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibFragmentBaseBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Lookups run in the order clBottomSheet, llBody, llHeader, vDim. So if llBody and
    // vDim are both missing, only llBody is reported.
    missingId: {
      id = R.id.clBottomSheet;
      LinearLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }
      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }
      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      id = R.id.vDim;
      View vDim = ViewBindings.findChildViewById(rootView, id);
      if (vDim == null) {
        break missingId;
      }
      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new InterlibFragmentBaseBottomSheetBinding((FrameLayout) rootView, clBottomSheet, llBody, llHeader, vDim);
    }
    // getResourceName gives the full package:type/name form of the failing id, so the message
    // points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
