package com.valmefen.library.sharecontent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.sharecontent.kakao.KakaoLinkUtil
import com.valmefen.library.sharecontent.kakao.param.KaKaoTextTemplateParam

/**
 * 컨텐츠 공유 (SMS, 카카오톡, 라인)
 */
object ShareContentManager {
    private const val LINE_SEND_TEXT = "line://msg/text/"

    /**
     * SMS 로 공유합니다. 이미지가 없으면(null / Uri.EMPTY) smsto: 로, 있으면 이미지를 첨부해 보냅니다.
     *
     * @param title 선택창 제목
     * @param message 본문
     * @param imageUri 첨부 이미지
     * @param isChooser 앱 선택창을 띄울지 여부
     * @return 공유 화면을 띄웠으면 true
     */
    @JvmStatic
    fun shareBySms(activity: Activity?, title: String?, message: String?, imageUri: Uri?, isChooser: Boolean): Boolean {
        activity ?: return false
        val intent = if (imageUri == null || imageUri == Uri.EMPTY) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        } else {
            Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri)
        }.putExtra("sms_body", message).putExtra(Intent.EXTRA_TEXT, message)
        return try {
            activity.startActivity(if (isChooser) Intent.createChooser(intent, title) else intent)
            true
        } catch (e: ActivityNotFoundException) {
            TimberUtil.e(e)
            false
        }
    }

    /**
     * 카카오톡 텍스트 템플릿으로 공유합니다.
     */
    @JvmStatic
    fun shareByKakaoTalkTextTemplete(activity: Activity?, param: KaKaoTextTemplateParam) {
        KakaoLinkUtil.sendTextTemplate(activity, param)
    }

    /**
     * 라인으로 공유합니다. 라인이 없으면 ActivityNotFoundException 을 호출자에게 던집니다.
     */
    @JvmStatic
    fun shareByLine(activity: Activity, text: String?) {
        val uri = Uri.parse(LINE_SEND_TEXT + Uri.encode(text ?: ""))
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
