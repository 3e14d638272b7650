package com.valmefen.library.openid.core.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.datasource.ContentProviderDataSource
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.data.source.local.BaseSharedPreference
import com.valmefen.library.openid.data.source.local.BiometricSharedPreference
import com.valmefen.library.openid.data.source.local.CommerceSharedPreference
import com.valmefen.library.openid.data.source.remote.AccountsApiService
import com.valmefen.library.openid.data.source.remote.ApisApiService
import com.valmefen.library.openid.domain.constants.BiometricIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The library's stores and data sources. The encrypted preference is null where
 * EncryptedSharedPreferences cannot be made; the stores then keep the keystore and seed copies.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataSourceModule {
    @Provides @Singleton @OpenIdPreference
    fun provideOpenIdPreference(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(OpenIdConst.OPENID_PREF_NAME, Context.MODE_PRIVATE)

    @Provides @Singleton @OpenIdEncryptPreference
    fun provideOpenIdEncryptPreference(@ApplicationContext context: Context): SharedPreferences? =
        try {
            EncryptedSharedPreferences.create(
                OpenIdConst.OPENID_ENCRYPT_PREF_NAME,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            TimberUtil.e(e)
            null
        }

    @Provides @Singleton @BiometricIdPreference
    fun provideBiometricIdPreference(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(BiometricIdConfig.BIOMETRIC_ID_PREF_NAME, Context.MODE_PRIVATE)

    @Provides
    fun provideUnitTestProvider(): UnitTestProvider? = null

    @Provides @Singleton
    fun provideBaseSharedPreference(
        @ApplicationContext context: Context,
        @OpenIdPreference pref: SharedPreferences,
        @OpenIdEncryptPreference encryptedPref: SharedPreferences?,
    ): BaseSharedPreference = BaseSharedPreference(context, pref, encryptedPref)

    @Provides @Singleton
    fun provideBiometricSharedPreference(
        @ApplicationContext context: Context,
        @BiometricIdPreference pref: SharedPreferences,
        @OpenIdEncryptPreference encryptedPref: SharedPreferences?,
    ): BiometricSharedPreference = BiometricSharedPreference(context, pref, encryptedPref)

    @Provides @Singleton
    fun provideCommerceSharedPreference(@OpenIdPreference pref: SharedPreferences): CommerceSharedPreference =
        CommerceSharedPreference(pref)

    @Provides @Singleton
    fun provideLocalDataSource(
        base: BaseSharedPreference,
        biometric: BiometricSharedPreference,
        unitTestProvider: UnitTestProvider?,
    ): LocalDataSource = LocalDataSource(base, biometric, unitTestProvider)

    @Provides @Singleton
    fun provideCommerceLocalDataSource(pref: CommerceSharedPreference): CommerceLocalDataSource =
        CommerceLocalDataSource(pref)

    @Provides @Singleton
    fun provideRemoteDataSource(
        @ApisApi apis: ApisApiService,
        accounts: AccountsApiService,
        @LoginMockupApi loginMockup: ApisApiService,
        @ReissueMockupApi reissueMockup: ApisApiService,
    ): RemoteDataSource = RemoteDataSource(apis, accounts, loginMockup, reissueMockup)

    @Provides @Singleton
    fun provideCommerceRemoteDataSource(
        @ApisCommerceApi apis: ApisApiService,
        @LoginMockupApi loginMockup: ApisApiService,
        @CommerceReissueMockupApi reissueMockup: ApisApiService,
        @CommerceMarketingAgreeInfoMockupApi marketingMockup: ApisApiService,
    ): CommerceRemoteDataSource = CommerceRemoteDataSource(apis, loginMockup, reissueMockup, marketingMockup)

    @Provides
    fun provideContentProviderDataSource(@ApplicationContext context: Context): ContentProviderDataSource =
        ContentProviderDataSource(context)
}
