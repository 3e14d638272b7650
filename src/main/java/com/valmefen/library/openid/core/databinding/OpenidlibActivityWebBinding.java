/*
 * Binds the five required views of the web screen layout to public final fields: back button, app
 * icon, progress bar, title text and WebView. inflate builds the tree from the layout and passes
 * it to bind. bind searches rootView's descendants for each id in a fixed order. It either returns
 * a binding holding all five views or throws for the first id it could not find.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Views of the openidlib_activity_web layout: title bar, page progress and the web view.
 */
public final class OpenidlibActivityWebBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private OpenidlibActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView iconApp, @NonNull ProgressBar loadingBar, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.iconApp = iconApp;
    this.loadingBar = loadingBar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.openidlib_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibActivityWebBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. With the labelled block below, a break leaves the block with
    // this id still set, so the message names it.
    int id;
    missingId: {
      // The lookups run in this order. If btn_back and web_view are both missing, only btn_back is
      // reported.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.icon_app;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new OpenidlibActivityWebBinding((LinearLayout) rootView, btnBack, iconApp, loadingBar, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
