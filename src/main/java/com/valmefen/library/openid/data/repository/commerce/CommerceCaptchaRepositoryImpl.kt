/*
 * Fetches a captcha image over HTTP and exposes it as a cold flow of call states: Loading first,
 * then one Success or Error. The OkHttp callback runs outside the flow's coroutine and pushes its
 * result into the callbackFlow channel with trySend. A Success needs both a decodable bitmap body
 * and a non-empty CPTH cookie from the Set-Cookie headers.
 */
package com.valmefen.library.openid.data.repository.commerce

import android.graphics.BitmapFactory
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asCaptchaImage
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey.Companion.keyName
import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.repository.commerce.CommerceCaptchaRepository
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class CommerceCaptchaRepositoryImpl @Inject constructor(
    val captchaUrl: String,
    val captchaImageHttpClient: OkHttpClient
) : CommerceCaptchaRepository {

    override fun getCaptcha(): Flow<OpenIdCallStatus<CaptchaImage>> = callbackFlow {
        send(OpenIdCallStatus.Loading)

        try {
            val getCaptcha = Request.Builder()
                .url(captchaUrl)
                .build()

            // enqueue returns at once and the callback fires later, so it cannot call the
            // suspending send and uses trySend instead.
            captchaImageHttpClient.newCall(getCaptcha).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    trySend(OpenIdCallStatus.Error(1002, e))
                }

                override fun onResponse(call: Call, response: Response) {
                    var cpth = ""
                    response.headers("Set-Cookie").forEach{
                        // Only the first name=value pair before ";" is read; limit 2 on the value
                        // keeps any "=" inside it, so "CPTH=a=b; Path=/" gives key CPTH and value
                        // "a=b".
                        val key = it.split(";").getOrNull(0)?.split("=")?.getOrNull(0)
                        val value = it.split(";").getOrNull(0)?.split("=", limit = 2)?.getOrNull(1)

                        if (key == OpenIdCookieKey.CPTH.keyName(false)) {
                            // Surrounding double quotes are stripped, and a later matching header
                            // overwrites an earlier one.
                            cpth = value?.removeSuffix("\"")?.removePrefix("\"") ?: ""
                        }
                    }

                    // A failed body read becomes null here, which then fails the check below as a
                    // null bitmap.
                    val bodyBytes = runCatching { response.body?.bytes() }.getOrNull()
                    val bmp = bodyBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

                    if (bmp == null || cpth.isNullOrEmpty()) {
                        try {
                            trySend(OpenIdCallStatus.Error(
                                1002,
                                Exception("캡챠 bitmap isNull (${bmp == null} : ${bodyBytes?.let { String(it) }}) 또는 cpth isNullOrEmpty (${cpth.isEmpty()})")
                            ))
                        } catch (e: Exception) {
                            trySend(OpenIdCallStatus.Error(1002, e))
                        }
                    } else {
                        trySend(OpenIdCallStatus.Success(bmp.asCaptchaImage(cpth, "")))
                    }
                    response.close()
                }
            })
        } catch (e: Exception) {
            TimberUtil.e(e)
            trySend(OpenIdCallStatus.Error(1002, e))
        } finally {
            // Suspends until the collector cancels or the channel closes, so the flow never
            // completes by itself after sending its result.
            awaitClose()
        }
    }
}
