package com.valmefen.library.network.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.network.R;

/**
 * A view binding class for the layout networklib_view_error.xml
 * Provides direct access to the views in memory for more efficient view interactions.
 */
public final class NetworklibViewErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /** 가이드라인 **/
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  /** 다시 시도 버튼 텍스트 **/
  @NonNull
  public final TextView tvErrorRetry;

  /** 안내문구 서브 **/
  @NonNull
  public final TextView tvErrorSub;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvErrorWebviewMobile;

  public NetworklibViewErrorBinding(@NonNull ConstraintLayout root, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull TextView tvErrorRetry, @NonNull TextView tvErrorSub,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvErrorWebviewMobile) {
    this.root = root;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.tvErrorRetry = tvErrorRetry;
    this.tvErrorSub = tvErrorSub;
    this.tvErrorTitle = tvErrorTitle;
    this.tvErrorWebviewMobile = tvErrorWebviewMobile;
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
  public static NetworklibViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until it is added
    // to one.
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
  public static NetworklibViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent still supplies layout
    // params. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.networklib_view_error, parent, false);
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
  public static NetworklibViewErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is gl_left, gl_right, tv_error_retry, tv_error_sub, tv_error_title, then
    // tv_error_webview_mobile. The two Guidelines are required just like the text views, so a
    // layout without them fails here.
    missingId: {
      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.tv_error_retry;
      TextView tvErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRetry == null) {
        break missingId;
      }

      id = R.id.tv_error_sub;
      TextView tvErrorSub = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorSub == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_error_webview_mobile;
      TextView tvErrorWebviewMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorWebviewMobile == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new NetworklibViewErrorBinding((ConstraintLayout) rootView, glLeft, glRight,
          tvErrorRetry, tvErrorSub, tvErrorTitle, tvErrorWebviewMobile);
    }
    // id names the lookup that broke out of the block, so only the first missing view in the order
    // above appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
