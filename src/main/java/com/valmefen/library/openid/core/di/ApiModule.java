/*
 * Builds the Retrofit services and captcha URLs from the URL info in OpenIdConst and the config in
 * OpenIdManager, reading both when each value is first provided. domain picks the JSON host or the
 * default for the account kind, and orHost lets a non-empty mockup URL replace that host. service
 * turns the chosen host into a Retrofit proxy over the one shared OkHttpClient. The @Singleton
 * providers keep their first result for the life of the component, so these values must be set
 * before anything injects the services.
 */
package com.valmefen.library.openid.core.di;

import com.valmefen.inpkconst.openid.OpenId;
import com.valmefen.inpkconst.openid.OpenIdUrl;
import com.valmefen.library.openid.core.OpenIdManager;
import com.valmefen.library.openid.data.source.remote.AccountsApiService;
import com.valmefen.library.openid.data.source.remote.ApisApiService;
import com.valmefen.library.openid.domain.constants.OpenIdConfig;
import com.valmefen.library.openid.domain.constants.OpenIdConst;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the hosts of the URL JSON given to OpenIdManager.init (OpenIdConst.urlInfo;
 * a host it leaves out is inpkconst's OpenIdUrl host) and on the mockup hosts of its config. A mockup service whose host is not set is never called
 * (the data sources check the same setting), so it falls back to the real host.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class ApiModule {
    /** C1: the captcha image under each api host. */
    private static final String CAPTCHA_PATH = "/api/external/captcha";

    private ApiModule() {
    }

    private static OpenIdConfig config() {
        return OpenIdManager.openIdConfig;
    }

    /**
     * A null or empty mockup URL means no override. For example, an empty login mockup URL leaves
     * the login mockup service on the apis host.
     */
    private static String orHost(String url, String host) {
        return url == null || url.isEmpty() ? host : url;
    }

    /**
     * A null or empty JSON value falls back to OpenIdUrl's scheme followed directly by its host
     * for the same kind.
     */
    private static String domain(String fromJson, OpenId kind) {
        return fromJson == null || fromJson.isEmpty() ? OpenIdUrl.INSTANCE.scheme(kind) + OpenIdUrl.INSTANCE.host(kind) : fromJson;
    }

    private static String apis() {
        return domain(OpenIdConst.INSTANCE.getUrlInfo().getApisDomain(), OpenId.APIS);
    }

    private static String commerceApis() {
        return domain(OpenIdConst.INSTANCE.getUrlInfo().getApisCommerceDomain(), OpenId.COMMERCE_APIS);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so one is added. A host
     * already ending in one is kept as is.
     */
    private static String baseUrl(String host) {
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * Each call builds its own Retrofit with a fresh Gson converter. Only the OkHttpClient is
     * shared, so all services use one connection pool.
     */
    private static <T> T service(String host, OkHttpClient client, Class<T> type) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(host))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(type);
    }

    @Provides @Singleton
    static OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides @Singleton @ApisApi
    static ApisApiService provideApisApiService(OkHttpClient client) {
        return service(apis(), client, ApisApiService.class);
    }

    @Provides @Singleton @ApisCommerceApi
    static ApisApiService provideApisCommerceApiService(OkHttpClient client) {
        return service(commerceApis(), client, ApisApiService.class);
    }

    @Provides @Singleton
    static AccountsApiService provideAccountsApiService(OkHttpClient client) {
        return service(domain(OpenIdConst.INSTANCE.getUrlInfo().getAccountsDomain(), OpenId.ACCOUNTS), client, AccountsApiService.class);
    }

    @Provides @Singleton @LoginMockupApi
    static ApisApiService provideLoginMockupApiService(OkHttpClient client) {
        return service(orHost(config().getLoginApiMockupBaseUrl(), apis()), client, ApisApiService.class);
    }

    @Provides @Singleton @ReissueMockupApi
    static ApisApiService provideReissueMockupApiService(OkHttpClient client) {
        return service(orHost(config().getReissueApiMockupBaseUrl(), apis()), client, ApisApiService.class);
    }

    @Provides @Singleton @CommerceReissueMockupApi
    static ApisApiService provideCommerceReissueMockupApiService(OkHttpClient client) {
        return service(orHost(config().getCommerceReissueApiMockupBaseUrl(), commerceApis()), client, ApisApiService.class);
    }

    @Provides @Singleton @CommerceMarketingAgreeInfoMockupApi
    static ApisApiService provideCommerceMarketingAgreeInfoMockupApiService(OkHttpClient client) {
        return service(orHost(config().getCommerceMarketingAgreeInfoApiMockupBaseUrl(), commerceApis()), client, ApisApiService.class);
    }

    @Provides @CaptchaUrl
    static String provideCaptchaUrl() {
        String host = orHost(config().getCaptchaApiMockupBaseUrl(), apis());
        // Not @Singleton, so the config is read again on each injection. All trailing slashes are
        // stripped before the path is added; a host ending in two slashes still yields a single
        // slash before api/external/captcha.
        return host.replaceAll("/+$", "") + CAPTCHA_PATH;
    }

    @Provides @CommerceCaptchaUrl
    static String provideCommerceCaptchaUrl() {
        // Unlike the main captcha URL, no mockup host can replace the commerce one.
        return commerceApis().replaceAll("/+$", "") + CAPTCHA_PATH;
    }
}
