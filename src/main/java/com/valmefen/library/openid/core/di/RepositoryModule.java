/*
 * Maps each domain repository interface to its implementation, fed by the data sources and
 * services from the other modules. The token, commerce token and biometric repositories are
 * singletons. The app-to-app and both captcha repositories are unscoped, so each injection builds
 * a new one. Every repository here that takes a UnitTestProvider gets the null one
 * DataSourceModule provides.
 */
package com.valmefen.library.openid.core.di;

import androidx.annotation.Nullable;

import com.valmefen.library.openid.data.datasource.ContentProviderDataSource;
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource;
import com.valmefen.library.openid.data.datasource.local.LocalDataSource;
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource;
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource;
import com.valmefen.library.openid.data.repository.AppToAppLoginRepositoryImpl;
import com.valmefen.library.openid.data.repository.BiometricLoginRepositoryImpl;
import com.valmefen.library.openid.data.repository.CaptchaRepositoryImpl;
import com.valmefen.library.openid.data.repository.TokenLoginRepositoryImpl;
import com.valmefen.library.openid.data.repository.commerce.CommerceCaptchaRepositoryImpl;
import com.valmefen.library.openid.data.repository.commerce.CommerceTokenLoginRepositoryImpl;
import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository;
import com.valmefen.library.openid.domain.repository.BiometricLoginRepository;
import com.valmefen.library.openid.domain.repository.CaptchaRepository;
import com.valmefen.library.openid.domain.repository.TokenLoginRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository;
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository;
import com.valmefen.library.openid.domain.unittest.UnitTestProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import okhttp3.OkHttpClient;

/**
 * The repositories behind the domain interfaces; one of each login kind per process, since they
 * hold the reissue throttle state.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class RepositoryModule {
    private RepositoryModule() {
    }

    @Provides @Singleton
    static TokenLoginRepository provideTokenLoginRepository(
            LocalDataSource local, RemoteDataSource remote, @Nullable UnitTestProvider unitTestProvider) {
        // local and remote are the singleton data sources, so this repository shares its stores
        // with the biometric and app-to-app repositories.
        return new TokenLoginRepositoryImpl(local, remote, unitTestProvider);
    }

    @Provides @Singleton
    static CommerceTokenLoginRepository provideCommerceTokenLoginRepository(
            CommerceLocalDataSource local, CommerceRemoteDataSource remote, @Nullable UnitTestProvider unitTestProvider) {
        return new CommerceTokenLoginRepositoryImpl(local, remote, unitTestProvider);
    }

    @Provides @Singleton
    static BiometricLoginRepository provideBiometricLoginRepository(LocalDataSource local) {
        return new BiometricLoginRepositoryImpl(local);
    }

    /**
     * Unscoped: each injection gets a new instance with a new ContentProviderDataSource. The local
     * and remote sources are still the shared singletons.
     */
    @Provides
    static AppToAppLoginRepository provideAppToAppLoginRepository(
            LocalDataSource local, RemoteDataSource remote, ContentProviderDataSource contentProvider) {
        return new AppToAppLoginRepositoryImpl(local, remote, contentProvider);
    }

    @Provides
    static CaptchaRepository provideCaptchaRepository(
            @CaptchaUrl String captchaUrl, OkHttpClient client, @Nullable UnitTestProvider unitTestProvider) {
        // Neither this provider nor the URL provider is scoped, so each new repository reads the
        // captcha mockup URL from the config as it is at that moment. The client is the singleton
        // shared with the Retrofit services.
        return new CaptchaRepositoryImpl(captchaUrl, client, unitTestProvider);
    }

    @Provides
    static CommerceCaptchaRepository provideCommerceCaptchaRepository(@CommerceCaptchaUrl String captchaUrl, OkHttpClient client) {
        // Gets the commerce captcha URL, which has no mockup override, and no UnitTestProvider. It
        // shares the same singleton OkHttpClient.
        return new CommerceCaptchaRepositoryImpl(captchaUrl, client);
    }
}
