/*
 * Receives the result of a Kakao share. On success it starts the returned intent using the context
 * it was built with, then logs the SDK's warning and argument messages.
 */
package com.valmefen.library.sharecontent.kakao

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.kakao.sdk.share.model.SharingResult

/**
 * 공유하기 콜백
 */
class ShareResultCallback(private val context: Context) :
    ((SharingResult?, Throwable?) -> Unit) {
    /**
     * The error is checked first; if both arguments are null, nothing happens.
     */
    override fun invoke(result: SharingResult?, error: Throwable?) {
        if (error != null) {
            error.printStackTrace()
        } else if (result != null) {
            TimberUtil.d("카카오링크 보내기 성공 ${result.intent}")
            context.startActivity(result.intent)

            // 경고 메시지
            TimberUtil.w("Warning Msg: ${result.warningMsg}")

            // 인자 메시지
            TimberUtil.w("Argument Msg: ${result.argumentMsg}")
        }
    }
}
