/*
 * Holds typed references to every view of the commerce login screen under a FrameLayout root,
 * covering the captcha block, id and password fields with their clear icons, SNS login images, a
 * loading bar and several text views. inflate builds the layout and hands its root to bind, which
 * looks up each child id in a fixed order and creates the object only if all twenty-two are found.
 * A missing id ends the lookup and throws with that id's resource name, so a built instance never
 * holds a null view.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Views of the openidlib_activity_commerce_login layout.
 */
public final class OpenidlibActivityCommerceLoginBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor; bind only constructs with
   * found views, so none is null.
   */
  @NonNull
  public final ConstraintLayout clAd;

  @NonNull
  public final ConstraintLayout clCaptcha;

  @NonNull
  public final ConstraintLayout clClose;

  @NonNull
  public final ConstraintLayout clParent;

  /**
   * The captcha field and image are held whether or not clCaptcha is shown; this class changes no
   * visibility.
   */
  @NonNull
  public final EditText etCaptcha;

  /**
   * The id and password fields sit beside their clear icons ivIdRemove and ivPwRemove, bound
   * separately below.
   */
  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etLoginPw;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivCaptchaRefresh;

  @NonNull
  public final ImageView ivIdRemove;

  @NonNull
  public final ImageView ivLoginKakao;

  @NonNull
  public final ImageView ivLoginNaver;

  @NonNull
  public final ImageView ivPwRemove;

  @NonNull
  public final ImageView ivRecentSnsLoginBadge;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginAuto;

  @NonNull
  public final TextView tvLoginFindId;

  @NonNull
  public final TextView tvLoginFindPw;

  @NonNull
  public final TextView tvLoginMemJoin;

  /**
   * Private, so an instance can only come from bind, after every lookup has succeeded.
   */
  private OpenidlibActivityCommerceLoginBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clAd, @NonNull ConstraintLayout clCaptcha, @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clParent, @NonNull EditText etCaptcha, @NonNull EditText etLoginId, @NonNull EditText etLoginPw, @NonNull ImageView ivCaptcha, @NonNull ImageView ivCaptchaRefresh, @NonNull ImageView ivIdRemove, @NonNull ImageView ivLoginKakao, @NonNull ImageView ivLoginNaver, @NonNull ImageView ivPwRemove, @NonNull ImageView ivRecentSnsLoginBadge, @NonNull ProgressBar pbLoading, @NonNull TextView tvAd, @NonNull TextView tvError, @NonNull TextView tvLogin, @NonNull TextView tvLoginAuto, @NonNull TextView tvLoginFindId, @NonNull TextView tvLoginFindPw, @NonNull TextView tvLoginMemJoin) {
    this.rootView = rootView;
    this.clAd = clAd;
    this.clCaptcha = clCaptcha;
    this.clClose = clClose;
    this.clParent = clParent;
    this.etCaptcha = etCaptcha;
    this.etLoginId = etLoginId;
    this.etLoginPw = etLoginPw;
    this.ivCaptcha = ivCaptcha;
    this.ivCaptchaRefresh = ivCaptchaRefresh;
    this.ivIdRemove = ivIdRemove;
    this.ivLoginKakao = ivLoginKakao;
    this.ivLoginNaver = ivLoginNaver;
    this.ivPwRemove = ivPwRemove;
    this.ivRecentSnsLoginBadge = ivRecentSnsLoginBadge;
    this.pbLoading = pbLoading;
    this.tvAd = tvAd;
    this.tvError = tvError;
    this.tvLogin = tvLogin;
    this.tvLoginAuto = tvLoginAuto;
    this.tvLoginFindId = tvLoginFindId;
    this.tvLoginFindPw = tvLoginFindPw;
    this.tvLoginMemJoin = tvLoginMemJoin;
  }

  /**
   * Returns the FrameLayout itself, narrower than the View the ViewBinding interface promises.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenidlibActivityCommerceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibActivityCommerceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand, so parent still supplies layout
    // params; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.openidlib_activity_commerce_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static OpenidlibActivityCommerceLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name whichever one failed.
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw.
    missingId: {
      // Lookups run in field order, so with both et_login_pw and tv_error missing the message
      // names et_login_pw.
      id = R.id.cl_ad;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id.
      ConstraintLayout clAd = ViewBindings.findChildViewById(rootView, id);
      if (clAd == null) {
        break missingId;
      }

      id = R.id.cl_captcha;
      ConstraintLayout clCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (clCaptcha == null) {
        break missingId;
      }

      id = R.id.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_login_id;
      EditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.et_login_pw;
      EditText etLoginPw = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPw == null) {
        break missingId;
      }

      id = R.id.iv_captcha;
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = R.id.iv_captcha_refresh;
      ImageView ivCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptchaRefresh == null) {
        break missingId;
      }

      id = R.id.iv_id_remove;
      ImageView ivIdRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivIdRemove == null) {
        break missingId;
      }

      id = R.id.iv_login_kakao;
      ImageView ivLoginKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginKakao == null) {
        break missingId;
      }

      id = R.id.iv_login_naver;
      ImageView ivLoginNaver = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginNaver == null) {
        break missingId;
      }

      id = R.id.iv_pw_remove;
      ImageView ivPwRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivPwRemove == null) {
        break missingId;
      }

      id = R.id.iv_recent_sns_login_badge;
      ImageView ivRecentSnsLoginBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentSnsLoginBadge == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_auto;
      TextView tvLoginAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAuto == null) {
        break missingId;
      }

      id = R.id.tv_login_find_id;
      TextView tvLoginFindId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFindId == null) {
        break missingId;
      }

      id = R.id.tv_login_find_pw;
      TextView tvLoginFindPw = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFindPw == null) {
        break missingId;
      }

      id = R.id.tv_login_mem_join;
      TextView tvLoginMemJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginMemJoin == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new OpenidlibActivityCommerceLoginBinding((FrameLayout) rootView, clAd, clCaptcha, clClose, clParent, etCaptcha, etLoginId, etLoginPw, ivCaptcha, ivCaptchaRefresh, ivIdRemove, ivLoginKakao, ivLoginNaver, ivPwRemove, ivRecentSnsLoginBadge, pbLoading, tvAd, tvError, tvLogin, tvLoginAuto, tvLoginFindId, tvLoginFindPw, tvLoginMemJoin);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_error gives a name
    // ending in id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces right away as a NullPointerException instead of a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
