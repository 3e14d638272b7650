/*
 * Counts started activities to detect returns from background, and on the first start after a
 * return runs a login-sync check whose callback then checks ID-token validity. The start and stop
 * callbacks share the counter and the pending flag, so the count only reaches zero when every
 * start has been paired with a stop.
 */
package com.valmefen.library.openid.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.OpenIdManager

internal class TokenValidCheckLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private var startedActivityCount : Int = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        if(++startedActivityCount == 1 ) {
            TimberUtil.i("포그라운드!!!!")

        }

        val className = activity.javaClass.simpleName
        // A missing interface yields an empty list, so no activity is blocked from the check.
        val tokenValidCheckActivityBlockList = OpenIdManager.getInterface(activity)?.getTokenValidCheckActivityBlockList(activity) ?: listOf()

        val loginSyncCheckActivityList = OpenIdManager.getInterface(activity)?.getLoginSyncCheckActivityList(activity) ?: listOf()

        // 백그라운드에서 복귀한 첫 시작 시에만 토큰 유효성 검사
        if(tokenValidCheckActivityBlockList.contains(className).not()
            && firstStartPending
        ) {
            // Cleared before the asynchronous sync so that a second activity starting in the
            // meantime does not repeat it.
            firstStartPending = false
            OpenIdManager.checkLoginSync(activity, false, "백 -> 포") {
                OpenIdManager.checkIdTokenValidity(activity, idTokenValidityCount)
                idTokenValidityCount++
            }
        }

        // Evaluated after the block above, so a listed activity that has just consumed the pending
        // flag also gets this second sync.
        if(loginSyncCheckActivityList.contains(className) && firstStartPending.not()) {
            OpenIdManager.checkLoginSync(activity, false, "onActivityStarted") {}
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        if(--startedActivityCount == 0) {
            TimberUtil.i("백그라운드!!!!")
            firstStartPending = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private var idTokenValidityCount = 0

    fun resetIdTokenValidityCount() {
        idTokenValidityCount = 0
    }

    private var firstStartPending = true
}
