package com.valmefen.library.openid.domain.model

import android.graphics.Bitmap

/** A captcha picture with its cookie id (cpth) and, where the server gives it, its text. */
data class CaptchaImage(
    val bitmap: Bitmap?,
    val cpth: String,
    val captchaText: String,
)
