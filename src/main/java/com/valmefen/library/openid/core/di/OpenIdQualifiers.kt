package com.valmefen.library.openid.core.di

import javax.inject.Qualifier

/** The main-site api host (urlInfo.apisDomain). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class ApisApi

/** The commerce api host (urlInfo.apisCommerceDomain). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class ApisCommerceApi

/** The login mockup host (config.loginApiMockupBaseUrl); login, OTP and token login of both accounts. */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class LoginMockupApi

/** The reissue mockup host (config.reissueApiMockupBaseUrl). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class ReissueMockupApi

/** The commerce reissue mockup host (config.commerceReissueApiMockupBaseUrl). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class CommerceReissueMockupApi

/** The commerce marketing-agree mockup host (config.commerceMarketingAgreeInfoApiMockupBaseUrl). */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class CommerceMarketingAgreeInfoMockupApi

/** The captcha image address of one account kind. */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class CaptchaUrl
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class CommerceCaptchaUrl

/** The three preference files of the library. */
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class OpenIdPreference
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class OpenIdEncryptPreference
@Qualifier @Retention(AnnotationRetention.BINARY) annotation class BiometricIdPreference
