/*
 * Collects captcha request statuses and acts only on success and error. On success it hands the
 * bitmap, cpth and captcha text to the listener on the main thread. On an error that carries an
 * exception it sends a log through the interface that OpenIdManager gives for the activity. Any
 * other status is ignored.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class CaptchaStatusCollector(private val listener: CaptchaListener?, private val activity: Activity?) : FlowCollector<OpenIdCallStatus<CaptchaImage>> {
    override suspend fun emit(status: OpenIdCallStatus<CaptchaImage>) {
        if(status is OpenIdCallStatus.Success) {
            withContext(Dispatchers.Main) {
                // A missing cpth or captcha text becomes an empty string, but a null bitmap is
                // passed on as null.
                listener?.setCaptchaInfo(status.data?.bitmap,
                    status.data?.cpth ?: "",
                    status.data?.captchaText ?:"")
            }
        }
        if (status is OpenIdCallStatus.Error) {
            withContext(Dispatchers.Main) {
                if(status.exception != null) {
                    OpenIdManager.getInterface(activity)?.sendFirebaseLog(activity,
                        "로그인 캡챠 API 오류 - ${status.exception.message}", true)
                }
            }
        }
    }
}
