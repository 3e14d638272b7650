/*
 * View binding for the openidlib_view_biometric_dialog_v23 layout, holding its RelativeLayout root
 * and thirteen child views: five containers, a cancel button, two images and five text views.
 * Callers either inflate the layout, which routes into bind, or call bind on an existing view.
 * bind looks up every child in a fixed order and constructs the binding only when all are found.
 * The fields are final and set once in the constructor, so an instance always refers to the same
 * views.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

public final class OpenidlibViewBiometricDialogV23Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout fingerprintContainer;

  @NonNull
  public final ImageView imgFingerprint;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView tvTimer;

  public OpenidlibViewBiometricDialogV23Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull Button btnCancel,
      @NonNull LinearLayout fingerprintContainer, @NonNull ImageView imgFingerprint,
      @NonNull ImageView imgLogo, @NonNull TextView itemDescription, @NonNull TextView itemStatus,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout timerContainer, @NonNull LinearLayout titleView,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.body = body;
    this.btnCancel = btnCancel;
    this.fingerprintContainer = fingerprintContainer;
    this.imgFingerprint = imgFingerprint;
    this.imgLogo = imgLogo;
    this.itemDescription = itemDescription;
    this.itemStatus = itemStatus;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.llTitle = llTitle;
    this.timerContainer = timerContainer;
    this.titleView = titleView;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibViewBiometricDialogV23Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root view is created with no parent layout params
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibViewBiometricDialogV23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation always passes false for attaching. The root is added to the parent below only when
    // attachToRoot is true, so bind sees the same view either way.
    View view = inflater.inflate(R.layout.openidlib_view_biometric_dialog_v23, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OpenidlibViewBiometricDialogV23Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. The first null result breaks out of this labeled
    // block with id naming the view that was missing, and every later lookup is skipped.
    missingId: {
      id = R.id.body;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root view itself.
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.fingerprintContainer;
      LinearLayout fingerprintContainer = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintContainer == null) {
        break missingId;
      }

      id = R.id.img_fingerprint;
      ImageView imgFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (imgFingerprint == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemStatus;
      TextView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the passed view to be
      // a RelativeLayout and otherwise throws ClassCastException.
      return new OpenidlibViewBiometricDialogV23Binding((RelativeLayout) rootView, body, btnCancel,
          fingerprintContainer, imgFingerprint, imgLogo, itemDescription, itemStatus, itemSubtitle,
          itemTitle, llTitle, timerContainer, titleView, tvTimer);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // tvTimer is absent but the twelve earlier views exist, the exception names tvTimer's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
