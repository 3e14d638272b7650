/*
 * Wraps the ticket login screen's LinearLayout root, its fragment container and its header. bind
 * finds the container and then the header view, and wraps the header in its own binding. It stops
 * at the first missing id and throws with that id's resource name.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Views of the openidlib_activity_ticket_login layout: the login header and the container the login fragment goes in.
 */
public final class OpenidlibActivityTicketLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final OpenidlibViewLoginHeaderBinding vHeader;

  /**
   * Private; bind is the only way to get an instance.
   */
  private OpenidlibActivityTicketLoginBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer, @NonNull OpenidlibViewLoginHeaderBinding vHeader) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibActivityTicketLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibActivityTicketLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.openidlib_activity_ticket_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibActivityTicketLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container first, so with both ids missing the message names fl_container.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.v_header;
      // Held as a plain View and converted to the header binding on the next step.
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }
      OpenidlibViewLoginHeaderBinding binding_vHeader = OpenidlibViewLoginHeaderBinding.bind(vHeader);

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new OpenidlibActivityTicketLoginBinding((LinearLayout) rootView, flContainer, binding_vHeader);
    }
    // Resolves the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
