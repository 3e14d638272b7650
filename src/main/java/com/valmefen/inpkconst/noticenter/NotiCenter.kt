/*
 * Declares the notification-center target, whose address parts NotiCenterUrl supplies.
 */
package com.valmefen.inpkconst.noticenter

enum class NotiCenter {
    NTFC, // 알림센터
}
