package com.valmefen.library.openid.core.di

import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.data.source.remote.AccountsApiService
import com.valmefen.library.openid.data.source.remote.ApisApiService
import com.valmefen.library.openid.domain.constants.OpenIdConst
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services on the hosts of the URL JSON given to OpenIdManager.init (OpenIdConst.urlInfo)
 * and on the mockup hosts of its config. A mockup service whose host is not set is never called
 * (the data sources check the same setting), so it falls back to the real host.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    /** C1: the captcha image under each api host. */
    private const val CAPTCHA_PATH = "/api/external/captcha"

    private fun String?.orHost(host: String) = if (isNullOrEmpty()) host else this

    private fun baseUrl(host: String) = if (host.endsWith("/")) host else "$host/"

    private fun <T> service(host: String, client: OkHttpClient, type: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl(host))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(type)

    @Provides @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides @Singleton @ApisApi
    fun provideApisApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdConst.urlInfo.apisDomain, client, ApisApiService::class.java)

    @Provides @Singleton @ApisCommerceApi
    fun provideApisCommerceApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdConst.urlInfo.apisCommerceDomain, client, ApisApiService::class.java)

    @Provides @Singleton
    fun provideAccountsApiService(client: OkHttpClient): AccountsApiService =
        service(OpenIdConst.urlInfo.accountsDomain, client, AccountsApiService::class.java)

    @Provides @Singleton @LoginMockupApi
    fun provideLoginMockupApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdManager.openIdConfig.loginApiMockupBaseUrl.orHost(OpenIdConst.urlInfo.apisDomain), client, ApisApiService::class.java)

    @Provides @Singleton @ReissueMockupApi
    fun provideReissueMockupApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdManager.openIdConfig.reissueApiMockupBaseUrl.orHost(OpenIdConst.urlInfo.apisDomain), client, ApisApiService::class.java)

    @Provides @Singleton @CommerceReissueMockupApi
    fun provideCommerceReissueMockupApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdManager.openIdConfig.commerceReissueApiMockupBaseUrl.orHost(OpenIdConst.urlInfo.apisCommerceDomain), client, ApisApiService::class.java)

    @Provides @Singleton @CommerceMarketingAgreeInfoMockupApi
    fun provideCommerceMarketingAgreeInfoMockupApiService(client: OkHttpClient): ApisApiService =
        service(OpenIdManager.openIdConfig.commerceMarketingAgreeInfoApiMockupBaseUrl.orHost(OpenIdConst.urlInfo.apisCommerceDomain), client, ApisApiService::class.java)

    @Provides @CaptchaUrl
    fun provideCaptchaUrl(): String =
        baseUrl(OpenIdManager.openIdConfig.captchaApiMockupBaseUrl.orHost(OpenIdConst.urlInfo.apisDomain)).removeSuffix("/") + CAPTCHA_PATH

    @Provides @CommerceCaptchaUrl
    fun provideCommerceCaptchaUrl(): String =
        baseUrl(OpenIdConst.urlInfo.apisCommerceDomain).removeSuffix("/") + CAPTCHA_PATH
}
