/*
 * Binds the interlib_alert_center layout to its ConstraintLayout root and ten required child
 * views. These are three button TextViews, a divider, the layoutCustom LinearLayout, the llContent
 * container, three description and title TextViews, and the two-button row. inflate always routes
 * through bind. bind resolves the children one by one in declaration order and throws on the first
 * missing id. The constructor only assigns, so any binding obtained from bind holds a complete,
 * non-null set of views.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;

public final class InterlibAlertCenterBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView          btnNegative;
  @NonNull
  public final TextView          btnNeutral;
  @NonNull
  public final TextView          btnPositive;
  /**
   * Typed as a plain View, so bind accepts any view class under this id without a cast failure.
   */
  @NonNull
  public final View              divider;

  @NonNull
  public final LinearLayout      layoutCustom;
  @NonNull
  public final ConstraintLayout  llContent;

  @NonNull
  public final TextView          tvBoldDesc;
  @NonNull
  public final TextView          tvMainTitle;
  @NonNull
  public final TextView          tvRegularDesc;
  @NonNull
  public final LinearLayout      twoButtonContainer;

  /**
   * The argument order must match the call in bind. Eight of the ten children share a type with
   * another (six TextViews, two LinearLayouts), so swapped arguments would still compile but bind
   * the wrong views.
   */
  public InterlibAlertCenterBinding(
    @NonNull ConstraintLayout rootView,

    @NonNull TextView btnNegative,
    @NonNull TextView btnNeutral,
    @NonNull TextView btnPositive,
    @NonNull View     divider,

    @NonNull LinearLayout layoutCustom,
    @NonNull ConstraintLayout     llContent,

    @NonNull TextView       tvBoldDesc,
    @NonNull TextView       tvMainTitle,
    @NonNull TextView       tvRegularDesc,
    @NonNull LinearLayout   twoButtonContainer
  ) {
    this.rootView = rootView;

    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;

    this.divider = divider;

    this.layoutCustom = layoutCustom;
    this.llContent = llContent;

    this.tvBoldDesc = tvBoldDesc;
    this.tvMainTitle = tvMainTitle;
    this.tvRegularDesc = tvRegularDesc;
    this.twoButtonContainer = twoButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterlibAlertCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterlibAlertCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind always receives the layout's own
    // ConstraintLayout. With attachToParent true it is then added to parent, which must not be
    // null in that case.
    View root = inflater.inflate(R.layout.interlib_alert_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterlibAlertCenterBinding bind(@NonNull View rootView) {

    // btnNegative
    int id = R.id.btnNegative;
    TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
    if (btnNegative == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // btnNeutral
    id = R.id.btnNeutral;
    // Each lookup searches the root's descendants and throws NullPointerException with the
    // resource name. For example, a layout lacking btnNeutral stops here after btnNegative was
    // found, and the later views are never looked up.
    TextView btnNeutral = ViewBindings.findChildViewById(rootView, id);
    if (btnNeutral == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // btnPositive
    id = R.id.btnPositive;
    TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
    if (btnPositive == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // divider
    id = R.id.divider;
    // Because divider is typed View, only absence can fail this step. The other lookups can also
    // fail with ClassCastException if their id sits on a view of another class.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // layoutCustom
    id = R.id.layoutCustom;
    LinearLayout layoutCustom = ViewBindings.findChildViewById(rootView, id);
    if (layoutCustom == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // llContent
    id = R.id.llContent;
    ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
    if (llContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // tvBoldDesc
    id = R.id.tvBoldDesc;
    TextView tvBoldDesc = ViewBindings.findChildViewById(rootView, id);
    if (tvBoldDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // tvMainTitle
    id = R.id.tvMainTitle;
    TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvMainTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // tvRegularDesc
    id = R.id.tvRegularDesc;
    TextView tvRegularDesc = ViewBindings.findChildViewById(rootView, id);
    if (tvRegularDesc == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // twoButtonContainer
    id = R.id.twoButtonContainer;
    LinearLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
    if (twoButtonContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast runs only after all ten lookups pass. A root that is not a ConstraintLayout is
    // therefore reported by ClassCastException, not by the missing-view message.
    return new InterlibAlertCenterBinding((ConstraintLayout) rootView, btnNegative, btnNeutral, btnPositive, divider, layoutCustom, llContent,
                                        tvBoldDesc, tvMainTitle, tvRegularDesc, twoButtonContainer);
  }
}
