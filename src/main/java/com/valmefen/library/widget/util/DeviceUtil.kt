package com.valmefen.library.widget.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.valmefen.library.widget.util.model.DeviceMetaData
import com.valmefen.library.widget.util.security.SecurityDigest
import com.valmefen.library.widget.util.security.SecurityType
import com.jaredrummler.android.device.DeviceName

import java.io.File
import java.util.UUID

import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object DeviceUtil {
    private const val mediaDrmUuidMostSigBits = -1301668207276963122L
    private const val mediaDrmUuidLeastSigBits = -6645017420763422227L

    /**
     * 장치 아이디
     */
    var cachedDeviceId: String = ""

    /**
     * dp => px, fractional part를 보존하기 위해서 사용
     *
     * @param context
     * @param dp
     * @return
     */
    @JvmStatic
    fun dpToFloatPx(context: Context?, dp: Float): Float {
        // Returns 0 when there is no context, so callers cannot tell it apart from a real 0 dp.
        val metrics = context?.resources?.displayMetrics ?: return 0F
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }

    /**
     * dp => px, fractional part를 보존하기 위해서 사용
     *
     * @param context
     * @param dp
     * @return
     */
    @JvmStatic
    fun dpToFloatPx(context: Context?, dp: Int): Float {
        return dpToFloatPx(context, dp.toFloat())
    }

    /**
     * dp => px, fractional part가 사라짐
     *
     * @param context
     * @param dp
     * @return
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        // Truncates toward zero. Example: 10.5 dp at density 2.625 is 27.56 px, giving 27.
        val metrics = context?.resources?.displayMetrics ?: return 0
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    /**
     * dp => px, fractional part가 사라짐
     *
     * @param context
     * @param dp
     * @return
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int {
        return dpToPx(context, dp.toFloat())
    }

    /**
     * Device ID 얻기
     *
     * @param context     context
     * @param encryptType security
     * @param deviceId    identifier
     */
    @JvmStatic
    fun getDeviceId(context: Context?, encryptType: SecurityType? = null, deviceId: (String) -> Unit) {
        // With empty file and key names the default preferences are opened but never read or
        // written, so the ID lives only in cachedDeviceId for this process.
        getDeviceId(context, "", "", encryptType) {
            deviceId(it)
        }
    }

    /**
     * Device ID 얻기
     *
     * @param context        context
     * @param sharedPrefName 공유 환경설정 파일 이름, ""면 기본 설정 파일 사용
     * @param keyName        deviceID의 preference의 key 이름
     * @param encryptType    security
     * @param deviceId       identifier
     */
    @JvmStatic
    fun getDeviceId(context: Context?, sharedPrefName: String, keyName: String, encryptType: SecurityType? = null, deviceId: (String) -> Unit) {
        // Once an ID is cached, the callback runs at once on the caller's thread; otherwise it
        // runs later on the main thread after the IO work.
        if (cachedDeviceId.isNotEmpty()) {
            val encryptedDeviceId = SecurityDigest.encrypt(cachedDeviceId, encryptType)
            Timber.i("cache = $cachedDeviceId, finalDeviceId = $encryptedDeviceId, encryptType = ${encryptType?.name}")
            deviceId(encryptedDeviceId)
            return
        }

        // Without a context nothing can be resolved, so the callback gets an empty string and the
        // cache is left unset.
        if (context == null) {
            deviceId("")
            return
        }

        // Preference reads and ID resolution can block, so they run on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            var decryptedDeviceId = ""
            // An empty sharedPrefName selects the default preferences file.
            val pref: SharedPreferences = if (sharedPrefName.isNotEmpty()) {
                context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
            }
            if (keyName.isNotEmpty()) {
                decryptedDeviceId = pref.getString(keyName, "") ?: ""
            }

            if (decryptedDeviceId.isEmpty()) {
                decryptedDeviceId = resolveDeviceId(context)
            }

            // A resolved ID is saved under keyName so later processes read it back instead of
            // resolving it again.
            if (decryptedDeviceId.isNotEmpty() && keyName.isNotEmpty()) {
                pref.edit().putString(keyName, decryptedDeviceId).apply()
            }

            // An empty result is still stored here, but the isNotEmpty check above means the next
            // call resolves the ID again rather than reusing it.
            cachedDeviceId = decryptedDeviceId
            val encryptedDeviceId = SecurityDigest.encrypt(cachedDeviceId, encryptType)
            Timber.d("decryptedDeviceId = $decryptedDeviceId, finalDeviceId = $encryptedDeviceId, encryptType = ${encryptType?.name}")
            // The callback is switched back to the main thread so callers may touch views in it.
            withContext(Dispatchers.Main) {
                deviceId(encryptedDeviceId)
            }
        }
    }

    // region API 29 이상은  MediaDrm,
    // API 28 이하는 IMEI 가져오기
    // IMEI 를 가져오지 못한 경우 AndroidId 로 handling
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    private suspend fun resolveDeviceId(context: Context): String {
        return withContext(Dispatchers.IO) {
            var deviceId = ""

            // 1. Device ID 가져오기
            // 1-1. Android 10 이상
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // The DRM scheme UUID is rebuilt from the two constant halves; changing either
                    // constant changes the scheme and every resolved ID.
                    val uuid = UUID(mediaDrmUuidMostSigBits, mediaDrmUuidLeastSigBits)
                    val mediaDrm = MediaDrm(uuid)
                    try {
                        val id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                        // Base64.DEFAULT ends the output with a line break, so trim keeps it out of
                        // the stored and hashed ID.
                        deviceId = Base64.encodeToString(id, Base64.DEFAULT).trim()
                        Timber.d("deviceId 1 = $deviceId")
                    } finally {
                        mediaDrm.release()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else {
                // 1-2. Android 9 이하
                try {
                    // TelephonyManager.deviceId needs READ_PHONE_STATE on API 28 and below;
                    // without the grant the ID stays empty and the Android ID is used instead.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        deviceId =
                            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId
                                ?: ""
                        Timber.d("deviceId 2 = $deviceId")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            // 2. AndroidId 가져오기
            if (deviceId.isEmpty()) {
                // Fallback order is DRM ID or IMEI, then Android ID, then Wi-Fi MAC; each step
                // runs only while the ID is still empty.
                deviceId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        .orEmpty()
                Timber.d("deviceId 3 = $deviceId")
            }

            // 3. macAddress 가져오기
            if (deviceId.isEmpty()) {
                deviceId = getWifiMacAddress(context)
                Timber.d("deviceId 4 = $deviceId")
            }

            return@withContext deviceId
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun getWifiMacAddress(context: Context): String {
        return try {
            (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).run {
                // True when Wi-Fi was off and this code switches it on to read the MAC address, so
                // that the radio can be switched back off afterwards.
                val wasWifiDisabled = !isWifiEnabled
                if (wasWifiDisabled) {
                    isWifiEnabled = true
                }

                // WifiInfo를 반환
                val wifiInfo: WifiInfo = this.connectionInfo
                val macAddress: String = wifiInfo.macAddress

                // Wi-Fi를 직접 켜지 않았다면 macAddress 반환
                if (!wasWifiDisabled) {
                    // This return leaves getWifiMacAddress itself, not just the run block, so
                    // Wi-Fi is left as it was found.
                    return macAddress
                }

                // Wi-Fi를 직접 켰다면 다시 Wi-Fi 끄기
                try {
                    // A failure to switch Wi-Fi back off is logged and the MAC address is still
                    // returned.
                    isWifiEnabled = false             // Wi-Fi를 비활성화
                } catch (e: Exception) {
                    Timber.e(e)
                }
                return macAddress
            }
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    /**
     * @DeviceId  암호화된 MD5 deviceId 반환
     *            Device ID 를 가져 오기 위해서는  getDeviceId 를 이용하시면 됩니다.
     * @return 암호화된 MD5 deviceId
     */
    @JvmStatic
    fun encryptedMd5DeviceId(decryptedDeviceId: String): String {
        return SecurityDigest.encrypt(decryptedDeviceId, SecurityType.MD5)
    }

    /**
     * @DeviceId  암호화된 SHA-256 deviceId 반환
     *            Device ID 를 가져 오기 위해서는  getDeviceId 를 이용하시면 됩니다.
     * @return 암호화된 SHA-256 deviceId
     */
    @JvmStatic
    fun encryptedSHA256DeviceId(decryptedDeviceId: String): String {
        return SecurityDigest.encrypt(decryptedDeviceId, SecurityType.SHA256)
    }
    // endregion

    // region Device Info 얻기
    @JvmStatic
    fun getDeviceMetaData(context: Context): DeviceMetaData {
        // If the device name lookup throws, the metadata is still returned with an empty name.
        var deviceName = ""
        try {
            DeviceName.init(context)
            deviceName = DeviceName.getDeviceName()
        } catch (e: Exception) {
            Timber.e(e)
        }

        return DeviceMetaData(
            Build.MODEL,
            deviceName,
            Build.MANUFACTURER,
            Build.BRAND,
            Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        )
    }

    @JvmStatic
    fun searchDeviceMetaData(context: Context, deviceInfo: (DeviceMetaData) -> Unit) {
        try {
            DeviceName.init(context)
            // The callback receives empty metadata whenever the lookup reports an error or
            // building the result throws.
            DeviceName.with(context).request { info, error ->
                if (error != null) {
                    deviceInfo(DeviceMetaData.emptyData())
                    return@request
                }

                try {
                    deviceInfo(
                        DeviceMetaData(
                            info.model,
                            info.marketName,
                            info.manufacturer,
                            info.manufacturer,
                            Settings.Secure.getString(context.contentResolver, "bluetooth_name")
                        )
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    deviceInfo(DeviceMetaData.emptyData())
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            deviceInfo(DeviceMetaData.emptyData())
        }
    }
    //endregion

    // region Device Size 얻기, 다중 창에서 디바이스 사이즈가 달라지는 값을 반환하지 않도록 WindowManager 를 활용하여 대응

    /**
     * 디바이스 절대 사이즈 반환
     *
     * @return 디바이스 사이즈 정보
     */
    @Deprecated("Deprecated getSize()")
    @JvmStatic
    fun getDeviceSize(context: Context?): Point? {
        if (context == null) return null
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(size)
        return size
    }

    /**
     * 단말의 수평 길이(width) 값을 구하는 데 사용하는 함수
     *
     * @param context Context
     * @return 단말의 수평 길이
     */
    @JvmStatic
    fun getDeviceXAxisSize(context: Context?, defaultXAxisSizeValue: Int = 0): Int {
        // On API 30 and above this is the current window's bounds; below it, a null display leaves
        // the Point at 0, so 0 is returned rather than the default value.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return defaultXAxisSizeValue
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay?.getSize(point)
            return point.x
        }
    }

    /**
     * 단말의 수직 길이(height) 값을 구하는 데 사용하는 함수
     *
     * @param context Context
     * @return 단말의 수직 길이
     */
    @JvmStatic
    fun getDeviceYAxisSize(context: Context?, defaultYAxisSizeValue: Int = 0): Int {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return defaultYAxisSizeValue
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.height()
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay?.getSize(point)
            return point.y
        }
    }

    /**
     * 디바이스 세로 사이즈 반환
     * StatusBar 높이와, 있다면 NavigationBar 높이를 제외한 값
     * @return 디바이스 세로 사이즈
     */
    @Deprecated("Instead getDeviceHeight")
    @JvmStatic
    fun getDisplayHeight(context: Context?): Int {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()
        wm?.defaultDisplay?.getRealMetrics(metrics)
        // Real metrics include the system bars, so the status bar is subtracted always and the
        // navigation bar only when isSoftNavigationBar says one is present.
        val height = metrics.heightPixels - getStatusBarHeight(context)                 // StatusBar 높이를 제외한 height
        return if (isSoftNavigationBar(context)) height - getNavigationBarHeight(context) else height    // NavigationBar가 있다면 추가로 고려
    }

    /**
     * 디바이스 가로 사이즈 반환
     * @return 디바이스 가로 사이즈
     */
    @Deprecated("Instead getDeviceWidth")
    @JvmStatic
    fun getDisplayWidth(context: Context?): Int {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val metrics = DisplayMetrics()
        wm?.defaultDisplay?.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * navigationBar 높이 반환
     *
     * @param context Context
     * @return navigationBar 높이
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        val resources = context?.resources
        // This reads the framework dimension, which can be non-zero even when no navigation bar is
        // shown.
        val resourceId = resources?.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId != null && resourceId > 0 && resources != null) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 디바이스 세로 사이즈 반환
     *
     * @return 디바이스 세로 사이즈
     */
    @Deprecated("Instead getDeviceHeight")
    @JvmStatic
    fun getScreenHeight(activity: Activity?): Int {
        if (activity == null) return 0
        val windowManager = activity.windowManager
        val metrics = DisplayMetrics()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
        } else {
            @Suppress("DEPRECATION") windowManager?.defaultDisplay?.getMetrics(metrics)
            metrics.heightPixels
        }
    }

    /**
     * 디바이스 인치 계산
     *
     * @return 디바이스 인치 (소수점 첫째 자리까지)
     */
    @JvmStatic
    fun getScreenInch(context: Context?): Double {
        if (context == null) return 0.0
        val metrics = context.resources?.displayMetrics ?: return 0.0
        // Width is divided by xdpi and height by ydpi to get inches per side. Example: 1080 x 2340
        // at 400 dpi gives 2.7 and 5.85 inches, a diagonal of about 6.44.
        val xInch = getDeviceWidth(context) / metrics.xdpi
        val yInch = getDeviceHeight(context) / metrics.ydpi
        val diagonalInches = sqrt((xInch.toDouble().pow(2.0)) + yInch.toDouble().pow(2.0))
        // Rounds to one decimal place, so 6.44 becomes round(64.4) / 10 = 6.4.
        return round(diagonalInches * 10) / 10
    }

    /**
     * 디바이스 가로 사이즈 반환
     *
     * @return 디바이스 가로 사이즈
     */
    @Deprecated("Instead getDeviceWidth")
    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int {
        if (activity == null) return 0
        val windowManager = activity.windowManager
        val metrics = DisplayMetrics()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
        } else {
            @Suppress("DEPRECATION")
            windowManager?.defaultDisplay?.getMetrics(metrics)
            metrics.widthPixels
        }
    }

    /**
     * 디바이스 status bar 높이를 구하는 데 사용하는 함수
     *
     * @param context Context
     * @return 디바이스 status Bar 높이
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources
        val resourceId = res?.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId != null && resourceId > 0 && res != null) {
            res.getDimensionPixelSize(resourceId)
        } else 0
    }

    @JvmStatic
    fun getDeviceHeight(context: Context?): Int {
        return context?.resources?.displayMetrics?.heightPixels ?: 0
    }

    @JvmStatic
    fun getDeviceWidth(context: Context?): Int {
        return context?.resources?.displayMetrics?.widthPixels ?: 0
    }

    //endregion

    /**
     * 루팅 여부 판단
     *
     * @return 루팅 단말인 경우, true, 그렇지 않은 경우, false
     */
    @JvmStatic
    fun isRootedDevice(): Boolean {
        var isRooted = false
        run {
            try {
                // If the su command starts at all the device counts as rooted; a failure to start
                // throws and falls through to the file checks.
                Runtime.getRuntime().exec("su").destroy()
                isRooted = true
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        if (!isRooted) {
            // Only regular files count; a path that exists as a directory does not.
            isRooted = suBinaryPaths
                .map { File(it) }
                .any { it.exists() && it.isFile }
        }
        return isRooted
    }

    /**
     * MultiWindow 모드 상태인지를 판단하는 함수
     *
     * @param activity Activity
     * @return 단말의 상태가 MultiWindow 모드인 경우, true, 그렇지 않은 경우, false
     */
    @JvmStatic
    fun isMultiWindowMode(activity: AppCompatActivity?): Boolean {
        return activity?.isInMultiWindowMode ?: false
    }

    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        if (context == null) return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
    }

    /**
     * 네트워크 연결 여부 판단
     *
     * @param context Context
     * @return 단말의 네트워크 연결 상태가 양호한 경우, true, 그렇지 않은 경우는 false
     */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        if (context == null) return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // Starts true, so if a call below throws, the method reports connected.
        var isConnected = true
        try {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val caps = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return false
            // A network with the internet capability counts only over Wi-Fi, cellular, Ethernet or
            // VPN transport.
            isConnected = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return isConnected
    }

    /**
     * Hardware 또는 soft key정보를 체크하여 하드웨어 키 존재 유무를 판단하는 함수
     *
     * @return 하드웨어 키가 미비한 경우, true, 그렇지 않은 경우는 false
     */
    @JvmStatic
    fun isSoftNavigationBar(context: Context?): Boolean {
        // 1. metrics 을 이용하여 체크
        if (context != null && isNavigationBarVisibleByMetrics(context)) {
            // Checks run in order: measured screen gap, then missing hardware keys, then the
            // framework config flag; the first positive check wins.
            Timber.i("1")
            return true
        }
        // 2. hardware 키 체크
        if (hasNoHardwareKeys()) {
            Timber.i("2")
            return true
        }
        // 3-1. softNavigationBar key 체크
        val resources = context?.resources
        // getIdentifier returns 0 when the framework has no such resource, hence the id > 0 check.
        val id = resources?.getIdentifier("config_showNavigationBar", "bool", "android")
        // 3-2 softNavigationBar key 있으면
        if (id != null && id > 0) {
            Timber.i("3")
            return resources?.getBoolean(id) ?: false
        }
        Timber.i("4")
        return false
    }

    private fun isNavigationBarVisibleByMetrics(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val display = wm.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        display.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels

        // Real metrics cover the whole display while getMetrics leaves out system decoration, so
        // any gap on either axis counts as a visible bar.
        return ((realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0)
    }

    private fun hasNoHardwareKeys(): Boolean {
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
        // Missing either the back or the home key is enough to count as having no hardware keys.
        return !hasBackKey || !hasHomeKey
    }

    /**
     * px => dp
     *
     * @param context
     * @param px
     * @return
     */
    @JvmStatic
    fun pxToDp(context: Context?, px: Float): Int {
        val metrics = context?.resources?.displayMetrics ?: return 0
        // densityDpi over 160 gives the scale, and the result is truncated. Example: 100 px at 420
        // dpi is 100 / 2.625 = 38.09, giving 38.
        return (px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    /**
     * px => dp
     *
     * @param context
     * @param px
     * @return
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun pxToDp(context: Context?, px: Int): Int {
        return pxToDp(context, px.toFloat())
    }

    // region Notification
    /**
     * Notification 활성 여부 체크
     *
     * @param context Context
     * @param channelId 체크할 CHANNEL 아이디, SDK_INT 26 (Android 8.0) 이상에서만 해당
     * @param error 예외 발생 시 호출
     * @return 채널 중요도가 NONE 이면 false, 그 외에는 Notification 활성 여부
     */
    @JvmStatic
    fun isEnabledNotification(context: Context?, channelId: String, error: (Exception) -> Unit): Boolean {
        // A null context or any exception reports notifications as enabled; only the exception
        // path calls error.
        if (context == null) {
            return true
        }

        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = manager.getNotificationChannel(channelId)
                // Below API 26 there are no channels, so only the app-wide switch in
                // NotificationManagerCompat decides.
                if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    return false
                }
            }
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            Timber.e(e)
            error(e)
            true
        }

    }

    /**
     * Notification 설정 페이지로 이동
     *
     * @param context
     */
    @JvmStatic
    fun goToNotificationSettings(context: Context?) {
        goToNotificationSettings(context, null)
    }

    /**
     * Notification 설정 페이지로 이동
     *
     * @param context
     * @param channelId CHANNEL 아이디, SDK_INT 26 (Android 8.0) 이상에서만 해당
     */
    @JvmStatic
    fun goToNotificationSettings(context: Context?, channelId: String?) {
        if (context == null) return
        try {
            val intent = Intent()

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    if (channelId.isNullOrEmpty()) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    } else {
                        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                    }
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                else -> {
                    // On the oldest versions the settings action and extras are given as literal
                    // strings, and the app uid is passed along with the package name.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
            }

            // Any failure to start the settings screen is only logged.
            context.startActivity(intent)

        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    // endregion

    private val suBinaryPaths: Array<String> = arrayOf(
        "/sbin/su",
        "/system/su",
        "/system/bin/su",
        "/system/sbin/su",
        "/system/xbin/su",
        "/system/xbin/mu",
        "/system/bin/.ext/.su",
        "/system/usr/su-backup",
        "/data/data/com.noshufou.android.su",
        "/system/app/Superuser.apk",
        "/system/app/su.apk",
        "/system/bin/.ext",
        "/system/xbin/.ext",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su",
    )
}
