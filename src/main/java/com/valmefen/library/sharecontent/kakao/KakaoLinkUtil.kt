/*
 * Shares Kakao feed and text templates from an Activity or a Fragment, and can open the KakaoTalk
 * market page. Each send method builds its template with KaKaoTemplateFactory and stops quietly if
 * that returns null. Otherwise it passes the template to shareTemplate, which shares through
 * ShareClient when KakaoTalk sharing is available and opens the market page when it is not. The
 * Fragment overloads use the fragment's context, which can be null.
 */
package com.valmefen.library.sharecontent.kakao

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.valmefen.library.sharecontent.kakao.param.KaKaoTextTemplateParam
import com.valmefen.library.sharecontent.kakao.param.KakaoFeedLinkParam
import com.kakao.sdk.common.util.Utility
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.model.DefaultTemplate

/**
 * 카카오 링크 Util
 */
object KakaoLinkUtil {
    /**
     * 카카오 keyHash 가져오기
     */
    @JvmStatic
    fun getKakaoKeyHash(context: Context): String {
        // If the key hash cannot be read, "" is returned instead of an exception.
        return try {
            Utility.getKeyHash(context)
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * feed 타입의 템플릿을 전송합니다.
     *
     * @param activity
     * @param param
     */
    @JvmStatic
    fun sendFeedFormLink(activity: Activity?, param: KakaoFeedLinkParam) {
        KaKaoTemplateFactory.createFeedFormLink(param)?.let { link ->
            shareTemplate(activity, link)
        }
    }

    /**
     * 문자 타입 템플릿을 전송합니다.
     *
     * @param activity
     * @param param
     */
    @JvmStatic
    fun sendTextTemplate(activity: Activity?, param: KaKaoTextTemplateParam) {
        KaKaoTemplateFactory.createTextTemplate(param)?.let { link ->
            shareTemplate(activity, link)
        }
    }

    /**
     * 카카오 마켓페이지로 이동합니다.
     *
     * @param context
     */
    fun openMarketPage(context: Context?) {
        try {
            // The null check sits inside the try, so both a null context and an exception from
            // startActivity end with nothing opened.
            context ?: return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"))
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 템플릿을 전송합니다.
     *
     * @param context
     * @param template
     */
    private fun shareTemplate(context: Context?, template: DefaultTemplate) {
        try {
            // A null context, such as a Fragment with no context, ends the share silently.
            context ?: return

            ShareClient.instance.apply {
                // The share result goes to ShareResultCallback, which needs the same context to
                // start the returned intent.
                if (isKakaoTalkSharingAvailable(context)) {
                    shareDefault(context, template, null, ShareResultCallback(context))
                } else {
                    openMarketPage(context)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * feed 타입의 템플릿을 전송합니다.
     *
     * @param fragment
     * @param param
     */
    @JvmStatic
    fun sendFeedFormLink(fragment: Fragment?, param: KakaoFeedLinkParam) {
        // fragment?.context is null when the fragment is null or has no context, and shareTemplate
        // then does nothing.
        KaKaoTemplateFactory.createFeedFormLink(param)?.let { link ->
            shareTemplate(fragment?.context, link)
        }
    }

    /**
     * 문자 타입 템플릿을 전송합니다.
     *
     * @param fragment
     * @param param
     */
    @JvmStatic
    fun sendTextTemplate(fragment: Fragment?, param: KaKaoTextTemplateParam) {
        KaKaoTemplateFactory.createTextTemplate(param)?.let { link ->
            shareTemplate(fragment?.context, link)
        }
    }
}
