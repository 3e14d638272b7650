package com.valmefen.mobile.ticket

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.PreferenceManager
import dagger.hilt.android.HiltAndroidApp
import java.util.UUID

/**
 * The application: sets up the shared Universal-Image-Loader the screens use, starts the login
 * library (which also starts the Kakao SDK with the app's kakao<key> scheme), and keeps the device
 * id every request carries as uuid (pref mobileticket_pref/ADVERTISE_ID, mirrored in
 * Config.ADVERTISING_ID).
 */
@HiltAndroidApp
class MobileTicketApplication : Hilt_MobileTicketApplication() {

    override fun onCreate() {
        super.onCreate()
        TimberUtil.init(MobileTicketApplication::class.java, BuildConfig.DEBUG, "MobileTicket")
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
        ImageLoader.getInstance().init(
            ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build()
        )
        Config.ADVERTISING_ID = PreferenceManager.getString(this, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID)
        // the login hosts of inpkconst follow the app's build option (read when a host is resolved)
        OpenIdUrl.buildOption = CommonUrl.buildOption
        OpenIdUrl.commerceBuildOption = CommonUrl.buildOption
        OpenIdManager.init(
            this, OpenIdClientId.MTICKET_APP, Config.OPENID_URL_JSON ?: MobileTicketUrl.getUrlJsonString(),
            BuildConfig.DEBUG, BuildConfig.DEBUG, NetworkConfig(), MobileTicketOpenIdInterface::class.java, false
        )
    }

    /**
     * Reads the advertising id off the main thread and stores it as the device id; when Play
     * services has none (or the user limited ad tracking) a stored id is kept, else a random UUID is
     * made. [callback] gets the id on the main thread. [tag] names the calling screen for the log.
     */
    fun setDeviceId(tag: String, callback: ((String) -> Unit)?) {
        Thread {
            val adId = try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(this)
                if (info.isLimitAdTrackingEnabled) null else info.id
            } catch (e: Exception) {
                TimberUtil.w(e)
                null
            }
            val deviceId = adId
                ?: PreferenceManager.getString(this, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID)
                ?: UUID.randomUUID().toString()
            PreferenceManager.putString(this, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID, deviceId)
            Config.ADVERTISING_ID = deviceId
            TimberUtil.i("$tag device id set")
            Handler(Looper.getMainLooper()).post { callback?.invoke(deviceId) }
        }.start()
    }
}
