/*
 * Base activity that blocks navigation until a shared system-check flag is set, shows the rooting,
 * forced-update and recommended-update dialogs, runs the phone-state permission flow and offers
 * helpers for styling the system bars. onCreate starts a lifecycle-bound collector of the stored
 * app-state code, and onResume reads the same preference once more, so both paths reach
 * handleAppState. handleAppState picks an update dialog unless the device is flagged as rooted or
 * the subclass sets unCheckAppUpdate. Rooting is signalled through the companion: Scanrisk sets
 * isRooted and shows the shared rootingAlertDialog, which setFxShield builds and onResume rebuilds
 * when it belongs to another activity. Every start-activity override and
 * startActivityForResultLaunch return silently while the system-check screen is on top or the
 * check process is incomplete, and the periodic-inspection result sets that completion flag on
 * RESULT_OK.
 */
package com.valmefen.library.network.systemcheck.periodicinspection

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.R
import com.valmefen.library.network.config.AppState
import com.valmefen.library.network.preference.IntPreference
import com.valmefen.library.network.preference.asFlow
import com.valmefen.library.network.systemcheck.SystemCheckManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Subclasses adjust behaviour through onDeviceIdRequestPermissionResult, onBackPressedCallback,
 * unCheckAppUpdate and lightStatusBarAndNavigationBar. Both launchers are registered in property
 * initializers, so they exist before the activity reaches STARTED, as registerForActivityResult
 * requires.
 */
abstract class SystemCheckerActivity : AppCompatActivity() {

    // 권한 요청 런처
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onReadPhoneStatePermissionResult(isGranted)
        }

    /**
     * 전화권한 요청 결과 처리
     */
    private fun onReadPhoneStatePermissionResult(isGranted: Boolean) {
        // The launcher's isGranted flag is not used here; the permission is read again from the
        // system, so the logged value and the hook both get the current grant state.
        val granted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED

        sendPermissionStateLog("권한 허용 여부 : $granted")

        // The re-checked value reaches subclasses through the open hook, which does nothing by
        // default.
        onDeviceIdRequestPermissionResult(granted)
    }

    /**
     * 권한 허용 여부에 따른 동작 처리
     */
    open fun onDeviceIdRequestPermissionResult(isGranted: Boolean) {}

    /**
     * Both recommend-update buttons write STABLE back to the stored state, and handleAppState
     * ignores that code, so the dialog does not return. The field is cleared so that a later
     * RECOMMEND_UPDATE builds a fresh dialog.
     */
    private fun onRecommendUpdateConfirmed(dialog: DialogInterface, which: Int) {
        NetworkManager.saveAppUpdateState(this, AppState.STABLE)
        NetworkManager.getInterface(this)?.executeAppMarket(this)
        dialog.dismiss()
        recommendUpdateDialog = null
    }

    /**
     * Same state reset as the confirm button, but the market is not opened.
     */
    private fun onRecommendUpdateDismissed(dialog: DialogInterface, which: Int) {
        NetworkManager.saveAppUpdateState(this, AppState.STABLE)
        dialog.dismiss()
        recommendUpdateDialog = null
    }

    /**
     * The only button of the non-cancelable rooting dialog, so the user's one way out of that
     * dialog is leaving the app.
     */
    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        exitApp()
    }

    /**
     * Used when the status bar is transparent: content draws under the status bar (top margin 0)
     * but stays clear of the navigation and side bars. Returning CONSUMED keeps the insets from
     * reaching child views.
     */
    private fun applyTransparentStatusBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = 0
            leftMargin = systemBars.left
            bottomMargin = systemBars.bottom
            rightMargin = systemBars.right
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Pushes the view below the status bar. For example, status top 63 and system-bar bottom 126
     * give topMargin 63 and bottomMargin 126. The root view's layout params must be
     * MarginLayoutParams, or the cast in updateLayoutParams throws.
     */
    private fun applyStatusBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = status.top
            leftMargin = systemBars.left
            bottomMargin = systemBars.bottom
            rightMargin = systemBars.right
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The rationale dialog is dismissed before the system prompt opens. The answer comes back
     * through permissionLauncher to onReadPhoneStatePermissionResult.
     */
    private fun onPermissionDialogConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * Declining the permission closes the app. isTopActivity chooses between forceExit
     * (finishAffinity, then System.exit) and exitApp (move to back, remove the task, kill the
     * process).
     */
    private fun onPermissionDialogCancelled(dialog: DialogInterface, which: Int) {
        if (SystemCheckManager.isTopActivity(this)) {
            forceExit()
        } else {
            exitApp()
        }
        dialog.dismiss()
    }

    /**
     * 앱 종료
     */
    private fun exitApp() {
        // The task is moved to the back first, then removed from recents, then this process is
        // killed. If any step throws, the code falls back to forceExit.
        try {
            moveTaskToBack(true)
            finishAndRemoveTask()
            Process.killProcess(Process.myPid())
        } catch (e: Exception) {
            TimberUtil.e(e)
            forceExit()
        }
    }

    /**
     * Finishes this activity and those below it in the task, then ends the process. If that
     * throws, only this activity is finished.
     */
    private fun forceExit() {
        try {
            finishAffinity()
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * forceUpdateDialog is not cleared and the stored state stays FORCE_UPDATE, so when the user
     * returns from the market, onResume shows the same dialog again.
     */
    private fun onForceUpdateConfirmed(dialog: DialogInterface, which: Int) {
        NetworkManager.getInterface(this)?.executeAppMarket(this)
    }

    /**
     * Same action as the one-button handler. The state stays FORCE_UPDATE, so the dialog comes
     * back on the next resume.
     */
    private fun onForceUpdateYes(dialog: DialogInterface, which: Int) {
        NetworkManager.getInterface(this)?.executeAppMarket(this)
    }

    /**
     * The decline button leaves the app. When this is the top activity, it opens the web home URL
     * from the interface, if one is given, and then force-exits. A null or empty URL force-exits
     * directly. When this is not the top activity, exitApp runs.
     */
    private fun onForceUpdateNo(dialog: DialogInterface, which: Int) {
        if (SystemCheckManager.isTopActivity(this)) {
            NetworkManager.getInterface(this)?.getMobileWebHomeUrlForUpdate()?.takeIf { it.isNotEmpty() }?.let { url ->
                try {
                    // This call goes through this class's startActivity override, so the browser
                    // only opens when the system-check gate lets it through.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    TimberUtil.e(e)
                } catch (e: Exception) {
                    TimberUtil.e(e)
                } finally {
                    // finally runs the exit after the start attempt, whether it succeeded or which
                    // exception was caught.
                    forceExit()
                }
            } ?: forceExit()
        } else {
            exitApp()
        }
        dialog.dismiss()
        forceUpdateDialog = null
    }

    // 정기 점검 결과 처리
    private val periodicInspectionResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(SystemCheckActivityForResult()) { result ->
            onSystemCheckResult(result)
        }

    /**
     * 정기 점검 결과 처리
     */
    private fun onSystemCheckResult(result: ActivityResult) {
        // Only RESULT_OK is handled; any other result code leaves the completion flag unchanged
        // and this activity open.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The flag lives in SystemCheckManager, so setting it reopens the start-activity
                // overrides of this and any other SystemCheckerActivity.
                SystemCheckManager.completeSystemCheckProcess = true
                TimberUtil.i("정기점검 백스택 닫기 !!!")
                finish()
            }
        }
    }

    /**
     * 루팅 감지 시 표시할 알림창 설정
     */
    fun setFxShield(appName: String, introMsgIsRooted: String) {
        // Stored so onResume can rebuild the rooting dialog if the static one is still null or
        // belongs to another activity.
        this.appName = appName
        introMsg = introMsgIsRooted
        // The dialog is stored in the companion field shared by all instances. This activity is
        // set as its owner so that onResume can tell whether it must be rebuilt, and Scanrisk can
        // show it without any activity reference.
        rootingAlertDialog = AlertDialog.Builder(this, R.style.NetworkLibDialogStyle)
            .setTitle(appName)
            .setMessage(introMsgIsRooted)
            .setPositiveButton(R.string.network_library_ok) { dialog, which -> onExitConfirmed(dialog, which) }
            .setCancelable(false)
            .create()
            .apply { setOwnerActivity(this@SystemCheckerActivity) }
    }

    /**
     * 루팅 감지 시 표시할 알림창 설정
     */
    fun setFxShield(@StringRes appName: Int, @StringRes introMsgIsRooted: Int) {
        // Resolves both string resources and delegates to the String overload.
        setFxShield(getString(appName), getString(introMsgIsRooted))
    }

    private fun showRecommendUpdateDialog() {
        // The dialog is built once and then reused until one of its buttons resets the field to
        // null.
        if (recommendUpdateDialog == null) {
            // 추천 업데이트 알림창 설정
            val recommendUpdateAlertOption = NetworkManager.getInterface(this)?.getRecommendUpdateAlertOption(this)

            // 추천 업데이트 알림창 스타일 설정
            val styleResId = recommendUpdateAlertOption?.styleResId ?: R.style.NetworkLibDialogStyle

            // 추천 업데이트 알림창 제목 설정
            val title = recommendUpdateAlertOption?.title?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.network_library_app_update_title)

            // 추천 업데이트 알림창 메시지 설정
            val message = recommendUpdateAlertOption?.message?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.network_library_app_update_recommend)

            recommendUpdateDialog = AlertDialog.Builder(this, styleResId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.network_library_app_update_recommend_yes))
                { dialog, which -> onRecommendUpdateConfirmed(dialog, which) }
                .setNegativeButton(R.string.network_library_app_update_recommend_no)
                { dialog, which -> onRecommendUpdateDismissed(dialog, which) }
                .setCancelable(false)
                .create()
        }
        // Nothing is shown while the activity is finishing. The isShowing check keeps repeated
        // calls from the collector and onResume from showing it twice.
        if (!isFinishing) {
            recommendUpdateDialog?.also { if (!it.isShowing) it.show() }
        }
    }

    /**
     * 생명주기가 STARTED 이상일 때 [block]을 반복 실행하는 확장 함수
     * @param block 실행할 코드
     */
    private fun LifecycleOwner.collectOnLifecycle(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The block restarts each time the lifecycle reaches STARTED and is cancelled when it
        // drops below, so the preference is only collected while the activity is visible.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
        }
    }

    /**
     * 전화권한 요청 결과 로그 전송
     */
    private fun sendPermissionStateLog(message: String){
        TimberUtil.e("sendReadPhoneStatePermissionFirebaseLog :: $message")
        // Besides the local error-level log, a Throwable and the message are reported through the
        // network interface when one is available.
        NetworkManager.getInterface(this)?.sendFirebaseErrorLog(Throwable("전화권한 요청 케이스 확인을 위한 강제 크래시"), "전화권한 요청 : $message")
    }

    /**
     * Fallback title used when onResume must rebuild the rooting dialog before setFxShield has
     * run.
     */
    private var appName: String = "샘플마켓"

    /**
     * Fallback rooting message, paired with appName for the same rebuild.
     */
    private var introMsg: String = "루팅폰은 샘플마켓 앱을 이용하실 수 없습니다."

    /**
     * 상태 표시줄과 네비게이션 바의 색을 설정한다.
     * @param isStatusBarLight 상태 표시줄 글자 색상이 밝은지 유무
     * @param isNavigationBarLight 네비게이션 바 글자 색상이 밝은지 유무
     */
    @Suppress("DEPRECATION")
    fun setStatusBarAndNavigationBarColor(
        isStatusBarLight: Boolean,
        isNavigationBarLight: Boolean,
        statusBarColor: Int? = null,
        navigationBarColor: Int? = null,
    ) {
        TimberUtil.i("isStatusBarLight = $isStatusBarLight, isNavigationBarLight = $isNavigationBarLight")
        val white = ContextCompat.getColor(this, android.R.color.white)
        val black = ContextCompat.getColor(this, android.R.color.black)
        // An explicit color wins. Otherwise a light bar gets white and a dark one black. For
        // example, (true, false, null, null) gives a white status bar and a black navigation bar.
        val finalStatusBarColor = statusBarColor ?: if (isStatusBarLight) white else black
        val finalNavigationBarColor = navigationBarColor ?: if (isNavigationBarLight) white else black
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = finalStatusBarColor
            this.navigationBarColor = finalNavigationBarColor
            // The value replaces any earlier systemUiVisibility rather than adding to it. A true
            // flag sets the light-bar flag (dark icons), and with both false only LAYOUT_STABLE
            // remains, which clears both light flags.
            decorView.systemUiVisibility =
                when {
                    (isStatusBarLight && isNavigationBarLight) -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    isStatusBarLight -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    isNavigationBarLight -> View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
        }
    }

    /**
     * 상태 표시줄을 투명하게 설정하고, 시스템 바 인셋을 margin으로 적용한다.
     *
     * @param rootView 최상위 뷰 (예: 메인 레이아웃)
     * @param isTransparent true면 상단 margin을 0으로, false면 상태 표시줄 높이만큼 적용한다.
     */
    fun setStatusBarTransparency(rootView: View, isTransparent: Boolean) {
        val statusBarColor = ContextCompat.getColor(this, R.color.networklib_transparent)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = statusBarColor
        }
        // With decor fitting off, content draws behind the system bars, so the insets listener
        // chosen below must supply the margins.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (isTransparent) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                applyTransparentStatusBarInsets(view, insets)
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                applyStatusBarInsets(view, insets)
            }
        }
    }

    /**
     * 상태 표시줄, 네비게이션 바 영역의 풀스크린 모드 설정.
     */
    @Suppress("DEPRECATION")
    fun setFullScreenMode(isFullScreenMode: Boolean? = true) {
        window.apply {
            // A null argument is handled like false: the flag is cleared and both bars are reset
            // to white through setStatusBarAndNavigationBarColor(true, true).
            when (isFullScreenMode) {
                true -> {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView.systemUiVisibility = -1
                }
                else -> {
                    clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    setStatusBarAndNavigationBarColor(true, true)
                }
            }
        }
    }

    /**
     * 뒤로 가기 시 호출된다. 필요하면 재정의한다.
     */
    open fun onBackPressedCallback() {
        // Registered on the back dispatcher in onCreate. By default it logs the class name and
        // finishes.
        TimberUtil.i(javaClass.simpleName)
        finish()
    }

    /**
     * A subclass sets this to true to skip both update dialogs in handleAppState.
     */
    open var unCheckAppUpdate = false
    private var forceUpdateDialog: AlertDialog? = null
    private var recommendUpdateDialog: AlertDialog? = null
    /**
     * Read in onCreate right after super.onCreate. A subclass that overrides it to false leaves
     * the bar colors untouched.
     */
    open val lightStatusBarAndNavigationBar: Boolean = true // 상태 표시줄과 네비게이션 바의 색 설정 유무

    /**
     * State here is shared by all instances: once isRooted is set, every later onResume of any
     * subclass shows the rooting dialog again.
     */
    companion object {
        @JvmStatic
        var isRooted = false
        var rootingAlertDialog: AlertDialog? = null
        @JvmStatic
        fun Scanrisk(policy: Int, code: String?, name: String?, reason: String?, version: String) {
            isRooted = true
            rootingAlertDialog?.also { if (!it.isShowing) it.show() }
        }
    }

    /**
     * Each start path drops the request while the system-check screen is on top or the check
     * process is incomplete, and the caller gets no signal that nothing started.
     */
    override fun startActivity(intent: Intent?) {
        if (SystemCheckManager.isSystemCheckActivityTop(this))
            return
        if (!SystemCheckManager.completeSystemCheckProcess)
            return
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        if (SystemCheckManager.isSystemCheckActivityTop(this))
            return
        if (!SystemCheckManager.completeSystemCheckProcess)
            return
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (SystemCheckManager.isSystemCheckActivityTop(this))
            return
        if (!SystemCheckManager.completeSystemCheckProcess)
            return
        super.startActivityForResult(intent, requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (SystemCheckManager.isSystemCheckActivityTop(this))
            return
        if (!SystemCheckManager.completeSystemCheckProcess)
            return
        super.startActivityForResult(intent, requestCode, options)
    }


    /**
     * Applies the same gate to result launchers. An exception from launch is logged and not
     * rethrown.
     */
    fun startActivityForResultLaunch(activityResultLauncher: ActivityResultLauncher<Intent>, input: Intent) {
        if (SystemCheckManager.isSystemCheckActivityTop(this))
            return
        if (!SystemCheckManager.completeSystemCheckProcess)
            return
        try {
            activityResultLauncher.launch(input)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * 단말기 ID 요청 권한 체크
     * @param styleResId 권한 안내 알림창 스타일, 없으면 NetworkLibDialogStyle이 사용된다.
     * @param message 권한 안내 알림창 메시지, 비어 있으면 기본 문구가 사용된다.
     * @param granted 권한이 이미 허용되어 있는지 여부를 전달받는다.
     */
    fun checkDeviceIdPermission(@StyleRes styleResId : Int? = R.style.NetworkLibDialogStyle, message: String, granted: (Boolean) -> Unit) {
        // Stored for showDeviceIdRequestPermissionDialog, which reads them when it builds the
        // rationale dialog.
        this.styleResId = styleResId

        this.message = message

        // granted receives true only when the permission is already held. In both other branches
        // it receives false at once, and the real outcome arrives later through
        // onDeviceIdRequestPermissionResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            sendPermissionStateLog("권한 허용 상태")
            granted(true)
        } else {
            // The rationale dialog appears only when the system asks for one, typically after an
            // earlier denial; otherwise the system prompt is launched directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                showDeviceIdRequestPermissionDialog()
                granted(false)
            } else {
                permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
                granted(false)
            }
        }
    }
    private var message: String? = null
    private var styleResId: Int? = null
    fun showDeviceIdRequestPermissionDialog() {
        // A new dialog is built on each call, so one created here is not yet showing. Because it
        // is not cancelable, its two buttons are the only way to close it.
        val alertDialog = AlertDialog.Builder(this, styleResId ?: R.style.NetworkLibDialogStyle)
            .setMessage(
                message?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.network_library_device_id_permission_alert_message)
            )
            .setPositiveButton(getString(R.string.network_library_ok))
            { dialog, which -> onPermissionDialogConfirmed(dialog, which) }
            .setNegativeButton(getString(R.string.network_library_cancel))
            { dialog, which -> onPermissionDialogCancelled(dialog, which) }
            .setCancelable(false)
            .create()

        if (!isFinishing && !alertDialog.isShowing) alertDialog.show()
    }

    /**
     * 저장된 앱 상태 값을 관찰하여 업데이트 알림창을 처리한다.
     */
    private fun observeAppState() {
        collectOnLifecycle {
            // Same preference name and key as onResume, with STABLE as the default; each value the
            // flow emits is passed to handleAppState.
            val preference = getSharedPreferences("interparkNetwork", Context.MODE_PRIVATE)
            IntPreference(preference, "interparkNetwork_appState", AppState.STABLE.code).asFlow()
                .collect { stateCode ->
                    handleAppState(stateCode)
                }
        }
    }

    /* 루팅 상태가 아니고 업데이트 확인 대상이면 상태 코드에 맞는 업데이트 알림창을 표시한다. */
    private fun handleAppState(stateCode: Int) {
        TimberUtil.i("isRooted = $isRooted, unCheckAppUpdate = $unCheckAppUpdate, stateCode = $stateCode")
        // On a rooted device only the rooting dialog appears. Codes other than FORCE_UPDATE and
        // RECOMMEND_UPDATE, such as STABLE, show nothing.
        if (!isRooted && !unCheckAppUpdate) {
            when (stateCode) {
                AppState.FORCE_UPDATE.code -> showForceUpdateDialog()
                AppState.RECOMMEND_UPDATE.code -> showRecommendUpdateDialog()
            }
        }
    }

    private fun showForceUpdateDialog() {
        // Built once and kept; of the force-update handlers, only onForceUpdateNo resets the field
        // to null.
        if (forceUpdateDialog == null) {
            // 강제 업데이트 알림창 설정
            val forceUpdateAlertOption = NetworkManager.getInterface(this)?.getForceUpdateAlertOption(this)

            // 강제 업데이트 알림창 스타일 설정
            val styleResId = forceUpdateAlertOption?.styleResId ?: R.style.NetworkLibDialogStyle

            // 강제 업데이트 알림창 제목 설정
            val title = forceUpdateAlertOption?.title?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.network_library_app_update_title)

            // 강제 업데이트 알림창 메시지 설정
            val message = forceUpdateAlertOption?.message?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.network_library_app_update_force)

            // 강제 업데이트 알림창의 스타일 및 버튼 개수 설정
            forceUpdateDialog = if (forceUpdateAlertOption?.useOneButton == true) {
                // When useOneButton is true, only the market button is offered, so the user cannot
                // decline. A null option object or false gives the two-button form below.
                AlertDialog.Builder(this, styleResId)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.network_library_app_update_force_yes))
                    { dialog, which -> onForceUpdateConfirmed(dialog, which) }
                    .setCancelable(false)
                    .create()
            } else {
                AlertDialog.Builder(this, styleResId)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.network_library_app_update_force_yes))
                    { dialog, which -> onForceUpdateYes(dialog, which) }
                    .setNegativeButton(R.string.network_library_app_update_force_no)
                    { dialog, which -> onForceUpdateNo(dialog, which) }
                    .setCancelable(false)
                    .create()
            }
        }

        if (!isFinishing) {
            forceUpdateDialog?.also { if (!it.isShowing) it.show() }
        }
    }

    /**
     * Gives callers the launcher whose result is handled by onSystemCheckResult.
     */
    fun getPeriodicInspectionResultLauncher(): ActivityResultLauncher<Intent> = periodicInspectionResultLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 상태 표시줄과 네비게이션 바의 색을 설정한다.
        if (lightStatusBarAndNavigationBar)
            setStatusBarAndNavigationBarColor(true, true)

        // 앱 상태 관찰
        observeAppState()
        // The collector started just above and the later onResume can both request a dialog. The
        // null and isShowing checks in the show methods keep this to a single dialog.
        onBackPressedDispatcher.addCallback(this) {
            onBackPressedCallback()
        }
    }

    override fun onResume() {
        // Below Android 10, exceptions from super.onResume are logged and reported instead of
        // crashing. On newer versions they propagate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            try {
                super.onResume()
            } catch (e: IllegalArgumentException) {
                TimberUtil.e(e)
                NetworkManager.getInterface(this)?.sendFirebaseErrorLog(e, "")
            } catch (e: Exception) {
                TimberUtil.e(e)
                NetworkManager.getInterface(this)?.sendFirebaseErrorLog(e, "")
            }
        else super.onResume()

        // 루팅 감지 시 알림창 표시
        if (isRooted) {
            // Covers Scanrisk running before setFxShield and a dialog left by another activity: it
            // is built for this one from the stored appName and introMsg, or from their defaults.
            if (rootingAlertDialog?.ownerActivity != this)
                setFxShield(appName, introMsg)
            rootingAlertDialog?.also { if (!it.isShowing) it.show() }
        }

        // The state is read again on every resume, so a dialog that was closed while away comes
        // back, for example after returning from the market with FORCE_UPDATE still stored.
        handleAppState(getSharedPreferences("interparkNetwork", Context.MODE_PRIVATE).getInt("interparkNetwork_appState", AppState.STABLE.code))
    }
}
