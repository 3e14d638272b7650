// Stand-in for the Kakao SDK v2 (com.kakao.sdk:v2-share) ShareClient, which no reachable registry serves.
// Only the members the project calls. shareDefault builds, on the device, the KakaoTalk sharing intent
// (kakaolink://send with the app key and the template JSON, for the KakaoTalk package) that the real
// client builds after Kakao's server has validated the template; no server is asked.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.DefaultTemplate
import org.json.JSONObject

class ShareClient {

    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse("$SCHEME://send")).setPackage(KAKAOTALK_PACKAGE), 0
        ).isNotEmpty()

    fun shareDefault(
        context: Context,
        defaultTemplate: DefaultTemplate,
        serverCallbackArgs: Map<String, String>? = null,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit
    ) {
        val result = try {
            val builder = Uri.Builder().scheme(SCHEME).authority("send")
                .appendQueryParameter("appkey", KakaoSdk.appKey)
                .appendQueryParameter("linkver", "4.0")
                .appendQueryParameter("template_json", defaultTemplate.toJson().toString())
            serverCallbackArgs?.let { builder.appendQueryParameter("template_args", JSONObject(it).toString()) }
            val intent = Intent(Intent.ACTION_VIEW, builder.build())
                .setPackage(KAKAOTALK_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            SharingResult(intent, emptyMap(), emptyMap())
        } catch (e: Exception) {
            callback(null, e)
            return
        }
        callback(result, null)
    }

    companion object {
        const val KAKAOTALK_PACKAGE = "com.kakao.talk"
        private const val SCHEME = "kakaolink"

        @JvmStatic
        val instance by lazy { ShareClient() }
    }
}
