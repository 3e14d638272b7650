/*
 * Maps each OpenId value to the host, path and scheme of the page or API it opens, so callers can
 * build a URL from three extension functions. The JOIN host depends on buildOption and every
 * commerce host on commerceBuildOption. Both are lateinit, so reading host() for those values
 * before they are assigned throws UninitializedPropertyAccessException. path() may return a path
 * that already carries a query string, and returns an empty string for values with no page of
 * their own.
 */
package com.valmefen.inpkconst.openid

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl

object OpenIdUrl {

    /**
     * Read only for JOIN: DEV and QA select the dev and stg member hosts, and any other option
     * selects the production host.
     */
    @JvmStatic
    lateinit var buildOption: AppBuildOption

    /**
     * Read for COMMERCE_JOIN, the commerce member group and COMMERCE_APIS, with the same DEV, QA
     * and other split as buildOption.
     */
    @JvmStatic
    lateinit var commerceBuildOption: AppBuildOption

    /**
     * Apart from JOIN, every non-commerce value maps to a fixed host that does not depend on any
     * build option.
     */
    fun OpenId.host(): String = when (this) {

            OpenId.JOIN -> when (buildOption) {
                AppBuildOption.DEV -> "member-dev.valmefen.com"
                AppBuildOption.QA -> "member-stg.valmefen.com"
                else -> "member.valmefen.com"
            }
            OpenId.ACCOUNTS,
            OpenId.NON_MEMBER_LOGIN -> {
                "accounts.valmefen.com"
            }

            OpenId.INCORP,
            OpenId.KAKAO_LOGIN,
            OpenId.NAVER_LOGIN,
            OpenId.PAYCO_LOGIN,
            OpenId.FACEBOOK_LOGIN,
            OpenId.GOOGLE_LOGIN,
            OpenId.MEMBER_EDIT_MAIN,
            OpenId.MEMBER_EDIT_INFO,
            OpenId.WITHDRAW,
            OpenId.FIND_ID,
            OpenId.FIND_PASSWORD,
            OpenId.ACCOUNT_CONNECT,
            OpenId.CHECK_CERTIFY,
            OpenId.MEMBER_GOOD_SERVICE_CHECK -> {
                "incorp.valmefen.com"
            }
            OpenId.APIS -> {
                "apis.valmefen.com"
            }

            OpenId.COMMERCE_JOIN -> when (commerceBuildOption) {
                AppBuildOption.DEV -> "dev-commerce-member.valmefen.com"
                AppBuildOption.QA -> "stg-commerce-member.valmefen.com"
                else -> "commerce-member.valmefen.com"
            }

            OpenId.COMMERCE_INCORP,
            OpenId.COMMERCE_KAKAO_LOGIN,
            OpenId.COMMERCE_NAVER_LOGIN,
            OpenId.COMMERCE_PAYCO_LOGIN,
            OpenId.COMMERCE_FACEBOOK_LOGIN,
            OpenId.COMMERCE_GOOGLE_LOGIN,
            OpenId.COMMERCE_MEMBER_EDIT_MAIN,
            OpenId.COMMERCE_MEMBER_EDIT_INFO,
            OpenId.COMMERCE_WITHDRAW,
            OpenId.COMMERCE_FIND_ID,
            OpenId.COMMERCE_FIND_PASSWORD,
            OpenId.COMMERCE_ACCOUNT_CONNECT -> {
                // For example, with commerceBuildOption set to QA, COMMERCE_KAKAO_LOGIN resolves
                // to stg-shop-member.valmefen.com.
                when (commerceBuildOption) {
                    AppBuildOption.DEV -> "dev-shop-member.valmefen.com"
                    AppBuildOption.QA -> "stg-shop-member.valmefen.com"
                    else -> "shop-member.valmefen.com"
                }
            }
            OpenId.COMMERCE_APIS -> when (commerceBuildOption) {
                AppBuildOption.DEV -> "dev-shop-signapi.valmefen.com"
                AppBuildOption.QA -> "stg-shop-signapi.valmefen.com"
                else -> "shop-signapi.valmefen.com"
            }
        }

    /**
     * Member and commerce values that share a page map to the same path. Find id, find password
     * and account connect differ between the two groups. ACCOUNTS, INCORP, APIS, COMMERCE_INCORP
     * and COMMERCE_APIS fall to else and get an empty path.
     */
    fun OpenId.path(): String = when (this) {

            OpenId.JOIN, OpenId.COMMERCE_JOIN -> "/signup"

            OpenId.NON_MEMBER_LOGIN -> "/login/non-member-form"


            // These paths already contain a query, so any extra parameter must be joined with an
            // ampersand, not a question mark.
            OpenId.KAKAO_LOGIN, OpenId.COMMERCE_KAKAO_LOGIN -> "/member/login.do?_method=loginKakaoAuth"
            OpenId.NAVER_LOGIN, OpenId.COMMERCE_NAVER_LOGIN -> "/member/login.do?_method=loginNaverAuth"
            OpenId.PAYCO_LOGIN, OpenId.COMMERCE_PAYCO_LOGIN -> "/member/login.do?_method=loginPaycoAuth&tp=loginForClause"
            OpenId.FACEBOOK_LOGIN, OpenId.COMMERCE_FACEBOOK_LOGIN -> "/member/login.do?_method=loginFacebookAuth"
            OpenId.GOOGLE_LOGIN, OpenId.COMMERCE_GOOGLE_LOGIN -> "/member/login.do?_method=loginGoogleAuth"
            OpenId.MEMBER_EDIT_MAIN, OpenId.COMMERCE_MEMBER_EDIT_MAIN -> "/member/memberjoin.do?_method=upMemberFront"
            OpenId.MEMBER_EDIT_INFO, OpenId.COMMERCE_MEMBER_EDIT_INFO -> "/member/memberjoin.do?_method=memberInfoModify"
            OpenId.WITHDRAW, OpenId.COMMERCE_WITHDRAW -> "/member/memberjoin.do?_method=memberInfoWithdrawalGuide"
            OpenId.FIND_ID -> "/member/matchid.do?_method=findMemberId"
            OpenId.FIND_PASSWORD -> "/member/matchpwd.do?_method=findMemberPwd"
            OpenId.ACCOUNT_CONNECT -> "/account/AccountConnect.do?_method=InitialPopUp"
            OpenId.CHECK_CERTIFY -> "/member/checkCert.do?_method=totalCertifyPopup"
            OpenId.MEMBER_GOOD_SERVICE_CHECK -> "/member/MemberGoodService.do?_method=GoodServiceChk"

            OpenId.COMMERCE_FIND_ID -> "/member/matchid.do?_method=initialPopUp"
            OpenId.COMMERCE_FIND_PASSWORD -> "/member/matchpwd.do?_method=initialPopUp"
            OpenId.COMMERCE_ACCOUNT_CONNECT -> "/account/ConnectAccount.do?_method=InitialPopUp"

            else -> ""
        }

    /**
     * The receiver is ignored, so every OpenId gets the same result from CommonUrl.isSSL(true).
     */
    fun OpenId.scheme(): String = CommonUrl.isSSL(true)
}
