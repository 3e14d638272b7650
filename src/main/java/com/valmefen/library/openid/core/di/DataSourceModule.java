/*
 * Wires the library's three preference files into its stores, and the stores and API services into
 * its data sources. The plain OpenId file feeds both the base store and the commerce store, and
 * the biometric file feeds the biometric store. The encrypted file, when it could be created, goes
 * to the base and biometric stores alike. Remote data sources get their api services by qualifier,
 * and the only test hook provided here is null.
 */
package com.valmefen.library.openid.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.valmefen.library.debugtool.log.TimberUtil;
import com.valmefen.library.openid.data.datasource.ContentProviderDataSource;
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource;
import com.valmefen.library.openid.data.datasource.local.LocalDataSource;
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource;
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource;
import com.valmefen.library.openid.data.source.local.BaseSharedPreference;
import com.valmefen.library.openid.data.source.local.BiometricSharedPreference;
import com.valmefen.library.openid.data.source.local.CommerceSharedPreference;
import com.valmefen.library.openid.data.source.remote.AccountsApiService;
import com.valmefen.library.openid.data.source.remote.ApisApiService;
import com.valmefen.library.openid.domain.constants.BiometricIdConfig;
import com.valmefen.library.openid.domain.constants.OpenIdConst;
import com.valmefen.library.openid.domain.unittest.UnitTestProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The library's stores and data sources (Java, so that Dagger, which runs over the Java sources,
 * makes its factories). The encrypted preference is null where EncryptedSharedPreferences cannot be
 * made; the stores then keep the keystore and seed copies.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DataSourceModule {
    private DataSourceModule() {
    }

    @Provides @Singleton @OpenIdPreference
    static SharedPreferences provideOpenIdPreference(@ApplicationContext Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        return context.getSharedPreferences(OpenIdConst.OPENID_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Provides @Singleton @OpenIdEncryptPreference @Nullable
    static SharedPreferences provideOpenIdEncryptPreference(@ApplicationContext Context context) {
        try {
            // MasterKeys.getOrCreate makes or reuses an AES-256 GCM key in the Android Keystore.
            // Preference keys are encrypted with deterministic AES-256 SIV, so the same key name
            // always maps to the same stored name. Values are encrypted with AES-256 GCM.
            return EncryptedSharedPreferences.create(
                    OpenIdConst.OPENID_ENCRYPT_PREF_NAME,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // Any failure while creating the key or the file is logged and turned into null rather
            // than thrown. Building the graph therefore does not fail on devices where this step
            // breaks.
            TimberUtil.e(e);
            return null;
        }
    }

    @Provides @Singleton @BiometricIdPreference
    static SharedPreferences provideBiometricIdPreference(@ApplicationContext Context context) {
        return context.getSharedPreferences(BiometricIdConfig.BIOMETRIC_ID_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Provides @Nullable
    static UnitTestProvider provideUnitTestProvider() {
        // Always null in this module, so every store, data source and repository that takes a
        // UnitTestProvider gets null here.
        return null;
    }

    @Provides @Singleton
    static BaseSharedPreference provideBaseSharedPreference(
            @ApplicationContext Context context,
            @OpenIdPreference SharedPreferences pref,
            @OpenIdEncryptPreference @Nullable SharedPreferences encryptedPref) {
        // The same encrypted instance, or the same null, reaches this store and the biometric
        // store below.
        return new BaseSharedPreference(context, pref, encryptedPref);
    }

    @Provides @Singleton
    static BiometricSharedPreference provideBiometricSharedPreference(
            @ApplicationContext Context context,
            @BiometricIdPreference SharedPreferences pref,
            @OpenIdEncryptPreference @Nullable SharedPreferences encryptedPref) {
        return new BiometricSharedPreference(context, pref, encryptedPref);
    }

    @Provides @Singleton
    static CommerceSharedPreference provideCommerceSharedPreference(@OpenIdPreference SharedPreferences pref) {
        // Uses the same OpenId preference file as the base store, so both stores work on one file.
        return new CommerceSharedPreference(pref);
    }

    @Provides @Singleton
    static LocalDataSource provideLocalDataSource(
            BaseSharedPreference base,
            BiometricSharedPreference biometric,
            @Nullable UnitTestProvider unitTestProvider) {
        return new LocalDataSource(base, biometric, unitTestProvider);
    }

    @Provides @Singleton
    static CommerceLocalDataSource provideCommerceLocalDataSource(CommerceSharedPreference pref) {
        return new CommerceLocalDataSource(pref);
    }

    @Provides @Singleton
    static RemoteDataSource provideRemoteDataSource(
            @ApisApi ApisApiService apis,
            AccountsApiService accounts,
            @LoginMockupApi ApisApiService loginMockup,
            @ReissueMockupApi ApisApiService reissueMockup) {
        // The apis service here points at the main api host. The two mockups fall back to that
        // host when their config URLs are empty.
        return new RemoteDataSource(apis, accounts, loginMockup, reissueMockup);
    }

    @Provides @Singleton
    static CommerceRemoteDataSource provideCommerceRemoteDataSource(
            @ApisCommerceApi ApisApiService apis,
            @LoginMockupApi ApisApiService loginMockup,
            @CommerceReissueMockupApi ApisApiService reissueMockup,
            @CommerceMarketingAgreeInfoMockupApi ApisApiService marketingMockup) {
        // Takes the same LoginMockupApi instance as RemoteDataSource. Its apis service and the two
        // other mockups are built on the commerce host.
        return new CommerceRemoteDataSource(apis, loginMockup, reissueMockup, marketingMockup);
    }

    @Provides
    static ContentProviderDataSource provideContentProviderDataSource(@ApplicationContext Context context) {
        // Unscoped, so every injection gets a new ContentProviderDataSource.
        return new ContentProviderDataSource(context);
    }
}
