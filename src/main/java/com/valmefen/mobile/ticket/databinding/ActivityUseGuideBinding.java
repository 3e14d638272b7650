/*
 * Binds the activity_use_guide layout and exposes the common header as a nested binding alongside
 * the WebView. bind finds the header first, wraps it, then finds the WebView; if either id is
 * missing, the lookup ends and the id is reported by resource name in a NullPointerException.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;

public final class ActivityUseGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewCommonHeaderBinding vCommonHeader;

  @NonNull
  public final WebView wvUseGuide;

  public ActivityUseGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewCommonHeaderBinding vCommonHeader, @NonNull WebView wvUseGuide) {
    this.rootView = rootView;
    this.vCommonHeader = vCommonHeader;
    this.wvUseGuide = wvUseGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; attaching is done by hand, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_use_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseGuideBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early.
    int id;
    missingId: {
      id = R.id.v_common_header;
      View vCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCommonHeader == null) {
        break missingId;
      }
      // Runs before the WebView lookup, so the header is bound even on calls that later fail
      // because the WebView is missing.
      ViewCommonHeaderBinding binding_vCommonHeader = ViewCommonHeaderBinding.bind(vCommonHeader);

      id = R.id.wv_use_guide;
      WebView wvUseGuide = ViewBindings.findChildViewById(rootView, id);
      if (wvUseGuide == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the layout root must be a RelativeLayout for the
      // cast.
      return new ActivityUseGuideBinding((RelativeLayout) rootView, binding_vCommonHeader,
          wvUseGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
