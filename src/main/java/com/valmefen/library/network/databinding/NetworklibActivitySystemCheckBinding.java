package com.valmefen.library.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.network.R;

/**
 * A view binding class for the layout networklib_activity_system_check.xml
 * Provides direct access to the views in memory for more efficient view interactions.
 */
public final class NetworklibActivitySystemCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /** Header container **/
  @NonNull
  public final ConstraintLayout clHeader;

  /** Back button **/
  @NonNull
  public final ImageView ivBack;

  /** Webview component **/
  @NonNull
  public final WebView wv;

  public NetworklibActivitySystemCheckBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBack, @NonNull WebView wv) {
    this.root = root;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.wv = wv;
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
  public static NetworklibActivitySystemCheckBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static NetworklibActivitySystemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards still lets parent supply layout
    // params. Passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.networklib_activity_system_check, parent, false);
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
  public static NetworklibActivitySystemCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // cl_header, iv_back and wv are all required. They are looked up in that order, and the first
    // one not found is the one reported.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root itself is not looked up by id but cast directly. A root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new NetworklibActivitySystemCheckBinding((ConstraintLayout) rootView, clHeader,
          ivBack, wv);
    }
    // Reports the full resource name of the id whose lookup broke out of the block, not its raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
