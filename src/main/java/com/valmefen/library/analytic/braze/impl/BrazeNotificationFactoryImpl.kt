package com.valmefen.library.analytic.braze.impl

import androidx.core.app.NotificationCompat
import com.braze.models.push.BrazeNotificationPayload

/**
 * InterparkBrazeNotificationFactory 가 알림을 만들 때 부르는 훅. 기본은 Braze 가 채운 빌더를 그대로 씁니다.
 */
open class BrazeNotificationFactoryImpl {
    open fun createNotification(
        channelId: String?,
        isInformativeNotification: Boolean,
        payload: BrazeNotificationPayload,
        notificationBuilder: NotificationCompat.Builder?
    ): NotificationCompat.Builder? = notificationBuilder
}
