package com.valmefen.library.analytic.google.ga

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Promotion
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.analytic.egs.ver1.KibanaConst
import com.valmefen.library.analytic.egs.ver1.KibanaManager
import com.valmefen.library.analytic.google.gtm.GoogleTagManager
import com.valmefen.library.debugtool.log.TimberUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GoogleAnalyticsManager {
    private var tracker: Tracker? = null
    private var impressionTracker: Tracker? = null
    /**
     * Empty means not yet obtained; getCID fills it from the tracker.
     */
    private var cid = ""
    /**
     * Empty means not yet obtained; only a non-empty, URL-encoded id is ever stored.
     */
    private var advertisingId = ""
    /**
     * Stays true until an advertising id lookup succeeds.
     */
    private var limitAdTracking = true

    /**
     * dr 설정 후 cid 와 함께 GTM 화면 이벤트 전송.
     * @param context Context?|Context 객체
     * @param url String|dr 로 설정될 url
     * @param title String?|Screen Name
     */
    @JvmStatic
    fun checkUtmSendData(
        context: Context?,
        url: String,
        title: String?
    ) {
        // dr is set before the cid lookup, which may finish later on Main, so the screen event
        // already sees the new dr.
        GoogleTagManager.setDr(url)
        getCID(context) { cid: String ->
            GoogleTagManager.sendScreenEvent(context, cid, title)
        }
    }

    /**
     * HitBuilders.EventBuilder 생성 후 반환.
     * @param category String?(ko)|기본값 ""(en)| Category
     * @param action String?(ko)|기본값 ""(en)| Action
     * @param label String?(ko)|기본값 ""(en)| Label
     * @param value Long?(ko)|기본값 null(en)| Value
     * @param customDimensionMap Map<String, String>?(ko)|기본값 null(en)| 추가적인 CustomDimension Key(String)-Value(String) Map.
     * @return HitBuilders.EventBuilder|HitBuilders.EventBuilder 객체
     */
    @JvmStatic
    fun getEventBuilder(
        category: String? = "",
        action: String? = "",
        label: String? = "",
        value: Long? = null,
        customDimensionMap: Map<String, String>? = null
    ): HitBuilders.EventBuilder {
        val builder = HitBuilders.EventBuilder()
            .setCategory(category ?: "")
            .setAction(action ?: "")
            .setLabel(label ?: "")
        // The value field is set only when given; null leaves it out of the hit rather than
        // sending 0.
        value?.let {
            builder.setValue(value)
        }
        // Keys here are raw hit parameter names passed to set(), unlike getScreenViewBuilder,
        // whose customDimensionMap takes dimension indexes.
        customDimensionMap?.forEach {
            builder.set(it.key, it.value)
        }
        return builder
    }

    /**
     * Impression Tracker 반환. 없으면 생성 후 Main 스레드에서 전달.
     * @param context Context?|Context 객체
     * @param tracker (Tracker?) -> Unit|Tracker 를 받을 콜백
     */
    @JvmStatic
    fun getImpressionTracker(
        context: Context?,
        tracker: (Tracker?) -> Unit
    ) {
        // A cached tracker or a null context is answered synchronously on the caller's thread; a
        // newly created tracker is answered later on Main.
        if (impressionTracker != null) {
            tracker.invoke(impressionTracker)
            return
        }

        if (context == null) {
            tracker.invoke(null)
            return
        }

        // Each call starts a new scope with no cancellation tied to the caller, so the callback
        // still fires after the caller has finished. Calls made before the first one completes
        // each launch; the re-check below skips creation once an earlier launch has stored a
        // tracker.
        CoroutineScope(Dispatchers.IO).launch {
            if (impressionTracker == null) {
                //Tracker 생성
                GoogleAnalytics.getInstance(context.applicationContext).run {
                    // If no impression tracker id is available, impressionTracker stays null, the
                    // callback receives null, and the next call tries again.
                    AnalyticManager.getGoogleInterface(context)?.getImpressionTrackerId()?.let {
                        impressionTracker = newTracker(it)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                tracker.invoke(impressionTracker)
            }
        }
    }


    /**
     * Promotion 생성 후 반환.
     * @param promotionId String?(ko)|기본값 ""(en)| PromotionId
     * @param promotionName String?(ko)|기본값 ""(en)| PromotionName
     * @param promotionCreative String?(ko)|기본값 ""(en)| PromotionCreative
     * @param promotionPosition Int?|PromotionPosition
     * @return Promotion|Promotion 객체
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    fun getPromotion(
        promotionId: String?= "",
        promotionName: String?= "",
        promotionCreative: String?= "",
        promotionPosition: Int?
    ): Promotion {
        return Promotion().setId(promotionId ?: "")
            .setName(promotionName ?: "")
            .setCreative(promotionCreative ?: "")
            .setPosition(promotionPosition?.toString() ?: "")
    }

    /**
     * HitBuilders.ScreenViewBuilder 생성 후 반환.
     * @param campaignParamsFromUrl String?(ko)|기본값 null(en)| CampaignParamsFromUrl
     * @param customDimensionMap Map<Int, String>?|기본값 null(en)| 추가적인 CustomDimension
     * @param parameters Map<String, String>?|기본값 null(en)| 추가적인 Key(String)-Value(String) 파라미터
     * @return HitBuilders.ScreenViewBuilder|HitBuilders.ScreenViewBuilder 객체
     */
    @JvmStatic
    fun getScreenViewBuilder(
        campaignParamsFromUrl: String? = null,
        customDimensionMap: Map<Int, String>? = null,
        parameters: Map<String, String>? = null
    ): HitBuilders.ScreenViewBuilder {
        val builder = HitBuilders.ScreenViewBuilder()

        // A null or empty campaign string is skipped, so no campaign fields are parsed.
        if (campaignParamsFromUrl?.isNotEmpty() == true) {
            builder.setCampaignParamsFromUrl(campaignParamsFromUrl)
        }
        customDimensionMap?.forEach {
            builder.setCustomDimension(it.key, it.value)
        }
        parameters?.forEach {
            builder.set(it.key, it.value)
        }
        return builder
    }

    /**
     * HitBuilders.TimingBuilder 생성 후 반환.
     * @param category String|HitBuilders.TimingBuilder 객체에 설정 될 Category
     * @param url String|HitBuilders.TimingBuilder 객체에 설정 될 Variable
     * @param startTime Long|HitBuilders.TimingBuilder 객체에 설정 될 Value
     * @return HitBuilders.TimingBuilder|HitBuilders.TimingBuilder 객체
     */
    @JvmStatic
    fun getTimingBuilder(
        category: String,
        url: String,
        startTime: Long
    ): HitBuilders.TimingBuilder {
        // startTime is passed as the timing value itself. Nothing here subtracts it from the
        // current time, so the caller decides what duration it holds.
        return HitBuilders.TimingBuilder(category, url, startTime)
    }

    /**
     * Tracker 반환. 없으면 생성 후 Main 스레드에서 전달.
     * @param context Context?|Context 객체
     * @param tracker (Tracker?) -> Unit|Tracker 를 받을 콜백
     */
    @JvmStatic
    fun getTracker(
        context: Context?,
        tracker: (Tracker?) -> Unit
    ) {
        if (GoogleAnalyticsManager.tracker != null) {
            tracker.invoke(GoogleAnalyticsManager.tracker)
            return
        }

        if (context == null) {
            tracker.invoke(null)
            return
        }

        // Same pattern as getImpressionTracker: a synchronous answer when cached or when context
        // is null. Otherwise a fresh scope creates the tracker on IO and answers on Main, and the
        // re-check avoids replacing a tracker stored by an earlier launch.
        CoroutineScope(Dispatchers.IO).launch {
            if (GoogleAnalyticsManager.tracker == null) {
                //Tracker 생성
                GoogleAnalytics.getInstance(context.applicationContext).run {
                    // A missing tracker id leaves tracker null. Every sender then drops its hit
                    // without notice, and the next call retries creation.
                    AnalyticManager.getGoogleInterface(context)?.getTrackerId()?.let {
                        GoogleAnalyticsManager.tracker = newTracker(it)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                tracker.invoke(GoogleAnalyticsManager.tracker)
            }
        }
    }

    /**
     * GA 이벤트 전송(GTM 푸시없음)
     * @param context Context?|Context 객체
     * @param screenName String?((ko)|기본값 없음(en)| Screen Name
     * @param category String?((ko)|기본값 없음(en)| Category
     * @param action String?((ko)|기본값 없음(en)| Action
     * @param label String?((ko)|기본값 없음(en)| Label
     */
    @JvmStatic
    fun sendGaEvent(
        context: Context?,
        screenName: String?,
        category: String?,
        action: String?,
        label: String?
    ) {
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(
                getEventBuilder(category, action, label)
                    .build()
            )
        }
    }

    /**
     * GTM 이벤트 전송
     * @param context Context?|Context 객체
     * @param category String?((ko)|기본값 없음(en)| Category
     * @param action String?((ko)|기본값 없음(en)| Action
     * @param label String?((ko)|기본값 없음(en)| Label
     * @param value String?((ko)|기본값 없음(en)| 추가 Value
     * @param dimension1 String?((ko)|기본값 null(en)| 추가 Dimension1 (최대 4개)
     * @param dimension2 String?((ko)|기본값 null(en)| 추가 Dimension2 (최대 4개)
     * @param dimension3 String?((ko)|기본값 null(en)| 추가 Dimension3 (최대 4개)
     * @param dimension4 String?((ko)|기본값 null(en)| 추가 Dimension4 (최대 4개)
     */
    @JvmStatic
    fun sendGtmEvent(
        context: Context?,
        category: String?,
        action: String?,
        label: String?,
        value: String?,
        dimension1: String? = null,
        dimension2: String? = null,
        dimension3: String? = null,
        dimension4: String? = null
    ) {
        getCID(context) { cid: String ->
            // Dimensions 1..4 are cd17..cd20; an event hit has no page name, value or cd19.
            GoogleTagManager.sendEvent(
                context,
                cid,
                "",
                category ?: "",
                action ?: "",
                label ?: "",
                dm17 = dimension1,
                dm18 = dimension2,
                dm20 = dimension4
            )
        }
    }

    /**
     * GTM 화면 전송
     * @param context Context?|Context 객체
     * @param screenName String?((ko)|기본값 없음(en)| Screen Name
     * @param dimension1 String?((ko)|기본값 null(en)| 추가 Dimension1 (최대 4개)
     * @param dimension2 String?((ko)|기본값 null(en)| 추가 Dimension2 (최대 4개)
     * @param dimension3 String?((ko)|기본값 null(en)| 추가 Dimension3 (최대 4개)
     * @param dimension4 String?((ko)|기본값 null(en)| 추가 Dimension4 (최대 4개)
     */
    @JvmStatic
    fun sendGtmScreenEvent(
        context: Context?,
        screenName: String?,
        dimension1: String? = null,
        dimension2: String? = null,
        dimension3: String? = null,
        dimension4: String? = null
    ) {
        getCID(context) { cid: String ->
            GoogleTagManager.sendScreenEvent(
                context, cid,
                screenName ?: "",
                dimension1,
                dimension2,
                dimension3,
                dimension4,
                null
            )
        }
    }

    /**
     * Impression 이벤트 전송 (GTM 푸시 없음)
     * @param context Context?|Context 객체
     * @param category String?(ko)|기본값 ""(en)| Category
     * @param action String?(ko)|기본값 ""(en)| Action
     * @param label String?(ko)|기본값 ""(en)| Label
     */
    @JvmStatic
    fun sendImpressionEvent(
        context: Context?,
        category: String? = "",
        action: String? = "",
        label: String? = ""
    ) {
        // Passing a null promotionId means no promotion is attached.
        sendImpressionEvent(context, category, action, label, null, null, null, null)
    }

    /**
     * Promotion 을 추가한 이벤트 전송 (GTM 푸시 없음)
     * @param context Context?|Context 객체
     * @param category String?(ko)|기본값 ""(en)| Category
     * @param action String?(ko)|기본값 ""(en)| Action
     * @param label String?(ko)|기본값 ""(en)| Label
     * @param promotionId String?(ko)|기본값 ""(en)| Promotion Id
     * @param promotionName String?(ko)|기본값 ""(en)| Promotion Name
     * @param promotionCreative String?(ko)|기본값 ""(en)| Promotion Creative
     * @param promotionPosition Int?|Promotion Position
     */
    @JvmStatic
    fun sendImpressionEvent(
        context: Context?,
        category: String? = "",
        action: String? = "",
        label: String? = "",
        promotionId: String? = "",
        promotionName: String? = "",
        promotionCreative: String? = "",
        promotionPosition: Int?
    ) {
        // The builder is made before the tracker lookup and built inside the callback, so the same
        // instance is used whichever thread answers.
        val eventBuilder = getEventBuilder(category, action, label)

        // A promotion is attached only when promotionId has non-whitespace text; the other
        // promotion fields are not checked.
        if (!promotionId.isNullOrBlank()) {
            eventBuilder.addPromotion(
                getPromotion(
                    promotionId,
                    promotionName,
                    promotionCreative,
                    promotionPosition
                )
            )
        }

        getImpressionTracker(context) { tracker: Tracker? ->
            tracker?.send(eventBuilder.build())
        }
    }

    /**
     * 화면이름 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| GA Screen Name 또는 Epi Kibana에 출력될 Screen Name.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendScreenEvent(context: Context?, screenName: String?, isSendGtmToo: Boolean) {
        sendScreenEvent(context, screenName, null, null, null, isSendGtmToo)
    }

    /**
     * 이벤트 전송
     * @param context Context?(ko)|기본값 없음(en)| Android Context.
     * @param category String?(ko)|기본값 없음(en)| GA Category 또는 Epi Kibana에 출력될 Category.
     * @param action String?(ko)|기본값 없음(en)| GA Action 또는 Epi Kibana에 출력될 Action.
     * @param label String?(ko)|기본값 없음(en)| GA Label.
     * @param kiService KibanaConst.Service?|서비스 명
     * @param kiAction String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 Action.
     * @param kiSectionId String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 액션명을 확장한 문자열.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendEvent(context: Context?, category: String?, action: String?, label: String?, kiService: KibanaConst.Service?, kiAction: String?, kiSectionId: String?, isSendGtmToo: Boolean) {
        sendEvent(context, null, category, action, label, kiService, kiAction, kiSectionId, null, isSendGtmToo)
    }

    /**
     * 이벤트 전송
     * @param context Context?(ko)|기본값 없음(en)| Android Context.
     * @param screenName String?(ko)|기본값 없음(en)| GA Screen Name.
     * @param category String?(ko)|기본값 없음(en)| GA Category
     * @param action String?(ko)|기본값 없음(en)| GA Action
     * @param label String?(ko)|기본값 없음(en)| GA Label
     * @param kiService KibanaConst.Service?|서비스 명
     * @param kiAction String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 Action.
     * @param kiSectionId String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 액션명을 확장한 문자열.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, category: String?, action: String?, label: String?, kiService: KibanaConst.Service?, kiAction: String?, kiSectionId: String?, isSendGtmToo: Boolean) {
        sendEvent(context, screenName, category, action, label, kiService, kiAction, kiSectionId, null, isSendGtmToo)
    }

    /**
     * 화면이름 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| GA Screen Name 또는 Epi Kibana에 출력될 Screen Name.
     * @param kiAction String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 액션명.
     * @param kiSectionId String?(ko)|기본값 kiAction과 동일(en)| Epi Kibana에 출력될 화면 구분 값.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendScreenEvent(context: Context?, screenName: String?, kiAction: String?, kiSectionId: String?, isSendGtmToo: Boolean) {
        sendScreenEvent(context, screenName, kiAction, kiSectionId, null, isSendGtmToo)
    }

    /**
     * 이벤트 전송
     * @param context Context?(ko)|기본값 없음(en)| Android Context.
     * @param screenName String?(ko)|기본값 없음(en)| GA Screen Name.
     * @param category String?(ko)|기본값 없음(en)| GA Category
     * @param action String?(ko)|기본값 없음(en)| GA Action
     * @param label String?(ko)|기본값 없음(en)| GA Label
     * @param kiService KibanaConst.Service?|서비스 명
     * @param kiAction String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 Action.
     * @param kiSectionId String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 액션명을 확장한 문자열.
     * @param kiSectionOrder String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 화면 계층 구조.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, category: String?, action: String?, label: String?, kiService: KibanaConst.Service?, kiAction: String?, kiSectionId: String?, kiSectionOrder: String?, isSendGtmToo: Boolean) {
        // The three destinations are independent. GA waits for the tracker, Kibana is called
        // immediately, and GTM waits for the cid, so their order of arrival is not fixed.
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(getEventBuilder(category, action, label).build())
        }

        //Kibana 전송
        KibanaManager.callActionEvent(context, kiService, kiAction ?: "", kiSectionId, kiSectionOrder)

        if (isSendGtmToo) {
            // Empty strings replace nulls here, and GTM gets the cid even when it is "".
            getCID(context) { cid ->
                GoogleTagManager.sendEvent(context, cid, screenName ?: "", category ?: "", action ?: "", label ?: "")
            }
        }
    }

    /**
     * 화면이름 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| GA Screen Name 또는 Epi Kibana에 출력될 Screen Name.
     * @param kiAction String?(ko)|기본값 없음(en)| Epi Kibana에 출력될 액션명.
     * @param kiSectionId String?(ko)|기본값 kiAction과 동일(en)| Epi Kibana에 출력될 화면 구분 값.
     * @param customDimensionMap Map<String, String>?(ko)|기본값 없음(en)| Epi Kibana에 출력될 Value. 추가적인 CustomDimension Key(String)-Value(String) Map.
     * @param isSendGtmToo Boolean|GTM에도 전송 및 cid 수집 동기화.
     */
    @JvmStatic
    fun sendScreenEvent(context: Context?, screenName: String?, kiAction: String?, kiSectionId: String?, customDimensionMap: Map<String, String>?, isSendGtmToo: Boolean) {
        getTracker(context) { tracker: Tracker? ->
            if (screenName?.isNotEmpty() == true && tracker != null) {
                tracker.setScreenName(screenName)
            }

            // The screen view carries no fields of its own. It is reported under the tracker's
            // current screen name, which is the previous one when screenName is empty.
            tracker?.send(HitBuilders.ScreenViewBuilder().build())
        }

        //Kibana 전송
        KibanaManager.callScreenName(context, kiAction ?: "", kiSectionId ?: kiAction, customDimensionMap)

        if (isSendGtmToo) {
            getCID(context) { cid: String ->
                GoogleTagManager.sendScreenEvent(context, cid, screenName ?: "")
            }
        }
    }

    /**
     * 이벤트 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| Screen Name
     * @param builder HitBuilders.ScreenViewBuilder|Screen View 하위의 HitBuilders.ScreenViewBuilder 객체
     */
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, builder: HitBuilders.ScreenViewBuilder) {
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(builder.build())
        }
    }

    /**
     * 이벤트 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| Screen Name
     * @param builder HitBuilders.TimingBuilder|Screen View 하위의 HitBuilders.TimingBuilder 객체
     */
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, builder: HitBuilders.TimingBuilder) {
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(builder.build())
        }
    }

    /**
     * 이벤트 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| Screen Name
     * @param builder HitBuilders.ItemBuilder|Screen View 하위의 HitBuilders.ItemBuilder 객체
     */
    @Deprecated("")
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, builder: HitBuilders.ItemBuilder) {
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(builder.build())
        }
    }

    /**
     * 이벤트 전송
     * @param context Context?|Context 객체
     * @param screenName String?(ko)|기본값 없음(en)| Screen Name
     * @param builder HitBuilders.TransactionBuilder|Screen View 하위의 HitBuilders.TransactionBuilder 객체
     */
    @Deprecated("")
    @JvmStatic
    fun sendEvent(context: Context?, screenName: String?, builder: HitBuilders.TransactionBuilder) {
        getTracker(context) { tracker: Tracker? ->
            if (!screenName.isNullOrEmpty() && tracker != null) {
                tracker.setScreenName(screenName)
            }
            tracker?.send(builder.build())
        }
    }

    /**
     * builder 가 존재한다면 Impression Tracker 로 이벤트 전송 (GTM 푸시 없음)
     * @param context Context?|Context 객체
     * @param builder HitBuilders.EventBuilder?|HitBuilders.EventBuilder 객체
     */
    @JvmStatic
    fun sendImpressionEvent(
        context: Context?,
        builder: HitBuilders.EventBuilder?
    ) {
        // A null builder sends nothing and does not trigger impression tracker creation.
        builder?.let {
            getImpressionTracker(context) { tracker: Tracker? ->
                tracker?.send(it.build())
            }
        }
    }

    /**
     * cid 수집 후 쿠키에 Client Id 설정.
     * @param context Context?(ko)|기본값 없음(en)| Android Context.
     */
    @JvmStatic
    fun setCID(context: Context?) {
        getCID(context) {
            // The cookie may be set with "" when no cid could be read.
            AnalyticManager.getGoogleInterface(context)?.setClientIdInCookie(context, it)
        }
    }

    /**
     * GTM dr 값 설정.
     * @param dr String?|설정할 dr 값
     */
    @JvmStatic
    fun setDr(dr: String?) {
        GoogleTagManager.setDr(dr)
    }

    /**
     * Log id 설정
     * @param uid String?|로그 ID
     */
    @JvmStatic
    fun setUID(uid: String?) {
        GoogleTagManager.setUID(uid)
    }

    /**
     * URLEncoder
     * @param value String 변환할 문자열
     */
    private suspend fun urlEncode(value: String): String =  withContext(Dispatchers.IO) {
        var codeValue = ""
        try {
            // On failure the result is "", which getAdvertisingId then treats as no id.
            codeValue = URLEncoder.encode(value, StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            TimberUtil.e(e)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return@withContext codeValue
    }


    /**
     * 광고 ID 정보 조회. 실패 시 null.
     * @param context Context|Context 객체
     */
    private suspend fun loadAdvertisingInfo(context: Context): AdvertisingIdClient.Info? = withContext(Dispatchers.IO) {
        // getAdvertisingIdInfo blocks and may not be called on the main thread, hence the IO
        // context. Any exception yields null.
        var info: AdvertisingIdClient.Info? = null
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        return@withContext info
    }

    /**
     * GTM 전송 취소.
     */
    internal fun cancelSendGtm() {
        GoogleTagManager.cancelApi()
    }

    /**
     * 내부 private advertisingId, LimitAdTracking 반환. 없으면 조회 후 저장.
     * @param context Context?(ko)|기본값 없음(en)| Android Context.
     * @param advertisingId ((advertisingId: String, LimitAdTracking: Boolean) -> Unit) 해당 함수의 기능를 수행한 후의 콜백.
     */
    internal fun getAdvertisingId(context: Context?, advertisingId: (advertisingId: String, LimitAdTracking: Boolean) -> Unit) {
        // Only a non-empty id counts as cached. When the id is cached, or context is null, the
        // callback runs synchronously on the caller's thread; otherwise it runs later from the
        // coroutine.
        if (GoogleAnalyticsManager.advertisingId.isNotEmpty()) {
            advertisingId.invoke(GoogleAnalyticsManager.advertisingId, limitAdTracking)
        } else if (context == null) {
            advertisingId.invoke("", true)
        } else {
            var adId = ""
            var isLimitAdTracking = true
            CoroutineScope(Dispatchers.IO).launch {
                loadAdvertisingInfo(context)?.let {
                    it.id?.let { id ->
                        adId = id
                    }
                    isLimitAdTracking = it.isLimitAdTrackingEnabled
                }

                // An empty id is never cached, so the next call queries the advertising service
                // again. This branch calls back from the IO dispatcher with limitAdTracking forced
                // to true, while the success branch switches to Main first.
                if (adId.isEmpty()) {
                    advertisingId.invoke("", true)
                } else {
                    // The stored id is the URL-encoded form, so callers receive it ready for a
                    // query string. If encoding fails it becomes "", and the following call looks
                    // it up again.
                    GoogleAnalyticsManager.advertisingId = urlEncode(adId)
                    limitAdTracking = isLimitAdTracking

                    withContext(Dispatchers.Main) {
                        advertisingId.invoke(GoogleAnalyticsManager.advertisingId, limitAdTracking)
                    }
                }
            }
        }
    }

    /**
     * 내부 private cid 반환 & 생성
     * @param context Context?|Context 객체
     * @param cid ((cid: String) -> Unit) 해당 함수의 기능를 수행한 후의 콜백.
     */
    internal fun getCID(context: Context?, cid: (cid: String) -> Unit) {
        // The elvis branch runs only when cid is empty, because let returns the callback's Unit,
        // which is non-null. A cached cid is delivered synchronously on the caller's thread.
        GoogleAnalyticsManager.cid.takeUnless { it.isEmpty() }?.let {
            cid.invoke(it)
        } ?: run {
            getTracker(context) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // "&cid" is the client id parameter held by the Tracker. A null tracker or
                        // a failed read leaves cid as "", which the callback receives and which
                        // makes the next call fetch again.
                        GoogleAnalyticsManager.cid = it?.get("&cid") ?: ""
                    } catch (e: Exception) {
                        TimberUtil.e(e)
                    }

                    // In the fetch path the callback always runs on Main, even when getTracker
                    // answered synchronously.
                    withContext(Dispatchers.Main) {
                        cid.invoke(GoogleAnalyticsManager.cid)
                    }
                }
            }
        }
    }
}
