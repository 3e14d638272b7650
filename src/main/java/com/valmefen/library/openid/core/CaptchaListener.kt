package com.valmefen.library.openid.core

import android.graphics.Bitmap

/** Receives the captcha image of OpenIdManager.getCaptcha: first visibleCaptcha, then the image and its keys. */
interface CaptchaListener {
    fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String)
    fun visibleCaptcha() {}
}
