/*
 * Binds the 29 required children of the activity_login layout, plus its root, to typed public
 * final fields. Unlike bindings that wrap included layouts, every field here is a view, so there
 * are no nested bindings to build. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks each child up by id in a fixed order, then calls the constructor once all are
 * found. On the first missing child it throws a NullPointerException naming that id, so a returned
 * binding never holds a null field.
 */
package com.valmefen.mobile.ticket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.widget.ProgressWheel;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;

/**
 * All fields are public final and set only in the constructor. Callers read them directly, and the
 * references never change after bind returns.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout. It is distinct from rlLoginRoot, which is
   * found among the root's children.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnLoginSubmit;

  @NonNull
  public final ConstraintLayout clCaptcha;

  @NonNull
  public final ConstraintLayout clCaptchaRefresh;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etLoginPwd;

  /**
   * A Guideline is a ConstraintLayout helper view. It is still looked up and required like any
   * other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glCaptchaGuide;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivLoginAutoLogin;

  @NonNull
  public final ImageView ivLoginBtnBack;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final ImageView ivLoginSnsKakao;

  @NonNull
  public final ImageView ivLoginSnsNaver;

  /**
   * Declared as RelativeLayout, so bind's generic lookup expects that type at
   * ll_login_input_layer. A view of another type there fails with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final RelativeLayout llLoginInputLayer;

  @NonNull
  public final RelativeLayout rlFindLayer;

  @NonNull
  public final RelativeLayout rlLoginAutoLogin;

  @NonNull
  public final RelativeLayout rlLoginCoachmark;

  @NonNull
  public final RelativeLayout rlLoginCoachmarkClose;

  @NonNull
  public final RelativeLayout rlLoginFooter;

  /**
   * Looked up by searching inside rootView, so this is a descendant view and not the root itself,
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlLoginRoot;

  @NonNull
  public final RippleViewLayout rvLoginSnsKakao;

  @NonNull
  public final RippleViewLayout rvLoginSnsNaver;

  @NonNull
  public final TextView tvLoginAutoLogin;

  @NonNull
  public final TextView tvLoginFindId;

  @NonNull
  public final TextView tvLoginFindPwd;

  @NonNull
  public final TextView tvLoginRegister;

  @NonNull
  public final TextView tvLoginSnsKakao;

  @NonNull
  public final TextView tvLoginSnsNaver;

  @NonNull
  public final ProgressWheel vLoginProgress;

  /**
   * Copies the arguments into the fields without null checks. Code that calls this directly,
   * instead of going through bind, must supply every view itself.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLoginSubmit,
      @NonNull ConstraintLayout clCaptcha, @NonNull ConstraintLayout clCaptchaRefresh,
      @NonNull EditText etCaptcha, @NonNull EditText etLoginId, @NonNull EditText etLoginPwd,
      @NonNull Guideline glCaptchaGuide, @NonNull ImageView ivCaptcha,
      @NonNull ImageView ivLoginAutoLogin, @NonNull ImageView ivLoginBtnBack,
      @NonNull ImageView ivLoginLogo, @NonNull ImageView ivLoginSnsKakao,
      @NonNull ImageView ivLoginSnsNaver, @NonNull RelativeLayout llLoginInputLayer,
      @NonNull RelativeLayout rlFindLayer, @NonNull RelativeLayout rlLoginAutoLogin,
      @NonNull RelativeLayout rlLoginCoachmark, @NonNull RelativeLayout rlLoginCoachmarkClose,
      @NonNull RelativeLayout rlLoginFooter, @NonNull RelativeLayout rlLoginRoot,
      @NonNull RippleViewLayout rvLoginSnsKakao, @NonNull RippleViewLayout rvLoginSnsNaver,
      @NonNull TextView tvLoginAutoLogin, @NonNull TextView tvLoginFindId,
      @NonNull TextView tvLoginFindPwd, @NonNull TextView tvLoginRegister,
      @NonNull TextView tvLoginSnsKakao, @NonNull TextView tvLoginSnsNaver,
      @NonNull ProgressWheel vLoginProgress) {
    this.rootView = rootView;
    this.btnLoginSubmit = btnLoginSubmit;
    this.clCaptcha = clCaptcha;
    this.clCaptchaRefresh = clCaptchaRefresh;
    this.etCaptcha = etCaptcha;
    this.etLoginId = etLoginId;
    this.etLoginPwd = etLoginPwd;
    this.glCaptchaGuide = glCaptchaGuide;
    this.ivCaptcha = ivCaptcha;
    this.ivLoginAutoLogin = ivLoginAutoLogin;
    this.ivLoginBtnBack = ivLoginBtnBack;
    this.ivLoginLogo = ivLoginLogo;
    this.ivLoginSnsKakao = ivLoginSnsKakao;
    this.ivLoginSnsNaver = ivLoginSnsNaver;
    this.llLoginInputLayer = llLoginInputLayer;
    this.rlFindLayer = rlFindLayer;
    this.rlLoginAutoLogin = rlLoginAutoLogin;
    this.rlLoginCoachmark = rlLoginCoachmark;
    this.rlLoginCoachmarkClose = rlLoginCoachmarkClose;
    this.rlLoginFooter = rlLoginFooter;
    this.rlLoginRoot = rlLoginRoot;
    this.rvLoginSnsKakao = rvLoginSnsKakao;
    this.rvLoginSnsNaver = rvLoginSnsNaver;
    this.tvLoginAutoLogin = tvLoginAutoLogin;
    this.tvLoginFindId = tvLoginFindId;
    this.tvLoginFindPwd = tvLoginFindPwd;
    this.tvLoginRegister = tvLoginRegister;
    this.tvLoginSnsKakao = tvLoginSnsKakao;
    this.tvLoginSnsNaver = tvLoginSnsNaver;
    this.vLoginProgress = vLoginProgress;
  }

  /**
   * Returns the root of the tree, which is the view to pass to setContentView or add to a
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout params
   * are not taken from any container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added through
   * parent.addView. With it false, the root is returned unattached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it. The false stops the
    // inflater from attaching, which the check below does by hand instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching happens before bind, so if bind throws, the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children carry the activity_login ids, not only one produced by
   * inflate. The children of rootView are searched, never rootView itself.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    // id lives outside the labelled block so that after a break it still names the lookup that
    // failed, ready for the error below.
    missingId: {
      // Lookups run in this fixed order and the first null ends the block, so only one id is
      // reported. For example, if both et_captcha and tv_login_register are absent, the error
      // names et_captcha, because it is checked earlier.
      id = R.id.btn_login_submit;
      Button btnLoginSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSubmit == null) {
        break missingId;
      }

      id = R.id.cl_captcha;
      ConstraintLayout clCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (clCaptcha == null) {
        break missingId;
      }

      id = R.id.cl_captcha_refresh;
      ConstraintLayout clCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (clCaptchaRefresh == null) {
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

      id = R.id.et_login_pwd;
      EditText etLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPwd == null) {
        break missingId;
      }

      id = R.id.gl_captcha_guide;
      Guideline glCaptchaGuide = ViewBindings.findChildViewById(rootView, id);
      if (glCaptchaGuide == null) {
        break missingId;
      }

      id = R.id.iv_captcha;
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = R.id.iv_login_auto_login;
      ImageView ivLoginAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginAutoLogin == null) {
        break missingId;
      }

      id = R.id.iv_login_btn_back;
      ImageView ivLoginBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.iv_login_sns_kakao;
      ImageView ivLoginSnsKakao = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginSnsKakao == null) {
        break missingId;
      }

      id = R.id.iv_login_sns_naver;
      ImageView ivLoginSnsNaver = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginSnsNaver == null) {
        break missingId;
      }

      id = R.id.ll_login_input_layer;
      RelativeLayout llLoginInputLayer = ViewBindings.findChildViewById(rootView, id);
      if (llLoginInputLayer == null) {
        break missingId;
      }

      id = R.id.rl_find_layer;
      RelativeLayout rlFindLayer = ViewBindings.findChildViewById(rootView, id);
      if (rlFindLayer == null) {
        break missingId;
      }

      id = R.id.rl_login_auto_login;
      RelativeLayout rlLoginAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginAutoLogin == null) {
        break missingId;
      }

      id = R.id.rl_login_coachmark;
      RelativeLayout rlLoginCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginCoachmark == null) {
        break missingId;
      }

      id = R.id.rl_login_coachmark_close;
      RelativeLayout rlLoginCoachmarkClose = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginCoachmarkClose == null) {
        break missingId;
      }

      id = R.id.rl_login_footer;
      RelativeLayout rlLoginFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginFooter == null) {
        break missingId;
      }

      // rl_login_root is just another required child here. Its absence fails bind even though the
      // root view itself was supplied.
      id = R.id.rl_login_root;
      RelativeLayout rlLoginRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginRoot == null) {
        break missingId;
      }

      id = R.id.rv_login_sns_kakao;
      RippleViewLayout rvLoginSnsKakao = ViewBindings.findChildViewById(rootView, id);
      if (rvLoginSnsKakao == null) {
        break missingId;
      }

      id = R.id.rv_login_sns_naver;
      RippleViewLayout rvLoginSnsNaver = ViewBindings.findChildViewById(rootView, id);
      if (rvLoginSnsNaver == null) {
        break missingId;
      }

      id = R.id.tv_login_auto_login;
      TextView tvLoginAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAutoLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_find_id;
      TextView tvLoginFindId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFindId == null) {
        break missingId;
      }

      id = R.id.tv_login_find_pwd;
      TextView tvLoginFindPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFindPwd == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      TextView tvLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_login_sns_kakao;
      TextView tvLoginSnsKakao = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSnsKakao == null) {
        break missingId;
      }

      id = R.id.tv_login_sns_naver;
      TextView tvLoginSnsNaver = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSnsNaver == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor call below means all 29 children were found.
      id = R.id.v_login_progress;
      ProgressWheel vLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (vLoginProgress == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The cast throws ClassCastException if the view
      // passed to bind is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLoginSubmit, clCaptcha,
          clCaptchaRefresh, etCaptcha, etLoginId, etLoginPwd, glCaptchaGuide, ivCaptcha,
          ivLoginAutoLogin, ivLoginBtnBack, ivLoginLogo, ivLoginSnsKakao, ivLoginSnsNaver,
          llLoginInputLayer, rlFindLayer, rlLoginAutoLogin, rlLoginCoachmark, rlLoginCoachmarkClose,
          rlLoginFooter, rlLoginRoot, rvLoginSnsKakao, rvLoginSnsNaver, tvLoginAutoLogin,
          tvLoginFindId, tvLoginFindPwd, tvLoginRegister, tvLoginSnsKakao, tvLoginSnsNaver,
          vLoginProgress);
    }
    // getResourceName maps the numeric id back to a name of the form package:id/btn_login_submit,
    // so the message shows which layout entry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers can use every field without null
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
