/*
 * Turns a list of ticket detail items into ViewPager pages. instantiateItem inflates one layout
 * per page and fills its text views from the item at that position. It then picks one of four
 * sections from TicketStatus, and updateButtonVisibility refines the buttons and barcode for two
 * of those statuses. Taps, swipe-to-refresh and arrow clicks go to the AdapterCallback given at
 * construction; several handlers first store the page position in MobileDataManager. setList swaps
 * the data, and because getItemPosition returns POSITION_NONE, every page is rebuilt from the new
 * list.
 */
package com.valmefen.mobile.ticket.adapter

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.databinding.ItemDetailBinding
import com.valmefen.mobile.ticket.image.ImageMaskingCropAsync
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.shimmer.Shimmer
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Locale

/**
 * The list may be null, in which case getCount is 0 and no page is built. The six fonts are loaded
 * once in init and shared by every page.
 */
class DetailPagerAdapter(
    private val mContext: Context,
    list: ArrayList<TicketDetailListItem>?,
    loader: ImageLoader,
    private val callback: AdapterCallback,
) : PagerAdapter() {
    /**
     * init replaces this default with the constructor's loader, so posters are always loaded
     * through the loader passed in.
     */
    private var imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * Every read uses safe calls, so a null list gives empty texts instead of a crash. A non-null
     * list is indexed directly by page position, so it must still hold at least position + 1 items
     * when a page is built or clicked.
     */
    private var items: ArrayList<TicketDetailListItem>? = list

    /**
     * Each FontCache result is nullable and is assigned to views unchecked.
     */
    private val notoThinTypeface: Typeface?
    private val notoLightTypeface: Typeface?
    private val notoRegularTypeface: Typeface?
    private val robotoCondensedTypeface: Typeface?
    private val robotoThinTypeface: Typeface?
    private val robotoLightTypeface: Typeface?

    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * Reassigned for every visible number view on every page, so it ends up referencing only the
     * Shimmer most recently started.
     */
    var shimmer: Shimmer? = null
    private val handler: Handler = Handler(Looper.getMainLooper())


    /**
     * Builds a fresh binding for each page. Every field is written in both branches, either with
     * data or with an empty or label-only text, so nothing depends on layout defaults except the
     * sections that the status switch leaves untouched.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val binding: ItemDetailBinding =
            ItemDetailBinding.inflate(LayoutInflater.from(mContext))
        binding.tvDetailItemTitle.typeface = notoLightTypeface
        binding.tvDetailItemPlacce.typeface = notoLightTypeface
        binding.tvDetailItemDate.typeface = robotoThinTypeface
        binding.tvDetailItemTime.typeface = robotoLightTypeface
        binding.tvDetailItemSeat.typeface = notoLightTypeface
        binding.tvDetailItemReservationName.typeface = notoLightTypeface
        binding.tvDetailItemBuyDate.typeface = robotoCondensedTypeface
        binding.tvDetailItemCancelDate.typeface = robotoCondensedTypeface
        binding.tvDetailItemStore.typeface = notoLightTypeface
        binding.tvDetailItemPrice.typeface = notoLightTypeface
        binding.tvDetailItemGrade.typeface = notoLightTypeface
        binding.tvDetailItemReservationNumLabel.typeface = notoLightTypeface
        binding.tvDetailItemReservationNum.typeface = notoThinTypeface
        // InfoText1 is always set here; whether this text or the barcode image is shown is decided
        // later in updateButtonVisibility.
        binding.tvDetailItemBarcodeDesc.text = items?.get(position)?.InfoText1
        binding.tvDetailItemBarcodeDesc.typeface = notoLightTypeface
        binding.tvDetailItemPinNumber.typeface = notoRegularTypeface
        binding.tvDetailItemReceiveName.typeface = notoLightTypeface
        binding.tvDetailItemReceivePhone.typeface = notoLightTypeface
        binding.tvDetailItemSendPin.typeface = notoLightTypeface
        binding.tvDetailItemPinDesc.text = items?.get(position)?.InfoText2
        binding.tvDetailItemPinDesc.typeface = notoLightTypeface
        binding.tvDetailItemSentTicket.typeface = notoLightTypeface
        binding.tvDetailItemTicketNumber.typeface = robotoThinTypeface
        // Holds the layout last pulled, so notifyEndRefresh stops the spinner the user started.
        // The tag records that page's position.
        binding.srDetailItem.setTag(position)
        // The layout is stored before the callback runs, so notifyEndRefresh can stop this page's
        // spinner even if the callback completes synchronously.
        binding.srDetailItem.setOnRefreshListener { refreshLayout = binding.srDetailItem; callback.onRefreshMethodCallback() }
        binding.tvDetailItemBuyDateLabel.typeface = notoLightTypeface
        binding.tvDetailItemCancelDateLabel.typeface = notoLightTypeface
        binding.tvDetailItemPrice.typeface = notoLightTypeface
        binding.tvDetailItemGrade.typeface = notoLightTypeface


        // 티켓 타이틀
        if (!Util.isNull(items?.get(position)?.GoodsName)) {
            // The same pattern repeats for each field below: Util.isNull decides, and the else
            // branch clears or resets the view.
            binding.tvDetailItemTitle.text = items?.get(position)?.GoodsName
        } else {
            binding.tvDetailItemTitle.text = ""
        }

        // 플레이스 장소
        if (!Util.isNull(items?.get(position)?.PlaceName)) {
            binding.tvDetailItemPlacce.text = items?.get(position)?.PlaceName
        } else {
            binding.tvDetailItemPlacce.text = ""
        }

        // 플레이 데이트 여기 한 줄 표시가 됨
        if (!Util.isNull(items?.get(position)?.PlayDateArray)) {

            // PlayDateArray is a comma-separated list and only its first entry is shown; for "A,B"
            // the date view gets Util.setPlaydate("A"). If splitting yields nothing, the whole
            // string is used instead.
            val playdate = items?.get(position)?.PlayDateArray?.split(",")?.toTypedArray()
            val playdate1 =
                if (playdate != null && !playdate.isEmpty()) playdate[0] else items?.get(position)?.PlayDateArray

            binding.tvDetailItemDate.text = Util.setPlaydate(playdate1)

        } else {
            binding.tvDetailItemDate.text = ""
        }


        // 플레이 데이트 두줄 처리하는 부분
        if (!Util.isNull(items?.get(position)?.EndDate)) {
            // When EndDate exists, this overwrites the single date set above with "PlayDate ~
            // EndDate", which uses PlayDate rather than PlayDateArray. The text shrinks from 33 to
            // 25 dip to fit the range, and the time view is hidden.
            binding.tvDetailItemDate.text = Util.setPlaydate(items?.get(position)?.PlayDate) + " ~ " + Util.setPlaydate(
                items?.get(position)?.EndDate
            )
            binding.tvDetailItemDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
            binding.tvDetailItemTime.visibility = View.GONE
        } else {
            binding.tvDetailItemTime.visibility = View.VISIBLE
            binding.tvDetailItemDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33f)
        }

        // 시간부분
        if (!Util.isNull(items?.get(position)?.PlayDateWeekArray)) {
            if (!Util.isNull(items?.get(position)?.PlayDateTimeArray)) {

                // Both weekday and time lists are comma-separated and only their first entries are
                // combined. For weekdays "sat,sun" the text starts with "SAT " followed by
                // Util.setPlayTime of the first time entry. The time view may already be GONE
                // because of the EndDate branch.
                val playdatekey_time =
                    items?.get(position)?.PlayDateWeekArray?.split(",")?.toTypedArray()
                val playdatevalue_time =
                    items?.get(position)?.PlayDateTimeArray?.split(",")?.toTypedArray()
                // Shows the first weekday entry in upper case followed by the first play time.
                binding.tvDetailItemTime.text = if (playdatekey_time != null && !playdatekey_time.isEmpty()) {
                    // Locale.ROOT keeps the upper-casing independent of the device language.
                    playdatekey_time[0].uppercase(Locale.ROOT) + " " + Util.setPlayTime(if (playdatevalue_time != null && !playdatevalue_time.isEmpty()) playdatevalue_time[0] else items?.get(position)?.PlayDateTimeArray)
                } else {
                    (items?.get(position)?.PlayDateWeekArray
                        .toString() + " " + Util.setPlayTime(if (playdatevalue_time != null && !playdatevalue_time.isEmpty()) playdatevalue_time[0] else items?.get(position)?.PlayDateTimeArray))
                }
            } else {
                binding.tvDetailItemTime.text = ""
            }
        } else {
            binding.tvDetailItemTime.text = ""
        }


        // 좌석소재지 부분
        if (!Util.isNull(items?.get(position)?.SeatNo)) {


            binding.tvDetailItemSeat.text = items?.get(position)?.SeatNo

            // Horizontal scrolling plus the selected state is what lets a marquee-styled TextView
            // scroll long seat text.
            binding.tvDetailItemSeat.setHorizontallyScrolling(true)
            binding.tvDetailItemSeat.setSelected(true)

        } else {
            binding.tvDetailItemSeat.text = ""
        }

        // 여기는 pin 번호 부분
        if (!Util.isNull(items?.get(position)?.PinNum)) {
            // The PIN is shown only after Util.decryptName. The customer name, gift recipient name
            // and phone go through the same call.
            binding.tvDetailItemPinNumber.text =
                Util.decryptName(items?.get(position)?.PinNum)
        } else {
            binding.tvDetailItemPinNumber.text = ""
        }

        //남은시간 부분
        if (!Util.isNull(items?.get(position)?.PinEndDate)) {
            // The remaining-time text comes from Util.setPinTime applied to PinEndDate.
            binding.tvDetailItemRemainTime.text =
                Util.setPinTime(items?.get(position)?.PinEndDate)
        } else {
            binding.tvDetailItemRemainTime.text = ""
        }


        // 예매자 란
        if (!Util.isNull(items?.get(position)?.CustName)) {
            binding.tvDetailItemReservationName.text =
                "예매자 : " + Util.decryptName(items?.get(position)?.CustName)
        } else {
            binding.tvDetailItemReservationName.text = ""
        }

        // 구매날짜
        if (!Util.isNull(items?.get(position)?.BookedDate)) {
            // Purchase date and cancel-by date are both formatted with Util.setPlaydateMin, unlike
            // the play dates above.
            binding.tvDetailItemBuyDate.text =
                Util.setPlaydateMin(items?.get(position)?.BookedDate)
        } else {
            binding.tvDetailItemBuyDate.text = ""
        }

        // 취소 가능일
        if (!Util.isNull(items?.get(position)?.CancelAbleDate)) {
            binding.tvDetailItemCancelDate.text =
                Util.setPlaydateMin(items?.get(position)?.CancelAbleDate)
        } else {
            binding.tvDetailItemCancelDate.text = ""
        }

        // 매표처
        if (!Util.isNull(items?.get(position)?.BizName)) {
            binding.tvDetailItemStore.text = "예매처 : " + items?.get(position)?.BizName
        } else {
            binding.tvDetailItemStore.text = ""
        }

        // 결제금액
        if (!Util.isNull(items?.get(position)?.SalesPrice)) {
            // The value part is the price, a currency suffix and KindOfSettleNM in parentheses.
            // Without SalesPrice only the label remains, as with the grade line below.
            binding.tvDetailItemPrice.text =
                "금액 : " + items?.get(position)?.SalesPrice + "원 (" + items?.get(position)?.KindOfSettleNM + ")"
        } else {
            binding.tvDetailItemPrice.text = "금액 : "
        }

        // 가격등급
        if (!Util.isNull(items?.get(position)?.PriceGradeName)) {
            binding.tvDetailItemGrade.text =
                "가격등급 : " + items?.get(position)?.PriceGradeName
        } else {
            binding.tvDetailItemGrade.text = "가격등급 : "
        }

        // 예매번호
        if (!Util.isNull(items?.get(position)?.TicketNo)) {
            // TicketNo feeds this view and the ticket number view further down, and is also the
            // payload of the barcode tap and the capture text.
            binding.tvDetailItemReservationNum.text =
                items?.get(position)?.TicketNo
        } else {
            binding.tvDetailItemReservationNum.text = ""
        }

        // 선물 받은 사람
        if (!Util.isNull(items?.get(position)?.RegiName)) {
            binding.tvDetailItemReceiveName.text =
                "선물받은사람 : " + Util.decryptName(items?.get(position)?.RegiName)
        } else {
            binding.tvDetailItemReceiveName.text = "선물받은사람 : "
        }

        // 선물 받은 연락처
        if (!Util.isNull(items?.get(position)?.RegiPhone)) {
            binding.tvDetailItemReceivePhone.text =
                "연락처 : " + Util.decryptName(items?.get(position)?.RegiPhone)
        } else {
            binding.tvDetailItemReceivePhone.text = "연락처 : "
        }

        // 티켓 번호
        if (!Util.isNull(items?.get(position)?.TicketNo)) {
            binding.tvDetailItemTicketNumber.text = items?.get(position)?.TicketNo
        } else {
            binding.tvDetailItemTicketNumber.text = ""
        }

        // 화살표 보여지는 부분
        if (position == 0) {
            // Arrows follow the page position. With 3 items, page 0 shows only the right arrow,
            // page 1 shows both, and page 2 shows only the left. A single page hides both.
            if (items?.size == 1) {
                binding.ivDetailItemBtnLeft.visibility = View.INVISIBLE
                binding.ivDetailItemBtnRight.visibility = View.INVISIBLE
            } else {
                binding.ivDetailItemBtnLeft.visibility = View.INVISIBLE
                binding.ivDetailItemBtnRight.visibility = View.VISIBLE
            }
        } else {
            if (items != null && position == items!!.size - 1) {
                binding.ivDetailItemBtnLeft.visibility = View.VISIBLE
                binding.ivDetailItemBtnRight.visibility = View.INVISIBLE
            } else {
                binding.ivDetailItemBtnLeft.visibility = View.VISIBLE
                binding.ivDetailItemBtnRight.visibility = View.VISIBLE
            }
        }

        // 사용 버튼 기본 숨김
        binding.ivDetailItemBtnUsed.visibility = View.GONE


        // MT001 and MT005 show section 1 and hand the final button state to
        // updateButtonVisibility. MT002 shows section 2 with a relabelled present button, and
        // MT003 shows section 3 without it. Any other status leaves every section as the layout
        // inflated it.
        when (items?.get(position)?.TicketStatus) {
            "MT001" -> {
                binding.tvDetailItemReservationNum.visibility = View.VISIBLE
                binding.rlDetailItemType1.visibility = View.VISIBLE
                binding.rlDetailItemType2.visibility = View.GONE
                binding.rlDetailItemType3.visibility = View.GONE
                binding.rlDetailItemType4.visibility = View.GONE

                // This runs after the section visibilities are set, because it may replace them;
                // for example, BarCodeStatus "N" switches to section 4.
                updateButtonVisibility(binding, items?.get(position))
            }
            "MT002" -> {
                binding.tvDetailItemReservationNum.visibility = View.VISIBLE
                binding.rlDetailItemType1.visibility = View.GONE
                binding.rlDetailItemType2.visibility = View.VISIBLE
                binding.rlDetailItemType3.visibility = View.GONE
                binding.rlDetailItemType4.visibility = View.GONE
                binding.ivDetailItemBtnPresent.visibility = View.VISIBLE
                binding.ivDetailItemBtnPresent.setImageResource(R.drawable.skin_ico_present_line_used_n)
                binding.tvDetailItemBtnPresent.setText(R.string.tickets_pin_share)
                binding.ivDetailItemBtnUsed2.visibility = View.GONE
            }
            "MT003" -> {
                binding.tvDetailItemReservationNum.visibility = View.VISIBLE
                binding.ivDetailItemBtnUsed2.visibility = View.GONE
                binding.rlDetailItemType1.visibility = View.GONE
                binding.rlDetailItemType2.visibility = View.GONE
                binding.rlDetailItemType3.visibility = View.VISIBLE
                binding.rlDetailItemType4.visibility = View.GONE
                binding.ivDetailItemBtnPresent.visibility = View.GONE
            }
            "MT005" -> {
                binding.tvDetailItemReservationNum.visibility = View.VISIBLE
                binding.ivDetailItemBtnPresent.visibility = View.VISIBLE
                binding.ivDetailItemBtnPresent.setImageResource(R.drawable.skin_ico_cancel_03s)
                binding.tvDetailItemBtnPresent.setText(R.string.tickets_unregister)
                binding.rlDetailItemType1.visibility = View.VISIBLE
                binding.rlDetailItemType2.visibility = View.GONE
                binding.rlDetailItemType3.visibility = View.GONE
                binding.rlDetailItemType4.visibility = View.GONE

                updateButtonVisibility(binding, items?.get(position))
            }
            else -> {}
        }



        // 선물 여부에 따른 선물 버튼 표시
        if (items?.get(position)?.GiftYN != null) {
            // This runs after the status switch, so for every status except MT003 it overrides the
            // present button state set there. GiftYN "Y" shows it and any other non-null value
            // hides it; a null GiftYN or null status leaves it unchanged.
            if (items?.get(position)?.TicketStatus != null) {
                if (items?.get(position)?.TicketStatus != "MT003") {
                    if (items?.get(position)?.GiftYN == "Y") {
                        binding.ivDetailItemBtnPresent.visibility = View.VISIBLE
                    } else {
                        binding.ivDetailItemBtnPresent.visibility = View.GONE
                    }
                }
            }
        }

        // 출력한 티켓은 선물 버튼 숨김
        if (items?.get(position)?.PrintYN == "Y") {
            // Applied last, so a printed ticket never shows the present button, whatever the
            // earlier rules decided.
            binding.ivDetailItemBtnPresent.visibility = View.GONE
        }


        binding.ivDetailItemBtnLeft.setOnClickListener {
            TimberUtil.i("ivleftbtn click")
            callback.onLeftMethodCallback()
        }

        binding.ivDetailItemBtnRight.setOnClickListener {
            TimberUtil.i("ivrightbtn click")
            callback.onRightMethodCallback()
        }

        binding.ivDetailItemBtnPresent.setOnClickListener {
            // The status is read when the button is clicked, not when the page was built, so it
            // reflects the list that setList last installed. MT001 stores the position before its
            // callback, while MT005 stores it after.
            when (items?.get(position)?.TicketStatus) {
                "MT002" -> {
                    callback.onpresentMethodCallback(1009)
                }
                "MT001" -> {
                    MobileDataManager.getInstance(mContext).setDetailselectedPosition(position)
                    callback.onpresentMethodCallback(1012)
                }
                "MT005" -> {
                    callback.onpresentMethodCallback(1010)
                    MobileDataManager.getInstance(mContext).setDetailselectedPosition(position)
                }
                else -> {}
            }
        }

        // Both "used" buttons send the same flag 1011 after storing the position; which one is
        // visible is decided in updateButtonVisibility.
        binding.ivDetailItemBtnUsed2.setOnClickListener {
            TimberUtil.i("ivPresent click")
            MobileDataManager.getInstance(mContext).setDetailselectedPosition(position)
            callback.onpresentMethodCallback(1011)
        }
        binding.ivDetailItemBtnUsed.setOnClickListener {
            MobileDataManager.getInstance(mContext).setDetailselectedPosition(position)
            callback.onpresentMethodCallback(1011)
        }
        // The PIN cancel button follows the same store-then-callback order with flag 1014.
        binding.ivDetailItemPinCancel.setOnClickListener {
            MobileDataManager.getInstance(mContext).setDetailselectedPosition(position)
            callback.onpresentMethodCallback(1014)
        }

        // 바코드 보여지는 부분
        try {
            // Encodes TicketBarcodeNo as CODE_128 at 220 by 48 dp, converted to pixels by
            // Util.getDP. Only WriterException is caught; on that error the image view keeps
            // whatever the layout gave it.
            val bitmap = Util.encodeAsBitmap(
                items?.get(position)?.TicketBarcodeNo,
                BarcodeFormat.CODE_128,
                Util.getDP(mContext, 220f),
                Util.getDP(mContext, 48f)
            )
            binding.ivDetailItemBarcode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        // 바코드 이미지 클릭 시 티켓 번호 전달
        binding.ivDetailItemBarcode.setOnClickListener {
            // The tap reports TicketNo, not the TicketBarcodeNo that was encoded into the image.
            callback.onBarcodeMethodCallback(items?.get(position)?.TicketNo)
        }

        // 포스터 이미지 후보 목록 (마지막은 기본 이미지 주소)
        val imgurl: Array<String?>
        // Builds the ordered poster candidates. With GoodsImage there are three: GoodsImage,
        // GoodsImage2 (possibly null), then a fallback URL made from the no-image poster's scheme,
        // host and path passed through makeUrl with no extra parameters. Without GoodsImage, only
        // the fallback is used.
        if (!Util.isNull(items?.get(position)?.GoodsImage)) {
            imgurl = arrayOfNulls(3)
            imgurl[0] = items?.get(position)?.GoodsImage
            imgurl[1] = items?.get(position)?.GoodsImage2
            imgurl[2] = with(MobileTicketUrl) {
                val uri = Uri.parse(
                    "${MobileTicket.DETAIL_POSTER_NOIMAGE.scheme()}${MobileTicket.DETAIL_POSTER_NOIMAGE.host()}${MobileTicket.DETAIL_POSTER_NOIMAGE.path()}"
                )
                with(CommonUrl) { uri.makeUrl(emptyList()) }
            }
            TimberUtil.i(
                """
                    Position : $position
                    goodsimage : ${items?.get(position)?.GoodsImage}
                    goodsimage2 : ${items?.get(position)?.GoodsImage2}
                    printyn : ${items?.get(position)?.PrintYN}
                """.trimIndent()
            )
        } else {
            imgurl = arrayOfNulls(1)
            imgurl[0] = with(MobileTicketUrl) {
                val uri = Uri.parse(
                    "${MobileTicket.DETAIL_POSTER_NOIMAGE.scheme()}${MobileTicket.DETAIL_POSTER_NOIMAGE.host()}${MobileTicket.DETAIL_POSTER_NOIMAGE.path()}"
                )
                with(CommonUrl) { uri.makeUrl(emptyList()) }
            }
        }

        // Receives the candidate URLs, the target view and a default drawable.
        ImageMaskingCropAsync(mContext, imageLoader, binding.ivDetailItemPoster, imgurl, R.drawable.mobileticket_default_01).execute("")

        // Runs after updateButtonVisibility, so a reservation number made INVISIBLE there gets no
        // shimmer.
        if (binding.tvDetailItemReservationNum.visibility == View.VISIBLE) {
            shimmer = Shimmer()
            shimmer.run {
                this!!.start(binding.tvDetailItemReservationNum)
            }
        }

        // A second Shimmer replaces the reference from the previous block; both keep running on
        // their own views.
        if (binding.tvDetailItemTicketNumber.visibility == View.VISIBLE) {
            shimmer = Shimmer()
            shimmer.run {
                this!!.start(binding.tvDetailItemTicketNumber)
            }
        }

        // NoCapture
        binding.tvDetailItemTicketNoCapture.typeface = notoLightTypeface

        // 티켓 번호
        if (!Util.isNull(items?.get(position)?.TicketNo)) {
            // The resource is formatted with TicketNo, then the result is appended 100 times (i
            // runs from 0 to 99 inclusive). A 20-character formatted text yields a 2000-character
            // line, which the selected state lets scroll.
            val strtext = String.format(
                mContext.getString(2131820865),
                items?.get(position)?.TicketNo
            )
            var strbuffer = ""
            for (i in 0..99) {
                strbuffer += strtext
            }
            binding.tvDetailItemTicketNoCapture.text = strbuffer
            binding.tvDetailItemTicketNoCapture.isSelected = true
        } else {
            binding.tvDetailItemTicketNoCapture.text = ""
        }

        // The page root is inserted at index 0 and returned as the page key, which
        // isViewFromObject later compares against the view.
        view.addView(binding.root, 0)
        return binding.root
    }

    /**
     * A null list counts as zero pages.
     */
    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Every page is reported as gone, so notifyDataSetChanged destroys and rebuilds all pages,
     * including the current one, instead of reusing any.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * The object is the root that instantiateItem returned, so the cast holds for every page this
     * adapter creates.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Makes two independent decisions: BarCodeStatus and BarCodeOpenFlag set the sections, barcode
     * and present button, then TicketCheckFlag sets the two used buttons. A null item or null flag
     * compares as not equal, so it falls into the else branches.
     */
    fun updateButtonVisibility(
        binding: ItemDetailBinding,
        ticketInfo: TicketDetailListItem?
    ) {
        // 1. 입장권을 발권하지 않은 경우 (직접입장)
        if (ticketInfo?.BarCodeStatus.equals("N", ignoreCase = true)) {
            // Only section 4 stays visible, and the reservation number keeps its space but is
            // hidden.
            binding.ivDetailItemBtnUsed2.visibility = View.GONE
            binding.rlDetailItemType1.visibility = View.GONE
            binding.rlDetailItemType2.visibility = View.GONE
            binding.rlDetailItemType3.visibility = View.GONE
            binding.rlDetailItemType4.visibility = View.VISIBLE
            // 티켓 번호
            binding.tvDetailItemReservationNum.visibility = View.INVISIBLE
        } else {
            // 2. 입장권을 발권한 경우
            // 2-1. 모바일 입장이 가능한 경우
            if (ticketInfo?.BarCodeOpenFlag?.equals("Y", ignoreCase = true) == true
            ) {
                binding.ivDetailItemBtnPresent.visibility = View.VISIBLE
                // ticketInfo is known to be non-null here because the flag check above returned
                // true. Only MT001 gets the barcode icon, and MT005 gets the cancel icon.
                if (ticketInfo.TicketStatus == "MT001") {
                    binding.ivDetailItemBtnPresent.setImageResource(R.drawable.skin_ico_barcode_on_n)
                } else {
                    binding.ivDetailItemBtnPresent.setImageResource(R.drawable.skin_ico_cancel_03s)
                }

                binding.tvDetailItemBarcodeDesc.visibility = View.GONE // 문구 숨김
                binding.ivDetailItemBarcode.visibility = View.VISIBLE // 바코드 표시

                // This can be undone by the TicketCheckFlag block below. For example,
                // BarCodeOpenFlag "Y" with TicketCheckFlag "N" ends with this button GONE.
                binding.ivDetailItemBtnUsed2.visibility = View.VISIBLE // 발권완료 버튼 표시
            } else {
                // 2-2. 모바일 입장이 불가능한 경우
                binding.ivDetailItemBtnPresent.visibility = View.VISIBLE // 선물하기 버튼 표시
                binding.tvDetailItemBarcodeDesc.visibility = View.VISIBLE // 문구 표시
                binding.ivDetailItemBarcode.visibility = View.GONE // 바코드 숨김
            }
        }

        // 발권 완료 여부
        if (ticketInfo?.TicketCheckFlag.equals("Y", ignoreCase = true)) {
            // 2-3. 모바일 입장 가능하면서 입장 완료(?)
            if (ticketInfo?.BarCodeOpenFlag?.equals("Y", ignoreCase = true) == true
            ) {
                // For checked tickets, the open flag selects which of the two used buttons
                // appears. Each path sets only one of them, leaving the other as it was.
                binding.ivDetailItemBtnUsed2.visibility = View.VISIBLE
            } else {
                binding.ivDetailItemBtnUsed.visibility = View.VISIBLE
            }
        } else {
            // Without the check flag, both used buttons are hidden, whatever the barcode branch
            // set.
            binding.ivDetailItemBtnUsed2.visibility = View.GONE
            binding.ivDetailItemBtnUsed.visibility = View.GONE
        }

    }

    /**
     * Implemented by the pager's host. The flag values sent through onpresentMethodCallback are
     * 1009, 1010, 1011, 1012 and 1014.
     */
    interface AdapterCallback {
        fun onRefreshMethodCallback()
        fun onLeftMethodCallback()
        fun onRightMethodCallback()
        fun onpresentMethodCallback(flag: Int)
        fun onBarcodeMethodCallback(ticketno: String?)
    }

    /**
     * Does nothing until some page has been pulled to refresh; afterwards it always targets the
     * most recently pulled layout.
     */
    fun notifyEndRefresh() {
        refreshLayout?.isRefreshing = false
    }

    /**
     * Keeps a reference to the caller's list and rebuilds all pages (see getItemPosition). Passing
     * null empties the pager.
     */
    fun setList(list: ArrayList<TicketDetailListItem>?) {
        this.items = list
        notifyDataSetChanged()
    }

    /**
     * Runs after the property initializers, which is why imageLoader is reassigned here; the six
     * fonts are fetched by asset file name.
     */
    init {
        imageLoader = loader

        notoThinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", mContext)
        notoLightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", mContext)
        notoRegularTypeface = FontCache.get("NotoSansKR-Regular-Hestia.otf", mContext)
        robotoCondensedTypeface = FontCache.get("RobotoCondensed-Regular.ttf", mContext)
        robotoThinTypeface = FontCache.get("Roboto-Thin.ttf", mContext)
        robotoLightTypeface = FontCache.get("Roboto-Light.ttf", mContext)
    }
}
