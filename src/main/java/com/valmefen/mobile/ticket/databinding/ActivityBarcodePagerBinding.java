/*
 * Binds the barcode pager layout to typed fields for its nine required children: close, left and
 * right image buttons, a no-capture panel, a ShimmerTextView, three TextViews and a ViewPager. The
 * inflate overloads inflate the layout detached, attach the root themselves if asked, and then
 * pass it to bind. bind looks up the children in a fixed order and stops at the first missing one,
 * throwing an exception that names it. Otherwise it returns a binding over the RelativeLayout
 * root.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.shimmer.ShimmerTextView;

public final class ActivityBarcodePagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBarcodeBtnClose;

  @NonNull
  public final ImageView ivBarcodeBtnLeft;

  @NonNull
  public final ImageView ivBarcodeBtnRight;

  @NonNull
  public final RelativeLayout rlNoCapture;

  /**
   * Custom widget from the app's shimmer package, so the view at this ID in the layout must be
   * that class.
   */
  @NonNull
  public final ShimmerTextView stBarcodeText;

  @NonNull
  public final TextView tvBarcodeAvailableText;

  @NonNull
  public final TextView tvBarcodeCountText;

  @NonNull
  public final TextView tvBarcodeNoCapture;

  /**
   * The binding only exposes the pager; setting its adapter and pages is left to the caller.
   */
  @NonNull
  public final ViewPager vpBarcodePager;

  public ActivityBarcodePagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBarcodeBtnClose, @NonNull ImageView ivBarcodeBtnLeft,
      @NonNull ImageView ivBarcodeBtnRight, @NonNull RelativeLayout rlNoCapture,
      @NonNull ShimmerTextView stBarcodeText, @NonNull TextView tvBarcodeAvailableText,
      @NonNull TextView tvBarcodeCountText, @NonNull TextView tvBarcodeNoCapture,
      @NonNull ViewPager vpBarcodePager) {
    this.rootView = rootView;
    this.ivBarcodeBtnClose = ivBarcodeBtnClose;
    this.ivBarcodeBtnLeft = ivBarcodeBtnLeft;
    this.ivBarcodeBtnRight = ivBarcodeBtnRight;
    this.rlNoCapture = rlNoCapture;
    this.stBarcodeText = stBarcodeText;
    this.tvBarcodeAvailableText = tvBarcodeAvailableText;
    this.tvBarcodeCountText = tvBarcodeCountText;
    this.tvBarcodeNoCapture = tvBarcodeNoCapture;
    this.vpBarcodePager = vpBarcodePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind cast to RelativeLayout, so the layout's top element must be one.
    return rootView;
  }

  @NonNull
  public static ActivityBarcodePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, so the caller must add the returned root to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_barcode_pager, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodePagerBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path can name whichever ID failed.
    int id;
    // Each failed lookup breaks here. For example, if rl_no_capture is missing, the three image
    // views are found first, id then holds R.id.rl_no_capture, and the exception names that view.
    missingId: {
      id = R.id.iv_barcode_btn_close;
      ImageView ivBarcodeBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_barcode_btn_left;
      ImageView ivBarcodeBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeBtnLeft == null) {
        break missingId;
      }

      id = R.id.iv_barcode_btn_right;
      ImageView ivBarcodeBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeBtnRight == null) {
        break missingId;
      }

      id = R.id.rl_no_capture;
      RelativeLayout rlNoCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlNoCapture == null) {
        break missingId;
      }

      id = R.id.st_barcode_text;
      ShimmerTextView stBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (stBarcodeText == null) {
        break missingId;
      }

      id = R.id.tv_barcode_available_text;
      TextView tvBarcodeAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeAvailableText == null) {
        break missingId;
      }

      id = R.id.tv_barcode_count_text;
      TextView tvBarcodeCountText = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeCountText == null) {
        break missingId;
      }

      id = R.id.tv_barcode_no_capture;
      TextView tvBarcodeNoCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeNoCapture == null) {
        break missingId;
      }

      id = R.id.vp_barcode_pager;
      ViewPager vpBarcodePager = ViewBindings.findChildViewById(rootView, id);
      if (vpBarcodePager == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded; the root cast requires a
      // RelativeLayout.
      return new ActivityBarcodePagerBinding((RelativeLayout) rootView, ivBarcodeBtnClose,
          ivBarcodeBtnLeft, ivBarcodeBtnRight, rlNoCapture, stBarcodeText, tvBarcodeAvailableText,
          tvBarcodeCountText, tvBarcodeNoCapture, vpBarcodePager);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
