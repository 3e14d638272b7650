/*
 * Launches other apps from URLs or intents coming out of web content, and falls back to install
 * dialogs, store pages and toasts when nothing can handle them. Each URL entry point parses the
 * string with Intent.parseUri and tries startActivity. On ActivityNotFoundException it resolves a
 * display name and package from getPackageInfo or getInterparkAppPackageInfo, then either shows a
 * dialog whose positive button calls goToGooglePlayStore, or toasts and opens the store directly.
 * The message vars are shared mutable state read by those dialogs and toasts, so setErrorMessage
 * must run before the flows it should affect. Failures go to the caller's errorLogMessage callback
 * instead of being thrown, and each launcher returns whether it handled the request.
 */
package com.valmefen.library.webclient.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.valmefen.library.webclient.R
import java.net.URISyntaxException
import kotlin.jvm.JvmStatic
import timber.log.Timber

object ExternalIntentUtil {
    /**
     * Prefixes every string sent to errorLogMessage, so each log line names this object and the
     * method that produced it.
     */
    private val TAG = ExternalIntentUtil::class.java.simpleName

    /**
     * Text shown by showNecessaryInstallAppDialog, and as a toast when a launcher skips the
     * dialog; setErrorMessage can replace it for every later call.
     */
    var SHOULD_INSTALL_APP_MESSAGE: String = "어플리케이션이 설치되어 있지 않습니다.\n설치 후 다시 시도해 주세요."
    /**
     * Shown by showNecessaryInstallIspAppDialog, and as a toast on the no-dialog path of
     * startExternalAppForPaid when neither a package nor a data URI could be found.
     */
    var SHOULD_INSTALL_ISP_MESSAGE =
        "모바일 ISP 어플리케이션이 설치되어 있지 않습니다.\n설치를 눌러 진행해 주세요.\n취소를 누르면 결제가 취소 됩니다."
    /**
     * Toasted when the user presses the negative button of either install dialog opened from
     * startExternalAppForPaid.
     */
    var PAID_CANCEL_MESSAGE: String = "(-1)결제를 취소 하셨습니다."

    /**
     * Toasted by handleAppNotFound when no package can be resolved; setErrorMessage does not touch
     * this one.
     */
    var APP_NOT_FOUND_MESSAGE: String = "앱을 찾을 수 없습니다."

    const val CATEGORY_BROWSABLE = "android.intent.category.BROWSABLE"
    /**
     * The address handed to the installIspApplication callback, either through the dialog's
     * positive button or directly when dialogs are off.
     */
    const val VPAY_ANDOWN_URL = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"
    /**
     * goToGooglePlayStore treats a packageName that already starts with any of these three
     * prefixes as a complete URI and opens it as it is.
     */
    const val MARKET_DETAILS_PREFIX = "market://details?id="
    const val MARKET_SEARCH_PREFIX = "market://search?q="
    /**
     * Starts with MARKET_SEARCH_PREFIX as well, so the search check in goToGooglePlayStore already
     * matches it; it matters mainly as the prefix chosen when toSearchPage is true.
     */
    const val MARKET_PNAME_SEARCH_PREFIX = "market://search?q=pname:"
    /**
     * goToOneStore tries this short form first and only falls back to ONESTORE_DETAIL_PREFIX if
     * the first launch throws.
     */
    const val ONESTORE_SHORT_URL = "http://onesto.re/"
    const val ONESTORE_DETAIL_PREFIX =
        "http://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId="

    /**
     * Replaces only the messages whose argument is non-null and non-empty, so
     * setErrorMessage(paidCancelMessage = "X") changes PAID_CANCEL_MESSAGE alone. The new text
     * stays in this singleton for every later call in the process.
     */
    @JvmStatic
    fun setErrorMessage(
        shouldInstallApplicationMessage: String? = null,
        shouldInstallIspApplicationMessage: String? = null,
        paidCancelMessage: String? = null
    ) {
        shouldInstallApplicationMessage?.takeIf { it.isNotEmpty() }?.let {
            SHOULD_INSTALL_APP_MESSAGE = it
        }
        shouldInstallIspApplicationMessage?.takeIf { it.isNotEmpty() }?.let {
            SHOULD_INSTALL_ISP_MESSAGE = it
        }
        paidCancelMessage?.takeIf { it.isNotEmpty() }?.let {
            PAID_CANCEL_MESSAGE = it
        }
    }

    /**
     * Returns (display name, package). A package= field in the intent URI wins and comes back with
     * an empty name. Otherwise the first matching substring in the table decides, so a URL
     * containing "interparkticket" and no package yields the second entry. Pair("", "") means
     * unknown, and it is also the result when parsing throws; callers test only the package half
     * for emptiness.
     */
    @JvmStatic
    fun getInterparkAppPackageInfo(
        url: String,
        logMessage: (String) -> Unit,
    ): Pair<String, String> {
        // Intent.parseUri throws URISyntaxException on a malformed intent: URI; the catch below
        // turns that into the unknown pair instead of failing the caller.
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val pkgName = intent.`package`
            if (!pkgName.isNullOrEmpty()) {
                // This return leaves the whole function from inside the try expression, so the
                // table lookup below runs only when no package was given.
                return Pair("", pkgName)
            } else {
                logMessage("$TAG > getPackageInfo > 패키지명 없음 = $url")
            }
            when {
                url.contains("interparkshop") -> Pair("예시몰", "com.valmefen.shop")
                url.contains("interparkticket") -> Pair("예시몰 티켓", "com.valmefen.app.ticket")
                url.contains("interparktourmain") -> Pair("예시몰 투어", "com.valmefen.tour.mobile.main")
                url.contains("interparknbook") -> Pair("예시몰 도서", "com.valmefen.app")
                url.contains("qoo10parkshop") -> Pair("예시몰 쇼핑", "com.qoo10parkshop.shop")
                else -> Pair("", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logMessage(e.localizedMessage ?: "$TAG > getPackageInfo > Exception")
            Pair("", "")
        }
    }

    /**
     * Unlike the lookup methods, this one lets URISyntaxException reach the caller. It is true
     * only when the URI carries a non-empty package= field.
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    @Throws(URISyntaxException::class)
    fun hasPackageName(url: String): Boolean {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        val pkgName = intent.`package`
        return !pkgName.isNullOrEmpty()
    }

    /**
     * Follows the same flow as getPackageInfo's sibling above but with a different table. The
     * substring checks at the top run before any scheme comparison, and when takes the first true
     * branch, so a URL matching an earlier entry is never tested against later ones. An unmatched
     * URL, or one that fails to parse, yields Pair("", "").
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun getPackageInfo(url: String, logMessage: (String) -> Unit): Pair<String, String> {
        return try {
            Timber.d("getPackageInfo :: $url")
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val pkgName = intent.`package`
            val scheme = Uri.parse(url).scheme
            if (!pkgName.isNullOrEmpty()) {
                return Pair("", pkgName)
            } else {
                logMessage("$TAG > getPackageInfo > 패키지명 없음 = $url")
            }
            when {
                url.contains("kakaolink") || url.contains("kakaopay") || url.contains("com.kakao.talk") -> Pair("카카오톡", "com.kakao.talk")
                url.contains("naver") -> Pair("네이버", "com.nhn.android.search")
                url.contains("bandapp") -> Pair("네이버 밴드", "com.nhn.android.band")
                scheme == "hdcardappcardansimclick" -> Pair("현대 앱카드", "com.hyundaicard.appcard")
                scheme == "shinhan-sr-ansimclick" -> Pair("신한 앱카드", "com.shcard.smartpay")
                scheme == "mpocket.online.ansimclick" -> Pair("삼성 앱카드", "kr.co.samsungcard.mpocket")
                scheme == "lottesmartpay" -> Pair("롯데 앱카드", "com.lotte.lottesmartpay")
                scheme == "lotteappcard" -> Pair("롯데 앱카드(간편)", "com.lcacApp")
                scheme == "kb-acp" -> Pair("국민 앱카드", "com.kbcard.cxh.appcard")
                scheme == "hanaansim" -> Pair("하나SK 통합안심클릭", "com.ilk.visa3d")
                scheme == "droidxantivirusweb" -> Pair("현대카드 백신", "net.nshc.droidxantivirus")
                url.contains("weixin") || scheme == "weixin" -> Pair("WeChat", "com.tencent.mm")
                url.startsWith("smartxpay-transfer://") || scheme == "smartxpay-transfer" ->
                    Pair("U플러스", "kr.co.uplus.ecredit")
                url.startsWith("paypin://") || scheme == "paypin" -> Pair("paypin(페이핀)", "com.skp.android.paypin")
                else -> Pair("", "")
            }
        } catch (e: Exception) {
            Timber.w(e)
            logMessage(e.localizedMessage ?: "$TAG > getPackageInfo > Exception")
            Pair("", "")
        }
    }

    /**
     * Scans the installed-application list in order and returns true on the first exact
     * package-name match; it returns false for an empty list or no match.
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun isExistedApplication(context: Context, packageName: String): Boolean {
        Timber.i("isExistedApplication packageName = $packageName")
        context.packageManager.getInstalledApplications(0).forEach {
            if (it.packageName == packageName) {
                Timber.i("isExistedApplication $packageName is Detected")
                return true
            }
        }
        return false
    }

    @JvmStatic
    @JvmOverloads
    fun goToGooglePlayStore(
        context: Context?,
        appName: String?,
        packageName: String?,
        toSearchPage: Boolean,
        showToastWhenNotFoundApp: Boolean = true
    ) {
        if (context == null) return
        // A non-empty name gains a trailing space so it reads as a separate word before the
        // message; a null or empty name leaves just the message.
        val actualAppName = appName?.takeIf { it.isNotEmpty() }?.plus(" ")

        val appNotFoundMessage = "${actualAppName ?: ""}앱을 찾을 수 없습니다."
        if (packageName.isNullOrEmpty()) showToastIfEnabled(context, showToastWhenNotFoundApp, appNotFoundMessage)
        // The first branch launches the ready-made URI and returns from the function. The other
        // two branches only choose the prefix that the launch below prepends.
        val prefix = when {
            packageName != null
                && (packageName.startsWith(MARKET_DETAILS_PREFIX)
                    || packageName.startsWith(MARKET_SEARCH_PREFIX)
                    || packageName.startsWith(MARKET_PNAME_SEARCH_PREFIX)
            ) -> {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(packageName)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    showToastIfEnabled(context, showToastWhenNotFoundApp, appNotFoundMessage)
                }
                return
            }

            toSearchPage -> MARKET_PNAME_SEARCH_PREFIX
            else -> MARKET_DETAILS_PREFIX
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(prefix + packageName)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showToastIfEnabled(context, showToastWhenNotFoundApp, appNotFoundMessage)
        }
    }

    /**
     * Runs the caller's action before dismissing, so the action runs while the dialog is still on
     * screen.
     */
    private fun runPositiveAndDismiss(
        clickPositiveButton: () -> Unit,
        dialog: DialogInterface,
        which: Int,
    ) {
        clickPositiveButton()
        dialog.dismiss()
    }

    private fun runNegativeAndDismiss(
        clickNegativeButton: () -> Unit,
        dialog: DialogInterface,
        which: Int,
    ) {
        clickNegativeButton()
        dialog.dismiss()
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot close it; it closes
     * only through a button, after the matching callback has run. Nothing happens for a null
     * context.
     */
    @JvmStatic
    fun showNecessaryInstallAppDialog(
        context: Context?,
        title: String?,
        clickPositiveButton: () -> Unit,
        clickNegativeButton: () -> Unit,
    ) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setMessage(SHOULD_INSTALL_APP_MESSAGE)
            .setCancelable(false)
            .setPositiveButton(
                R.string.wvlib_install_kr
            ) { dialog, which -> runPositiveAndDismiss(clickPositiveButton, dialog, which) }
            .setNegativeButton(R.string.wvlib_cancel_kr) { dialog, which ->
                runNegativeAndDismiss(clickNegativeButton, dialog, which)
            }
            .create().run {
                // The title is set after create() and only when non-empty, so a null title leaves
                // the dialog without one.
                if (!TextUtils.isEmpty(title)) setTitle(title)
                // run is inline, so this return exits showNecessaryInstallAppDialog without
                // calling show(). A finishing Activity's window can no longer host the dialog.
                if (context is Activity && context.isFinishing) return
                show()
            }
    }

    /**
     * Same ordering as runPositiveAndDismiss, but it forwards loadUrl to the callback.
     */
    private fun runIspPositiveAndDismiss(
        clickPositiveButton: (String) -> Unit,
        loadUrl: String,
        dialog: DialogInterface,
        which: Int,
    ) {
        clickPositiveButton(loadUrl)
        dialog.dismiss()
    }

    private fun runIspNegativeAndDismiss(
        clickNegativeButton: () -> Unit,
        dialog: DialogInterface,
        which: Int,
    ) {
        clickNegativeButton()
        dialog.dismiss()
    }

    /**
     * The positive button always passes VPAY_ANDOWN_URL to clickPositiveButton. Icon and title are
     * fixed here, unlike showNecessaryInstallAppDialog, which takes a title.
     */
    @JvmStatic
    fun showNecessaryInstallIspAppDialog(
        context: Context?,
        url: String,
        clickPositiveButton: (String) -> Unit,
        clickNegativeButton: () -> Unit,
    ) {
        if (context == null) return
        AlertDialog.Builder(context)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.wvlib_application_install_kr)
            .setMessage(SHOULD_INSTALL_ISP_MESSAGE)
            .setCancelable(false)
            .setPositiveButton(
                R.string.wvlib_install_kr
            ) { dialog, which ->
                runIspPositiveAndDismiss(clickPositiveButton, VPAY_ANDOWN_URL, dialog, which)
            }
            .setNegativeButton(R.string.wvlib_cancel_kr) { dialog, which ->
                runIspNegativeAndDismiss(clickNegativeButton, dialog, which)
            }
            .create().run {
                // Same early exit as in showNecessaryInstallAppDialog: the inline run's return
                // skips show() for a finishing Activity.
                if (context is Activity && context.isFinishing) return
                show()
            }
    }

    /**
     * Tries two addresses in turn. For appId "123" it first opens ONESTORE_SHORT_URL + "123"; if
     * that throws, it opens ONESTORE_DETAIL_PREFIX + "123"; and only if that also finds no
     * activity does it toast. A null or empty appId toasts at once.
     */
    @JvmStatic
    @JvmOverloads
    fun goToOneStore(
        context: Context?,
        appId: String?,
        showToastWhenNotFoundApp: Boolean = true
    ) {
        if (context == null) return
        if (appId.isNullOrEmpty()) {
            showToastIfEnabled(context, showToastWhenNotFoundApp, "앱을 찾을 수 없습니다.")
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ONESTORE_SHORT_URL + appId)))
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(ONESTORE_DETAIL_PREFIX + appId)
                    )
                )
            } catch (e1: ActivityNotFoundException) {
                e1.printStackTrace()
                showToastIfEnabled(context, showToastWhenNotFoundApp, "앱을 찾을 수 없습니다.")
            }
        }
    }

    /**
     * Returns false for a null context, an empty or non-"tel:" URL, or a failed launch.
     * ACTION_DIAL only opens the dialer with the number filled in and places no call.
     */
    @JvmStatic
    fun startActionDial(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        if (!url.startsWith("tel:")) return false

        return try {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun startActionMailTo(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        if (!url.startsWith("mailto:")) return false

        return try {
            val mailTo = MailTo.parse(url)
            val mIntent = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL expects a String array, so the whole "to" field goes in as a single
            // element, even a comma-separated list.
            mIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
            mIntent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
            mIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
            mailTo.cc?.let { mIntent.putExtra(Intent.EXTRA_CC, arrayOf(it)) }
            // With this MIME type, only activities that accept ACTION_SEND for message/rfc822 are
            // offered.
            mIntent.type = "message/rfc822"

            context.startActivity(mIntent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Sends the smsto: URI with ACTION_SENDTO and returns true once startActivity succeeds.
     */
    @JvmStatic
    fun startActionSmsTo(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        if (!url.startsWith("smsto:")) return false

        val uri = Uri.parse(url)
        return try {
            // The default SMS app may be unknown (null), and then the intent is left without a
            // package so any matching app can take it.
            val packageName: String? = Telephony.Sms.getDefaultSmsPackage(context)
            val mIntent = Intent(Intent.ACTION_SENDTO, uri)
            packageName?.let { mIntent.`package` = it }
            context.startActivity(mIntent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Delegates to the full overload with showToastWhenNotFoundApp set to true.
     */
    @JvmStatic
    fun startExternalApp(
        context: Context?,
        url: String?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean =
        startExternalApp(
            context,
            url,
            appTitle,
            showDialogWhenNotFoundApp,
            true,
            toAppMarketSearchPage,
            errorLogMessage
        )

    /**
     * Launches an intent: URL; if no activity is found, handleAppNotFound (with the general table)
     * decides between the install dialog and the store. It returns true when an app opened or the
     * not-found path resolved a package, and false for null input, an unresolved package or any
     * other exception.
     */
    @JvmStatic
    fun startExternalApp(
        context: Context?,
        url: String?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        showToastWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        try {
            val parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Adding BROWSABLE and clearing component and selector means the URL cannot name a
            // specific target class. Resolution then goes only by action, data and categories,
            // among activities that accept launches from links.
            parsedIntent.addCategory(CATEGORY_BROWSABLE)
            parsedIntent.component = null
            parsedIntent.selector = null
            // Without a data URI, the parsed intent is launched as it is, keeping its action,
            // package and extras.
            if (parsedIntent.dataString.isNullOrBlank()) {
                return try {
                    context.startActivity(parsedIntent)
                    true
                } catch (e: ActivityNotFoundException) {
                    handleAppNotFound(
                        context,
                        url,
                        appTitle,
                        false,
                        showDialogWhenNotFoundApp,
                        showToastWhenNotFoundApp,
                        toAppMarketSearchPage,
                        errorLogMessage
                    )
                }
            }
            val uri = Uri.parse(parsedIntent.dataString)
            if (uri == null) {
                errorLogMessage("$TAG > startExternalApp by url > uri null = $url")
                return false
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(CATEGORY_BROWSABLE)
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
                return handleAppNotFound(
                    context,
                    url,
                    appTitle,
                    false,
                    showDialogWhenNotFoundApp,
                    showToastWhenNotFoundApp,
                    toAppMarketSearchPage,
                    errorLogMessage
                )
            } catch (e: Exception) {
                // Launch failures other than a missing activity are only logged, and control falls
                // through to return false.
                Timber.w(e)
                errorLogMessage("$TAG > startExternalApp by url > Exception 1 = $url\n${e.localizedMessage}")
            }
        } catch (e: Exception) {
            // This outer catch takes parse errors from Intent.parseUri and anything thrown before
            // the launch attempts.
            Timber.w(e)
            errorLogMessage("$TAG > startExternalApp by url > Exception 2 = $url\n${e.localizedMessage}")
        }

        return false
    }

    /**
     * Delegates to the full overload with showToastWhenNotFoundApp set to true.
     */
    @JvmStatic
    fun startExternalAppForPaid(
        context: Context?,
        url: String?,
        showDialogWhenNotFoundApp: Boolean,
        installIspApplication: (String) -> Unit,
        errorLogMessage: (String) -> Unit,
    ): Boolean =
        startExternalAppForPaid(
            context,
            url,
            showDialogWhenNotFoundApp,
            true,
            installIspApplication,
            errorLogMessage
        )

    /**
     * Launcher for payment URLs. It keeps the parsed intent's data only and launches it with VIEW.
     * On ActivityNotFoundException, a known package leads to the install dialog or store, with
     * PAID_CANCEL_MESSAGE on cancel. An unknown package with no data URI leads to the ISP install
     * flow. An unknown package with a data URI shows nothing. In all three cases it returns true
     * once the not-found branch runs.
     */
    @JvmStatic
    fun startExternalAppForPaid(
        context: Context?,
        url: String?,
        showDialogWhenNotFoundApp: Boolean,
        showToastWhenNotFoundApp: Boolean,
        installIspApplication: (String) -> Unit,
        errorLogMessage: (String) -> Unit,
    ): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        try {
            val parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // A null dataString gives a null uri, and hasUri records that for the not-found branch
            // below.
            val uri = parsedIntent.dataString?.let { Uri.parse(it) }
            Timber.i("url = $url, ${parsedIntent.dataString}")
            var hasUri = true
            if (uri == null) {
                hasUri = false
                errorLogMessage("$TAG > startExternalAppForPaid > uri null = $url")
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(CATEGORY_BROWSABLE)
                context.startActivity(intent)
                return true
            } catch (e1: ActivityNotFoundException) {
                e1.printStackTrace()
                // Always uses the general table (getPackageInfo). The store calls below pass
                // toSearchPage=false, so they open the details page.
                val (appName, packageName) = getPackageInfo(url, errorLogMessage)
                if (packageName.isNotEmpty()) {
                    if (showDialogWhenNotFoundApp) {
                        // The dialog path passes a null app name to goToGooglePlayStore, while the
                        // direct path below passes the resolved appName, which affects only the
                        // wording of the not-found toast.
                        showNecessaryInstallAppDialog(
                            context,
                            null,
                            { goToGooglePlayStore(context, null, packageName, false, showToastWhenNotFoundApp) },
                            { showToastIfEnabled(context, showToastWhenNotFoundApp, PAID_CANCEL_MESSAGE) }
                        )
                    } else {
                        showToastIfEnabled(context, showToastWhenNotFoundApp, SHOULD_INSTALL_APP_MESSAGE)
                        goToGooglePlayStore(context, appName, packageName, false, showToastWhenNotFoundApp)
                    }
                } else {
                    // The ISP install flow runs only when the URL gave neither a package nor a
                    // data URI.
                    if (!hasUri) {
                        if (showDialogWhenNotFoundApp) {
                            showNecessaryInstallIspAppDialog(
                                context,
                                url,
                                { loadUrl: String -> installIspApplication(loadUrl) },
                                { showToastIfEnabled(context, showToastWhenNotFoundApp, PAID_CANCEL_MESSAGE) }
                            )
                        } else {
                            showToastIfEnabled(context, showToastWhenNotFoundApp, SHOULD_INSTALL_ISP_MESSAGE)
                            installIspApplication(VPAY_ANDOWN_URL)
                        }
                    }
                }
                return true
            } catch (e: Exception) {
                errorLogMessage("$TAG > startExternalAppForPaid > Exception 1 = $url\n${e.localizedMessage}")
            }
        } catch (e: Exception) {
            errorLogMessage("$TAG > startExternalAppForPaid > Exception 2 = $url\n${e.localizedMessage}")
        }

        return false
    }

    /**
     * Delegates to the full overload with showToastWhenNotFoundApp set to true.
     */
    @JvmStatic
    fun startExternalInterparkApp(
        context: Context?,
        url: String?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean =
        startExternalInterparkApp(
            context,
            url,
            appTitle,
            showDialogWhenNotFoundApp,
            true,
            toAppMarketSearchPage,
            errorLogMessage
        )

    /**
     * Follows the same flow as startExternalApp(context, url, ...). The only difference is
     * isInterparkApp = true, which makes handleAppNotFound look up packages with
     * getInterparkAppPackageInfo.
     */
    @JvmStatic
    fun startExternalInterparkApp(
        context: Context?,
        url: String?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        showToastWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        try {
            val parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            parsedIntent.addCategory(CATEGORY_BROWSABLE)
            parsedIntent.component = null
            parsedIntent.selector = null
            if (parsedIntent.dataString.isNullOrEmpty()) {
                return try {
                    context.startActivity(parsedIntent)
                    true
                } catch (e: ActivityNotFoundException) {
                    handleAppNotFound(
                        context,
                        url,
                        appTitle,
                        true,
                        showDialogWhenNotFoundApp,
                        showToastWhenNotFoundApp,
                        toAppMarketSearchPage,
                        errorLogMessage
                    )
                }
            }
            val uri = Uri.parse(parsedIntent.dataString)
            if (uri == null) {
                errorLogMessage("$TAG > startExternalInterparkApp by url > uri null = $url")
                return false
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(CATEGORY_BROWSABLE)
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
                return handleAppNotFound(
                    context,
                    url,
                    appTitle,
                    true,
                    showDialogWhenNotFoundApp,
                    showToastWhenNotFoundApp,
                    toAppMarketSearchPage,
                    errorLogMessage
                )
            } catch (e: Exception) {
                errorLogMessage("$TAG > startExternalInterparkApp by url > Exception 1 = $url\n${e.localizedMessage}")
            }
        } catch (e: Exception) {
            errorLogMessage("$TAG > startExternalInterparkApp by url > Exception 2 = $url\n${e.localizedMessage}")
        }
        return false
    }

    /**
     * Shared not-found handling for the URL launchers. It resolves (name, package) from the table
     * that isInterparkApp selects. With no package, it logs, may toast and returns false.
     * Otherwise it shows the install dialog (whose cancel does nothing) or toasts and opens the
     * store, then returns true.
     */
    private fun handleAppNotFound(
        context: Context?, url: String, appTitle: String?,
        isInterparkApp: Boolean, showDialogWhenNotFoundApp: Boolean,
        showToastWhenNotFoundApp: Boolean, toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit
    ): Boolean {
        val packageInfo = if (isInterparkApp) getInterparkAppPackageInfo(url) { errorLogMessage(it) }
                          else getPackageInfo(url) { errorLogMessage(it) }
        val (appName, packageName) = packageInfo

        if (packageName.isEmpty()) {
            errorLogMessage("$TAG > startExternalApp by url > packageName null = $url")
            showToastIfEnabled(context, showToastWhenNotFoundApp && url.startsWith("intent"), APP_NOT_FOUND_MESSAGE)
            return false
        }

        if (showDialogWhenNotFoundApp) {
            showNecessaryInstallAppDialog(
                context, appTitle,
                { goToGooglePlayStore(context, appName, packageName, toAppMarketSearchPage, showToastWhenNotFoundApp) },
                { }
            )
        } else {
            showToastIfEnabled(context, showToastWhenNotFoundApp, SHOULD_INSTALL_APP_MESSAGE)
            goToGooglePlayStore(context, appName, packageName, toAppMarketSearchPage, showToastWhenNotFoundApp)
        }
        return true
    }

    /**
     * Contexts that are not Activities count as alive; an Activity counts only while it is neither
     * finishing nor destroyed.
     */
    private fun isContextAlive(context: Context?) = when {
        context == null -> false
        context is Activity -> !context.isFinishing && !context.isDestroyed
        else -> true
    }

    /**
     * Drops null contexts and empty messages, and a null length falls back to LENGTH_SHORT. The
     * outer catch swallows any other error from building or showing the toast, such as a call from
     * a thread without a Looper.
     */
    private fun showToast(context: Context?, message: String?, length: Int? = Toast.LENGTH_SHORT) {
        if (context == null || message.isNullOrEmpty()) return
        try {
            // Only on this API level is the toast gated by isContextAlive; on every other level it
            // is shown without that check.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // On API 25 a toast on a finished activity may fail with BadTokenException
                try {
                    if (isContextAlive(context)) Toast.makeText(context, message, length ?: Toast.LENGTH_SHORT).show()
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, message, length ?: Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * shouldShow carries the callers' showToastWhenNotFoundApp flags; when it is false, nothing is
     * shown.
     */
    private fun showToastIfEnabled(context: Context?, shouldShow: Boolean = true, message: String) {
        if (shouldShow) showToast(context, message)
    }

    /**
     * Delegates to the full intent overload with showToastWhenNotFoundApp set to true.
     */
    @JvmStatic
    fun startExternalApp(
        context: Context?,
        intent: Intent?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean =
        startExternalApp(
            context,
            intent,
            appTitle,
            showDialogWhenNotFoundApp,
            true,
            toAppMarketSearchPage,
            errorLogMessage
        )

    /**
     * Launches the caller's intent unchanged, with no BROWSABLE category and no clearing of
     * component or selector. On ActivityNotFoundException it uses only intent.package, with no
     * table lookup and a null app name. It returns true when the store path is taken and false
     * when the intent has no package.
     */
    @JvmStatic
    fun startExternalApp(
        context: Context?,
        intent: Intent?,
        appTitle: String?,
        showDialogWhenNotFoundApp: Boolean,
        showToastWhenNotFoundApp: Boolean,
        toAppMarketSearchPage: Boolean,
        errorLogMessage: (String) -> Unit,
    ): Boolean {
        if (context == null || intent == null) return false
        try {
            try {
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
                val packageName = intent.`package`
                if (!packageName.isNullOrEmpty()) {
                    if (showDialogWhenNotFoundApp) {
                        showNecessaryInstallAppDialog(
                            context,
                            appTitle,
                            { goToGooglePlayStore(context, null, packageName, toAppMarketSearchPage, showToastWhenNotFoundApp) },
                            { }
                        )
                    } else {
                        showToastIfEnabled(context, showToastWhenNotFoundApp, SHOULD_INSTALL_APP_MESSAGE)
                        goToGooglePlayStore(context, null, packageName, toAppMarketSearchPage, showToastWhenNotFoundApp)
                    }
                    return true
                }
                errorLogMessage("$TAG > startExternalApp by intent > pakageName null")
                return false
            } catch (e: Exception) {
                // Launch errors other than ActivityNotFoundException are logged here and reported
                // as false.
                errorLogMessage("$TAG > startExternalApp by intent > Exception 1 = ${e.localizedMessage}")
                return false
            }
        } catch (e: Exception) {
            errorLogMessage("$TAG > startExternalApp by intent > Exception 2 = ${e.localizedMessage}")
            return false
        }
    }
}
