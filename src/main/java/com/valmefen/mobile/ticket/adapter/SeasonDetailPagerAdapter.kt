/*
 * Builds each season-ticket page when the pager asks instantiateItem for it. The page's texts and
 * barcode come from the item at that position, taps go to AdapterCallback, and the poster loads
 * asynchronously. Two pieces of state are shared across pages. items is replaced by setList, which
 * rebuilds every page. refreshLayout remembers the SwipeRefreshLayout of the last page whose pull
 * started a refresh, and notifyEndRefresh stops that spinner. A refresh therefore expects the host
 * to call notifyEndRefresh when its callback work is done.
 */
package com.valmefen.mobile.ticket.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.nostra13.universalimageloader.core.ImageLoader
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.mobile.ticket.bean.SeasonTicketDetailListItem
import com.valmefen.mobile.ticket.databinding.ItemSeasonDetailBinding
import com.valmefen.mobile.ticket.image.SeasonDetailImageAsync
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.Util

/**
 * Pager adapter that builds one season-ticket page (item_season_detail) per
 * SeasonTicketDetailListItem: poster, title, place, seat, holder, price, expiry and the member
 * number as a CODE_128 barcode. Actions on a page are reported through AdapterCallback, as in
 * DetailPagerAdapter.
 */
class SeasonDetailPagerAdapter(
    private val mContext: Context,
    list: ArrayList<SeasonTicketDetailListItem>? = null,
    private val imageLoader: ImageLoader,
    private val callback: AdapterCallback,
) : PagerAdapter() {
    private var items: ArrayList<SeasonTicketDetailListItem>? = list
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated with no parent, so the root gets LayoutParams only when addView attaches it
        // below.
        val binding = ItemSeasonDetailBinding.inflate(LayoutInflater.from(mContext))
        // With a null list getCount is 0 and the pager asks for no pages. A null item would only
        // leave every text empty.
        val item = items?.get(position)
        val light = FontCache.get("NotoSansKR-Light-Hestia.otf", mContext)
        val thin = FontCache.get("Roboto-Thin.ttf", mContext)

        binding.tvSeasonDetailItemTitle.typeface = light
        // The elvis falls back to GoodsName only when SeasonTicketName is null. An empty but
        // non-null SeasonTicketName still wins and shows as blank.
        binding.tvSeasonDetailItemTitle.text = textOf(item?.SeasonTicketName ?: item?.GoodsName)
        binding.tvSeasonDetailItemPlace.typeface = light
        binding.tvSeasonDetailItemPlace.text = textOf(item?.PlaceName)
        binding.tvSeasonDetailItemSeat.typeface = light
        binding.tvSeasonDetailItemSeat.text = textOf(item?.SeatNo)
        binding.tvSeasonDetailItemName.typeface = light
        binding.tvSeasonDetailItemName.text = textOf(item?.CustName)
        binding.tvSeasonDetailItemPrice.typeface = light
        // Keeps only the parts Util.isNull accepts. For example, grade "R", a null price and
        // settlement "Card" give "R / Card", and three empty parts give "".
        binding.tvSeasonDetailItemPrice.text = listOf(item?.PriceGradeName, item?.SalesPrice, item?.KindOfSettleNM)
            .filter { !Util.isNull(it) }.joinToString(" / ")
        binding.tvSeasonDetailItemExpiryDate.typeface = thin
        binding.tvSeasonDetailItemExpiryDate.text =
            if (Util.isNull(item?.EndDate)) "" else Util.setPlaydate(item?.EndDate)
        binding.tvSeasonDetailItemTicketNum.typeface = thin
        binding.tvSeasonDetailItemTicketNum.text = textOf(item?.TicketNo)
        binding.tvSeasonDetailItemBarcode.typeface = thin
        binding.tvSeasonDetailItemBarcode.text = textOf(item?.MemberNo)

        // The barcode carries the member number, the value the barcode screen shows for a season
        // ticket (SeasonDetailTicketActivity.onBarcodeMethodCallback).
        if (!Util.isNull(item?.MemberNo)) {
            try {
                binding.ivSeasonDetailItemBarcode.setImageBitmap(
                    Util.encodeAsBitmap(item?.MemberNo, BarcodeFormat.CODE_128, Util.getDP(mContext, 220f), Util.getDP(mContext, 48f))
                )
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
        // The listener captures this page's item, so a tap reports this page's member number,
        // which may be null.
        binding.ivSeasonDetailItemBarcode.setOnClickListener { callback.onBarcodeMethodCallback(item?.MemberNo) }
        binding.ivSeasonDetailItemLeft.setOnClickListener { callback.onLeftMethodCallback() }
        binding.ivSeasonDetailItemRight.setOnClickListener { callback.onRightMethodCallback() }
        // The arrows hide at the ends. With 3 pages, page 0 hides left and page 2 hides right (2
        // >= 3 - 1), and a single page hides both. INVISIBLE keeps their space, so the layout does
        // not shift.
        binding.ivSeasonDetailItemLeft.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        binding.ivSeasonDetailItemRight.visibility = if (position >= count - 1) View.INVISIBLE else View.VISIBLE

        // Each page has its own SwipeRefreshLayout, so the one that was pulled is remembered. A
        // pull on another page before notifyEndRefresh overwrites it.
        binding.srSeasonDetailItem.setOnRefreshListener { refreshLayout = binding.srSeasonDetailItem; callback.onRefreshMethodCallback() }

        // Builds the fallback poster URL from the DETAIL_POSTER_NOIMAGE scheme, host and path. It
        // uses the extension functions scoped inside MobileTicketUrl and CommonUrl, with an empty
        // list given to makeUrl.
        val noImage = with(MobileTicketUrl) {
            val uri = Uri.parse(
                "${MobileTicket.DETAIL_POSTER_NOIMAGE.scheme()}${MobileTicket.DETAIL_POSTER_NOIMAGE.host()}${MobileTicket.DETAIL_POSTER_NOIMAGE.path()}"
            )
            with(CommonUrl) { uri.makeUrl(emptyList()) }
        }
        // The three candidates are passed in order: GoodsImage, GoodsImage2, then the no-image
        // URL. Any choice between them is left to SeasonDetailImageAsync.
        SeasonDetailImageAsync(mContext, imageLoader, binding.ivSeasonDetailItemPoster, arrayOf(item?.GoodsImage, item?.GoodsImage2, noImage)).execute("")

        // Added at index 0. The returned root is the page key that isViewFromObject and
        // destroyItem use.
        view.addView(binding.root, 0)
        return binding.root
    }

    /**
     * The !! depends on Util.isNull rejecting null. Only values that passed that check are
     * returned, and everything else becomes "".
     */
    private fun textOf(value: String?): String = if (Util.isNull(value)) "" else value!!

    override fun getCount(): Int = items?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /** Rebuilds every page on notifyDataSetChanged, as DetailPagerAdapter does. */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Implemented by the hosting screen. This adapter calls the refresh, left, right and barcode
     * methods from its page listeners.
     */
    interface AdapterCallback {
        fun onRefreshMethodCallback()
        fun onLeftMethodCallback()
        fun onRightMethodCallback()
        fun onpresentMethodCallback(flag: Int)
        fun onBarcodeMethodCallback(ticketno: String?)
    }

    /** Stops the pull-to-refresh spinner of the page that started the refresh. */
    fun notifyEndRefresh() {
        refreshLayout?.isRefreshing = false
    }

    /**
     * Stores the list as given, without copying it. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged rebuilds every page from the new list.
     */
    fun setList(list: ArrayList<SeasonTicketDetailListItem>?) {
        this.items = list
        notifyDataSetChanged()
    }
}
