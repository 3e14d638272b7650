/*
 * Collects a flow of login call statuses and routes each finished one to an optional listener on
 * the main thread. Empty and Loading are ignored. A Success is dispatched by its response code: a
 * locked account opens a web activity, the password-count-over and captcha codes pass a message,
 * SUCCESS reports the login, and any other code reports a failed login. Error forwards its
 * errorCode. With a null listener nothing is reported, but a locked account still opens the web
 * page.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdCode.LoginErrorCode
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStatusCollector(
    private val activity: Activity,
    private val listener: InterparkLoginListener?
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        when (value) {
            is OpenIdCallStatus.Empty -> Unit
            is OpenIdCallStatus.Loading -> Unit
            is OpenIdCallStatus.Success -> {
                // Switching to Dispatchers.Main runs the listener callbacks and the activity
                // launch on the UI thread, whatever dispatcher the flow emits on.
                withContext(Dispatchers.Main) {
                    // The code is matched against the branches in order, and only the first match
                    // runs; any code not listed falls to onFailedLogin.
                    when (value.data.code) {
                        LoginErrorCode.LOCKED_ACCOUNT.code -> {
                            val dormTargetUrl = value.data?.dormTargetUrl
                            TimberUtil.i("dormTargetUrl = $dormTargetUrl")
                            // If a locked-account response has no dormTargetUrl, nothing happens:
                            // no page opens and the listener is not told.
                            if (!dormTargetUrl.isNullOrEmpty()) {
                                OpenIdManager.executeOpenIdWebActivity(
                                    activity,
                                    dormTargetUrl,
                                    null,
                                    null,
                                    true
                                )
                            }
                        }

                        LoginErrorCode.TRY_PASSWORD_COUNT_OVER.code -> {
                            // The server message is used when it is present. For example, "Retry
                            // later" is passed as is, while null or "" falls back to the
                            // openidlib_login_pw_check_plz string resource. The two captcha
                            // branches below follow the same rule.
                            val message = value.data.message?.takeIf { it.isNotEmpty() } ?: activity.getString(
                                R.string.openidlib_login_pw_check_plz
                            )
                            listener?.onTryPasswordCountOver(message)
                        }

                        LoginErrorCode.CAPTCHA.code -> {
                            val message = value.data.message?.takeIf { it.isNotEmpty() } ?: activity.getString(
                                R.string.openidlib_login_captcha_input_plz
                            )
                            listener?.onRequiredCaptcha(message)
                        }

                        LoginErrorCode.FAIL_CAPTCHA.code -> {
                            val message = value.data.message?.takeIf { it.isNotEmpty() } ?: activity.getString(
                                R.string.openidlib_login_captcha_incorrect
                            )
                            listener?.onFailedCaptcha(message)
                        }

                        OpenIdCode.SUCCESS -> {
                            listener?.onSuccessLogin(value.data)
                        }

                        else -> {
                            listener?.onFailedLogin(value.data)
                        }
                    }
                }
            }

            is OpenIdCallStatus.Error -> {
                // The error is delivered on the main thread too, so every listener method runs on
                // the UI thread.
                withContext(Dispatchers.Main) {
                    listener?.onError(value.errorCode)
                }
            }

            else -> Unit
        }
    }

}
