package com.valmefen.library.openid

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.data.source.local.BaseSharedPreference
import com.valmefen.library.openid.data.source.local.BiometricSharedPreference
import com.valmefen.library.openid.data.source.remote.AccountsApiService
import com.valmefen.library.openid.data.source.remote.ApisApiService
import java.net.InetAddress
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A sign-in server on 127.0.0.1 and the library's data layer wired to it as the modules wire it. */
class OpenIdTestKit {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    val baseUrl: String = server.url("/").toString()

    inline fun <reified T> service(): T =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(T::class.java)

    fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    val localDataSource = LocalDataSource(
        BaseSharedPreference(context, prefs("openIdPreference"), prefs("openIdEncryptPreference")),
        BiometricSharedPreference(context, prefs("biometricIdPreference"), prefs("biometricEncryptPreference")),
    )
    val apis: ApisApiService = service()
    val remoteDataSource = RemoteDataSource(apis, service<AccountsApiService>(), apis, apis)

    fun json(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    fun <T> Flow<T>.all(): List<T> = runBlocking { toList() }

    companion object {
        /** An id token in the shape the sign-in server issues (payload = TokenPayload JSON). */
        fun idToken(id: String, mno: String = "M$id", name: String = "Name", cookies: String = "interparkSNO=C$id|tempinterparkGUEST=G$id"): String {
            val enc = Base64.getUrlEncoder().withoutPadding()
            val payload = """{"access_token":"AT-$id","sub":"$id","mno":"$mno","nm":"$name","set_cookies":"$cookies"}"""
            return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
        }
    }
}
