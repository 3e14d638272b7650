package com.valmefen.library.openid.core.di

import com.valmefen.library.openid.data.datasource.ContentProviderDataSource
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.data.repository.AppToAppLoginRepositoryImpl
import com.valmefen.library.openid.data.repository.BiometricLoginRepositoryImpl
import com.valmefen.library.openid.data.repository.CaptchaRepositoryImpl
import com.valmefen.library.openid.data.repository.TokenLoginRepositoryImpl
import com.valmefen.library.openid.data.repository.commerce.CommerceCaptchaRepositoryImpl
import com.valmefen.library.openid.data.repository.commerce.CommerceTokenLoginRepositoryImpl
import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository
import com.valmefen.library.openid.domain.repository.BiometricLoginRepository
import com.valmefen.library.openid.domain.repository.CaptchaRepository
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

/** One repository of each kind per process: they hold the reissue throttle state. */
@Module
@InstallIn(SingletonComponent::class)
internal object RepositoryModule {
    @Provides @Singleton
    fun provideTokenLoginRepository(
        local: LocalDataSource,
        remote: RemoteDataSource,
        unitTestProvider: UnitTestProvider?,
    ): TokenLoginRepository = TokenLoginRepositoryImpl(local, remote, unitTestProvider)

    @Provides @Singleton
    fun provideCommerceTokenLoginRepository(
        local: CommerceLocalDataSource,
        remote: CommerceRemoteDataSource,
        unitTestProvider: UnitTestProvider?,
    ): CommerceTokenLoginRepository = CommerceTokenLoginRepositoryImpl(local, remote, unitTestProvider)

    @Provides @Singleton
    fun provideBiometricLoginRepository(local: LocalDataSource): BiometricLoginRepository =
        BiometricLoginRepositoryImpl(local)

    @Provides
    fun provideAppToAppLoginRepository(
        local: LocalDataSource,
        remote: RemoteDataSource,
        contentProvider: ContentProviderDataSource,
    ): AppToAppLoginRepository = AppToAppLoginRepositoryImpl(local, remote, contentProvider)

    @Provides
    fun provideCaptchaRepository(
        @CaptchaUrl captchaUrl: String,
        client: OkHttpClient,
        unitTestProvider: UnitTestProvider?,
    ): CaptchaRepository = CaptchaRepositoryImpl(captchaUrl, client, unitTestProvider)

    @Provides
    fun provideCommerceCaptchaRepository(
        @CommerceCaptchaUrl captchaUrl: String,
        client: OkHttpClient,
    ): CommerceCaptchaRepository = CommerceCaptchaRepositoryImpl(captchaUrl, client)
}
