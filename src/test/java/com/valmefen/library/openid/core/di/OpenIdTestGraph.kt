/*
 * Builds the OpenId library's object graph by hand from the Hilt module providers. One OkHttp
 * client feeds every API service, the services feed the local and remote data sources, those feed
 * the token and commerce repositories, and the public vals are the use cases built on the
 * repositories. Kotlin runs property initializers top to bottom, so each val may only use vals
 * declared above it.
 */
package com.valmefen.library.openid.core.di

import android.content.Context
import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.CaptchaUseCaseImpl

/** The library's graph as the Hilt modules provide it; for OpenIdManagerTest, in this package because the modules' providers are package-private; made anew for each test (the URL JSON of init names the hosts). */
class OpenIdTestGraph(context: Context) {
    /**
     * The single client is shared by every API service and by the captcha repository below.
     */
    private val client = ApiModule.provideOkHttpClient()
    private val apis = ApiModule.provideApisApiService(client)
    private val pref = DataSourceModule.provideOpenIdPreference(context)
    /**
     * The local source combines the base preference, which wraps pref, and the biometric
     * preference, which wraps its own id preference.
     */
    private val local = DataSourceModule.provideLocalDataSource(
        DataSourceModule.provideBaseSharedPreference(context, pref, null),
        DataSourceModule.provideBiometricSharedPreference(context, DataSourceModule.provideBiometricIdPreference(context), null), null)
    private val remote = DataSourceModule.provideRemoteDataSource(apis, ApiModule.provideAccountsApiService(client),
        ApiModule.provideLoginMockupApiService(client), ApiModule.provideReissueMockupApiService(client))
    private val tokenRepo = RepositoryModule.provideTokenLoginRepository(local, remote, null)
    /**
     * The commerce preference is built on the same pref as the base preference, so token and
     * commerce storage share one underlying preference.
     */
    private val commerceRepo = RepositoryModule.provideCommerceTokenLoginRepository(
        DataSourceModule.provideCommerceLocalDataSource(DataSourceModule.provideCommerceSharedPreference(pref)),
        DataSourceModule.provideCommerceRemoteDataSource(ApiModule.provideApisCommerceApiService(client), ApiModule.provideLoginMockupApiService(client),
            ApiModule.provideCommerceReissueMockupApiService(client), ApiModule.provideCommerceMarketingAgreeInfoMockupApiService(client)), null)
    val login = UseCaseModule.provideTokenLoginUserCase(tokenRepo)
    val commerceLogin = UseCaseModule.provideCommerceTokenLoginUserCase(commerceRepo)
    /**
     * stateCheck and sso are given both repositories, so they see the token and the commerce login
     * state together.
     */
    val stateCheck = UseCaseModule.provideStateCheckUserCase(tokenRepo, commerceRepo)
    val sso = UseCaseModule.provideSsoLoginUseCase(tokenRepo, commerceRepo)
    /**
     * provideCaptchaUrl is called once, when the graph is constructed.
     */
    val captcha = CaptchaUseCaseImpl(RepositoryModule.provideCaptchaRepository(ApiModule.provideCaptchaUrl(), client, null))
    val biometric = BiometricLoginUseCaseImpl(tokenRepo, RepositoryModule.provideBiometricLoginRepository(local))
}

