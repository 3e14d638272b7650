/*
 * Shows the mobile ticket usage guide as a web page inside the app. onCreate inflates the view
 * binding, sets the header title, configures the WebView, builds the page URL from
 * MobileTicket.USE_GUIDE and loads it, while the header back button closes the screen. Each pause
 * applies a close animation, and each resume asks for permissions unless a permission dialog is
 * already on screen. The header title font is set after the layout is in place.
 */
package com.valmefen.mobile.ticket.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.valmefen.inpkconst.book.Book
import com.valmefen.inpkconst.book.BookUrl
import com.valmefen.inpkconst.chat.Chat
import com.valmefen.inpkconst.chat.ChatUrl
import com.valmefen.inpkconst.common.Common
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.inpass.InPass
import com.valmefen.inpkconst.inpass.InPassUrl
import com.valmefen.inpkconst.livecommerce.LiveCommerce
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.noticenter.NotiCenter
import com.valmefen.inpkconst.noticenter.NotiCenterUrl
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import com.valmefen.inpkconst.tour.Tour
import com.valmefen.inpkconst.tour.TourUrl
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.databinding.ActivityUseGuideBinding
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil

class UseGuideActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before that throws, since it is lateinit.
     */
    lateinit var binding : ActivityUseGuideBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUseGuideBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.vCommonHeader.tvCommonTitle.text = "모바일티켓 이용가이드"

        WebView.setWebContentsDebuggingEnabled(true)

        // A textZoom of 100 keeps the page text at its own size instead of scaling it with the
        // system font setting.
        binding.wvUseGuide.settings.apply {
            javaScriptEnabled = true
            textZoom = 100
        }
        with(binding.wvUseGuide) {
            // The value is widened to Any so the when below can test it against every constant
            // family; the first matching type decides which Url scope supplies scheme(), host()
            // and path().
            val useGuide: Any = MobileTicket.USE_GUIDE
            // Each branch joins scheme, host and path as they are, with no separators added,
            // parses the result and calls makeUrl with an empty list; a value matching no family
            // gives an empty string.
            val url = CommonUrl.run {
                when (useGuide) {
                    is Ticket -> TicketUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is Shop -> ShopUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is Book -> BookUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is Tour -> TourUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is OpenId -> OpenIdUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is NotiCenter -> NotiCenterUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is LiveCommerce -> LiveCommerceUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is MobileTicket -> MobileTicketUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is InPass -> InPassUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is Chat -> ChatUrl.run { Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}") }.let { it.makeUrl(emptyList()) }
                    is Common -> Uri.parse("${useGuide.scheme()}${useGuide.host()}${useGuide.path()}").let { it.makeUrl(emptyList()) }
                    else -> ""
                }
            }
            // Loads whatever string the when produced, including the empty string from the else
            // branch.
            loadUrl(url)
        }

        binding.vCommonHeader.rlCommonBack.setOnClickListener {
            finish()
        }

        // Called after setContentView so the header title view already exists when the font is
        // applied.
        setupFont()
    }

    override fun onPause() {
        // Runs on every pause, not only when finish() is called, so the animation is also applied
        // when another screen covers this one.
        applyActivityCloseAnim(
            2130771998,
            2130771999
        )

        super.onPause()
    }

    override fun onResume() {
        // Repeats on every resume; the check skips the request while the dialog manager reports a
        // dialog is showing, so requests do not pile up.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }

        super.onResume()
    }

    /**
     * Only the header title view, listed by id, gets the Light font.
     */
    private fun setupFont() {
        FontCache.setFontWithId(
            this@UseGuideActivity,
            "NotoSansKR-Light-Hestia.otf",
            intArrayOf(R.id.tv_common_title)
        )
    }
}
