/*
 * Decides when and how to run emergency actions (forced logout, cache wipe, cookie wipe and
 * removal of single preference keys) from configs that arrive either as silent push bundles or as
 * Firebase Remote Config entries. The host app registers its UrgencyStateCheckInterface
 * implementation by class name through init. getInterface then creates and caches that
 * implementation, and nearly every step hands platform work such as login state, logging, Glide
 * cache and toasts to it. A push config runs at once when the interface reports the foreground
 * state; otherwise it is queued in UrgencyStateCheckPref. checkUrgencyStateQueueOnResume or
 * checkUrgencyStateQueue picks it up later, and the latter compares it with the newest remote
 * config first. applyUrgencyConfig skips a config whose date is already recorded as checked, then
 * either hands the completion message to the interface or queues it for
 * checkUrgencyProcessCompleteAlertQueue.
 */
package com.valmefen.library.network.systemcheck.urgency

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.urgency.UrgencyStateConst.KEY_INTERFACE_NAME
import com.valmefen.library.network.systemcheck.urgency.UrgencyStateConst.URGENCY_ANDROID_KEY
import com.valmefen.library.network.systemcheck.urgency.UrgencyStateConst.URGENCY_CONFIG_PREFIX
import com.valmefen.library.network.systemcheck.urgency.UrgencyStateConst.URGENCY_DATE
import com.valmefen.library.network.systemcheck.urgency.UrgencyStateConst.URGENCY_EVENT
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Stateless apart from cachedInterface, so every entry point can be called from Java as a static
 * method on any Context.
 */
object UrgencyStateChecker {

    const val URGENCY_PROCESS_COMPLETE = "urgency_process_complete"
    /**
     * Intent extra keys read by UrgencyNotiActivity when showUrgencyNotiDialog starts it.
     */
    const val URGENCY_PROCESS_COMPLETE_ALERT_TITLE = "urgency_process_complete_alert_title"
    const val URGENCY_PROCESS_COMPLETE_ALERT_DESCRIPTION = "urgency_process_complete_alert_description"
    const val URGENCY_LOGOUT = "urgency_logout"

    /**
     * Set once by getInterface and never reset here, so the first successfully created
     * implementation serves the whole process.
     */
    private var cachedInterface: UrgencyStateCheckInterface? = null

    @JvmStatic
    fun init(
        applicationContext: Context,
        `interface`: Class<out UrgencyStateCheckInterface>
    ) {
        // Storing the class name in preferences lets getInterface rebuild the implementation from
        // any Context, even in a process where init has not run, provided init ran once earlier.
        applicationContext.getSharedPreferences(
            "UrgencyStateChecker",
            Context.MODE_PRIVATE
        ).edit().putString(
            KEY_INTERFACE_NAME,
            `interface`.name
        ).apply()

        // This is usually the first getInterface call, so it creates the class just stored;
        // logging is on only when showLog returns true.
        val isLog = getInterface(applicationContext)?.showLog() ?: false
        TimberUtil.init(javaClass, isLog, "긴급대응_lib")
    }

    @JvmStatic
    @Synchronized
    fun getInterface(context: Context?): UrgencyStateCheckInterface? {
        if (cachedInterface == null && context != null) {
            // Class.forName plus newInstance needs a public no-argument constructor; the `as?`
            // cast yields null if the class does not implement the interface.
            val clazz = Class.forName(
                context.getSharedPreferences(
                    "UrgencyStateChecker",
                    Context.MODE_PRIVATE
                ).getString(
                    KEY_INTERFACE_NAME,
                    ""
                )
            )
            cachedInterface = clazz.newInstance() as? UrgencyStateCheckInterface
        }
        return cachedInterface
    }

    /**
     * 브레이즈 푸시로 긴급조치 데이터 수신
     */
    @JvmStatic
    fun receiveUrgencyStateByBrazeSilentPush(
        context: Context?
        , bundle: Bundle
    ) {
        // All three values use the same keys that applyUrgencyConfig later writes into the logging
        // bundle.
        val urgencyDate = bundle.getString(URGENCY_DATE)
        val urgencyEvent = bundle.getString(URGENCY_EVENT)
        val urgencyAndroidKey = bundle.getString(URGENCY_ANDROID_KEY)
        TimberUtil.d(
            "receiveUrgencyStateByBrazeSilentPush "
                    + "$URGENCY_DATE = $urgencyDate"
                    + ", $URGENCY_EVENT = $urgencyEvent"
                    + ", $URGENCY_ANDROID_KEY = $urgencyAndroidKey"
        )
        // The date orders configs and marks them as applied, so a push without one is dropped.
        if (urgencyDate.isNullOrEmpty()) {
            return
        }

        UrgencyConfig(
            urgencyDate
            , urgencyEvent
            , urgencyAndroidKey
        ).also {
            // Records the origin; parseUrgencyConfig sets the same field for queued or remote
            // configs, and the value ends up in sendFirebaseEvent.
            it.type = UrgencyStateConst.BRAZE_SILENT_PUSH
        }.let { config ->
            when (getInterface(context)?.getAppLifeCycleState() == true) {
                /**
                 * 포그라운드 활성 시점이면 즉시 긴급조치 실행
                 */
                true -> {
                    applyUrgencyConfig(context, config)
                }
                /**
                 * 포그라운드 활성 시점이 아니면 receivedDate 값만 업데이트하고
                 * queue 데이터에 config 세팅
                 */
                else -> {
                    // receivedDate is reported now, although the actions wait; applyUrgencyConfig
                    // reports it again when the queued config finally runs.
                    updateFirebaseReceivedDate(context, urgencyDate)
                    /**
                     * 큐에 긴급조치 config 저장
                     */
                    UrgencyStateCheckPref.setUrgencyStateQueue(context, config)
                }
            }
        }
    }

    /**
     * 긴급조치 완료 알림 큐가 있으면 알림 표시
     */
    @JvmStatic
    fun checkUrgencyProcessCompleteAlertQueue(activity: Activity?) {
        // Missing title or description parts become empty strings before showUrgencyNotiDialog
        // decides whether to show or discard them.
        if (UrgencyStateCheckPref.hasUrgencyProcessCompleteAlertQueue(activity)) {
            UrgencyStateCheckPref.getUrgencyProcessCompleteAlertData(activity)
                .let { noti ->
                    showUrgencyNotiDialog(
                        activity
                        , noti?.first ?: ""
                        , noti?.second ?: ""
                    )
                }
        }
    }

    /**
     * Firebase RemoteConfig 값을 읽고,
     * 강제로그아웃/캐시삭제/쿠키삭제 체크 수행
     */
    @JvmStatic
    fun checkUrgencyStateQueue(activity: Activity?) {
        // The callback fires asynchronously after the fetch and receives only the config chosen by
        // checkFirebaseRemoteConfig.
        checkFirebaseRemoteConfig(activity) { config ->
            config?.let {
                applyUrgencyConfig(activity, it)
            }
        }
    }

    /**
     * 큐에 저장된 브레이즈 긴급조치 config 를 적용하고 강제 로그아웃 대상 여부 반환
     */
    @JvmStatic
    fun checkUrgencyStateQueueOnResume(context: Context?): Boolean {
        TimberUtil.d("checkUrgencyStateQueueOnResume in")
        val config = checkBrazeSilentPush(context)
        // The flag comes from the queued config itself, so it is true even when applyUrgencyConfig
        // skips that config as already checked.
        val isForceLogout = config?.isForceLogout() ?: false
        config?.let {
            applyUrgencyConfig(context, it)
        }
        TimberUtil.d("checkUrgencyStateQueueOnResume isForceLogout = $isForceLogout")
        return isForceLogout
    }

    /**
     * Firebase RemoteConfig 와 브레이즈 큐 중 최신 긴급조치 config 를 complete 로 전달
     */
    fun checkFirebaseRemoteConfig(
        activity: Activity?
        , complete: (UrgencyConfig?) -> Unit
    ) {
        if (activity == null) {
            return
        }

        // Debug mode allows a fetch every 60 seconds; otherwise the minimum interval is 12 hours,
        // that is 43200 seconds.
        val isDebugMode = getInterface(activity)?.isFirebaseRemoteConfigIntervalDebugMode() ?: false
        TimberUtil.d("checkUrgencyStateByFirebaseRemoteConfig in :: isDebugMode = $isDebugMode")
        FirebaseRemoteConfig.getInstance().let { remoteConfig ->
            remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
                    when (isDebugMode) {
                        true -> 60L
                        else -> TimeUnit.HOURS.toSeconds(12L)
                    }
                ).build()
            )
            // The listener is bound to the activity, so the Tasks API drops it when the activity
            // stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
                TimberUtil.d("checkUrgencyStateByFirebaseRemoteConfig fetchAndActivate in")
                if (task.isSuccessful) {
                    TimberUtil.d("Config params updated: " + task.result)

                    val firebaseData = remoteConfig.all

                    // key의 press_ 뒤의 값 중 가장 큰 값을 추출
                    firebaseData.keys
                        .filter { it.contains(URGENCY_CONFIG_PREFIX) }
                        .mapNotNull {
                            try {
                                return@mapNotNull it.replace(URGENCY_CONFIG_PREFIX, "").toLong()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return@mapNotNull null
                        }
                        .sortedDescending()
                        .firstOrNull()?.let {
                            val latestConfigKey = "$URGENCY_CONFIG_PREFIX${it}"
                            TimberUtil.d("Config params latestConfigKey: $latestConfigKey")
                            firebaseData[latestConfigKey]?.let { firebaseValue ->
                                parseUrgencyConfig(
                                    activity
                                    , UrgencyStateConst.FIREBASE_REMOTE_CONFIG
                                    , firebaseValue.asString()
                                )
                            }
                        }
                        .also { firebaseConfig ->
                            val brazeConfig = checkBrazeSilentPush(activity)
                            // Catches failures from getDateToLong and from the callback itself,
                            // which runs applyUrgencyConfig, and reports them through
                            // sendFirebaseLog.
                            try {
                                when {
                                    // When both exist the later date wins, and a tie goes to
                                    // Firebase because this branch tests >= first. Example:
                                    // Firebase 5 and push 7 fall through to the second branch and
                                    // the push config is used. A lone config must have a date
                                    // above 0.
                                    firebaseConfig != null && brazeConfig != null
                                            && (firebaseConfig.getDateToLong() >= brazeConfig.getDateToLong()) -> {
                                        complete.invoke(firebaseConfig)
                                    }
                                    firebaseConfig != null && brazeConfig != null
                                            && (brazeConfig.getDateToLong() >= firebaseConfig.getDateToLong()) -> {
                                        complete.invoke(brazeConfig)
                                    }
                                    firebaseConfig != null
                                            && firebaseConfig.getDateToLong() > 0L -> {
                                        complete.invoke(firebaseConfig)
                                    }
                                    brazeConfig != null
                                            && brazeConfig.getDateToLong() > 0L -> {
                                        complete.invoke(brazeConfig)
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                getInterface(activity)?.sendFirebaseLog(e)
                            }
                        }
                } else {
                    // On a failed fetch only the queued push config can be applied, under the same
                    // rule that its date be above 0.
                    TimberUtil.d("Firebase Remote Config 가져오기 실패")
                    checkBrazeSilentPush(activity)?.let {
                        if (it.getDateToLong() > 0L) {
                            complete.invoke(it)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun checkBrazeSilentPush(context: Context?): UrgencyConfig? {
        if (context == null) return null

        // The queue holds the JSON string of the last config saved by
        // receiveUrgencyStateByBrazeSilentPush.
        val brazeStateQueue = UrgencyStateCheckPref.getUrgencyStateQueue(context)
        return parseUrgencyConfig(
            context
            , UrgencyStateConst.BRAZE_SILENT_PUSH
            , brazeStateQueue
        )
    }

    private fun parseUrgencyConfig(
        context: Context?
        , configType: String
        , configString: String?
    ): UrgencyConfig? {
        // A null or empty string means nothing is queued or the key is empty, so no parse is
        // attempted.
        if (configString.isNullOrEmpty()) {
            return null
        }

        return try {
            Gson().fromJson<UrgencyConfig>(
                configString
                , object : TypeToken<UrgencyConfig>() {}.type
            ).also {
                // The type is set from the caller, whatever the JSON contained.
                it.type = configType
                TimberUtil.d("convertStringToUrgencyConfig = $it")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Parse errors are reported and turned into null, which checkFirebaseRemoteConfig
            // treats as "no config from this source".
            getInterface(context)?.sendFirebaseLog(e)
            null
        }
    }

    private fun applyUrgencyConfig(
        context: Context?
        , config: UrgencyConfig
    ) {
        // Does nothing when the context is null or the date is null or empty.
        context?.let { c ->
            config.date?.let { date ->
                if (date.isEmpty()) {
                    return@let
                }

                // Runs before the already-checked test, so repeated configs still report their
                // receivedDate.
                updateFirebaseReceivedDate(c, date)

                if (!UrgencyStateCheckPref.isAlreadyCheckedUrgencyState(c, date)) {
                    var isForceLogoutProcessDone = false
                    var isClearCacheProcessDone = false
                    TimberUtil.e("!! 긴급조치 !! :: $config")
                    // The done flags drive the message below. isClearCacheProcessDone follows the
                    // branch taken, not forceClearCache's return value, while
                    // isForceLogoutProcessDone is true only if a user was actually logged in.
                    when {
                        config.isAll() -> {
                            isForceLogoutProcessDone = forceLogout(c)
                            forceClearCache(c)
                            clearAllCookies(c)
                            isClearCacheProcessDone = true
                        }
                        else -> {
                            if (config.isLogout()) {
                                isForceLogoutProcessDone = forceLogout(c)
                            }
                            if (config.isResetCache()) {
                                forceClearCache(c)
                                isClearCacheProcessDone = true
                            }
                            if (config.isResetCookie()) {
                                clearAllCookies(c)
                            }
                        }
                    }

                    // Each pair is a preference file name followed by the key to remove in it.
                    config.getKeys()?.forEach {
                        removeSharedPreferenceData(
                            c
                            , it.first
                            , it.second
                        )
                    }
                    /**
                     * 긴급조치 적용된 설정값 저장
                     */
                    UrgencyStateCheckPref.setCheckedUrgencyState(c, date)
                    /**
                     * 큐 삭제
                     */
                    UrgencyStateCheckPref.clearUrgencyStateQueue(c)


                    // A cookie-only config gives an empty title and an empty description. A logout
                    // config for a user who was not logged in gives a title with an empty
                    // description.
                    val title = when {
                        config.isAll() || config.isLogout() || config.isResetCache() -> {
                            "알림"
                        }
                        else -> {
                            ""
                        }
                    }
                    val description = when {
                        isForceLogoutProcessDone && isClearCacheProcessDone -> {
                            "일시적인 오류로 로그아웃 및\n캐시에 저장된 이미지와 데이터가 삭제되었습니다."
                        }
                        isForceLogoutProcessDone -> {
                            "일시적인 오류로 로그아웃 되었습니다."
                        }
                        isClearCacheProcessDone -> {
                            "일시적인 오류로 캐시에 저장된 이미지와 데이터가 삭제되었습니다."
                        }
                        else -> {
                            ""
                        }
                    }

                    // In the foreground the interface gets the message now; otherwise it waits in
                    // preferences until checkUrgencyProcessCompleteAlertQueue runs.
                    when (getInterface(context)?.getAppLifeCycleState() == true) {
                        true -> {
                            getInterface(context)?.immediatelyDeleteCacheComplete(
                                c
                                , title
                                , description
                            )
                        }
                        false -> {
                            UrgencyStateCheckPref.setUrgencyProcessCompleteAlertQueue(
                                c
                                , title
                                , description
                            )
                        }
                    }

                    // Uses the same three keys as the incoming push bundle, so the logged event
                    // mirrors the original payload.
                    Bundle().let { bundle ->
                        bundle.putString(URGENCY_DATE, config.date)
                        bundle.putString(URGENCY_EVENT, config.event)
                        bundle.putString(URGENCY_ANDROID_KEY, config.androidKey)

                        /**
                         * firebase 로깅
                         */
                        getInterface(context)?.sendFirebaseEvent(
                            c
                            , config.type
                            , bundle
                        )
                    }
                } else {
                    TimberUtil.e("이미 반영한 config : $config")
                }
            }
        }
    }

    @JvmStatic
    fun showUrgencyNotiDialog(
        context: Context?
        , title: String?
        , description: String?
    ) {
        // A missing interface or a false showUrgencyNotification clears the queued alert instead
        // of showing it, so it is never shown later.
        val isShow = getInterface(context)?.showUrgencyNotification() ?: false
        TimberUtil.e("showUrgencyNotiDialog isShow = $isShow, title = $title, description = $description")
        when (isShow) {
            true -> {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here may be an application
                // or service Context rather than an Activity.
                Intent(context, UrgencyNotiActivity::class.java)
                    .putExtra(
                        URGENCY_PROCESS_COMPLETE_ALERT_TITLE,
                        title
                    )
                    .putExtra(
                        URGENCY_PROCESS_COMPLETE_ALERT_DESCRIPTION,
                        description
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(
                        Intent
                            .FLAG_ACTIVITY_NEW_TASK
                    ).also {
                        context?.startActivity(it)
                    }
            }
            else -> {
                UrgencyStateCheckPref.clearUrgencyProcessCompleteAlertQueue(context)
            }
        }
    }

    /**
     * 긴급조치 동작 시 Firebase memNo 값 변경
     */
    @JvmStatic
    fun updateFirebaseUserId(
        context: Context?
        , cookieSeedMemNo: String
    ) {
        getInterface(context)?.updateFirebaseUserId(
            context
            , UrgencyStateConst.URGENCY_FIREBASE_USER_ID
            , cookieSeedMemNo
        )
    }

    /**
     * Firebase receivedDate 값 변경
     */
    @JvmStatic
    fun updateFirebaseReceivedDate(
        context: Context?
        , date: String
    ) {
        getInterface(context)?.updateFirebaseReceivedDate(
            context
            , UrgencyStateConst.URGENCY_RECEIVED_DATE
            , date
        )
    }

    /**
     * 로그인 상태인 경우 강제로 로그아웃
     */
    private fun forceLogout(context: Context): Boolean {
        // Only a logged-in user is logged out. memNo is reported as empty first, and the returned
        // flag decides which completion message applies.
        return when (getInterface(context)?.isLoggedIn(context) == true) {
            true -> {
                TimberUtil.e("긴급조치 :: 강제 로그아웃")
                updateFirebaseUserId(context, "")
                getInterface(context)?.forceLogout(context)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Glide 캐시와 Cache 디렉토리 및 하위 파일 모두 삭제
     */
    private fun forceClearCache(context: Context): Boolean {
        // Clears Glide through the interface, then deletes cacheDir including the directory
        // itself, returning deleteRecursively's result. On an exception it shows a toast only in
        // log mode and returns false.
        TimberUtil.e("긴급조치 :: 강제 캐시 삭제, isForeground = ${getInterface(context)?.getAppLifeCycleState()}")
        getInterface(context)?.clearGlideCache(context)
        try {
            return deleteRecursively(context.cacheDir).also { result ->
                TimberUtil.d("강제로 삭제할 캐시 파일이 ${if (result) "있음" else "없음"}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (getInterface(context)?.showLog() == true) {
            getInterface(context)?.showToast(context, "강제 캐시 삭제 실패")
        }
        return false
    }

    /**
     * Depth-first: a directory is deleted only after its children. The first failing child stops
     * the walk and returns false, leaving the remaining entries in place. A null or missing path
     * returns false, and an empty directory is simply deleted.
     */
    private fun deleteRecursively(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children: Array<String>? = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success: Boolean = deleteRecursively(
                        File(dir, children[i])
                    )
                    if (!success) {
                        return false
                    }
                }
            }
            return dir.delete()
        } else if (dir != null && dir.isFile) {
            return dir.delete()
        } else {
            return false
        }
    }

    /**
     * 쿠키 삭제
     */
    private fun clearAllCookies(context: Context) {
        TimberUtil.e("긴급조치 :: 강제 쿠키 초기화")
        // Passing null removes WebView cookies without a completion callback; the interface then
        // clears the app's own cookie store.
        CookieManager.getInstance()
            .removeAllCookies(null)
        getInterface(context)?.removeAllCookie(context)
    }

    /**
     * 특정 SharedPreference 데이터 삭제
     */
    private fun removeSharedPreferenceData(
        context: Context
        , sharedPreferenceName: String
        , key: String
    ) {
        // Deletion is left to the interface, which knows how the named preference file is opened.
        getInterface(context)?.removeSharedPreferenceData(
            context
            , sharedPreferenceName
            , key
        )
    }
}
