/*
 * Declares what a host app supplies for Braze: read-only configuration values, most of them
 * nullable, plus callbacks for in-app messages, push notification building, setup and error
 * reporting. The callbacks receive the Braze message objects together with the Android context,
 * activity, web view or uri they concern.
 */
package com.valmefen.library.analytic.braze

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.push.BrazeNotificationPayload

/**
 * Braze 설정과 인앱 메시지 / 푸시 처리를 앱에서 제공하는 인터페이스.
 */
interface BrazeInterface {
    val isDevMode: Boolean
    val apiKey: String?
    val devApiKey: String?
    val senderIdKey: String?
    val triggerActionMinimumTimeIntervalSeconds: Int?
    val notificationAccentColorResId: Int?
    val smallNotificationIconResId: Int?
    val largeNotificationIconResId: Int?

    /** 인앱 메시지를 띄우지 않을 액티비티 */
    val inAppMessagingRegistrationBlocklist: List<Class<*>>?

    fun isDiscardInAppMessage(context: Context, inAppMessage: IInAppMessage?): Boolean

    /**
     * Unlike the other message callbacks here, url and queryBundle are non-null, matching the HTML
     * action listener's close callback signature.
     */
    fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle)

    fun onInAppMessageClickLoad(context: Context, activity: Activity?, inAppMessage: IInAppMessage?, webView: WebView?, uri: Uri?)

    fun onInAppMessageDismissed(inAppMessage: IInAppMessage)

    fun onInAppMessageReceived(context: Context, inAppMessage: IInAppMessage?)

    fun onOtherUrlAction(context: Context, inAppMessage: IInAppMessage?, url: String?, queryBundle: Bundle?)

    /**
     * Unlike onInAppMessageClickLoad, this variant receives no inAppMessage, so an implementation
     * can act only on the activity, web view and uri.
     */
    fun onInAppMessageResumeClickLoad(context: Context, activity: Activity?, webView: WebView?, uri: Uri?)

    /** 푸시 알림 빌더를 고칩니다. null 이면 Braze 기본 알림을 씁니다. */
    fun createNotification(
        context: Context,
        channelId: String?,
        isInformativeNotification: Boolean,
        payload: BrazeNotificationPayload,
        notificationBuilder: NotificationCompat.Builder?
    ): NotificationCompat.Builder?

    /** Braze 설정이 끝난 뒤 불립니다. */
    fun setInit(context: Context)

    /**
     * The Exception is non-null but the Context may be null, so an implementation has to handle
     * reporting without a context.
     */
    fun sendFirebaseErrorLog(context: Context?, e: Exception, message: String)
}
