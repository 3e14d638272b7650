/*
 * Gets the device location for a host screen and reports it, with a JavaScript call string, to an
 * OnInterparkLocationListener, and separately answers WebView geolocation prompts. In the app
 * flow, connectTourAppLocationService first installs the fused-location callback. It then combines
 * an in-app consent flag kept in SharedPreferences with the system permissions to look up the
 * location, open a settings dialog, ask for consent or request permissions. A lookup tries the
 * last known location, then checks the location settings and requests live updates guarded by a
 * timeout; each failure path that reports ends in setAppLocationResult(null).
 */
package com.valmefen.library.widget.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.webkit.GeolocationPermissions
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.widget.R
import com.valmefen.library.widget.permission.PermissionManager
import java.lang.ref.WeakReference

/**
 * activity is nullable, and methods that need it return early when it is null. waitRequestTime is
 * the delay in milliseconds before a pending live request is cancelled with a null result. The
 * locationRequest* values are read only once, when the first LocationRequest is built.
 */
class InterparkLocationService(
    private var activity: Activity?,
    private var locationSector: LocationSector,
    private var waitRequestTime: Long,
    private var locationRequestInterval: Long,
    private var locationRequestPriority: Int,
    private var locationRequestMinUpdateInterval: Long = 0L,
    private var locationRequestDurationMillis:Long = 0L,
    private var onLocationListener: OnInterparkLocationListener?,
    isShowLog:Boolean,
) {
    /**
     * Created by connectAppLocationService; until then requestAppLocationUpdates registers nothing
     * and stopLocationUpdates removes nothing.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * SharedPreferences file name and boolean key that together hold the in-app location consent
     * written by setAgreeLocationInApp.
     */
    private val appPreferences = "location"
    private val appPreferencesKey = "status"
    /**
     * Created lazily on the main looper by requestAppLocationUpdates; it carries the timeout
     * runnable, which onLocationResult cancels with removeCallbacksAndMessages(null).
     */
    private var handler: Handler? = null
    /**
     * Built once by buildLocationRequest and then reused; it stays null until the settings check
     * has run at least once.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Kept weak so the cache does not hold the client alive; stopLocationUpdates clears it, so the
     * next getFusedLocationClient call asks LocationServices for a new client.
     */
    private var fusedLocationClientRef: WeakReference<FusedLocationProviderClient>? = null
    /**
     * Function name placed into the generated javascript: URL; if it is null, string concatenation
     * writes the text null in its place.
     */
    private var scriptMethodName: String? = null
    /**
     * Pending WebView geolocation answer for webOrigin; both are set by connectWebLocationService
     * and reset one second after a grant or denial.
     */
    private var webLocationCallback: GeolocationPermissions.Callback? = null
    private var webOrigin: String = ""

    init{
        TimberUtil.init(
            InterparkLocationService::class.java,
            isShowLog,
            message = "위젯_위치권한_lib"
        )
    }

    /**
     * App yes and system yes looks up the location. App yes and system no opens the settings
     * dialog. App no and system yes asks for in-app consent. Neither requests permissions. The two
     * middle cases do nothing when isUseSystemPopup is false, so no result is emitted then.
     */
    fun connectTourAppLocationService(
        isUseSystemPopup: Boolean,
        requestFindLocationPermissionLauncher: ActivityResultLauncher<Array<String>?>,
        locationResultLauncher: ActivityResultLauncher<Intent?>?,
    ) {
        // Must run before any lookup so that live updates have a callback to deliver to; each call
        // replaces the earlier callback object.
        connectAppLocationService()
        val isAllowLocationInApp = isAgreeLocationInApp(activity)
        val isAllowLocationInSystem: Boolean =
            PermissionManager.isAllGranted(activity, PermissionManager.getLocationPermissionGroup())
        TimberUtil.d("isAgreeApp = $isAllowLocationInApp || isAgreeSystem = $isAllowLocationInSystem")
        if (isAllowLocationInApp && isAllowLocationInSystem) {
            //정상 위치권한 -> 위치값 전달
            startFindAppLocation()
        } else if (isAllowLocationInApp && !isAllowLocationInSystem) {
            //단말 위치권한 거부 -> 설정이동
            if (isUseSystemPopup)
                showDeviceLocationSettingAlert(locationResultLauncher)
        } else if (!isAllowLocationInApp && isAllowLocationInSystem) {
            //앱 위치권한 미동의 -> 앱 위치권한 동의 팝업 호출
            if (isUseSystemPopup)
                showLocationPermissionDialog()
        } else {
            //앱 위치권한, 시스템 위치권한 모두 없음 -> 시스템 위치권한 요청
            startAppLocationListener(
                activity,
                requestFindLocationPermissionLauncher
            )
        }
    }

    /**
     * Only stores the WebView prompt; nothing is answered until invokeWebLocationPermission,
     * startFindWebLocation or deniedWebLocationPermission runs.
     */
    fun connectWebLocationService(origin: String, callback: GeolocationPermissions.Callback?) {
        TimberUtil.i("origin = $origin callback = $callback")
        webOrigin = origin
        webLocationCallback = callback
    }

    fun connectAppLocationService() {
        if (locationCallback != null) {
            locationCallback = null
        }
        // Each delivery ends the request: the pending timeout is removed and updates are stopped
        // before one value is emitted.
        locationCallback = object : LocationCallback() {
            @SuppressLint("MissingPermission")
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                handler?.removeCallbacksAndMessages(null)
                stopLocationUpdates()

                // An empty batch falls back to the cached last location, but only while
                // precise-location permission is held; otherwise null is emitted at once.
                if (locationResult.locations.isEmpty()) {
                    if (PermissionManager.isAllGranted(activity, PermissionManager.getPreciseLocationPermissionGroup())) {
                        val lastLocation = getFusedLocationClient()?.lastLocation
                        lastLocation?.addOnSuccessListener {
                            setAppLocationResult(it)
                        }?.addOnFailureListener {
                            setAppLocationResult(null)
                        }
                    } else {
                        setAppLocationResult(null)
                    }
                } else {
                    // lastLocation is the newest entry of the batch.
                    val location: Location? = locationResult.lastLocation
                    setAppLocationResult(location)
                }
            }
        }
    }

    fun deniedWebLocationPermission(map: Map<String, Boolean>, requestFindLocationActivityLauncher: ActivityResultLauncher<Intent?>? = null) {
        // The WebView is told to deny and to retain that denial before the settings dialog
        // appears.
        webLocationCallback?.invoke(webOrigin, false, true)
        if (requestFindLocationActivityLauncher != null) {
            PermissionManager.showMoveToSettingDialog(
                activity,
                map,
                requestFindLocationActivityLauncher
            )
        } else {
            PermissionManager.showMoveToSettingDialog(
                activity,
                map
            )
        }

        //일정 시간 후 웹 위치권한 정보를 clear로 초기화
        Handler(Looper.getMainLooper()).postDelayed({
            // The lambda reads webOrigin when it runs one second later, so it clears whichever
            // origin is stored at that moment. It then drops the callback, so later invokes do
            // nothing.
            GeolocationPermissions.getInstance().clear(webOrigin)
            webOrigin = ""
            webLocationCallback = null
        }, 1000)
    }

    /**
     * Same settings dialog as the web denial, but with the general location permission group and
     * no WebView answer.
     */
    fun deniedAppLocationPermission(requestFindLocationActivityLauncher: ActivityResultLauncher<Intent?>?) {
        if (requestFindLocationActivityLauncher != null) {
            PermissionManager.showMoveToSettingDialog(
                activity,
                PermissionManager.getLocationPermissionGroup(),
                requestFindLocationActivityLauncher
            )
        } else {
            PermissionManager.showMoveToSettingDialog(
                activity,
                PermissionManager.getLocationPermissionGroup()
            )
        }
    }

    /**
     * If the permissions are now granted, the lookup restarts; otherwise null is emitted. With no
     * activity, neither happens.
     */
    fun findAppLocationActivityLauncherResult() {
        val contextActivity = activity ?: return
        if (PermissionManager.isAllGranted(
                contextActivity,
                PermissionManager.getLocationPermissionGroup()
            )
        ) {
            startFindAppLocation()
        } else {
            setAppLocationResult(null)
        }
    }

    /**
     * grantPermission runs before the lookup starts. When the permission is still missing and map
     * is null, neither callback runs and nothing is emitted.
     */
    fun findAppLocationPermissionLauncherResult(
        map: Map<String, Boolean>?,
        grantPermission:()->Unit,
        denyPermission:()->Unit
    ) {
        val contextActivity = activity ?: return
        if (PermissionManager.isAllGranted(
                contextActivity,
                PermissionManager.getLocationPermissionGroup()
            )
        ) {
            grantPermission()
            startFindAppLocation()
        } else {
            if (map != null) {
                denyPermission()
            }
        }
    }

    /**
     * RESULT_OK requests live updates with the locationRequest that is already built. Without one,
     * only the timeout is posted, and it later emits null.
     */
    fun highAccuracyLauncherResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            requestAppLocationUpdates()
        } else {
            setAppLocationResult(null)
        }
    }

    /**
     * With no stored callback, nothing happens; isRetain tells the WebView whether to keep the
     * answer for the origin.
     */
    fun invokeWebLocationPermission(isAllow: Boolean, isRetain:Boolean){
        webLocationCallback?.invoke(webOrigin, isAllow, isRetain)
    }

    /**
     * Returns false when context is null or the flag was never written.
     */
    fun isAgreeLocationInApp(context: Context?): Boolean {
        if (context == null) return false
        val isAgree = context.getSharedPreferences(appPreferences, Context.MODE_PRIVATE)
            ?.getBoolean(appPreferencesKey, false) ?: false
        TimberUtil.i("isAgreeLocationInApp = $isAgree")
        return isAgree
    }

    /**
     * Reached only when the cached last location is null. On success live updates start. On
     * failure the exception goes to locationSettingFail, and this path emits no location result.
     */
    private fun checkLocationSettingsAndRequest() {
        if (activity == null) return
        // 위치설정요청
        buildLocationRequest(
            locationRequestInterval,
            locationRequestPriority,
            locationRequestMinUpdateInterval,
            locationRequestDurationMillis,
        )

        // LocationRequest를 이용해 설정 확인
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest!!)
        val client = LocationServices.getSettingsClient(activity!!)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            // 정상적인 설정이라면, 목표 위치를 찾기 위한 요청 실행
            requestAppLocationUpdates()

        }.addOnFailureListener { exception: Exception ->
            // 위치설정 확인 실패를 리스너에 전달
            onLocationListener?.locationSettingFail(exception = exception)
        }
    }

    @SuppressLint("MissingPermission")
    fun startFindAppLocation() {
        // A non-null cached location is emitted directly. If no client can be had, because
        // activity is null and none is cached, nothing is emitted.
        getFusedLocationClient()?.lastLocation?.addOnSuccessListener { location ->
            if (location == null) {
                checkLocationSettingsAndRequest()
            } else {
                setAppLocationResult(location)
            }
        }?.addOnFailureListener {
            setAppLocationResult(null)
        }
    }

    fun startFindWebLocation() {
        // Grants and retains permission for the stored origin, followed by the same one-second
        // clear used for a denial.
        webLocationCallback?.invoke(webOrigin, true, true)
        //일정 시간 후 웹 위치권한 정보를 clear로 초기화
        Handler(Looper.getMainLooper()).postDelayed({
            GeolocationPermissions.getInstance().clear(webOrigin)
            webOrigin = ""
            webLocationCallback = null
        }, 1000)
    }

    /**
     * Ends with the field equal to the argument, null included; the value is read each time a
     * script is built.
     */
    fun setAppLocationScriptMethod(locationScriptMethod:String?){
        if(!scriptMethodName.isNullOrEmpty())
            scriptMethodName = ""
        scriptMethodName = locationScriptMethod
    }


    /**
     * Shared exit for lookups, timeouts and failures; the script uses the current locationSector
     * and scriptMethodName.
     */
    fun setAppLocationResult(location: Location?) {
        onLocationListener?.emitLocationResult(
            location = location,
            scriptData = getAppLocationJavaScript(location, locationSector)
        )
    }

    /**
     * Tour and ticket call the function with bare numbers in the order longitude, latitude;
     * latitude 37.5 and longitude 127.0 give javascript:fn(127.0, 37.5);. Other sectors pass
     * quoted strings: javascript:fn('Y','37.5','127.0','null'); with a location,
     * javascript:fn('N','null','null','null'); without.
     */
    fun getAppLocationJavaScript(location: Location?, locationSector: LocationSector):String {
        val appLocationScript: String = when (locationSector) {
            LocationSector.LOCATION_TOUR, LocationSector.LOCATION_TICKET -> {
                var latitude: String = if (locationSector == LocationSector.LOCATION_TOUR) {"null"} else {""}
                var longitude: String = if (locationSector == LocationSector.LOCATION_TICKET) {"null"} else {""}
                if (location != null) {
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()
                }
                "javascript:" + scriptMethodName + "(" + longitude + ", " + latitude + ");"
            }
            else -> "javascript:" + scriptMethodName + "(" +
                    (if (location != null) "'Y'" + ",'" + location.latitude.toString() + "'"+ ",'" +
                            location.longitude.toString() + "'" + ",'null'"
                    else "'N','null'" + ",'null'" + ",'null'") +
                    ");"
        }
        TimberUtil.i("appLocationScript = $appLocationScript")
        return appLocationScript
    }


    /**
     * Reuses the client while the weak reference still holds it; otherwise it creates one from the
     * activity and caches it. Returns null when neither is available.
     */
    fun getFusedLocationClient(): FusedLocationProviderClient? {
        val fusedLocationClient: FusedLocationProviderClient?
        fusedLocationClient = if(fusedLocationClientRef?.get() != null) {
            fusedLocationClientRef?.get()
        } else {
            activity?.let { contextActivity ->
                LocationServices.getFusedLocationProviderClient(contextActivity).also {
                    fusedLocationClientRef = WeakReference(it)
                }
            }

        }
        return fusedLocationClient
    }

    @SuppressLint("MissingPermission")
    fun requestAppLocationUpdates() {
        // Needs locationRequest from buildLocationRequest and a client from
        // getFusedLocationClient. Without them no update is requested, but the timeout below is
        // still posted.
        if(locationRequest!=null) {
            locationCallback?.let { locationCallback ->
                getFusedLocationClient()?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback,
                    null
                )
            }
        }

        // The handler is created once and reused. Each call posts another timeout without removing
        // earlier ones, so only onLocationResult's removeCallbacksAndMessages cancels them all.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // 대기 시간이 지나면 위치 업데이트 해제
        handler?.postDelayed({
            // If no result arrives within waitRequestTime, updates are removed and null is
            // emitted, so a request that gets no location still ends in a result.
            locationCallback?.let {
                getFusedLocationClient()?.removeLocationUpdates(it)
            }
            setAppLocationResult(null)
        }, waitRequestTime)
    }


    /**
     * apply writes to disk in the background, while isAgreeLocationInApp sees the new value at
     * once from the in-memory preferences.
     */
    fun setAgreeLocationInApp(context: Context?, agree: Boolean) {
        context?.getSharedPreferences(appPreferences, Context.MODE_PRIVATE)
            ?.edit()
            ?.putBoolean(appPreferencesKey, agree)
            ?.apply()
    }

    /**
     * Only the first call builds a request; later calls keep the existing one even if they pass
     * other arguments. A minUpdateInterval or duration of zero or below leaves the builder's
     * default.
     */
    private fun buildLocationRequest(
        interval: Long,
        priority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY,
        minUpdateInterval: Long = 0L,
        locationRequestDurationMillis: Long = 0L
    ) {
        if (locationRequest == null) {
            val builder = LocationRequest.Builder(priority, interval)
            if (minUpdateInterval>0L) {
                builder.setMinUpdateIntervalMillis(minUpdateInterval)
            }
            if(locationRequestDurationMillis>0L) {
                builder.setDurationMillis(locationRequestDurationMillis)
            }
            locationRequest = builder.build()
        }
    }

    /**
     * The title is formatted with the app name. The positive button stores consent true and starts
     * the lookup; the negative button stores false and emits nothing.
     */
    private fun showLocationPermissionDialog() {
        val contextActivity = activity ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(contextActivity)
        val messageTitle = String.format(
            contextActivity.getString(R.string.widgetlib_location_msg_ask_title),
            contextActivity.getString(R.string.app_name)
        )
        val message = contextActivity.getString(R.string.widgetlib_location_msg_ask_message)

        val dialog: AlertDialog = builder.setTitle(messageTitle)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("예",
                { dialog, _ ->
                    setAgreeLocationInApp(activity, true)
                    dialog.dismiss()
                    startFindAppLocation()
                })
            .setNegativeButton("아니오",
                { dialog, _ ->
                    setAgreeLocationInApp(activity, false)
                    dialog.dismiss()
                })
            .create()

        // Shown only for a FragmentActivity that is not finishing and whose fragment manager is
        // alive; a plain Activity yields null, which fails the == false test. Errors from show are
        // logged.
        if ((activity != null && !activity!!.isFinishing) && ((activity as? FragmentActivity)?.supportFragmentManager
                ?.isDestroyed == false) && !dialog.isShowing
        ) {
            try {
                dialog.show()
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }
    }

    /**
     * Errors while removing updates are logged rather than thrown.
     */
    fun stopLocationUpdates() {
        try {
            locationCallback?.let {
                getFusedLocationClient()?.removeLocationUpdates(it)
            }
            fusedLocationClientRef?.clear()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Uses the same liveness test as showLocationPermissionDialog; when the test fails, no dialog
     * appears and no result is emitted.
     */
    fun showDeviceLocationSettingAlert(locationResultLauncher: ActivityResultLauncher<Intent?>? = null) {
        if ((activity != null && !activity!!.isFinishing) && ((activity as? FragmentActivity)?.supportFragmentManager
                ?.isDestroyed == false)
        ) {
            if (locationResultLauncher != null) {
                PermissionManager.showMoveToSettingDialog(
                    activity,
                    PermissionManager.getLocationPermissionGroup(),
                    locationResultLauncher
                )
            } else {
                PermissionManager.showMoveToSettingDialog(
                    activity,
                    PermissionManager.getLocationPermissionGroup()
                )
            }
        }
    }

    /**
     * Takes effect for the next script that setAppLocationResult builds.
     */
    fun setLocationSector(locationSector: LocationSector){
        this.locationSector = locationSector
    }

    /**
     * Uses the activity passed in, not the field. It checks the precise-location group, while
     * connectTourAppLocationService checks the general group. Only a true result from
     * checkPermission starts the lookup here.
     */
    fun startAppLocationListener(
        activity: Activity?,
        requestFindLocationPermissionLauncher: ActivityResultLauncher<Array<String>?>,
    ) {
        if (activity == null) return
        val hasFindLocationPermission =
            PermissionManager.checkPermission(
                activity,
                PermissionManager.getPreciseLocationPermissionGroup(),
                requestFindLocationPermissionLauncher
            )

        if (hasFindLocationPermission) {
            startFindAppLocation()
        }
    }

    /**
     * Web counterpart of startAppLocationListener: when permission is already held, the stored
     * WebView callback is answered with allow.
     */
    fun startWebLocationListener(
        activity: Activity?,
        requestFindLocationPermissionLauncher: ActivityResultLauncher<Array<String>?>,
    ) {
        if (activity == null) return
        val hasFindLocationPermission =
            PermissionManager.checkPermission(
                activity, PermissionManager.getPreciseLocationPermissionGroup(),
                requestFindLocationPermissionLauncher
            )

        if (hasFindLocationPermission) {
            startFindWebLocation()
        }
    }
}
