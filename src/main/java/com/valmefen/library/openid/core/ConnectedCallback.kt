/*
 * Turns an Interpark connection result into an account-connect state. It records the code in the
 * shared IntRef, posts it to the config's accountConnectState and passes it to the optional
 * callback. When the account is not connected, a generic prompt is posted at once. getUserName may
 * then post a second, personalised prompt with the same code.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.AccountConnectStateCode
import com.valmefen.library.openid.domain.model.OpenIdAccountConnectState
import com.valmefen.library.widget.textView.spannable.InterparkSpannable
import kotlin.jvm.internal.Ref

internal class ConnectedCallback(private val stateCode: Ref.IntRef, private val context: Context?, private val callback: ((Int) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(isIntConnected: Boolean) {
        TimberUtil.i("인트 isConnected = $isIntConnected")
        if (isIntConnected) {
            stateCode.element = AccountConnectStateCode.CONNECTED
            OpenIdManager.openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(stateCode.element, null, null))
        } else {
            stateCode.element = AccountConnectStateCode.INTERPARK_SSO;
            OpenIdManager.openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(stateCode.element,
                "쇼핑·도서 계정도 있다면\n연동 후 편리하게 이용하세요!",
                with(InterparkSpannable) { "쇼핑·도서 계정도 있다면\n연동 후 편리하게 이용하세요!".toSpannableString(context, "", R.color.openidlib_1769ff) }
            ))

            // This callback may run after callback?.invoke below, so the caller can see
            // INTERPARK_SSO before the name-bearing state replaces the generic one. A null or
            // empty name leaves the generic prompt in place.
            OpenIdManager.getUserName(context) { name ->
                if (!name.isNullOrEmpty()) {
                    // Names longer than 12 characters are cut: a 15-character name becomes its
                    // first 12 characters followed by "...". The cut form is also the highlighted
                    // phrase.
                    val fixName = if (name.length > 12) "${name.substring(0, 12)}..." else name

                    val infoText =
                        "${fixName}님,\n쇼핑·도서 계정도 있다면\n연동 후 편리하게 이용하세요!"
                    val spannableText = with(InterparkSpannable) {
                        infoText.toSpannableString(
                            context = context,
                            pointString = fixName,
                            pointTextColor = R.color.openidlib_1769ff
                        )
                    }

                    OpenIdManager.openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(stateCode.element, infoText, spannableText))
                }
            }
        }
        callback?.invoke(stateCode.element)
    }
}
