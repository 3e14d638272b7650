/*
 * Holds the set of hosts, domains, page URLs and URL or host lists used around account login,
 * sign-up, member editing, withdrawal, ID and password recovery, account linking and login or
 * logout checks. Most entries come as a pair, a plain one and a Commerce one. Every property has a
 * default, so an instance can be built with only the known values and the rest left empty. Being a
 * data class, it gets equals, hashCode, copy and componentN from its constructor properties, while
 * the text form is written by hand.
 */
package com.valmefen.library.openid.domain.model

/**
 * Defaults are empty strings and empty lists, never null, so reading any property needs no null
 * check. Equality and copy cover every constructor property, including the ones the text form
 * leaves out.
 */
data class OpenIdUrlInfo(
    val interparkHost: String = "",
    val apisDomain: String = "",
    val apisCommerceDomain: String = "",
    val accountsDomain: String = "",
    val incorpDomain: String = "",
    val incorpCommerceDomain: String = "",
    val join: String = "",
    val joinCommerce: String = "",
    val kakaoLogin: String = "",
    val kakaoCommerceLogin: String = "",
    val naverLogin: String = "",
    val naverCommerceLogin: String = "",
    val paycoLogin: String = "",
    val paycoCommerceLogin: String = "",
    val facebookLogin: String = "",
    val facebookCommerceLogin: String = "",
    val googleLogin: String = "",
    val googleCommerceLogin: String = "",
    val memberEditMain: String = "",
    val memberEditMainCommerce: String = "",
    val memberEditInfo: String = "",
    val memberEditInfoCommerce: String = "",
    val withdraw: String = "",
    val withdrawCommerce: String = "",
    val findId: String = "",
    val findIdCommerce: String = "",
    val findPassword: String = "",
    val findPasswordCommerce: String = "",
    val accountConnect: String = "",
    val accountConnectCommerce: String = "",
    val nonMemberLogin: String = "",
    val loginCheckUrls: List<String> = listOf(),
    val loginCheckCommerceUrls: List<String> = listOf(),
    val loginCheckHosts: List<String> = listOf(),
    val logoutCheckUrls: List<String> = listOf(),
    val logoutCheckCommerceUrls: List<String> = listOf(),
    val logoutCheckHosts: List<String> = listOf(),
) {
    // memberEditInfo and memberEditInfoCommerce are not part of the text form
    override fun toString(): String {
        // memberEditMain is printed under the label memberEdit, and memberEditMainCommerce under
        // memberEditCommerce. Strings are wrapped in single quotes, while lists use List.toString,
        // so a list holding a and b prints as [a, b] with no quotes.
        return "OpenIdUrlInfo(interparkHost='$interparkHost', apisDomain='$apisDomain', " +
            "apisCommerceDomain='$apisCommerceDomain', accountsDomain='$accountsDomain', " +
            "incorpDomain='$incorpDomain', incorpCommerceDomain='$incorpCommerceDomain', join='$join', " +
            "joinCommerce='$joinCommerce', kakaoLogin='$kakaoLogin', kakaoCommerceLogin='$kakaoCommerceLogin', " +
            "naverLogin='$naverLogin', naverCommerceLogin='$naverCommerceLogin', paycoLogin='$paycoLogin', " +
            "paycoCommerceLogin='$paycoCommerceLogin', facebookLogin='$facebookLogin', " +
            "facebookCommerceLogin='$facebookCommerceLogin', googleLogin='$googleLogin', " +
            "googleCommerceLogin='$googleCommerceLogin', memberEdit='$memberEditMain', " +
            "memberEditCommerce='$memberEditMainCommerce', withdraw='$withdraw', " +
            "withdrawCommerce='$withdrawCommerce', findId='$findId', findIdCommerce='$findIdCommerce', " +
            "findPassword='$findPassword', findPasswordCommerce='$findPasswordCommerce', " +
            "accountConnect='$accountConnect', accountConnectCommerce='$accountConnectCommerce', " +
            "nonMemberLogin='$nonMemberLogin', loginCheckUrls=$loginCheckUrls, " +
            "loginCheckCommerceUrls=$loginCheckCommerceUrls, loginCheckHosts=$loginCheckHosts, " +
            "logoutCheckUrls=$logoutCheckUrls, logoutCheckCommerceUrls=$logoutCheckCommerceUrls, " +
            "logoutCheckHosts=$logoutCheckHosts)"
    }
}
