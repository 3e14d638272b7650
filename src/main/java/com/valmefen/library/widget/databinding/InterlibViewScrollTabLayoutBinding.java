/*
 * Finds the horizontal scroll view and tab list of the scroll tab layout by id and keeps them,
 * with the root LinearLayout, in final fields. Both inflate overloads go through bind, which
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;
import com.valmefen.library.widget.scrollview.HorizontalScrollEventView;

public final class InterlibViewScrollTabLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollEventView hsScrollTab;

  @NonNull
  public final LinearLayout llTabList;

  public InterlibViewScrollTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollEventView hsScrollTab, @NonNull LinearLayout llTabList) {
    this.rootView = rootView;
    this.hsScrollTab = hsScrollTab;
    this.llTabList = llTabList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibViewScrollTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibViewScrollTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root rather than the parent, so bind receives the layout's own
    // root; parent, if non-null, supplies layout parameters.
    View root = inflater.inflate(R.layout.interlib_view_scroll_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibViewScrollTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; hs_scroll_tab is
    // checked before ll_tab_list.
    missingId: {
      id = R.id.hs_scroll_tab;
      HorizontalScrollEventView hsScrollTab = ViewBindings.findChildViewById(rootView, id);
      if (hsScrollTab == null) {
        break missingId;
      }

      id = R.id.ll_tab_list;
      LinearLayout llTabList = ViewBindings.findChildViewById(rootView, id);
      if (llTabList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new InterlibViewScrollTabLayoutBinding((LinearLayout) rootView, hsScrollTab, llTabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
