package com.valmefen.library.openid

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideBaseSharedPreferenceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideBiometricIdPreferenceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideBiometricSharedPreferenceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideLocalDataSourceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideOpenIdEncryptPreferenceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideOpenIdPreferenceFactory
import com.valmefen.library.openid.core.di.DataSourceModule_ProvideRemoteDataSourceFactory
import com.valmefen.library.openid.core.di.RepositoryModule_ProvideTokenLoginRepositoryFactory
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.data.source.remote.AccountsApiService
import com.valmefen.library.openid.data.source.remote.ApisApiService
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import java.net.InetAddress
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A sign-in server on 127.0.0.1 and the library's data layer wired to it through the modules' factories. */
class OpenIdTestKit {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    val baseUrl: String = server.url("/").toString()

    inline fun <reified T> service(): T =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(T::class.java)

    fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Null here: Robolectric has no AndroidKeyStore, so the stores fall back to their seed copy. */
    val encryptedPref = DataSourceModule_ProvideOpenIdEncryptPreferenceFactory.provideOpenIdEncryptPreference(context)
    val localDataSource: LocalDataSource = DataSourceModule_ProvideLocalDataSourceFactory.provideLocalDataSource(
        DataSourceModule_ProvideBaseSharedPreferenceFactory.provideBaseSharedPreference(
            context, DataSourceModule_ProvideOpenIdPreferenceFactory.provideOpenIdPreference(context), encryptedPref),
        DataSourceModule_ProvideBiometricSharedPreferenceFactory.provideBiometricSharedPreference(
            context, DataSourceModule_ProvideBiometricIdPreferenceFactory.provideBiometricIdPreference(context), encryptedPref),
        null,
    )
    val apis: ApisApiService = service()
    val remoteDataSource: RemoteDataSource =
        DataSourceModule_ProvideRemoteDataSourceFactory.provideRemoteDataSource(apis, service<AccountsApiService>(), apis, apis)

    /** The main-site repository as RepositoryModule provides it. */
    fun tokenRepository(): TokenLoginRepository =
        RepositoryModule_ProvideTokenLoginRepositoryFactory.provideTokenLoginRepository(localDataSource, remoteDataSource, null)

    fun json(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    fun <T> Flow<T>.all(): List<T> = runBlocking { toList() }

    companion object {
        /**
         * OpenIdManager keeps per-process state: the entry point resolved from the first application, and
         * its lifecycle callback's count of started activities, the login-in-progress flag. Robolectric gives each test a new
         * application in the same JVM, so a test (before init) resets them as a new process has them:
         * the entry point comes from [app], no activity is started.
         */
        fun asNewProcess(app: android.app.Application) {
            val manager = com.valmefen.library.openid.core.OpenIdManager
            fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
            val lazy = field(manager, "entryPointLazy").get(manager)
            field(lazy, "initializer").set(lazy, {
                dagger.hilt.android.EntryPointAccessors.fromApplication(app, com.valmefen.library.openid.core.di.OpenIdEntryPoint::class.java)
            })
            field(lazy, "_value").set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
            val callback = field(manager, "tokenValidCheckLifecycleCallback").get(manager)
            field(callback, "startedActivityCount").setInt(callback, 0)
            field(callback, "firstStartPending").setBoolean(callback, true)
            field(callback, "idTokenValidityCount").setInt(callback, 0)
            com.valmefen.library.openid.domain.constants.OpenIdConst.IS_OPENID_LOGIN = false
        }

        /** An id token in the shape the sign-in server issues (payload = TokenPayload JSON). */
        fun idToken(id: String, mno: String = "M$id", name: String = "Name", cookies: String = "interparkSNO=C$id|tempinterparkGUEST=G$id"): String {
            val enc = Base64.getUrlEncoder().withoutPadding()
            val payload = """{"access_token":"AT-$id","sub":"$id","mno":"$mno","nm":"$name","set_cookies":"$cookies"}"""
            return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
        }
    }
}
