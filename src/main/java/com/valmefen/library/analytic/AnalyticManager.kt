/*
 * Sets up this analytics library and gives lazy access to the app's optional GA, EGS, Braze and
 * Branch integration objects. init stores the application context, log flag and user agent, then
 * writes each supplied integration class name to private preferences. It then starts GTM, EGS,
 * Braze and Branch from those names, and finally sets up networking, logging and Firebase default
 * parameters. The getXxxInterface methods rebuild each integration by reflection from the stored
 * name and cache it in a private field. The rest are helpers for ad and client ids, SIM operator
 * name, cancelling queued sends and splitting URL query strings.
 */
package com.valmefen.library.analytic

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.valmefen.library.analytic.branch.BranchInterface
import com.valmefen.library.analytic.branch.BranchManager
import com.valmefen.library.analytic.braze.BrazeInterface
import com.valmefen.library.analytic.braze.BrazeManager
import com.valmefen.library.analytic.egs.EgsInterface
import com.valmefen.library.analytic.egs.nclog.NclogManager
import com.valmefen.library.analytic.egs.ver1.KibanaManager
import com.valmefen.library.analytic.egs.ver2.Egs2Manager
import com.valmefen.library.analytic.google.GaInterface
import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.analytic.google.ga.GoogleAnalyticsManager
import com.valmefen.library.analytic.google.gtm.GoogleTagDefaultValue
import com.valmefen.library.analytic.google.gtm.GoogleTagManager
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.config.NetworkConfig
import java.net.URL
import java.net.URLDecoder
import java.util.LinkedHashMap

object AnalyticManager {

    /**
     * Cached integration instances; each stays null until its getter finds a usable class name in
     * preferences, and once set it is never replaced.
     */
    private var googleInterface: GaInterface? = null
    private var egsInterface: EgsInterface? = null
    private var brazeInterface: BrazeInterface? = null
    private var branchInterface: BranchInterface? = null
    /**
     * Fallback context for getAppOperator and getGaDefaultValue when callers pass none; null until
     * init runs.
     */
    internal var applicationContext: Context? = null
    internal var isShowLog = false
    /**
     * Stays empty when the shorter init overload is used.
     */
    internal var userAgent = ""


    @JvmStatic
    fun init(
        application: Application,
        showLog: Boolean,
        networkConfig: NetworkConfig,
        googleInterface: Class<out GaInterface>? = null,
        egsInterface: Class<out EgsInterface>? = null,
        brazeInterface: Class<out BrazeInterface>? = null,
        branchInterface: Class<out BranchInterface>? = null
    ) {
        // Same as the full overload, with an empty user agent.
        init(application, showLog, networkConfig, googleInterface, egsInterface, brazeInterface, branchInterface, "")
    }

    @JvmStatic
    fun init(
        application: Application,
        showLog: Boolean,
        networkConfig: NetworkConfig,
        googleInterface: Class<out GaInterface>? = null,
        egsInterface: Class<out EgsInterface>? = null,
        brazeInterface: Class<out BrazeInterface>? = null,
        branchInterface: Class<out BranchInterface>? = null,
        userAgent: String
    ) {

        // These must be set before the SDK inits below, because initEgs calls getAppOperator
        // without a context, which then reads this field.
        this.applicationContext = application.applicationContext
        this.isShowLog = showLog
        this.userAgent = userAgent

        //클래스 정보 저장
        application.applicationContext.getSharedPreferences(AnalyticConst.PREF_NAME, Context.MODE_PRIVATE).apply {
            // An omitted integration stores null, which clears its key. apply() updates the
            // in-memory preferences at once, so the getters called just below already see the new
            // names. An instance cached by an earlier init is kept, even if the name changes.
            edit()
                .putString(AnalyticConst.INTERFACE_NAME_GA, googleInterface?.name)
                .putString(AnalyticConst.INTERFACE_NAME_EGS, egsInterface?.name)
                .putString(AnalyticConst.INTERFACE_NAME_BRAZE, brazeInterface?.name)
                .putString(AnalyticConst.INTERFACE_NAME_BRANCH, branchInterface?.name)
                .apply()
        }

        //각 sdk init
        AnalyticManager.run {
            // Each step looks up its integration through the preferences just written and is
            // skipped when that integration is absent.
            initGoogleTagManager(application.applicationContext)
            initEgs(application.applicationContext)
            initBraze(application)
            initBranch(application)
        }

        //lib init
        NetworkManager.init(application.applicationContext, networkConfig)
        TimberUtil.init(AnalyticManager.javaClass, showLog, "분석_lib")
        FirebaseAnalyticsManager.setDefaultEventParameters(applicationContext)
    }

    /*****
     * @method init GTM(GoogleTagManager), Ga(GoogleAnalytics)
     * */
    private fun initGoogleTagManager(context: Context) {
        // GTM is enabled only when a GA integration exists and reports isEnableGtm; with no
        // default value the dh argument falls back to an empty string.
        val defaultValue = getGaDefaultValue(context)
        GoogleTagManager.init(
            getGoogleInterface(context)?.isEnableGtm ?: false,
            defaultValue?.dh ?: ""
        )
    }

    /*****
     * @method init EGS
     * */
    private fun initEgs(context: Context) {
        // Without an EGS integration, neither KibanaManager nor Egs2Manager is initialised. Both
        // get the same app id, version and SIM operator name.
        getEgsInterface(context)?.let {
            val appId = it.appId
            val appVersion = it.getAppVersionName(context)
            val appOp = getAppOperator()
            KibanaManager.init(appId, appVersion, appOp)
            Egs2Manager.init(appId, appVersion, appOp)
        }
    }

    private fun initBraze(application: Application) {
        getBrazeInterface(application.applicationContext)?.let {
            BrazeManager.init(application)
        }
    }

    private fun initBranch(application: Application) {
        getBranchInterface(application.applicationContext)?.let {
            BranchManager.init(application)
        }
    }

    /**
     * Returns the SIM operator name. It returns an empty string when no context is available or
     * READ_PHONE_STATE has not been granted.
     */
    internal fun getAppOperator(context: Context? = null): String {
        // An explicit context wins, then the one stored by init; with neither the method returns
        // "" at once.
        val applicationContext = context ?: this.applicationContext ?: return ""

        var operatorName = ""
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager = (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            operatorName = telephonyManager.simOperatorName
        }
        return operatorName
    }

    @JvmStatic
    fun getClientId(context: Context?, clientId: (String) -> Unit) {
        // A null client id is passed on as an empty string, so the callback never receives null.
        GoogleAnalyticsManager.getCID(context) {
            clientId(it ?: "")
        }
    }

    @JvmStatic
    fun getAdvertisingId(context: Context?, advertisingId: (String) -> Unit) {
        // Only the id is forwarded; the limit-ad-tracking flag is dropped here, and
        // getAdvertisingInfo delivers it.
        GoogleAnalyticsManager.getAdvertisingId(context) { adId, _ ->
            advertisingId(adId)
        }
    }

    /**
     * @result String: advertisingId
     * */
    @JvmStatic
    fun getAdvertisingInfo(context: Context?, advertisingInfo: (String, Boolean) -> Unit) {
        GoogleAnalyticsManager.getAdvertisingId(context) { advertisingId, limitAdTrackingEnabled ->
            advertisingInfo(advertisingId, limitAdTrackingEnabled)
        }
    }

    /*****
     * 전송 예정 Egs,Gtm 전송 큐 비우기
     * */
    @JvmStatic
    fun cancelSend() {
        // Clears queued sends in the GTM path and in all three EGS back ends (Kibana, EGS2,
        // nclog).
        GoogleAnalyticsManager.cancelSendGtm()
        KibanaManager.cancelApi()
        Egs2Manager.cancelApi()
        NclogManager.cancelApi()
    }

    /*****
     * @method Get Interface Class
     * @return InterFace || null
     * */
    @Synchronized
    @JvmStatic
    fun getGoogleInterface(context: Context?): GaInterface? {
        try {
            // Preferences are read only while nothing is cached. With a null context the current
            // cache is returned as is, possibly null.
            if (googleInterface == null && context != null) {
                val googleInterfaceName = context
                    .getSharedPreferences(AnalyticConst.PREF_NAME, Context.MODE_PRIVATE)
                    .getString(AnalyticConst.INTERFACE_NAME_GA, "")
                    ?.takeIf(String::isNotEmpty)

                googleInterfaceName?.let {
                    // Reflection needs a public no-argument constructor. Any failure is logged and
                    // leaves the field null, so the next call tries again.
                    val obj = Class.forName(it).newInstance()
                    // A class that does not implement GaInterface is not cached, so later calls
                    // repeat the lookup.
                    googleInterface = if (obj is GaInterface) {
                        obj
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return googleInterface
    }

    @Synchronized
    @JvmStatic
    fun getEgsInterface(context: Context?): EgsInterface? {
        try {
            // Same lazy lookup as getGoogleInterface, keyed by INTERFACE_NAME_EGS.
            if (egsInterface == null && context != null) {
                val egsInterfaceName = context
                    .getSharedPreferences(AnalyticConst.PREF_NAME, Context.MODE_PRIVATE)
                    .getString(AnalyticConst.INTERFACE_NAME_EGS, "")
                    ?.takeIf(String::isNotEmpty)

                egsInterfaceName?.let {
                    val obj = Class.forName(it).newInstance()
                    egsInterface = if (obj is EgsInterface) {
                        obj
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return egsInterface
    }

    @Synchronized
    @JvmStatic
    fun getBrazeInterface(context: Context?): BrazeInterface? {
        try {
            // Same lazy lookup as getGoogleInterface, keyed by INTERFACE_NAME_BRAZE.
            if (brazeInterface == null && context != null) {
                val brazeInterfaceName = context
                    .getSharedPreferences(AnalyticConst.PREF_NAME, Context.MODE_PRIVATE)
                    .getString(AnalyticConst.INTERFACE_NAME_BRAZE, "")
                    ?.takeIf(String::isNotEmpty)

                brazeInterfaceName?.let {
                    val obj = Class.forName(it).newInstance()
                    brazeInterface = if (obj is BrazeInterface) {
                        obj
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return brazeInterface
    }

    @Synchronized
    @JvmStatic
    fun getBranchInterface(context: Context?): BranchInterface? {
        try {
            // Same lazy lookup as getGoogleInterface, keyed by INTERFACE_NAME_BRANCH.
            if (branchInterface == null && context != null) {
                val branchInterfaceName = context
                    .getSharedPreferences(AnalyticConst.PREF_NAME, Context.MODE_PRIVATE)
                    .getString(AnalyticConst.INTERFACE_NAME_BRANCH, "")
                    ?.takeIf(String::isNotEmpty)

                branchInterfaceName?.let {
                    val obj = Class.forName(it).newInstance()
                    branchInterface = if (obj is BranchInterface) {
                        obj
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return branchInterface
    }

    internal fun getGaDefaultValue(context: Context? = null): GoogleTagDefaultValue? {
        // Uses the init context when none is given; both the interface lookup and getDefaultValue
        // receive that same context.
        val actualContext = context ?: applicationContext
        return getGoogleInterface(actualContext)?.getDefaultValue(actualContext)
    }

    @Deprecated("", ReplaceWith("splitQuery(url: String)"))
    @JvmStatic
    fun splitQuery(url: URL): Map<String, String> {
        // Splits on '&' and at the first '=' in each pair, decoding as UTF-8, e.g. "a=1&b=x%20y"
        // gives {a=1, b=x y}. A pair with no '=' makes substring throw, and a URL with no query
        // throws on url.query. Either way the exception is logged and the pairs parsed so far are
        // returned.
        val query_pairs = LinkedHashMap<String, String>()
        try {
            for (pair in url.query.split("&".toRegex())) {
                val idx = pair.indexOf("=")
                val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                query_pairs.put(key, value)
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }

        return query_pairs
    }

    @JvmStatic
    fun splitQuery(url: String?): Map<String, String> {
        val queryParameterMap = LinkedHashMap<String, String>()
        // A null or empty url yields an empty map.
        url?.takeIf { it.isNotEmpty() }?.let {
            val uri = Uri.parse(it)
            try {
                val queryNames = uri.queryParameterNames
                for (name in queryNames) {
                    queryParameterMap[name] = uri.getQueryParameter(name) ?: ""
                }
            } catch (exception: Exception) {
                TimberUtil.e(exception)
            }
        }
        return queryParameterMap
    }
}
