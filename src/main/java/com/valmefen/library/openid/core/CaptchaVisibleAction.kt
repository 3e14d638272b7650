/*
 * Asks the listener to show the captcha, and yields null when there is no listener.
 */
package com.valmefen.library.openid.core

internal suspend fun captchaVisibleAction(listener: CaptchaListener?): Unit? {
    return listener?.visibleCaptcha()
}
