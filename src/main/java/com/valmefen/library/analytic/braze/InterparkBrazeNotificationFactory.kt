package com.valmefen.library.analytic.braze

import android.app.Notification
import android.content.Context
import com.braze.IBrazeNotificationFactory
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationFactory
import com.valmefen.library.analytic.braze.impl.BrazeNotificationFactoryImpl

/**
 * Braze 푸시 알림 팩토리. Braze 가 채운 빌더를 impl 에 넘겨 고친 뒤 만듭니다. impl 이 null 을
 * 돌려주면 Braze 기본 빌더를 씁니다. brazeExtras 에 "notice" 가 있으면 정보성 알림입니다.
 */
class InterparkBrazeNotificationFactory(
    private val context: Context,
    private val impl: BrazeNotificationFactoryImpl
) : IBrazeNotificationFactory {

    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        if (payload.context == null) payload.context = context
        val builder = BrazeNotificationFactory.populateNotificationBuilder(payload)
        val isInformative = payload.brazeExtras.containsKey(BrazeManager.INFORMATIVE_NOTIFICATION_KEY)
        return (impl.createNotification(payload.notificationChannelId, isInformative, payload, builder) ?: builder)?.build()
    }
}
