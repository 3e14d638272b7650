/*
 * Configures the Braze SDK and gives the rest of the app one entry point to it. init reads keys,
 * icons and options from AnalyticManager.getBrazeInterface, registers an in-app message listener
 * and a notification factory, then configures Braze and registers activity lifecycle callbacks.
 * Both the listener and the factory pass each callback back to that interface. The object keeps
 * mutable state shared with the listener: a saved Uri, a weak WebView reference and a
 * display-later flag, set through saveUri, setWebView and setInAppMessageDisplayLater. The
 * remaining methods log events, purchases, user attributes and user changes, and catch and log
 * their own exceptions instead of throwing.
 */
package com.valmefen.library.analytic.braze

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.webkit.WebView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.inappmessage.ClickAction
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.models.outgoing.BrazeProperties
import com.braze.models.push.BrazeNotificationPayload
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.InAppMessageOperation
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.analytic.R
import com.valmefen.library.analytic.braze.impl.BrazeNotificationFactoryImpl
import com.valmefen.library.analytic.braze.impl.InterparkBrazeInAppMessageListenerImpl
import com.valmefen.library.debugtool.log.TimberUtil

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

object BrazeManager {
    /**
     * Assigned only in init, after the API key check. If init returns early on an empty key, this
     * lateinit stays unset, and reading it would throw UninitializedPropertyAccessException.
     */
    private lateinit var inAppMessageListener: InterparkBrazeInAppMessageListener
    /**
     * Written by saveUri and read by resumeJavascriptNative. It stays null until saveUri is called
     * and is passed on unchanged, even when null.
     */
    private var savedUri: Uri? = null
    /**
     * Held weakly so this process-wide object does not keep a WebView alive. get() returns null
     * before setWebView is called or after the view is collected, and the click handlers pass that
     * null straight to the interface.
     */
    private var webViewRef: WeakReference<WebView>? = null
    /**
     * Read by beforeInAppMessageDisplayed on each incoming message. When it is true, any message
     * that is not discarded is held with DISPLAY_LATER until setInAppMessageDisplayLater(false) is
     * called.
     */
    private var isInAppMessageDisplayLater = false

    /**
     * Passed to setCustomEndpoint in init, so every Braze request from this build goes to this
     * host.
     */
    const val CUSTOM_ENDPOINT = "sdk.iad-03.braze.com"
    const val INFORMATIVE_NOTIFICATION_KEY = "notice"

    /**
     * The order of setup matters. The in-app listeners and the notification factory are installed
     * before Braze.configure. The lifecycle callbacks and setInit come after it. An empty API key
     * stops everything, so Braze stays unconfigured.
     */
    @JvmStatic
    internal fun init(application: Application) {
        val context = application.applicationContext

        // If no Braze interface is available, dev mode defaults to false, so getApiKey reads the
        // production key.
        val isDevMode = AnalyticManager.getBrazeInterface(context)?.isDevMode ?: false
        val apiKeyValue = getApiKey(context, isDevMode)
        // Nothing further is set up on an empty key: no listeners, no config, no lifecycle
        // callbacks and no advertising ID.
        if (apiKeyValue.isEmpty()) return

        // Each callback looks up the interface again when it runs, using the application context
        // captured here. When the interface is null, most callbacks do nothing, and
        // beforeInAppMessageDisplayed falls back to DISPLAY_NOW.
        val impl = object : InterparkBrazeInAppMessageListenerImpl() {
            /**
             * [Called before the InAppMessage is displayed]
             * Return `InAppMessageOperation.DISPLAY_NOW`, to display the message immediately.
             * Return `InAppMessageOperation.DISPLAY_LATER` to hold the InAppMessage and display it later.
             * You can later cause the InAppMessage to be displayed by explicitly calling
             * [BrazeInAppMessageManager.requestDisplayInAppMessage].
             *
             * `InAppMessageOperation.DISCARD` will discard the InAppMessage without displaying it.
             * @param inAppMessage Newly received [IInAppMessage]
             */
            override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage?): InAppMessageOperation {
                // Discard wins over display-later. discard=true with the flag set gives DISCARD.
                // discard=false with the flag set gives DISPLAY_LATER. Both false keeps
                // DISPLAY_NOW.
                var result: InAppMessageOperation = InAppMessageOperation.DISPLAY_NOW
                val discard = AnalyticManager.getBrazeInterface(context)?.isDiscardInAppMessage(context, inAppMessage) ?: false

                if (discard) {
                    result = InAppMessageOperation.DISCARD
                } else if (isInAppMessageDisplayLater) {
                    result = InAppMessageOperation.DISPLAY_LATER
                }

                // Vibration happens only for messages shown now, so held or discarded messages
                // never vibrate.
                if (result == InAppMessageOperation.DISPLAY_NOW) {
                    // Only an extras value equal to "Y" triggers vibration. A missing extras map,
                    // a missing key or any other value leaves the device still.
                    val sound = inAppMessage?.extras?.get("sound")

                    if (sound == "Y") {
                        // The type check turns a null or unexpected service object into null, and
                        // the safe calls below then skip vibration without throwing.
                        val vs = context.getSystemService(Context.VIBRATOR_SERVICE)
                        val vibrator = if (vs is Vibrator) {
                            vs
                        } else {
                            null
                        }

                        // VibrationEffect needs API 26 (O). Either branch vibrates for 1000 ms,
                        // i.e. one second.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator?.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator?.vibrate(1000)
                        }
                    }
                }
                return result
            }

            /**
             * [Called when the close action of an in-app message is clicked]
             * @param inAppMessage [IInAppMessage]
             */
            override fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle) {
                // If no interface is registered, the close click is ignored here.
                val brazeInterface = AnalyticManager.getBrazeInterface(context)
                if (brazeInterface != null) {
                    brazeInterface.onCloseClicked(inAppMessage, url, queryBundle)
                }
            }

            /**
             * [Called when an In-App Message button is clicked]
             *
             * @param inAppMessage  The In-App Message that the button belongs to.
             * @param button The [MessageButton] that was clicked.
             * @param inAppMessageCloser Can be used to close the in-app message in question.
             */

            override fun onInAppMessageButtonClicked(
                inAppMessage: IInAppMessage?,
                button: MessageButton?,
                inAppMessageCloser: InAppMessageCloser?
            ) {
                try {
                    // Only URI buttons reach onInAppMessageClickLoad. That call receives the
                    // activity currently tracked by the in-app manager, the possibly null WebView
                    // and the button's uri, and then the message closes with false. Every other
                    // click action closes with true.
                    if (button?.clickAction == ClickAction.URI) {
                        AnalyticManager.getBrazeInterface(context)?.onInAppMessageClickLoad(
                            context,
                            BrazeInAppMessageManager.getInstance().activity,
                            inAppMessage,
                            webViewRef?.get(),
                            button.uri
                        )
                        inAppMessageCloser?.close(false)
                    } else {
                        inAppMessageCloser?.close(true)
                    }
                } catch (e: Exception) {
                    TimberUtil.e(e)
                }
            }

            /**
             * [이미지 또는 HTML 클릭 했을 때]
             *
             * @param inAppMessage  The In-App Message that the URI came from.
             * @param inAppMessageCloser Can be used to close the in-app message in question.
             */

            override fun onInAppMessageClicked(inAppMessage: IInAppMessage?, inAppMessageCloser: InAppMessageCloser?) {
                try {
                    // Both branches close with false. The only difference is that URI clicks first
                    // hand the message's uri to onInAppMessageClickLoad.
                    if (inAppMessage?.clickAction == ClickAction.URI) {
                        AnalyticManager.getBrazeInterface(context)?.onInAppMessageClickLoad(
                            context,
                            BrazeInAppMessageManager.getInstance().activity,
                            inAppMessage,
                            webViewRef?.get(),
                            inAppMessage.uri
                        )
                        inAppMessageCloser?.close(false)
                    } else {
                        inAppMessageCloser?.close(false)
                    }
                } catch (e: Exception) {
                    TimberUtil.e(e)
                }
            }

            /**
             * [Called when an in-app message is dismissed.]
             *
             * @param inAppMessage [IInAppMessage]
             */

            override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
                AnalyticManager.getBrazeInterface(context)?.onInAppMessageDismissed(inAppMessage)
            }

            /**
             * [Called when the in-app message is received]
             *
             * @param inAppMessage [IInAppMessage]
             */

            override fun onInAppMessageReceived(inAppMessage: IInAppMessage?) {
                AnalyticManager.getBrazeInterface(context)?.onInAppMessageReceived(context, inAppMessage)
            }

            /**
             * [Called other url action]
             * @param inAppMessage [IInAppMessage]
             * @param url open url
             * @param queryBundle Parameter bundle
             */
            override fun onOtherUrlAction(inAppMessage: IInAppMessage?, url: String?, queryBundle: Bundle?) {
                // Like the other forwarding callbacks, this does nothing when no interface is
                // registered.
                AnalyticManager.getBrazeInterface(context)?.onOtherUrlAction(context, inAppMessage, url, queryBundle)
            }
        }

        // One wrapper instance is registered as both the manager listener and the HTML action
        // listener, so both kinds of callbacks reach the same impl.
        inAppMessageListener = InterparkBrazeInAppMessageListener(impl)
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(inAppMessageListener)
        BrazeInAppMessageManager.getInstance().setCustomHtmlInAppMessageActionListener(inAppMessageListener)

        // The log level is set globally inside apply, not on the builder. It takes effect as soon
        // as the builder is created and is raised only in dev mode.
        val builder = BrazeConfig.Builder().apply {
            if (isDevMode) {
                BrazeLogger.logLevel = Log.VERBOSE
            }

            setApiKey(apiKeyValue)
            setCustomEndpoint(CUSTOM_ENDPOINT)
            setIsFirebaseCloudMessagingRegistrationEnabled(true)

            val brazeInterface = AnalyticManager.getBrazeInterface(context)
            // Firebase Cloud Messaging registration is enabled above. The sender ID key falls back
            // to an empty string when no interface exists.
            setFirebaseCloudMessagingSenderIdKey(brazeInterface?.senderIdKey ?: "")
            // Defaults to 30 seconds when the interface supplies nothing.
            setTriggerActionMinimumTimeIntervalSeconds(brazeInterface?.triggerActionMinimumTimeIntervalSeconds ?: 30)
            setIsLocationCollectionEnabled(false)
            // Braze does not open push deep links itself. Opening them is left to the app's own
            // handling.
            setHandlePushDeepLinksAutomatically(false)
            setIsPushWakeScreenForNotificationEnabled(true)
            setPushHtmlRenderingEnabled(true)
            // The colour is resolved from a resource ID to a colour int. The icons are passed as
            // resource entry names, not IDs. An invalid ID makes getResourceEntryName throw
            // Resources.NotFoundException, which is not caught in init.
            setDefaultNotificationAccentColor(ContextCompat.getColor(context, brazeInterface?.notificationAccentColorResId ?: R.color.alib_c_1769ff))
            setSmallNotificationIcon(context.resources.getResourceEntryName(brazeInterface?.smallNotificationIconResId ?: R.drawable.alib_ic_small_notification))
            setLargeNotificationIcon(context.resources.getResourceEntryName(brazeInterface?.largeNotificationIconResId ?: R.drawable.alib_ic_large_notification))
        }

        // Notification building is delegated to the interface. With no interface, the factory
        // returns null.
        val brazeImpl = object : BrazeNotificationFactoryImpl() {
            override fun createNotification(
                channelId: String?,
                isInformativeNotification: Boolean,
                payload: BrazeNotificationPayload,
                notificationBuilder: NotificationCompat.Builder?
            ): NotificationCompat.Builder? {
                return AnalyticManager.getBrazeInterface(context)?.createNotification(context, channelId, isInformativeNotification, payload, notificationBuilder)
            }
        }
        // The factory is set before Braze.configure, so it is in place before configure runs.
        Braze.customBrazeNotificationFactory = InterparkBrazeNotificationFactory(context, brazeImpl)
        Braze.configure(context, builder.build())

        val listener = BrazeActivityLifecycleCallbackListener()

        // The interface's blocklist is turned into a set before it goes to the listener. With no
        // interface or no list, no blocklist is set.
        AnalyticManager.getBrazeInterface(context)?.let { bridgeImpl ->
            bridgeImpl.inAppMessagingRegistrationBlocklist?.let { blocklist ->
                listener.setInAppMessagingRegistrationBlocklist(blocklist.toSet())
            }
        }

        application.registerActivityLifecycleCallbacks(listener)
        // Called only after configuration and lifecycle registration, so setInit runs once setup
        // is complete.
        AnalyticManager.getBrazeInterface(context)?.setInit(context)

        // The advertising ID arrives through a callback. It is passed to Braze together with its
        // limit-tracking flag.
        AnalyticManager.getAdvertisingInfo(context) { adId, isLimitTracking ->
            Braze.getInstance(context).setGoogleAdvertisingId(adId, isLimitTracking)
        }
    }

    /**
     * Resumes the in-app message click load with the saved uri.
     */
    @JvmStatic
    fun resumeJavascriptNative(context: Context) {
        // Forwards the saved Uri, the current WebView and the in-app manager's activity, any of
        // which may be null. savedUri is not cleared here, so repeated calls reuse the same value.
        val brazeInterface = AnalyticManager.getBrazeInterface(context)
        brazeInterface?.let {
            val activity = BrazeInAppMessageManager.getInstance().activity
            it.onInAppMessageResumeClickLoad(context, activity, webViewRef?.get(), savedUri)
        }
    }

    /**
     * Saves the uri used by [resumeJavascriptNative].
     */
    @JvmStatic
    fun saveUri(uri: Uri?) {
        // Replaces any earlier value. Passing null clears it.
        savedUri = uri
    }

    @JvmStatic
    fun setWebView(webView: WebView?) {
        // clear() drops only the old reference's link and does not touch that WebView. Passing
        // null leaves a reference whose get() returns null.
        webViewRef?.clear()
        webViewRef = WeakReference(webView)
    }

    /**
     * [inappmessage view 처리제어]
     */
    @JvmStatic
    fun setInAppMessageDisplayLater(isDisplayLater: Boolean = false) {
        // The flag is cleared before requestDisplayInAppMessage so that
        // beforeInAppMessageDisplayed does not return DISPLAY_LATER again. Passing true only sets
        // the flag. Calling with no argument resumes display.
        isInAppMessageDisplayLater = isDisplayLater
        if (!isDisplayLater) {
            BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
        }
    }

    /**
     * [sendCustomEvent( String : Json ]
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun sendCustomEvent(context: Context?, eventName: String, eventProperties: JSONObject?, isImmediate: Boolean = false) {
        // BrazeProperties(eventProperties) is built here, before the BrazeProperties overload's
        // try block. A failure during that construction therefore reaches the caller instead of
        // being logged.
        when (eventProperties) {
            null -> sendCustomEvent(context, eventName, isImmediate)
            else -> sendCustomEvent(context, eventName, BrazeProperties(eventProperties), isImmediate)
        }
    }

    /**
     * [sendCustomEvent( String : Map ]
     */
    @JvmStatic
    fun sendCustomEvent(context: Context?, eventName: String, map: Map<String, Any>?, isImmediate: Boolean = false) {
        // A null map falls back to the name-only overload.
        when (map) {
            null -> {
                sendCustomEvent(context, eventName, isImmediate)
            }
            else -> {
                try {
                    val eventProperties = BrazeProperties()

                    // Only String, Int, Long, Double, Boolean and Date values are kept, and other
                    // types are dropped silently. For example, mapOf("a" to 1, "b" to 1.5f) logs
                    // only "a", even though the user-attribute methods accept Float.
                    for (mapItem in map) {
                        val key = mapItem.key
                        val value = mapItem.value
                        if (value is String) {
                            eventProperties.addProperty(key, value)
                        }
                        if (value is Int) {
                            eventProperties.addProperty(key, value)
                        }
                        if (value is Long) {
                            eventProperties.addProperty(key, value)
                        }
                        if (value is Double) {
                            eventProperties.addProperty(key, value)
                        }
                        if (value is Boolean) {
                            eventProperties.addProperty(key, value)
                        }
                        if (value is Date) {
                            eventProperties.addProperty(key, value)
                        }
                    }

                    // Unlike the other overloads, context is checked only after the properties are
                    // built. A null context means nothing is logged and no error is reported.
                    if (context != null) {
                        Braze.getInstance(context).logCustomEvent(eventName, eventProperties)

                        if (isImmediate) {
                            Braze.getInstance(context).requestImmediateDataFlush()
                        }
                    }
                } catch (e: Exception) {
                    TimberUtil.e(e)
                    AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
                }
            }
        }
    }

    /**
     * [sendCustomEvent( String : String: Any ]
     */
    @JvmStatic
    fun sendCustomEvent(context: Context?, eventName: String, key: String, value: Any, isImmediate: Boolean = false) {
        // This uses the same type filter as the map overload. An unsupported value type still logs
        // the event, just with empty properties.
        if (context == null) return

        try {
            val eventProperties = BrazeProperties()

            if (value is String) {
                eventProperties.addProperty(key, value)
            }

            if (value is Int) {
                eventProperties.addProperty(key, value)
            }
            if (value is Long) {
                eventProperties.addProperty(key, value)
            }
            if (value is Double) {
                eventProperties.addProperty(key, value)
            }
            if (value is Boolean) {
                eventProperties.addProperty(key, value)
            }
            if (value is Date) {
                eventProperties.addProperty(key, value)
            }

            Braze.getInstance(context).logCustomEvent(eventName, eventProperties)

            if (isImmediate) {
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [sendCustomEvent( String : BrazeProperties ]
     */
    @JvmStatic
    fun sendCustomEvent(context: Context?, eventName: String, eventProperties: BrazeProperties?, isImmediate: Boolean = false) {
        // Null properties fall back to the name-only overload, which keeps the isImmediate flag.
        if (context == null) return
        try {
            when (eventProperties) {
                null -> {
                    sendCustomEvent(context, eventName, isImmediate)
                }
                else -> {
                    Braze.getInstance(context).logCustomEvent(eventName, eventProperties)

                    if (isImmediate) {
                        Braze.getInstance(context).requestImmediateDataFlush()
                    }
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [sendCustomEvent( String )]
     */
    @JvmStatic
    fun sendCustomEvent(context: Context?, eventName: String, isImmediate: Boolean = false) {
        // This is the fallback for the other sendCustomEvent overloads when they have no
        // properties. A flush is requested only when isImmediate is set.
        if (context == null) return
        try {
            Braze.getInstance(context).logCustomEvent(eventName)

            if (isImmediate) {
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [sendPurchase( String ]
     */
    @JvmStatic
    fun sendPurchase(context: Context?, productId: String, currencyCode: String, decimalPrice: BigDecimal, quantity: Int, purchaseProperties: JSONObject? = null) {
        // Purchases always request an immediate flush. There is no isImmediate parameter. A null
        // purchaseProperties uses the logPurchase call without properties.
        if (context == null) return
        try {
            when (purchaseProperties) {
                null -> Braze.getInstance(context).logPurchase(productId, currencyCode, decimalPrice, quantity)
                else -> Braze.getInstance(context).logPurchase(productId, currencyCode, decimalPrice, quantity, BrazeProperties(purchaseProperties))
            }

            Braze.getInstance(context).requestImmediateDataFlush()
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [sendPurchase( BrazeProperties ]
     */
    @JvmStatic
    fun sendPurchase(context: Context?, purchaseProperties: BrazeProperties, productId: String, currencyCode: String, decimalPrice: BigDecimal, quantity: Int) {
        // Same flow as the JSONObject purchase overload, but it takes prebuilt properties as the
        // second argument.
        if (context == null) return
        try {
            Braze.getInstance(context).logPurchase(productId, currencyCode, decimalPrice, quantity, purchaseProperties)
            Braze.getInstance(context).requestImmediateDataFlush()
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [setCustomUserAttribute( Map )]
     */
    @JvmStatic
    fun setCustomUserAttribute(context: Context?, map: Map<String, Any?>, isImmediate: Boolean = false) {
        // Accepts String, Int, Float, Long, Double and Boolean. Null values, Dates and other types
        // are skipped. If currentUser is null, nothing is set, but a flush is still requested when
        // isImmediate is true.
        if (context == null) return
        try {
            val brazeUser = Braze.getInstance(context).currentUser

            for (mapItem in map) {
                val key = mapItem.key
                val value = mapItem.value

                if (value is String) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
                if (value is Int) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
                if (value is Float) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
                if (value is Long) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
                if (value is Double) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
                if (value is Boolean) {
                    brazeUser?.setCustomUserAttribute(key, value)
                }
            }

            if (isImmediate) {
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [setCustomUserAttribute( String : Any ]
     */
    @JvmStatic
    fun setCustomUserAttribute(context: Context?, key: String, value: Any, isImmediate: Boolean = false) {
        // Same type rules as the map overload. An unsupported type sets nothing and raises no
        // error.
        if (context == null) return
        try {
            val brazeUser = Braze.getInstance(context).currentUser
            if (value is String) {
                brazeUser?.setCustomUserAttribute(key, value)
            }
            if (value is Int) {
                brazeUser?.setCustomUserAttribute(key, value)
            }
            if (value is Float) {
                brazeUser?.setCustomUserAttribute(key, value)
            }
            if (value is Long) {
                brazeUser?.setCustomUserAttribute(key, value)
            }
            if (value is Double) {
                brazeUser?.setCustomUserAttribute(key, value)
            }
            if (value is Boolean) {
                brazeUser?.setCustomUserAttribute(key, value)
            }

            if (isImmediate) {
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [setCustomUserAttributeToNow( String )]
     */
    @JvmStatic
    fun setCustomUserAttributeToNow(context: Context?, key: String, isImmediate: Boolean = false) {
        if (context == null) return
        try {
            // The attribute's value is the current time, as taken by Braze.
            val brazeUser = Braze.getInstance(context).currentUser
            brazeUser?.setCustomUserAttributeToNow(key)
            if (isImmediate) {
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
            AnalyticManager.getBrazeInterface(context)?.sendFirebaseErrorLog(context, e, "")
        }
    }

    /**
     * [changeUser]
     */
    @JvmStatic
    fun changeUser(context: Context?, value: String) {
        // Failures here are only logged through TimberUtil, not sent to sendFirebaseErrorLog, and
        // no flush is requested.
        if (context == null) return
        try {
            Braze.getInstance(context).changeUser(value)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * Picks the dev or production key from the interface. It returns an empty string when the
     * interface or the key is missing, and init stops on that value. The key and mode are logged
     * only when AnalyticManager.isShowLog is true.
     */
    private fun getApiKey(context: Context, isDevMode: Boolean): String {
        val key =
            when (isDevMode) {
                true -> AnalyticManager.getBrazeInterface(context)?.devApiKey ?: ""
                false -> AnalyticManager.getBrazeInterface(context)?.apiKey ?: ""
            }

        if (AnalyticManager.isShowLog) {
            TimberUtil.d("getApiKey = $key, (isDevMode = $isDevMode)")
        }

        return key
    }
}
