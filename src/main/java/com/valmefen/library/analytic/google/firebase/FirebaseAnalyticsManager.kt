/*
 * Wraps FirebaseAnalytics calls that log events and screen views, set the user ID and set default
 * UTM event parameters. Each method takes a nullable Context and makes no Firebase call when it is
 * null. Otherwise it gets the FirebaseAnalytics instance for that context and logs through
 * TimberUtil before calling Firebase. All three setDefaultEventParameters overloads skip the
 * Firebase call when their bundle is empty. No state is kept between calls.
 */
package com.valmefen.library.analytic.google.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.widget.util.extension.toSafetyString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Method: Firebase 분석 데이터 전송을 위한 Support Class
 */
object FirebaseAnalyticsManager {

    /**
     * @param eventName
     * @param bundle
     */
    @JvmStatic
    fun sendFirebaseEvent(context: Context?, eventName: String, bundle: Bundle?) {
        context?.let {
            TimberUtil.i("eventName = $eventName, bundle = $bundle")
            FirebaseAnalytics.getInstance(it).logEvent(eventName, bundle)
        }
    }

    /**
     * screenView 전송
     */
    @JvmStatic
    fun sendFirebaseSceenViewEvent(context: Context?, eventName: String, screenName: String?, category1: String = FirebaseAnalyticsConfig.CATEGORY_1_DEFAULT, category2: String? = FirebaseAnalyticsConfig.CATEGORY_2_DEFAULT, category3: String? = FirebaseAnalyticsConfig.CATEGORY_3_DEFAULT, type: String = FirebaseAnalyticsConfig.TYPE_DEFAULT) {
        context?.let {
            // screenName, category2 and category3 may be null, and putString still stores each of
            // these keys with a null value. This differs from the UTM builders below, which leave
            // out null values.
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalyticsConfig.CATEGORY_1, category1)
                putString(FirebaseAnalyticsConfig.CATEGORY_2, category2)
                putString(FirebaseAnalyticsConfig.CATEGORY_3, category3)
                putString(FirebaseAnalyticsConfig.TYPE, type)
            }
            TimberUtil.i("eventName = $eventName, data = $screenName, bundle = $bundle")
            FirebaseAnalytics.getInstance(it).logEvent(eventName, bundle)
        }
    }

    /**
     * @param utmSource
     * @param utmMedium
     * @param utmCampaign
     * @param utmContent
     * @param utmTerm
     */
    @JvmStatic
    fun setDefaultEventParameters(context: Context?, utmSource: String? = "(direct)", utmMedium: String? = "(none)", utmCampaign: String? = "(direct)", utmContent: String? = "(not set)", utmTerm: String? = "(not set)") {
        context?.let {
            // With no arguments the bundle gets (direct), (none), (direct), (not set) and (not
            // set). Passing null for one parameter drops only that key.
            val defaultEventParameters = Bundle().apply {
                utmSource?.let { putString("utm_source", it) }
                utmMedium?.let { putString("utm_medium", it) }
                utmCampaign?.let { putString("utm_campaign", it) }
                utmContent?.let { putString("utm_content", it) }
                utmTerm?.let { putString("utm_term", it) }
            }

            TimberUtil.i("defaultEventParameters = $defaultEventParameters")
            // Each non-null argument adds one key, so the bundle is empty only when all five
            // arguments are null.
            if (!defaultEventParameters.isEmpty) {
                FirebaseAnalytics.getInstance(it).setDefaultEventParameters(defaultEventParameters)
            }
        }
    }

    /**
     * set UID
     * @param userId
     */
    @JvmStatic
    fun setUserID(context: Context?, userId: String?) {
        // The call is posted to the main dispatcher in a new scope that nothing holds, so the user
        // ID is set only when the main thread runs it, after this method has returned.
        CoroutineScope(Dispatchers.Main).launch {
            context?.let {
                TimberUtil.i("userId = $userId")
                FirebaseAnalytics.getInstance(it).setUserId(userId)
            }
        }
    }

    /**
     * Passes a bundle the caller built through unchanged. Any Exception from the Firebase call is
     * caught and logged at debug level instead of reaching the caller.
     */
    @JvmStatic
    fun setDefaultEventParameters(context: Context?, bundle: Bundle) {
        try {
            context?.let {
                if (!bundle.isEmpty) {
                    TimberUtil.i("defaultEventParameters = $bundle")
                    FirebaseAnalytics.getInstance(it).setDefaultEventParameters(bundle)
                }
            }
        } catch (e: Exception) {
            TimberUtil.d(e.message ?: "")
        }
    }

    @JvmStatic
    fun setDefaultEventParameters(context: Context?, url: String?) {
        try {
            // The nullable url goes through toSafetyString before parsing. splitQuery runs even
            // when context is null, and anything it throws is caught below.
            val params = AnalyticManager.splitQuery(url.toSafetyString())
            context?.let {
                // Only the five utm_* query keys are read, and other query parameters are ignored.
                // A missing key leaves its entry out of the bundle, so ?utm_source=a&utm_medium=b
                // gives a two-key bundle.
                val utmSource = params["utm_source"]
                val utmMedium = params["utm_medium"]
                val utmCampaign = params["utm_campaign"]
                val utmContent = params["utm_content"]
                val utmTerm = params["utm_term"]

                val defaultEventParameters = Bundle().apply {
                    utmSource?.let { putString("utm_source", it) }
                    utmMedium?.let { putString("utm_medium", it) }
                    utmCampaign?.let { putString("utm_campaign", it) }
                    utmContent?.let { putString("utm_content", it) }
                    utmTerm?.let { putString("utm_term", it) }
                }

                TimberUtil.i("defaultEventParameters = $defaultEventParameters")
                // A URL with no utm_* key yields an empty bundle, so no call is made and this
                // method changes no defaults.
                if (!defaultEventParameters.isEmpty) {
                    FirebaseAnalytics.getInstance(it).setDefaultEventParameters(defaultEventParameters)
                }
            }
        } catch (e: Exception) {
            TimberUtil.d(e.message ?: "")
        }
    }
}
