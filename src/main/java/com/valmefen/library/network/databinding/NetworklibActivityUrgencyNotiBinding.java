package com.valmefen.library.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmefen.library.network.R;

/**
 * A view binding class for the layout networklib_activity_urgency_noti.xml
 * Provides direct access to the views in memory for more efficient view interactions.
 */
public final class NetworklibActivityUrgencyNotiBinding implements ViewBinding {
  /**
   * This is the only field, because this layout exposes no child views by id.
   */
  @NonNull
  public final ConstraintLayout root;

  public NetworklibActivityUrgencyNotiBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates the associated layout file's view class hierarchy
   * and returned the instance of this view binding class.
   *
   * @param inflater an inflater object used to inflate the view.
   *
   * @return The view binding object for the access to the view and its children.
   */
  @NonNull
  public static NetworklibActivityUrgencyNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the associated layout file's view class hierarchy
   * and returned the instance of this view binding class.
   *
   * @param inflater an inflater object used to inflate the view.
   * @param parent view part to which this view will be attached.
   * @param attachToParent boolean value indicating whether the
   * inflated view hierarchy should be attached to the parent view.
   *
   * @return The view binding object for the access to the view and its children.
   */
  @NonNull
  public static NetworklibActivityUrgencyNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: attachToRoot is false, then addView runs when asked, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.networklib_activity_urgency_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries to bind the view class hierarchy using known IDs and returned the instance of this view binding class.
   *
   * @param rootView root view hierarchy.
   *
   * @return The view binding object for the access to the view and its children.
   */
  @NonNull
  public static NetworklibActivityUrgencyNotiBinding bind(@NonNull View rootView) {
    // This check exists because the @NonNull annotation is not enforced at run time. A null root
    // fails here with the message "rootView".
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // No child lookups are needed, so binding only casts. A root that is not a ConstraintLayout
    // throws ClassCastException.
    return new NetworklibActivityUrgencyNotiBinding((ConstraintLayout) rootView);
  }
}
