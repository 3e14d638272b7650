/*
 * Shows the detail tickets of one booking in a swipeable pager and runs the PIN gift, unregister
 * and gift-cancel flows, plus sharing a PIN over SMS, KakaoTalk or LINE. onCreate reads the
 * booking from MobileDataManager. loadTicketList then posts its Bdate, BdateSeq and a sort code A,
 * B or C, reads the resulting list back from MobileDataManager and hands it to DetailPagerAdapter.
 * popupflag records which popup is open: showPopup sets it, the confirm and cancel handlers branch
 * on it, and dismissPopup clears it, reloads the list and hides the views 500 ms later.
 * isTopSelectLayout is true while the sort layer animates, and the sort handlers return early
 * while it is set.
 */
package com.valmefen.mobile.ticket.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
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
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.sharecontent.ShareContentManager
import com.valmefen.library.sharecontent.kakao.param.KaKaoTextTemplateParam
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkContentLink
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkWebLink
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.adapter.DetailPagerAdapter
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.bean.TicketListItem
import com.valmefen.mobile.ticket.databinding.ActivityDetailBinding
import com.valmefen.mobile.ticket.image.Blur
import com.valmefen.mobile.ticket.image.ImageUtil
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog
import com.kakao.sdk.share.ShareClient
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import io.codetail.animation.SupportAnimator
import io.codetail.animation.ViewAnimationUtils

/**
 * 상세티켓목록화면 액티비티
 */
class DetailTicketActivity : BaseActivity(), DetailPagerAdapter.AdapterCallback {

    /**
     * Loaded from slide_up in initSortAnimations. When it ends, its listener makes the sort layer
     * INVISIBLE, clears the top sort button flag in MobileDataManager and resets
     * isTopSelectLayout.
     */
    private var sortLayerHideAnimation: Animation? = null
    /**
     * Loaded from slide_down in initSortAnimations. When it ends, its listener makes the sort
     * layer VISIBLE and resets isTopSelectLayout.
     */
    private var sortLayerShowAnimation: Animation? = null
    /**
     * Built in onCreate to move a view from one screen height below into place over 500 ms.
     * fillAfter keeps the view at its end position.
     */
    private var slideInFromBottomAnimation: TranslateAnimation? = null
    /**
     * Built in onCreate as the reverse of the slide-in: it moves a view from its place down by one
     * screen height over 500 ms, keeping the end position.
     */
    private var slideOutToBottomAnimation: TranslateAnimation? = null

    /**
     * Every typeface is loaded through FontCache in onCreate. The thin weight is applied to the
     * popup texts, both in onCreate and in showPopup.
     */
    private var notoSansThinTypeface: Typeface? = null
    private var notoSansLightTypeface: Typeface? = null
    /**
     * Loaded in onCreate together with the other faces.
     */
    private var notoSansRegularTypeface: Typeface? = null
    private var robotoCondensedTypeface: Typeface? = null
    private var robotoThinTypeface: Typeface? = null
    /**
     * Loaded in onCreate together with the other faces.
     */
    private var robotoLightTypeface: Typeface? = null

    /**
     * Inflated first thing in onCreate. Because it is lateinit, any code that touches it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDetailBinding

    /**
     * A swipe refresh sets this to true so that loadTicketList skips the full-screen progress
     * view. Every success, failure and duplicate-login path resets it to false.
     */
    private var isRefreshing = false
    /**
     * The booking whose tickets are listed, read once in onCreate. If it is null, loadTicketList
     * finishes the activity instead of sending a request.
     */
    private var ticketListItem: TicketListItem? = null

    /**
     * The size of the last list that loaded. It is the denominator in pageCount and the bound
     * checked in onRightMethodCallback.
     */
    private var ticketCount = 0
    /**
     * Replaced by each successful load. Code indexes it by the pager's currentItem or by
     * detailselectedPosition, so those indexes must be in range when a popup, share or barcode
     * action runs.
     */
    private var ticketDetailList: ArrayList<TicketDetailListItem> = ArrayList()
    var imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * -1 means no popup is open. Otherwise it holds one of the codes 1009 to 1014 that showPopup
     * handles. Confirm and cancel taps only act on codes they know.
     */
    var popupflag = -1
    /**
     * True from the start to the end of either sort layer animation. The pager touch handler and
     * the sort handlers check it so that a tap during the animation does not start a second one.
     */
    var isTopSelectLayout = false

    /**
     * The decrypted PIN returned by createPinTicket. It is cleared on every page change, so
     * buildShareText and the Kakao handler fall back to decrypting the current ticket's PinNum.
     */
    var pinStr: String? = null

    /**
     * The sort code of the most recent loadTicketList call. dismissPopup and the back handler
     * reload with it. onResume calls loadTicketList("A") before any reload, which replaces the
     * initial value.
     */
    var sortName: String = "모든티켓"

    /**
     * Stops the refresh state without loading data. Only the onDupLoginStatus callbacks call it:
     * it clears isRefreshing, hides the progress view and tells the adapter that refreshing ended.
     */
    private fun finishRefresh() {
        //상세티켓목록 액티비티의 새로고침을 종료합니다.
        isRefreshing = false
        binding.vDetailProgress.visibility = View.GONE
        (binding.vpDetailPager.adapter as DetailPagerAdapter).notifyEndRefresh()
    }

    /**
     * Closes the popup named by flag in three steps: it clears popupflag, reloads with sortName,
     * and hides the views after a delay.
     */
    fun dismissPopup(flag: Int) {
        // 팝업창을 비활성화 시킵니다.
        popupflag = -1
        loadTicketList(sortName)
        // The popup and the dim overlay stay on screen for 500 ms. hidePopupByFlag then hides the
        // popup that matches the flag and always removes the dim.
        mMainHandler.postDelayed({ hidePopupByFlag(flag, this@DetailTicketActivity) }, 500)
    }

    /**
     * Asks the server to cancel the gift of the selected ticket. The ticket is taken from
     * detailselectedPosition in MobileDataManager, not from the pager position.
     */
    private fun cancelPinTicket() {
        // 티켓 핀 번호를 취소합니다.
        val requestJson = JsonObject()
        // The member number comes from the app's preference file. The booking keys and the partner
        // code make up the rest of the body, matching createPinTicket and unregisterPinTicket.
        requestJson.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        requestJson.addProperty("Bdate", ticketListItem?.Bdate)
        requestJson.addProperty("BdateSeq", ticketListItem?.BdateSeq)
        // detailselectedPosition must be a valid index into ticketDetailList, or this throws
        // IndexOutOfBoundsException before any request is sent.
        requestJson.addProperty("TicketNo", ticketDetailList[MobileDataManager.getInstance(this).detailselectedPosition].InParkTicketNo)
        requestJson.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        MobileNetworkManager.cancelPinTicket(this, requestJson, object : MobileNetworkManager.OnNetworkListener {
            override fun onFailed(errmsg: String?) {
                // The isFinishing check keeps the dialog from being shown on a window that is
                // closing.
                if (!isFinishing) {
                    // mSweetDialog holds a single dialog at a time, so any dialog already showing
                    // is dismissed before it is replaced.
                    if (mSweetDialog != null && mSweetDialog.isShowing) {
                        mSweetDialog.dismiss()
                    }
                    mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.ERROR_TYPE, true)
                    mSweetDialog.setTitleText("실패").setContentText(errmsg).show()
                }
            }

            // On success, the server message shows as a success dialog. After 1500 ms the dialog
            // animates away, and 500 ms after that dismissPopup(1014) runs and the list reloads
            // with sort A. The popup therefore closes about 2 s after success.
            override fun onSuccess(msg: String?) {
                if (!isFinishing) {
                    if (mSweetDialog != null && mSweetDialog.isShowing) {
                        mSweetDialog.dismiss()
                    }
                    mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.SUCCESS_TYPE, false)
                    mSweetDialog.setTitleText(msg).show()
                    mMainHandler.postDelayed({
                        mSweetDialog.dismissWithAnimation()
                        mMainHandler.postDelayed({
                            dismissPopup(1014)
                            loadTicketList("A")
                        }, 500)
                    }, 1500)
                }
            }

            // On a duplicate-login status, only the refresh state is reset. No dialog appears
            // here, and the popup stays open.
            override fun onDupLoginStatus(value: Int) {
                finishRefresh()
            }
        })
    }

    /**
     * URL의 백그라운드배경 이미지를 이용하여 블러 이미지처리를 동시에 합니다.
     * @param url
     */
    private fun loadBackgroundImage(url: String) {
        // Loads the poster through ImageLoader, writes it to the cache directory as
        // MobileTicket/temp, decodes that file again, blurs it with radius 6 and shows the result.
        // Every call writes to the same temp file.
        try {
            imageLoader.loadImage(url, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    try {
                        //전달받은 Background URL을 캐시파일로 저장합니다.
                        ImageUtil.saveBitmapToFileCache(loadedImage, cacheDir.absolutePath + "/MobileTicket/", "temp")
                        val bitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/MobileTicket/temp")
                        val newbitmap = Blur.fastblur(this@DetailTicketActivity, bitmap, 6)
                        // The decoded source bitmap is recycled once the blur has run. Only
                        // newbitmap is handed to the poster view.
                        bitmap.recycle()
                        binding.ivDetailBgPoster.setImageBitmap(newbitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On a load failure, a fallback image URL is built and displayed instead of a
                // blurred poster.
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    super.onLoadingFailed(imageUri, view, failReason)
                    // 기본(no image) URL을 생성합니다.
                    val noImage: Any = MobileTicket.MAIN_BLUR_NOIMAGE
                    // makeUrl receives an empty parameter list in every branch.
                    val params: List<Nothing> = emptyList()
                    val noImageUrl = when (noImage) {
                        is Ticket -> with(CommonUrl) { Uri.parse(with(TicketUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is Shop -> with(CommonUrl) { Uri.parse(with(ShopUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is Book -> with(CommonUrl) { Uri.parse(with(BookUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is Tour -> with(CommonUrl) { Uri.parse(with(TourUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is OpenId -> with(CommonUrl) { Uri.parse(with(OpenIdUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is NotiCenter -> with(CommonUrl) { Uri.parse(with(NotiCenterUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is LiveCommerce -> with(CommonUrl) { Uri.parse(with(LiveCommerceUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is MobileTicket -> with(CommonUrl) { Uri.parse(with(MobileTicketUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is InPass -> with(CommonUrl) { Uri.parse(with(InPassUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is Chat -> with(CommonUrl) { Uri.parse(with(ChatUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        is Common -> with(CommonUrl) { Uri.parse(with(CommonUrl) { noImage.scheme() + noImage.host() + noImage.path() }).makeUrl(params) }
                        else -> null
                    }
                    // The fallback is shown without blurring. If no branch matched, noImageUrl is
                    // null and nothing is displayed.
                    noImageUrl?.let { imageLoader.displayImage(it.toString(), binding.ivDetailBgPoster) }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while starting the load are only printed. Errors during the load
            // arrive through onLoadingFailed instead.
            e.printStackTrace()
        }
    }

    /**
     * Pager touch handler. It returns true, consuming the touch, only when the sort layer is fully
     * shown and not animating. In that case it starts the hide animation, so the first tap closes
     * the layer instead of swiping. Otherwise it returns false and the ViewPager handles the
     * event.
     */
    private fun onPagerTouch(activity: DetailTicketActivity, view: View?, event: MotionEvent?): Boolean {
        //페이지뷰 터치 이벤트 핸들러
        if (!activity.isTopSelectLayout) {
            if (activity.binding.llDetailLayerSort.visibility == View.VISIBLE) {
                activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
                return true
            }
        }
        return false
    }

    /**
     * Toggles the sort layer from the sort title. INVISIBLE starts the show animation; any other
     * visibility, including GONE, starts the hide animation. Taps during an animation are ignored.
     */
    private fun onSortTypeClick(activity: DetailTicketActivity, view: View?) {
        //분류타입 팝업창을 toggle 합니다.
        if (activity.isTopSelectLayout) {
            return
        }
        if (activity.binding.llDetailLayerSort.visibility == View.INVISIBLE) {
            activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerShowAnimation)
        } else {
            activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
        }
    }

    /**
     * Same toggle as onSortTypeClick, bound to the sort icon.
     */
    private fun toggleSortLayer(activity: DetailTicketActivity, view: View?) {
        if (activity.isTopSelectLayout) {
            return
        }
        if (activity.binding.llDetailLayerSort.visibility == View.INVISIBLE) {
            activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerShowAnimation)
        } else {
            activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
        }
    }

    /**
     * Selects "all tickets". It marks the top sort button in MobileDataManager, starts hiding the
     * layer now and requests sort A 500 ms later. The hide animation's end listener clears the
     * button flag again.
     */
    private fun onSortAllClick(activity: DetailTicketActivity, view: View?) {
        if (activity.isTopSelectLayout) {
            return
        }
        MobileDataManager.getInstance(activity).setSelectTopSortBtn(true)
        // The request is posted 500 ms after the tap, so the hide animation has already started
        // when loading begins.
        activity.mMainHandler.postDelayed({ requestAllTickets(activity) }, 500)
        activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
    }

    private fun requestAllTickets(activity: DetailTicketActivity) {
        activity.loadTicketList("A")
    }

    /**
     * Selects the B sort, using the same sequence as onSortAllClick: set the button flag, start
     * the hide animation, and request B after 500 ms.
     */
    private fun onSortWillPresentClick(activity: DetailTicketActivity, view: View?) {
        if (activity.isTopSelectLayout) {
            return
        }
        MobileDataManager.getInstance(activity).setSelectTopSortBtn(true)
        activity.mMainHandler.postDelayed({ requestWillPresentTickets(activity) }, 500)
        activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
    }

    private fun requestWillPresentTickets(activity: DetailTicketActivity) {
        activity.loadTicketList("B")
    }

    /**
     * Selects the C sort, using the same sequence as onSortAllClick: set the button flag, start
     * the hide animation, and request C after 500 ms.
     */
    private fun onSortSentPresentClick(activity: DetailTicketActivity, view: View?) {
        if (activity.isTopSelectLayout) {
            return
        }
        MobileDataManager.getInstance(activity).setSelectTopSortBtn(true)
        activity.mMainHandler.postDelayed({ requestSentPresentTickets(activity) }, 500)
        activity.binding.llDetailLayerSort.startAnimation(activity.sortLayerHideAnimation)
    }

    private fun requestSentPresentTickets(activity: DetailTicketActivity) {
        activity.loadTicketList("C")
    }

    /**
     * Shares the PIN by SMS from the share popup. dismissPopup reloads with the current sortName,
     * then sort A is requested. With sortName "B", this sends a B request followed by an A
     * request.
     */
    private fun onShareSmsClick(activity: DetailTicketActivity, view: View?) {
        // SMS 공유를 합니다.
        activity.dismissPopup(1009)
        activity.loadTicketList("A")
        // The text is built from ticketDetailList and the pager position as they are at the tap.
        // It is passed as both text arguments, with an empty Uri.
        val dialogText = activity.buildShareText(false)
        ShareContentManager.shareBySms(activity, dialogText, dialogText, Uri.EMPTY, true)
    }

    /**
     * Flags 1009 and 1013 hide the gift popup, and 1010, 1012 and 1014 hide the generic popup. The
     * dim overlay is hidden for any flag, including ones that match no branch.
     */
    private fun hidePopupByFlag(flag: Int, activity: DetailTicketActivity) {
        // 팝업을 숨기고 딤 처리를 해제합니다.
        when (flag) {
            1009 -> activity.binding.rlDetailPopupPresent.root.visibility = View.INVISIBLE
            1010 -> activity.binding.rlDetailPopup.root.visibility = View.INVISIBLE
            1012 -> activity.binding.rlDetailPopup.root.visibility = View.INVISIBLE
            1013 -> activity.binding.rlDetailPopupPresent.root.visibility = View.INVISIBLE
            1014 -> activity.binding.rlDetailPopup.root.visibility = View.INVISIBLE
        }
        activity.binding.ivDetailDimmed.visibility = View.GONE
    }

    /**
     * Shares the current ticket's PIN through a KakaoTalk text template. The template carries one
     * web-link button to the PIN link. If KakaoTalk sharing is not available, the install prompt
     * appears after 500 ms.
     */
    private fun onShareKakaoClick(activity: DetailTicketActivity, view: View?) {
        // Kakao 공유를 진행합니다.
        activity.loadTicketList("A")
        activity.dismissPopup(1009)
        // pinStr is set only after createPinTicket succeeds on this page. Otherwise the current
        // ticket's stored PinNum is decrypted.
        val pinnumber = activity.pinStr ?: Util.decryptName(
                activity.ticketDetailList[activity.binding.vpDetailPager.currentItem].PinNum
        )
        // No separator is added: a LinkURL of "X" and a PIN of "1234" give "X1234". The same
        // string is used for both the mobile and web fields.
        val linkUrl = activity.ticketDetailList[activity.binding.vpDetailPager.currentItem].LinkURL + pinnumber
        val parameter = KakaoLinkContentLink(linkUrl, linkUrl)
        val appLinkList = ArrayList<KakaoLinkWebLink>()
        appLinkList.add(KakaoLinkWebLink("PIN 번호등록하기", linkUrl, linkUrl))
        val param = KaKaoTextTemplateParam(activity.buildShareText(true), parameter, appLinkList)
        if (ShareClient.instance.isKakaoTalkSharingAvailable(activity)) {
            ShareContentManager.shareByKakaoTalkTextTemplete(activity, param)
        } else {
            activity.showMessengerInstallDialogDelayed(true)
        }
    }

    /**
     * Shares by LINE. The reload and the dismiss are also inside the try, so exceptions they throw
     * take the same branches as the share. ActivityNotFoundException leads to the install prompt;
     * any other exception shows a toast.
     */
    private fun onShareLineClick(activity: DetailTicketActivity, view: View?) {
        // LINE 공유를 진행합니다.
        try {
            activity.loadTicketList("A")
            activity.dismissPopup(1009)
            ShareContentManager.shareByLine(activity, activity.buildShareText(false))
        } catch (e: ActivityNotFoundException) {
            activity.showMessengerInstallDialogDelayed(false)
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.can_not_installed_app), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Warning dialog that offers to install the missing messenger. isKakao picks both the app name
     * shown and the store URI. Confirm opens the store page, and cancel closes the dialog.
     */
    private fun showMessengerInstallDialog(activity: DetailTicketActivity, isKakao: Boolean) {
        if (!activity.isFinishing) {
            if (activity.mSweetDialog != null && activity.mSweetDialog.isShowing) {
                activity.mSweetDialog.dismiss()
            }
            val names = if (isKakao) "카카오톡" else "라인"
            // A market-scheme URI. openMessengerMarket passes it to ACTION_VIEW, so a store app
            // must be there to handle it.
            val urlString = if (isKakao) "market://details?id=com.kakao.talk" else "market://details?id=jp.naver.line.android"
            val uri = Uri.parse(urlString)
            activity.mSweetDialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE, true)
            activity.mSweetDialog.setTitleText(activity.getString(R.string.sendmsg_title))
                    .setContentText(activity.getString(R.string.sendmsg_content,
                            names)
                    )
                    .setConfirmClickListener { openMessengerMarket(activity, uri, it) }
                    .setCancelClickListener { dismissInstallDialog(activity, it) }
                    .show()
        }
    }

    /**
     * Confirm in the gift popup acts only in state 1013, where the PIN is shown, and moves on to
     * the share step 1009. In 1009, showPopup hides this confirm row.
     */
    private fun onPresentConfirmClick(activity: DetailTicketActivity, view: View?) {
        //선물하기 확인 버튼 핸들러
        if (activity.popupflag == 1013) {
            activity.showPopup(1009)
        }
    }

    /**
     * Cancel in the gift popup, for states 1009 and 1013. sortName is set to "A" by the first
     * call, so the reload inside dismissPopup also uses A.
     */
    private fun onPresentCancelClick(activity: DetailTicketActivity, view: View?) {
        //선물하기 취소 버튼 핸들러
        when (activity.popupflag) {
            1009 -> {
                activity.loadTicketList("A")
                activity.dismissPopup(1009)
            }
            1013 -> {
                activity.loadTicketList("A")
                activity.dismissPopup(1013)
            }
        }
    }

    /**
     * Confirm in the generic popup dispatches on popupflag: 1010 unregisters the ticket, 1012
     * creates a PIN, and 1014 cancels the gift. After dismissPopup has reset the flag to -1, a tap
     * does nothing.
     */
    private fun onUnregisterConfirmClick(activity: DetailTicketActivity, view: View?) {
        //등록해제 확인 버튼 핸들러
        when (activity.popupflag) {
            1010 -> activity.unregisterPinTicket()
            1012 -> activity.createPinTicket()
            1014 -> activity.cancelPinTicket()
        }
    }

    /**
     * Cancel in the generic popup closes it for the three states it serves. Any other popupflag
     * value is ignored.
     */
    private fun onUnregisterCancelClick(activity: DetailTicketActivity, view: View?) {
        //등록해제 취소 버튼 핸들러
        when (activity.popupflag) {
            1010 -> activity.dismissPopup(1010)
            1012 -> activity.dismissPopup(1012)
            1014 -> activity.dismissPopup(1014)
        }
    }

    /**
     * Back arrow in the header; it finishes without the popup checks in onBackPressedCallback.
     */
    private fun onBackButtonClick(activity: DetailTicketActivity, view: View?) {
        // 뒤로가기 버튼 선택
        activity.finish()
    }

    /**
     * Closes the install dialog and opens the store page. If no app can handle the URI, a toast
     * reports that instead of crashing.
     */
    private fun openMessengerMarket(activity: DetailTicketActivity, uri: Uri, sweetAlertDialog: SweetAlertDialog) {
        activity.mSweetDialog.dismissWithAnimation()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.can_not_installed_app), Toast.LENGTH_LONG).show()
        }
    }

    private fun dismissInstallDialog(activity: DetailTicketActivity, sweetAlertDialog: SweetAlertDialog) {
        activity.mSweetDialog.dismissWithAnimation()
    }

    /**
     * 화면 중앙에서 원형으로 펼쳐지는 애니메이션으로 View를 보여줍니다.
     * @param v 애니메이션을 진행할 뷰
     */
    fun revealView(v: View?) {
        // The reveal is centred on half the device width and height; for example, 1080 by 1920
        // gives (540, 960).
        val cx = Util.getDeviceWidth(this) / 2
        val cy = Util.getDeviceHeight(this) / 2
        // The view is made visible before the animator is created, so the reveal draws on a shown
        // view.
        v?.visibility = View.VISIBLE
        // The radius grows from 0 to Util.hypo of the view's width and height. If v is null, both
        // sizes are taken as 0.
        val anim = ViewAnimationUtils.createCircularReveal(v,
                cx, cy, 0f, Util.hypo(v?.width
                ?: 0, v?.height ?: 0))
        // The listener reacts to no events; the view's visibility is managed by showPopup and
        // hidePopupByFlag.
        anim.addListener(object : SupportAnimator.AnimatorListener {
            override fun onAnimationStart() {}

            override fun onAnimationEnd() {}

            override fun onAnimationCancel() {}

            override fun onAnimationRepeat() {}
        })
        anim.setInterpolator(AccelerateDecelerateInterpolator())
        // The reveal runs for 800 ms with an accelerate-decelerate curve.
        anim.setDuration(800)
        anim.start()
    }

    /**
     * Must run after binding is set, because the end listeners touch the sort layer. Both
     * animations set isTopSelectLayout at their start and clear it at their end, which blocks the
     * sort handlers in between.
     */
    fun initSortAnimations() {
        // 분류 레이어 애니메이션 초기화 메소드
        sortLayerShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        sortLayerHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        sortLayerShowAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isTopSelectLayout = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.llDetailLayerSort.visibility = View.VISIBLE
                isTopSelectLayout = false
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        sortLayerHideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isTopSelectLayout = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.llDetailLayerSort.visibility = View.INVISIBLE
                MobileDataManager.getInstance(this@DetailTicketActivity).setSelectTopSortBtn(false)
                isTopSelectLayout = false
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Maps the sort code to the title used in the "no tickets" dialogs; "B", for example, produces
     * the B title followed by the suffix. Null or unknown codes give an empty string.
     */
    fun getSortTitle(sort: String?): String {
        //티켓 분류 문자열을 가져옵니다.
        var sortTitle = ""
        when (sort) {
            "A" -> sortTitle = "모든티켓"
            "B" -> sortTitle = "선물 예정 티켓"
            "C" -> sortTitle = "선물한 티켓"
        }
        return sortTitle
    }

    /**
     * Turns the zero-based page index into a one-based counter. Index 2 with 5 tickets gives
     * "3/5".
     */
    fun pageCount(currentNum: Int): String {
        return "${currentNum + 1}/$ticketCount"
    }

    /**
     * Fills a string resource with the PIN and fields of the current page. The Kakao form uses the
     * PIN and InfoText2. The other form uses the PIN, LinkURL with the PIN appended, InfoText1 and
     * InfoText2. An empty list makes the index throw.
     */
    fun buildShareText(isKakao: Boolean): String {
        // The PIN created on this page is used if there is one; otherwise the stored PinNum is
        // decrypted.
        val pinnumber = pinStr ?: Util.decryptName(ticketDetailList[binding.vpDetailPager.currentItem].PinNum)
        val text = if (isKakao) {
            String.format(resources.getString(R.string.share_kakao_text), pinnumber, ticketDetailList[binding.vpDetailPager.currentItem].InfoText2)
        } else {
            String.format(resources.getString(R.string.share_text), pinnumber, ticketDetailList[binding.vpDetailPager.currentItem].LinkURL + pinnumber, ticketDetailList[binding.vpDetailPager.currentItem].InfoText1, ticketDetailList[binding.vpDetailPager.currentItem].InfoText2)
        }
        return text
    }

    /**
     * 팝업창을 활성화 합니다.
     * @param flag 분류값
     */
    fun showPopup(flag: Int) {
        // popupflag is set before any view changes, so the confirm and cancel handlers see the new
        // state. This holds even for 1011, which opens a screen rather than a popup.
        popupflag = flag
        when (flag) {
            // Share step: the generic popup is hidden, and the gift popup shows only the share
            // icons, without the PIN row, confirm row or divider.
            1009 -> {
                //선물하기팝업을 보여줍니다.
                binding.rlDetailPopup.root.visibility = View.GONE
                binding.ivDetailDimmed.visibility = View.VISIBLE
                binding.rlDetailPopupPresent.tvPopupPresentTopText.typeface = notoSansThinTypeface
                binding.rlDetailPopupPresent.tvPopupPresentTopText.text = "PIN 번호 전달하기"
                binding.rlDetailPopupPresent.rvPopupPresentConfirm.visibility = View.GONE
                binding.rlDetailPopupPresent.ivPopupPresentBottomDiv.visibility = View.GONE
                binding.rlDetailPopupPresent.llPopupPresentPinNumber.visibility = View.GONE
                binding.rlDetailPopupPresent.llPopupPresentShare.visibility = View.VISIBLE
                binding.rlDetailPopupPresent.ivPopupPresentConfirm.setImageResource(R.drawable.popup_btn_ok)
                revealView(binding.rlDetailPopupPresent.root)
            }
            // Unregister question in the generic popup, with the unregister icon and two lines of
            // thin text.
            1010 -> {
                // 티켓 등록 해제 팝업창
                binding.rlDetailPopupPresent.root.visibility = View.GONE
                binding.ivDetailDimmed.visibility = View.VISIBLE
                binding.rlDetailPopup.ivPopupUnregisterIcon.setImageResource(R.drawable.popup_btn_unregister)
                binding.rlDetailPopup.tvPopupUnregisterText1.text = "티켓 등록을"
                binding.rlDetailPopup.tvPopupUnregisterText1.typeface = notoSansThinTypeface
                binding.rlDetailPopup.tvPopupUnregisterText2.text = "해제 하시겠습니까?"
                binding.rlDetailPopup.tvPopupUnregisterText2.typeface = notoSansThinTypeface
                revealView(binding.rlDetailPopup.root)
            }
            // Opens the ticket-use screen with the whole list and both numbers of the current
            // ticket. Its result returns through ticketUseResultLauncher. popupflag stays 1011,
            // which no button handler matches.
            1011 -> {
                val intent = Intent(this, TicketUsePagerActivity::class.java)
                intent.putExtra("TicketDetailListItem", ticketDetailList)
                intent.putExtra("TicketDetailListItemNumber", ticketDetailList[binding.vpDetailPager.currentItem].TicketNo)
                intent.putExtra("InParkTicketDetailListItemNumber", ticketDetailList[binding.vpDetailPager.currentItem].InParkTicketNo)
                ticketUseResultLauncher.launch(intent)
                applyActivityCloseAnim(2130771998, 2130771999)
            }
            // Gift question in the generic popup. Confirm then calls createPinTicket through
            // onUnregisterConfirmClick.
            1012 -> {
                //티켓선물 확인팝업
                TimberUtil.i("티켓선물 확인팝업")
                binding.rlDetailPopupPresent.root.visibility = View.GONE
                binding.ivDetailDimmed.visibility = View.VISIBLE
                binding.rlDetailPopup.ivPopupUnregisterIcon.setImageResource(R.drawable.popup_ic_present)
                binding.rlDetailPopup.tvPopupUnregisterText1.text = "본 티켓을 다른 분께"
                binding.rlDetailPopup.tvPopupUnregisterText1.typeface = notoSansThinTypeface
                binding.rlDetailPopup.tvPopupUnregisterText2.text = "선물 하시겠어요?"
                binding.rlDetailPopup.tvPopupUnregisterText2.typeface = notoSansThinTypeface
                revealView(binding.rlDetailPopup.root)
            }
            // PIN display in the gift popup: the PIN row, confirm row and divider are shown and
            // the share icons hidden. Confirm moves on to 1009 and cancel reloads and closes.
            1013 -> {
                //선물하기 확인팝업
                binding.rlDetailPopup.root.visibility = View.GONE
                binding.ivDetailDimmed.visibility = View.VISIBLE
                binding.rlDetailPopupPresent.tvPopupPresentPinNumber.typeface = notoSansThinTypeface
                binding.rlDetailPopupPresent.tvPopupPresentTopText.text = "선물할 티켓 PIN 번호"
                binding.rlDetailPopupPresent.tvPopupPresentTopText.typeface = notoSansThinTypeface
                binding.rlDetailPopupPresent.llPopupPresentPinNumber.visibility = View.VISIBLE
                binding.rlDetailPopupPresent.llPopupPresentShare.visibility = View.GONE
                binding.rlDetailPopupPresent.ivPopupPresentConfirm.setImageResource(R.drawable.popup_btn_cancel)
                binding.rlDetailPopupPresent.rvPopupPresentConfirm.visibility = View.VISIBLE
                binding.rlDetailPopupPresent.ivPopupPresentBottomDiv.visibility = View.VISIBLE
                // The PIN text is only set when pinStr holds a value. Otherwise the row keeps the
                // text it already had.
                if (pinStr != null) {
                    TimberUtil.i("getPinStr() : ****")
                    binding.rlDetailPopupPresent.tvPopupPresentPinNumber.text = pinStr
                }
                revealView(binding.rlDetailPopupPresent.root)
            }
            // Gift-cancel question in the generic popup. Its texts are not given a typeface here,
            // so they keep whatever face they were last assigned.
            1014 -> {
                // 티켓선물하기 취소 팝업창
                binding.rlDetailPopupPresent.root.visibility = View.GONE
                binding.ivDetailDimmed.visibility = View.VISIBLE
                binding.rlDetailPopup.ivPopupUnregisterIcon.setImageResource(R.drawable.popup_btn_unregister)
                binding.rlDetailPopup.tvPopupUnregisterText1.text = "선물하기를"
                binding.rlDetailPopup.tvPopupUnregisterText2.text = "취소 하시겠습니까?"
                revealView(binding.rlDetailPopup.root)
            }
        }
    }

    /**
     * Requests a PIN for the ticket at detailselectedPosition. The body matches cancelPinTicket.
     * On failure an error dialog shows, and popupflag stays 1012, so confirming again retries.
     */
    fun createPinTicket() {
        // PIN 번호 생성
        val requestJson = JsonObject()
        requestJson.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        requestJson.addProperty("Bdate", ticketListItem?.Bdate)
        requestJson.addProperty("BdateSeq", ticketListItem?.BdateSeq)
        requestJson.addProperty("TicketNo", ticketDetailList[MobileDataManager.getInstance(this).detailselectedPosition].InParkTicketNo)
        requestJson.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        MobileNetworkManager.createPinTicket(this, requestJson, object : MobileNetworkManager.OnNetworkListener {
            override fun onFailed(errmsg: String?) {
                if (!isFinishing) {
                    if (mSweetDialog != null && mSweetDialog.isShowing) {
                        mSweetDialog.dismiss()
                    }
                    mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.ERROR_TYPE, true)
                    mSweetDialog.setTitleText("실패").setContentText(errmsg).show()
                }
            }

            override fun onSuccess(msg: String?) {
                // The returned message is decrypted and kept as the PIN. Popup 1013 then shows it,
                // and it stays in use until the page changes.
                pinStr = Util.decryptName(msg)
                showPopup(1013)
            }

            override fun onDupLoginStatus(value: Int) {
                finishRefresh()
            }
        })
    }

    /**
     * Every reload passes through here. onResume, swipe refresh, the sort buttons, dismissPopup,
     * the back handler and the PIN flows all call it.
     */
    fun loadTicketList(sort: String) {
        // 상세티켓목록을 불러옵니다.
        if (ticketListItem == null) {
            finish()
            return
        }
        if (isRefreshing == false) {
            binding.vDetailProgress.visibility = View.VISIBLE
        }
        // sortName is stored before the request, so later reloads use this sort even if the
        // request fails.
        sortName = sort
        val requestJson = JsonObject()
        requestJson.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        requestJson.addProperty("Bdate", ticketListItem?.Bdate)
        requestJson.addProperty("BdateSeq", ticketListItem?.BdateSeq)
        requestJson.addProperty("sort", sort)
        requestJson.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        // The response list is not read from msg. onSuccess reads it from MobileDataManager.
        MobileNetworkManager.getDetailTicketList(this, requestJson, object : MobileNetworkManager.OnNetworkListener {
            // Failure first ends any refresh and hides the progress view, then waits 600 ms before
            // choosing what to show.
            override fun onFailed(errmsg: String?) {
                val activity = this@DetailTicketActivity
                (binding.vpDetailPager.adapter as DetailPagerAdapter).notifyEndRefresh()
                isRefreshing = false
                binding.vDetailProgress.visibility = View.GONE
                (binding.vpDetailPager.adapter as DetailPagerAdapter).notifyDataSetChanged()
                activity.mMainHandler.postDelayed({
                    // An exact match on the no-data message shows a 1 s warning titled from
                    // getSortTitle(sort). "E602" closes the screen after 300 ms. Any other error
                    // shows a dialog whose confirm retries the same sort.
                    if (errmsg == "해당 데이터가 없습니다." && !isFinishing) {
                        if (activity.mSweetDialog != null && activity.mSweetDialog.isShowing) {
                            activity.mSweetDialog.dismiss()
                        }
                        if (!activity.isFinishing) {
                            activity.mSweetDialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE, false)
                            activity.mSweetDialog.setTitleText(activity.getSortTitle(sort) + "이 없습니다.").show()
                            activity.mMainHandler.postDelayed({ activity.mSweetDialog.dismissWithAnimation() }, 1000)
                        }
                    } else {
                        if (!activity.isFinishing) {
                            if (activity.mSweetDialog != null && activity.mSweetDialog.isShowing) {
                                activity.mSweetDialog.dismiss()
                            }
                            if (errmsg == "E602") {
                                activity.mMainHandler.postDelayed({ activity.finish() }, 300)
                            } else {
                                activity.mSweetDialog = SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE, true)
                                activity.mSweetDialog.setConfirmClickListener {
                                    activity.mSweetDialog.dismiss()
                                    // Each retry that fails shows a new dialog, so the user can
                                    // keep retrying until a load succeeds.
                                    loadTicketList(sort)
                                }
                                        .setTitleText("실패")
                                        .setContentText(errmsg)
                                        .show()
                            }
                        }
                    }
                }, 600)
            }

            // Success hides the progress view, updates the sort UI, reads the list and either
            // handles an empty result or shows the tickets.
            override fun onSuccess(msg: String?) {
                TimberUtil.i("상세티켓목록 불러오기 성공")
                isRefreshing = false
                binding.vDetailProgress.visibility = View.GONE
                (binding.vpDetailPager.adapter as DetailPagerAdapter).notifyEndRefresh()
                // Sorts B and C jump to the first page. Sort A keeps the current position, so a
                // refresh or a reload after a popup stays on the same ticket.
                if (sort != "A") {
                    binding.vpDetailPager.currentItem = 0
                }
                // The sort UI updates before the list is checked, so it shows the requested sort
                // even when that sort turns out to be empty.
                updateSortUi(sortName)
                ticketDetailList = MobileDataManager.getInstance(this@DetailTicketActivity).getmTicketDetailList()
                // An empty list shows a 1 s warning. If the sort layer is shown or animating, the
                // method stops there. B or C then falls back to A: an empty C reloads as A, and if
                // A is also empty the screen finishes after 300 ms. While finishing, the empty
                // list is still applied below.
                if (ticketDetailList.size == 0) {
                    if (!isFinishing) {
                        if (mSweetDialog != null && mSweetDialog.isShowing) {
                            mSweetDialog.dismiss()
                        }
                        mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.WARNING_TYPE, false)
                                .setTitleText(getSortTitle(sort) + "이 없습니다.")
                        mSweetDialog.show()
                        mMainHandler.postDelayed({ mSweetDialog.dismiss() }, 1000)
                        if (binding.llDetailLayerSort.visibility == View.VISIBLE || isTopSelectLayout) {
                            return
                        }
                        if (sort != "A") {
                            sortName = "A"
                            loadTicketList(sortName)
                            return
                        } else {
                            mMainHandler.postDelayed({ finish() }, 300)
                        }
                    }
                }
                // The counter and the adapter are updated together. For example, 4 tickets on page
                // 0 show "1/4".
                ticketCount = ticketDetailList.size
                binding.tvDetailCount.visibility = View.VISIBLE
                binding.tvDetailCount.text = pageCount(binding.vpDetailPager.currentItem)
                (binding.vpDetailPager.adapter as DetailPagerAdapter).setList(ticketDetailList)
            }

            override fun onDupLoginStatus(value: Int) {
                finishRefresh()
            }
        })
    }

    /**
     * Unregisters the ticket at detailselectedPosition. Success follows cancelPinTicket's timing:
     * after 1500 ms and then 500 ms, dismissPopup(1010) runs and the list reloads with A. The
     * failure dialog waits 600 ms.
     */
    fun unregisterPinTicket() {
        // PIN 번호를 등록 해제합니다.
        val requestJson = JsonObject()
        requestJson.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        requestJson.addProperty("Bdate", ticketListItem?.Bdate)
        requestJson.addProperty("BdateSeq", ticketListItem?.BdateSeq)
        requestJson.addProperty("TicketNo", ticketDetailList[MobileDataManager.getInstance(this).detailselectedPosition].InParkTicketNo)
        requestJson.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        MobileNetworkManager.unregisterPinTicket(this, requestJson, object : MobileNetworkManager.OnNetworkListener {
            override fun onFailed(errmsg: String?) {
                // 에러팝업 보여지기전 잠시 딜레이
                mMainHandler.postDelayed({
                    if (!isFinishing) {
                        if (mSweetDialog != null && mSweetDialog.isShowing) {
                            mSweetDialog.dismiss()
                        }
                        mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.ERROR_TYPE, true)
                        mSweetDialog.setTitleText("실패").setContentText(errmsg).show()
                    }
                }, 600)
            }

            override fun onSuccess(msg: String?) {
                if (!isFinishing) {
                    if (mSweetDialog != null && mSweetDialog.isShowing) {
                        mSweetDialog.dismiss()
                    }
                    mSweetDialog = SweetAlertDialog(this@DetailTicketActivity, SweetAlertDialog.SUCCESS_TYPE, false)
                    mSweetDialog.setTitleText(msg).show()
                    mMainHandler.postDelayed({
                        mSweetDialog.dismissWithAnimation()
                        mMainHandler.postDelayed({
                            dismissPopup(1010)
                            loadTicketList("A")
                        }, 500)
                    }, 1500)
                }
            }

            override fun onDupLoginStatus(value: Int) {
                finishRefresh()
            }
        })
    }

    /**
     * Sets the sort title and shows only the matching check mark. Codes other than A, B and C
     * leave the UI unchanged.
     */
    fun updateSortUi(sort: String?) {
        // 티켓분류 UI를 지정합니다.
        when (sort) {
            "A" -> {
                binding.tvDetailSortType.text = "모든티켓"
                binding.ivDetailSortAllSelect.visibility = View.VISIBLE
                binding.ivDetailSortWillPresent.visibility = View.GONE
                binding.ivDetailSortSentPresent.visibility = View.GONE
            }
            "B" -> {
                binding.tvDetailSortType.text = "선물 예정 티켓"
                binding.ivDetailSortAllSelect.visibility = View.GONE
                binding.ivDetailSortWillPresent.visibility = View.VISIBLE
                binding.ivDetailSortSentPresent.visibility = View.GONE
            }
            "C" -> {
                binding.tvDetailSortType.text = "선물한 티켓"
                binding.ivDetailSortAllSelect.visibility = View.GONE
                binding.ivDetailSortWillPresent.visibility = View.GONE
                binding.ivDetailSortSentPresent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 메신저 앱 설치 안내 팝업을 잠시 후 보여줍니다.
     * @param isKakao Kakaotalk 타입인가?
     */
    fun showMessengerInstallDialogDelayed(isKakao: Boolean) {
        // The prompt appears 500 ms after the share tap, the same delay dismissPopup uses to hide
        // the gift popup.
        mMainHandler.postDelayed({ showMessengerInstallDialog(this@DetailTicketActivity, isKakao) }, 500)
    }

    /**
     * Moves one page left; page 0 stays where it is.
     */
    override fun onLeftMethodCallback() {
        //인덱스 왼쪽 방향 조작을 위한 메소드
        if (binding.vpDetailPager.currentItem != 0) {
            binding.vpDetailPager.currentItem = binding.vpDetailPager.currentItem - 1
        }
    }

    /**
     * The progress view is hidden on every pause, and the close transition is applied before
     * super.onPause runs.
     */
    override fun onPause() {
        // 진행바를 숨기고 화면 전환 애니메이션을 적용합니다.
        binding.vDetailProgress.visibility = View.GONE
        applyActivityCloseAnim(2130771998, 2130771999)
        super.onPause()
    }

    /**
     * A swipe refresh always reloads sort A, whatever sort is selected, and isRefreshing
     * suppresses the full-screen progress view.
     */
    override fun onRefreshMethodCallback() {
        //스와이프 새로고침에 따른 onRefreshListener
        isRefreshing = true
        loadTicketList("A")
    }

    /**
     * Every resume asks for permissions unless the permission dialog is already showing, redraws
     * the blurred poster and reloads sort A. Activity results arrive before onResume, so a page
     * chosen on the barcode screen is kept because sort A keeps the pager position.
     */
    override fun onResume() {
        //권한 확인 과정 수행 및 배경이미지 로드
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        if (ticketListItem?.PostImage != null) {
            loadBackgroundImage(ticketListItem!!.PostImage!!)
        }
        loadTicketList("A")
        super.onResume()
    }

    /**
     * Advances one page unless the current index equals ticketCount.
     */
    override fun onRightMethodCallback() {
        //인덱스 오른쪽 방향 조작을 위한 메소드
        if (binding.vpDetailPager.currentItem != ticketCount) {
            binding.vpDetailPager.currentItem = binding.vpDetailPager.currentItem + 1
        }
    }

    /**
     * The adapter calls this with a popup code, and showPopup applies it.
     */
    override fun onpresentMethodCallback(flag: Int) {
        //선물하기 flag 핸들러 메소드
        TimberUtil.i("팝업종류에 따른 UI를 변경합니다.")
        showPopup(flag)
    }

    /**
     * Back closes whichever popup is visible, checking the gift popup first, and reloads with
     * sortName. If no popup is open, the activity finishes.
     */
    override fun onBackPressedCallback() {
        if (binding.rlDetailPopupPresent.root.visibility == View.VISIBLE) {
            binding.rlDetailPopupPresent.root.visibility = View.GONE
            binding.ivDetailDimmed.visibility = View.GONE
            loadTicketList(sortName)
            return
        } else if (binding.rlDetailPopup.root.visibility == View.VISIBLE) {
            binding.rlDetailPopup.root.visibility = View.GONE
            binding.ivDetailDimmed.visibility = View.GONE
            loadTicketList(sortName)
            return
        } else {
            finish()
            super.onBackPressedCallback()
        }
    }

    override fun onBarcodeMethodCallback(ticketno: String?) {
        // The barcode screen gets the whole list plus both ticket numbers of the current page. Its
        // result sends back the TicketNo last shown, which moves the pager here.
        val intent = Intent(this, BarcodePagerActivity::class.java).apply {
            putExtra("TicketDetailListItem", ticketDetailList)
            // ticketno is not used. Both numbers come from the current pager page, so the list
            // must not be empty.
            putExtra("TicketDetailListItemNumber", ticketDetailList[binding.vpDetailPager.currentItem].TicketNo)
            putExtra("InParkTicketDetailListItemNumber", ticketDetailList[binding.vpDetailPager.currentItem].InParkTicketNo)
        }

        barcodeResultLauncher.launch(intent)
        applyActivityCloseAnim(2130771998, 2130771999)
    }

    /**
     * binding must be inflated before any other step, because the fonts, listeners, sort
     * animations and adapter all go through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        notoSansThinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", this)
        notoSansLightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", this)
        notoSansRegularTypeface = FontCache.get("NotoSansKR-Regular-Hestia.otf", this)
        robotoCondensedTypeface = FontCache.get("RobotoCondensed-Regular.ttf", this)
        robotoThinTypeface = FontCache.get("Roboto-Thin.ttf", this)
        robotoLightTypeface = FontCache.get("Roboto-Light.ttf", this)
        // The screen height in pixels is how far the two slide animations travel; on a
        // 1920-pixel-tall screen they move 1920 pixels.
        val height = this.resources.displayMetrics.heightPixels.toFloat()
        slideInFromBottomAnimation = TranslateAnimation(0f, 0f, height, 0f)
        slideInFromBottomAnimation!!.duration = 500
        slideInFromBottomAnimation?.fillAfter = true
        slideOutToBottomAnimation = TranslateAnimation(0f, 0f, 0f, height)
        slideOutToBottomAnimation!!.duration = 500
        slideOutToBottomAnimation?.fillAfter = true
        // The booking is read once per creation. A null value makes the first loadTicketList, from
        // onResume, finish the activity.
        ticketListItem = MobileDataManager.getInstance(this).mobileTicketItem
        binding.tvDetailCount.typeface = robotoThinTypeface
        binding.vpDetailPager.setOnTouchListener { view, event -> onPagerTouch(this, view, event) }
        binding.tvDetailSortType.typeface = notoSansLightTypeface
        binding.tvDetailSortType.setOnClickListener { view -> onSortTypeClick(this, view) }
        binding.ivDetailSortIcon.setOnClickListener { view -> toggleSortLayer(this, view) }
        binding.llDetailSortAll.setOnClickListener { view -> onSortAllClick(this, view) }
        binding.llDetailSortWillPresent.setOnClickListener { view -> onSortWillPresentClick(this, view) }
        binding.llDetailSortSentPresent.setOnClickListener { view -> onSortSentPresentClick(this, view) }
        binding.tvDetailSortAll.typeface = notoSansLightTypeface
        binding.tvDetailSortWillPresent.typeface = notoSansLightTypeface
        binding.tvDetailSortSentPresent.typeface = notoSansLightTypeface
        binding.rlDetailPopupPresent.ivPopupPresentShareSms.setOnClickListener { view -> onShareSmsClick(this, view) }
        binding.rlDetailPopupPresent.ivPopupPresentShareKakao.setOnClickListener { view -> onShareKakaoClick(this, view) }
        binding.rlDetailPopupPresent.ivPopupPresentShareLine.setOnClickListener { view -> onShareLineClick(this, view) }
        // Runs after binding exists, since the animation listeners change the sort layer's
        // visibility.
        initSortAnimations()
        binding.rlDetailPopupPresent.rvPopupPresentConfirm.setOnClickListener { view -> onPresentConfirmClick(this, view) }
        binding.rlDetailPopupPresent.rvPopupPresentCancel.setOnClickListener { view -> onPresentCancelClick(this, view) }
        binding.rlDetailPopup.rvPopupUnregisterBtnConfirm.setOnClickListener { view -> onUnregisterConfirmClick(this, view) }
        binding.rlDetailPopup.rvPopupUnregisterBtnCancel.setOnClickListener { view -> onUnregisterCancelClick(this, view) }
        binding.rvDetailBtnBack.setOnClickListener { view -> onBackButtonClick(this, view) }
        // The adapter starts with a null list, which loadTicketList fills through setList. Every
        // cast to DetailPagerAdapter in this class relies on this assignment.
        binding.vpDetailPager.adapter = DetailPagerAdapter(this, null, imageLoader, this)
        binding.vpDetailPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            // A page change clears pinStr, so a PIN created for one ticket is never shared for
            // another, and updates the counter.
            override fun onPageSelected(arg0: Int) {
                pinStr = null
                binding.tvDetailCount.visibility = View.VISIBLE
                binding.tvDetailCount.text = pageCount(arg0)
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
        binding.rlDetailPopupPresent.tvPopupPresentTitle.typeface = notoSansThinTypeface
        binding.rlDetailPopupPresent.tvPopupPresentPinDesc1.typeface = notoSansThinTypeface
        binding.rlDetailPopupPresent.tvPopupPresentPinDesc2.typeface = notoSansThinTypeface
        binding.rlDetailPopup.tvPopupUnregisterTop.typeface = notoSansThinTypeface
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is STARTED as registerForActivityResult requires.
     */
    private val barcodeResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            SystemCheckActivityForResult()
    ) { result -> onTicketSelectResult(this, result) }

    /**
     * This handles the barcode screen's result. It moves the pager to the ticket whose
     * TicketNo equals the returned CONFIG_TICKET_NUMBER. If several tickets match, the last
     * one wins. If none match, or the extra is missing, the page stays where it was.
     */
    private fun onTicketSelectResult(activity: DetailTicketActivity, result: ActivityResult) {
        // Result codes other than RESULT_OK leave the pager unchanged.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val ticketNum = data?.getStringExtra("CONFIG_TICKET_NUMBER")

            for (i in 0 until activity.ticketDetailList.size) {
                if (activity.ticketDetailList[i].TicketNo == ticketNum) {
                    activity.binding.vpDetailPager.currentItem = i
                }
            }
        }
    }

    /**
     * Registered during construction for the same reason; showPopup(1011) launches it.
     */
    private val ticketUseResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            SystemCheckActivityForResult()
    ) { result -> onTicketUseResult(result) }

    /**
     * Takes no action on any result code; the list is reloaded by onResume when this screen comes
     * back.
     */
    private fun onTicketUseResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
        }
    }
}
