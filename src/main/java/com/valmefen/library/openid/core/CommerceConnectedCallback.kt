/*
 * Turns a commerce connection result into an account-connect state. It writes the chosen code into
 * the shared IntRef, posts an OpenIdAccountConnectState to the config's accountConnectState, and
 * passes the code to the optional callback. When the account is not connected, the prompt text is
 * styled in two passes so that each point phrase gets its own colour.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.AccountConnectStateCode
import com.valmefen.library.openid.domain.model.OpenIdAccountConnectState
import com.valmefen.library.widget.textView.spannable.InterparkSpannable
import kotlin.jvm.internal.Ref

internal class CommerceConnectedCallback(private val stateCode: Ref.IntRef, private val context: Context?, private val callback: ((Int) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(isCommerceConnected: Boolean) {
        TimberUtil.i("커머스 isConnected = $isCommerceConnected")
        if (isCommerceConnected) {
            stateCode.element = AccountConnectStateCode.CONNECTED
            OpenIdManager.openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(stateCode.element, null, null))
        } else {
            stateCode.element = AccountConnectStateCode.INTERPARKCOMMERCE_SSO

            // 스팬 데이터
            val interSpannable = with(InterparkSpannable) {
                "투어·티켓 쇼핑·도서 계정 모두 있다면\n연동 후 편리하게 이용하세요!".toSpannableString(
                    context = context,
                    pointString = "투어·티켓",
                    pointTextColor = R.color.openidlib_1769ff
                )
            }
            // This pass styles interSpannable rather than the plain string, adding the second
            // point colour on top of the first pass.
            val spannable = with(InterparkSpannable) {
                interSpannable.toSpannableString(
                    context = context,
                    pointString = "쇼핑·도서",
                    pointTextColor = R.color.openidlib_ff322e
                )
            }
            OpenIdManager.openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(stateCode.element, "투어·티켓 쇼핑·도서 계정 모두 있다면\n연동 후 편리하게 이용하세요!", spannable))
        }
        // This runs after postValue in both branches, so the callback gets the code that was just
        // posted. The caller holds the same IntRef and can also read the code there.
        callback?.invoke(stateCode.element)
    }
}
