/*
 * Gathers fixed strings for the OpenID library and turns the shared urlInfo into the concrete page
 * URLs it opens. Every URL getter takes a boolean flag: true picks the plain OpenIdUrlInfo fields,
 * and false picks the ones suffixed Commerce. The join, find and SNS getters add query parameters
 * with the platform Uri builder, while the others return the stored URL unchanged. Because urlInfo
 * is a var read on each call, assigning a new OpenIdUrlInfo changes every URL returned after that.
 */
package com.valmefen.library.openid.domain.constants

import android.net.Uri

import com.valmefen.library.openid.domain.model.OpenIdUrlInfo
import com.valmefen.library.openid.domain.util.UrlEnDecoder

object OpenIdConst {
  const val LIB_OPEN_ID = "openID"
  const val OPENID_PREF_NAME = "openIdPreference"
  const val OPENID_ENCRYPT_PREF_NAME = "openIdEncryptPreference"
  const val APP_INFO = "APP_INFO"
  const val OS_NAME = "android"
  const val BEARER = "Bearer"
  /**
   * A global mutable flag exposed to Java as a plain field, so one value is shared by every reader
   * in the process.
   */
  @JvmField
  var IS_OPENID_LOGIN = false
  const val RECENT_SNS_LOGIN_TYPE = "RECENT_SNS_LOGIN_TYPE"
  const val SNS_LOGIN_SNS_TP_DEFAULT = "00"
  const val INTERFACE_NAME = "INTERFACE_NAME"


  const val WEB_ALERT_TITLE = "예시마켓"
  const val ALERT_OK_BUTTON = "확인"
  const val ALERT_CANCEL_BUTTON = "취소"

  /*
   ************************************************************
   *                    Account Connect Url                   *
   ************************************************************
   */
  fun getAccountConnectUrl(isInterparkCorporation: Boolean): String {
    return if (isInterparkCorporation)
      urlInfo.accountConnect
    else
      urlInfo.accountConnectCommerce
  }

  /*
   ************************************************************
   *                    Join / Find Url                       *
   ************************************************************
   */
  // 회원 가입 페이지
  fun getJoinUrl(sectionType: String?, versionName: String, isInterparkCorporation: Boolean): String {
    val baseUrl = if (isInterparkCorporation)
      urlInfo.join
    else
      urlInfo.joinCommerce

    // Parameters are appended to the base URL in this order. join_ipp_id is always sent empty and
    // isApp is always Y. The version is first encoded by UrlEnDecoder, then "-SNAPSHOT" is removed
    // from that encoded text, and then appendQueryParameter encodes it again.
    val builder = Uri.parse(baseUrl).buildUpon()
    builder.appendQueryParameter("join_site_tp", sectionType) // 공통 파람
      .appendQueryParameter("join_ipp_id", "") // 공통 파람
      .appendQueryParameter("isApp", "Y") // 공통 파람
      .appendQueryParameter("ver", UrlEnDecoder.run { versionName.encoded() }.replace("-SNAPSHOT", ""))
    return builder.toString()
  }

  // 아이디 찾기 주소
  fun getFindIdUrl(sectionType: String?, isInterparkCorporation: Boolean): String {
    val taskUrl = if (isInterparkCorporation) {
      // Only sectors "50" and "60" get a sector query parameter, and they return early. Any other
      // sector, null included, falls through to the bare findId URL. When the flag is false,
      // sectionType is ignored entirely.
      if (sectionType == "50" || sectionType == "60") {
        val builder = Uri.parse(urlInfo.findId).buildUpon()
        builder.appendQueryParameter("sector", sectionType)
        return builder.toString()
      } else {
        urlInfo.findId
      }
    } else {
      urlInfo.findIdCommerce
    }

    return taskUrl
  }

  // 패스워드 찾기 주소
  fun getFindPasswordUrl(sectionType: String?, isInterparkCorporation: Boolean): String {
    val taskUrl = if (isInterparkCorporation) {
      // Applies the same sector rule as getFindIdUrl, but to the password page.
      if (sectionType == "50" || sectionType == "60") {
        val builder = Uri.parse(urlInfo.findPassword).buildUpon()
        builder.appendQueryParameter("sector", sectionType)
        return builder.toString()
      } else {
        urlInfo.findPassword
      }
    } else {
      urlInfo.findPasswordCommerce
    }

    return taskUrl
  }

  /*
 ************************************************************
 *                       SNS Login Url                      *
 ************************************************************
 */

  fun getSnsLoginUrl(
    snsType: String?, sectionType: String?, versionName: String,
    isInterparkCorporation: Boolean,
  ): String {
    val taskUrl = if (isInterparkCorporation) {
      // SNS type codes "10" to "50" each pick one provider's login URL; any other code, or null,
      // yields an empty string.
      when (snsType) {
        "10" -> urlInfo.facebookLogin
        "20" -> urlInfo.naverLogin
        "30" -> urlInfo.kakaoLogin
        "40" -> urlInfo.paycoLogin
        "50" -> urlInfo.googleLogin
        else -> ""
      }
    } else {
      when (snsType) {
        "10" -> urlInfo.facebookCommerceLogin
        "20" -> urlInfo.naverCommerceLogin
        "30" -> urlInfo.kakaoCommerceLogin
        "40" -> urlInfo.paycoCommerceLogin
        "50" -> urlInfo.googleCommerceLogin
        else -> ""
      }
    }

    // Returns early, so an unknown SNS type gives an empty string rather than query parameters
    // appended to nothing.
    if (taskUrl.isEmpty()) return ""

    val builder = Uri.parse(taskUrl).buildUpon()
    // loginTp joins the sector, the fixed "91" and the SNS code, so sector "20" with SNS type "30"
    // gives "209130".
    builder.appendQueryParameter("loginTp", sectionType + "91" + snsType)
      .appendQueryParameter("isApp", "Y") // 공통 파람
      .appendQueryParameter("ver", UrlEnDecoder.run { versionName.encoded() }.replace("-SNAPSHOT", ""))
    return builder.toString()
  }

  /*
 ************************************************************
 *                     Member Edit Url                      *
 ************************************************************
 */

  fun getMemberEditInfoUrl(isInterparkCorporation: Boolean): String {
    return if (isInterparkCorporation)
      urlInfo.memberEditInfo
    else
      urlInfo.memberEditInfoCommerce
  }

  fun getMemberEditMainUrl(isInterparkCorporation: Boolean): String {
    return if (isInterparkCorporation)
      urlInfo.memberEditMain
    else
      urlInfo.memberEditMainCommerce
  }

  /*
  ************************************************************
  *                     Withdraw Url                      *
  ************************************************************
  */

  fun getWithdrawUrl(isInterparkCorporation: Boolean): String {
    return if (isInterparkCorporation)
      urlInfo.withdraw
    else
      urlInfo.withdrawCommerce
  }

  /**
   * Read by every URL getter above at call time; it holds a default OpenIdUrlInfo until something
   * replaces it.
   */
  var urlInfo: OpenIdUrlInfo = OpenIdUrlInfo()
}
