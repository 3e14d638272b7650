/*
 * Holds the settings of the OpenID login library: the client app, store or non-store build, flavor
 * and version text, optional mockup base URLs for the login, reissue, per-site reissue,
 * marketing-consent and captcha APIs, and whether login state follows cookies. The nested Builder
 * keeps the same values in private fields, and build() copies them onto a new instance. Every
 * property stays a public var that can still be changed afterwards. reqSite is computed from
 * clientId on each read rather than stored. accountConnectState is a LiveData channel that the
 * Builder never sets.
 */
package com.valmefen.library.openid.domain.constants

import androidx.lifecycle.MutableLiveData

import com.valmefen.library.openid.domain.model.OpenIdAccountConnectState

class OpenIdConfig {

  /* 로그인 API */
  var loginApiMockupBaseUrl: String? = null // 목업 URL
  /* 재발급 API */
  var reissueApiMockupBaseUrl: String? = null // 목업 URL
  /* 사이트 별 재발급 API */
  var commerceReissueApiMockupBaseUrl: String? = null // 목업 URL
  /* 사이트 별 마케팅 동의 조회 API */
  var commerceMarketingAgreeInfoApiMockupBaseUrl: String? = null // 목업 URL
  /* 캡챠 API */
  var captchaApiMockupBaseUrl: String? = null // 목업 URL
  /* 쿠키 기준으로 로그인 상태를 동기화할지 여부 */
  var syncLoginStateByCookie: Boolean = false
  /**
   * Defaults to INTEGRATE_APP, so an instance made without setting it reports reqSite "20".
   */
  var clientId: OpenIdClientId = OpenIdClientId.INTEGRATE_APP
  /**
   * Exposed to Java callers as a plain field, with no getter or setter.
   */
  @JvmField
  var isStoreVersion: Boolean = true
  var appFlavorName: String = ""
  var appVersion: String = ""

  /*
   어떤 앱에서 로그인 되었는지 구분하기 위한 값
   */
  val reqSite: String
    get() = when (clientId) {
      // Evaluated on every read, so changing clientId changes reqSite at once; for example
      // BOOK_APP gives "30" and PET_APP gives "22".
      OpenIdClientId.BOOK_APP -> "30"
      OpenIdClientId.EBOOK_APP -> "31"
      OpenIdClientId.TOUR_APP -> "60"
      OpenIdClientId.AIR_APP -> "61"
      OpenIdClientId.TICKET_APP -> "50"
      OpenIdClientId.MTICKET_APP -> "51"
      OpenIdClientId.PLAYDB_APP -> "54"
      OpenIdClientId.CHECKIN_APP -> "62"
      OpenIdClientId.PET_APP -> "22"
      OpenIdClientId.INTEGRATE_APP -> "20"
      // For the sample client, the code compares that client's own id with the BOOK_APP,
      // TICKET_APP and TOUR_APP ids. It returns the matching app's code, or "20" when none match.
      OpenIdClientId.OPENID_SAMPLE_APP -> {
        when (clientId.id) {
          OpenIdClientId.BOOK_APP.id -> "30"
          OpenIdClientId.TICKET_APP.id -> "50"
          OpenIdClientId.TOUR_APP.id -> "60"
          else -> "20"
        }
      }
    }

  /**
   * Each instance starts with its own MutableLiveData holding no value until one is posted.
   * build() does not copy it, so observers must attach to the instance actually in use.
   */
  var accountConnectState = MutableLiveData<OpenIdAccountConnectState>()

  override fun toString(): String {
    val builder = StringBuilder()
    builder.append("OpenIdConfig(clientId=$clientId")
    builder.append(", reqSite='$reqSite'")
    builder.append(", appFlavorName='$appFlavorName'")
    builder.append(", appVersion=$appVersion")
    builder.append(", isStoreVersion=$isStoreVersion")
    builder.append(", loginApiMockupBaseUrl=$loginApiMockupBaseUrl")
    builder.append(", reissueApiMockupBaseUrl=$reissueApiMockupBaseUrl")
    builder.append(", commerceReissueApiMockupBaseUrl=$commerceReissueApiMockupBaseUrl")
    builder.append(", commerceMarketingAgreeInfoApiMockupBaseUrl=$commerceMarketingAgreeInfoApiMockupBaseUrl")
    builder.append(", captchaApiMockupBaseUrl=$captchaApiMockupBaseUrl")
    builder.append(", syncLoginStateByCookie=$syncLoginStateByCookie")
    builder.append(", )")
    return builder.toString()
  }

  /**
   * Each setter stores one value and returns the same Builder for chaining. Values left unset keep
   * the defaults shown here, which match the outer class defaults.
   */
  class Builder {
    private var clientId: OpenIdClientId = OpenIdClientId.INTEGRATE_APP
    private var storeVersion = true
    private var loginApiMockupBaseUrl: String? = null
    private var reissueApiMockupBaseUrl: String? = null
    private var commerceReissueApiMockupBaseUrl: String? = null
    private var commerceMarketingAgreeInfoApiMockupBaseUrl: String? = null
    private var captchaApiMockupBaseUrl: String? = null
    private var syncLoginStateByCookie = false
    private var appFlavorName: String = ""
    private var appVersion: String = ""

    fun setClientId(id: OpenIdClientId): Builder {
      clientId = id
      return this
    }

    fun isStoreVersion(isStoreVersion: Boolean): Builder {
      storeVersion = isStoreVersion
      return this
    }

    /**
     * A null name is stored as an empty string, so the config never holds null here; setAppVersion
     * treats null the same way.
     */
    fun setAppFlavorName(name: String?): Builder {
      appFlavorName = name ?: ""
      return this
    }

    fun setAppVersion(version: String?): Builder {
      appVersion = version ?: ""
      return this
    }


    /**
     * Unlike the name and version setters, these keep null as is, which leaves that mockup URL
     * unset.
     */
    fun setLoginApiMockupBaseUrl(mockupUrl: String?): Builder {
      loginApiMockupBaseUrl = mockupUrl
      return this
    }

    fun setReissueApiMockupBaseUrl(mockupUrl: String?): Builder {
      reissueApiMockupBaseUrl = mockupUrl
      return this
    }

    fun setCommerceReissueApiMockupBaseUrl(mockupUrl: String?): Builder {
      commerceReissueApiMockupBaseUrl = mockupUrl
      return this
    }

    fun setCommerceMarketingAgreeInfoApiMockupBaseUrl(mockupUrl: String?): Builder {
      commerceMarketingAgreeInfoApiMockupBaseUrl = mockupUrl
      return this
    }

    fun setCaptchaApiMockupBaseUrl(mockupUrl: String?): Builder {
      captchaApiMockupBaseUrl = mockupUrl
      return this
    }

    fun setSyncLoginStateByCookie(sync: Boolean): Builder {
      syncLoginStateByCookie = sync
      return this
    }

    /**
     * Creates a fresh OpenIdConfig and copies all ten builder fields onto it, so two build() calls
     * give two independent instances.
     */
    fun build(): OpenIdConfig {
      return OpenIdConfig().also {
        it.clientId = clientId
        it.isStoreVersion = storeVersion
        it.loginApiMockupBaseUrl = loginApiMockupBaseUrl
        it.reissueApiMockupBaseUrl = reissueApiMockupBaseUrl
        it.commerceReissueApiMockupBaseUrl = commerceReissueApiMockupBaseUrl
        it.commerceMarketingAgreeInfoApiMockupBaseUrl = commerceMarketingAgreeInfoApiMockupBaseUrl
        it.captchaApiMockupBaseUrl = captchaApiMockupBaseUrl
        it.syncLoginStateByCookie = syncLoginStateByCookie
        it.appFlavorName = appFlavorName
        it.appVersion = appVersion
      }
    }
  }
}
