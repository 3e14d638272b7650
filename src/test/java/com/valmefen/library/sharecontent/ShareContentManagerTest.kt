/*
 * Checks ShareContentManager's SMS, KakaoTalk and LINE shares, plus one KaKaoTemplateFactory rule,
 * under Robolectric. Each share is checked by inspecting the intent it starts on a plain activity.
 * The KakaoTalk test shows the share choosing between the app and its store page, depending on
 * whether the package manager resolves the send link. The LINE test shows that a missing app
 * surfaces to the caller as ActivityNotFoundException.
 */
package com.valmefen.library.sharecontent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.FeedTemplate
import com.valmefen.library.sharecontent.kakao.KaKaoTemplateFactory
import com.valmefen.library.sharecontent.kakao.param.KaKaoTextTemplateParam
import com.valmefen.library.sharecontent.kakao.param.KakaoFeedLinkParam
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkAndroidParam
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkAppLink
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkContentLink
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkIosParam
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkWebLink
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The three shares of the ticket detail screen, each checked by the intent it starts. */
@RunWith(AndroidJUnit4::class)
class ShareContentManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val link = "https://ticket.example/pin?no=1234"
    /**
     * One text template with a content link and a single web button, reused by the Kakao test.
     */
    private val param = KaKaoTextTemplateParam("PIN 1234", KakaoLinkContentLink(link, link), listOf(KakaoLinkWebLink("PIN 번호등록하기", link, link)))

    @Test
    fun smsShareOpensChooserOverSmsTo() {
        // shareBySms returns true after starting a chooser.
        assertTrue(ShareContentManager.shareBySms(activity, "share", "PIN 1234", Uri.EMPTY, true))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The wrapped intent is SENDTO on an empty smsto: address, so the user picks the
        // recipient, and the text goes in as sms_body.
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:", sms.dataString)
        assertEquals("PIN 1234", sms.getStringExtra("sms_body"))
    }

    @Test
    fun kakaoTextTemplateGoesToKakaoTalkOrElseToItsStorePage() {
        // The Kakao SDK must be initialised before sharing, and the key given here reappears as
        // appkey in the send link.
        KakaoSdk.init(activity, "app-key")
        ShareContentManager.shareByKakaoTalkTextTemplete(activity, param)
        assertEquals("market://details?id=com.kakao.talk", shadowOf(activity).nextStartedActivity.dataString)

        val resolve = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.kakao.talk"; name = "Share" } }
        // Registering a resolver for that exact intent makes the same call start KakaoTalk
        // directly.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://send")).setPackage("com.kakao.talk"), resolve)
        ShareContentManager.shareByKakaoTalkTextTemplete(activity, param)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.kakao.talk", sent.`package`)
        assertEquals("app-key", sent.data!!.getQueryParameter("appkey"))
        // The template travels as JSON in the template_json query parameter, with the web button's
        // url under link.
        val template = JSONObject(sent.data!!.getQueryParameter("template_json")!!)
        assertEquals("text", template.getString("object_type"))
        assertEquals("PIN 1234", template.getString("text"))
        assertEquals(link, template.getJSONArray("buttons").getJSONObject(0).getJSONObject("link").getString("mobile_web_url"))
    }

    @Test
    fun lineShareEncodesTextAndLetsAMissingAppThrow() {
        ShareContentManager.shareByLine(activity, "PIN 1234")
        assertEquals("line://msg/text/PIN%201234", shadowOf(activity).nextStartedActivity.dataString)

        // Makes startActivity throw when nothing resolves the intent. shareByLine does not catch
        // that, so the exception reaches the caller.
        shadowOf(activity.application).checkActivities(true)
        try {
            ShareContentManager.shareByLine(activity, "x")
            throw AssertionError("expected ActivityNotFoundException")
        } catch (expected: ActivityNotFoundException) {
        }
    }

    @Test
    fun appLinkButtonDropsEmptyExecutionUrls() {
        // An empty Android execution url leaves androidExecutionParams null, while the non-empty
        // iOS one becomes a map under url.
        val feed = KaKaoTemplateFactory.createFeedFormLink(KakaoFeedLinkParam(
            title = "t", contentLink = KakaoLinkContentLink(link, link),
            buttons = listOf(KakaoLinkAppLink("app", KakaoLinkAndroidParam(""), KakaoLinkIosParam("ios://x")))
        )) as FeedTemplate
        val buttonLink = feed.buttons!!.single().link
        assertNull(buttonLink.androidExecutionParams)
        assertEquals(mapOf("url" to "ios://x"), buttonLink.iosExecutionParams)
    }
}
