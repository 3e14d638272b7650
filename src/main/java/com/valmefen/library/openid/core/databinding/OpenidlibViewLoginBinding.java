/*
 * Binds the views of the openidlib_view_login layout to typed, final fields, so callers can reach
 * each widget without doing their own lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and hand the root to bind, or they call bind directly on a
 * root that is already inflated. bind looks up every required child by ID in a fixed order. It
 * either builds the object through the constructor or throws on the first ID it cannot find. After
 * construction the fields never change, and getRoot returns the ScrollView at the top of the
 * hierarchy.
 */
package com.valmefen.library.openid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.openid.core.R;

/**
 * Holds one reference per bound widget. Every field is public and final, so an instance describes
 * exactly one inflated hierarchy, and another copy of the layout needs a new inflate or bind call.
 */
public final class OpenidlibViewLoginBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy. For instances created by bind, this field and vBody hold the same
   * ScrollView object.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clAd;

  @NonNull
  public final ConstraintLayout clCaptcha;

  @NonNull
  public final ConstraintLayout clCaptchaImage;

  @NonNull
  public final ConstraintLayout clCaptchaRefresh;

  @NonNull
  public final ConstraintLayout clCaptchaTts;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etLoginPw;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final ImageView ivAdArrow;

  @NonNull
  public final ImageView ivBi;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivCaptchaRefresh;

  @NonNull
  public final ImageView ivCaptchaRemove;

  @NonNull
  public final ImageView ivCaptchaTts;

  @NonNull
  public final ImageView ivIdIcon;

  @NonNull
  public final ImageView ivIdRemove;

  @NonNull
  public final ImageView ivLoginKakao;

  @NonNull
  public final ImageView ivLoginNaver;

  @NonNull
  public final ImageView ivPwIcon;

  @NonNull
  public final ImageView ivPwMask;

  @NonNull
  public final ImageView ivReceiveNotiInfo;

  @NonNull
  public final ImageView ivRecentSnsLoginBadge;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvCaptchaRefresh;

  @NonNull
  public final TextView tvCaptchaTts;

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

  @NonNull
  public final TextView tvLoginPush;

  @NonNull
  public final TextView tvTourNonMemberLogin;

  /**
   * Unlike the other child fields, this view is not found by ID: bind passes the root itself here.
   */
  @NonNull
  public final ScrollView vBody;

  @NonNull
  public final View vCaptchaHorizontalDivider;

  @NonNull
  public final View vCaptchaVerticalDivider;

  @NonNull
  public final View vDivider;

  /**
   * Stores the given references as they are, without checking them. bind is the path that ensures
   * each argument is a view found in the layout, so direct callers must supply matching non-null
   * views themselves.
   */
  public OpenidlibViewLoginBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clAd,
      @NonNull ConstraintLayout clCaptcha, @NonNull ConstraintLayout clCaptchaImage,
      @NonNull ConstraintLayout clCaptchaRefresh, @NonNull ConstraintLayout clCaptchaTts,
      @NonNull ConstraintLayout clInput, @NonNull ConstraintLayout clParent,
      @NonNull EditText etCaptcha, @NonNull EditText etLoginId, @NonNull EditText etLoginPw,
      @NonNull Guideline gl, @NonNull ImageView ivAdArrow, @NonNull ImageView ivBi,
      @NonNull ImageView ivCaptcha, @NonNull ImageView ivCaptchaRefresh,
      @NonNull ImageView ivCaptchaRemove, @NonNull ImageView ivCaptchaTts, @NonNull ImageView ivIdIcon,
      @NonNull ImageView ivIdRemove, @NonNull ImageView ivLoginKakao,
      @NonNull ImageView ivLoginNaver, @NonNull ImageView ivPwIcon, @NonNull ImageView ivPwMask,
      @NonNull ImageView ivReceiveNotiInfo, @NonNull ImageView ivRecentSnsLoginBadge,
      @NonNull TextView tvAd, @NonNull TextView tvCaptchaRefresh, @NonNull TextView tvCaptchaTts,
      @NonNull TextView tvError, @NonNull TextView tvLogin, @NonNull TextView tvLoginAuto,
      @NonNull TextView tvLoginFindId, @NonNull TextView tvLoginFindPw,
      @NonNull TextView tvLoginMemJoin, @NonNull TextView tvLoginPush,
      @NonNull TextView tvTourNonMemberLogin, @NonNull ScrollView vBody,
      @NonNull View vCaptchaHorizontalDivider, @NonNull View vCaptchaVerticalDivider,
      @NonNull View vDivider) {
    // Only plain field assignments happen here, so construction leaves the view hierarchy
    // untouched.
    this.rootView = rootView;
    this.clAd = clAd;
    this.clCaptcha = clCaptcha;
    this.clCaptchaImage = clCaptchaImage;
    this.clCaptchaRefresh = clCaptchaRefresh;
    this.clCaptchaTts = clCaptchaTts;
    this.clInput = clInput;
    this.clParent = clParent;
    this.etCaptcha = etCaptcha;
    this.etLoginId = etLoginId;
    this.etLoginPw = etLoginPw;
    this.gl = gl;
    this.ivAdArrow = ivAdArrow;
    this.ivBi = ivBi;
    this.ivCaptcha = ivCaptcha;
    this.ivCaptchaRefresh = ivCaptchaRefresh;
    this.ivCaptchaRemove = ivCaptchaRemove;
    this.ivCaptchaTts = ivCaptchaTts;
    this.ivIdIcon = ivIdIcon;
    this.ivIdRemove = ivIdRemove;
    this.ivLoginKakao = ivLoginKakao;
    this.ivLoginNaver = ivLoginNaver;
    this.ivPwIcon = ivPwIcon;
    this.ivPwMask = ivPwMask;
    this.ivReceiveNotiInfo = ivReceiveNotiInfo;
    this.ivRecentSnsLoginBadge = ivRecentSnsLoginBadge;
    this.tvAd = tvAd;
    this.tvCaptchaRefresh = tvCaptchaRefresh;
    this.tvCaptchaTts = tvCaptchaTts;
    this.tvError = tvError;
    this.tvLogin = tvLogin;
    this.tvLoginAuto = tvLoginAuto;
    this.tvLoginFindId = tvLoginFindId;
    this.tvLoginFindPw = tvLoginFindPw;
    this.tvLoginMemJoin = tvLoginMemJoin;
    this.tvLoginPush = tvLoginPush;
    this.tvTourNonMemberLogin = tvTourNonMemberLogin;
    this.vBody = vBody;
    this.vCaptchaHorizontalDivider = vCaptchaHorizontalDivider;
    this.vCaptchaVerticalDivider = vCaptchaVerticalDivider;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static OpenidlibViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenidlibViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. Passing parent still lets
    // LayoutInflater build the root's layout params from it, so a parent given with attachToParent
    // false still sizes the root without adding it.
    View root = inflater.inflate(R.layout.openidlib_view_login, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing ID still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static OpenidlibViewLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails, control leaves the labeled
    // block with this still set to the failing ID, and the message after the block reports it.
    int id;
    // Each lookup breaks out of this block on null, so only a complete set of views reaches the
    // constructor. For example, if cl_ad is found but cl_captcha is not, id equals R.id.cl_captcha
    // when control reaches the throw, and no later IDs are searched.
    missingId: {
      id = R.id.cl_ad;
      // findChildViewById returns null instead of throwing when no view below the root has the ID.
      // If a view with the ID exists but is of an incompatible class, the assignment to the
      // declared type fails with ClassCastException.
      ConstraintLayout clAd = ViewBindings.findChildViewById(rootView, id);
      if (clAd == null) {
        break missingId;
      }

      id = R.id.cl_captcha;
      ConstraintLayout clCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (clCaptcha == null) {
        break missingId;
      }

      id = R.id.cl_captcha_image;
      ConstraintLayout clCaptchaImage = ViewBindings.findChildViewById(rootView, id);
      if (clCaptchaImage == null) {
        break missingId;
      }

      id = R.id.cl_captcha_refresh;
      ConstraintLayout clCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (clCaptchaRefresh == null) {
        break missingId;
      }

      id = R.id.cl_captcha_tts;
      ConstraintLayout clCaptchaTts = ViewBindings.findChildViewById(rootView, id);
      if (clCaptchaTts == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      // The three EditText lookups follow the container lookups. The order matters only for which
      // ID the error names when several are missing.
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

      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.iv_ad_arrow;
      ImageView ivAdArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdArrow == null) {
        break missingId;
      }

      id = R.id.iv_bi;
      ImageView ivBi = ViewBindings.findChildViewById(rootView, id);
      if (ivBi == null) {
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

      id = R.id.iv_captcha_remove;
      ImageView ivCaptchaRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptchaRemove == null) {
        break missingId;
      }

      id = R.id.iv_captcha_tts;
      ImageView ivCaptchaTts = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptchaTts == null) {
        break missingId;
      }

      id = R.id.iv_id_icon;
      ImageView ivIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIdIcon == null) {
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

      id = R.id.iv_pw_icon;
      ImageView ivPwIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPwIcon == null) {
        break missingId;
      }

      id = R.id.iv_pw_mask;
      ImageView ivPwMask = ViewBindings.findChildViewById(rootView, id);
      if (ivPwMask == null) {
        break missingId;
      }

      id = R.id.iv_receive_noti_info;
      ImageView ivReceiveNotiInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveNotiInfo == null) {
        break missingId;
      }

      id = R.id.iv_recent_sns_login_badge;
      ImageView ivRecentSnsLoginBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentSnsLoginBadge == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_captcha_refresh;
      TextView tvCaptchaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaRefresh == null) {
        break missingId;
      }

      id = R.id.tv_captcha_tts;
      TextView tvCaptchaTts = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaTts == null) {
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

      id = R.id.tv_login_push;
      TextView tvLoginPush = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPush == null) {
        break missingId;
      }

      id = R.id.tv_tour_non_member_login;
      TextView tvTourNonMemberLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTourNonMemberLogin == null) {
        break missingId;
      }

      // The root is reused as vBody instead of being looked up, and this cast throws
      // ClassCastException if the inflated root is not a ScrollView. The cast runs before the
      // three divider lookups, so a root that is not a ScrollView fails here even when a later ID
      // is also missing.
      ScrollView vBody = (ScrollView) rootView;

      // The three divider fields are typed as plain View, so any view class carrying these IDs
      // satisfies the lookup.
      id = R.id.v_captcha_horizontal_divider;
      View vCaptchaHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCaptchaHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.v_captcha_vertical_divider;
      View vCaptchaVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCaptchaVerticalDivider == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again here, and this cannot
      // fail because the same cast already succeeded for vBody.
      return new OpenidlibViewLoginBinding((ScrollView) rootView, clAd, clCaptcha, clCaptchaImage,
          clCaptchaRefresh, clCaptchaTts, clInput, clParent, etCaptcha, etLoginId, etLoginPw, gl,
          ivAdArrow, ivBi, ivCaptcha, ivCaptchaRefresh, ivCaptchaRemove, ivCaptchaTts, ivIdIcon,
          ivIdRemove, ivLoginKakao, ivLoginNaver, ivPwIcon, ivPwMask, ivReceiveNotiInfo,
          ivRecentSnsLoginBadge, tvAd, tvCaptchaRefresh, tvCaptchaTts, tvError, tvLogin, tvLoginAuto,
          tvLoginFindId, tvLoginFindPw, tvLoginMemJoin, tvLoginPush, tvTourNonMemberLogin, vBody,
          vCaptchaHorizontalDivider, vCaptchaVerticalDivider, vDivider);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the root's resources have no name for the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate methods never return a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
