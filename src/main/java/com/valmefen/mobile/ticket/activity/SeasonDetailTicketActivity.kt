/*
 * Shows the season-ticket entries of the ticket held in MobileDataManager as ViewPager pages over
 * a blurred poster background. onCreate builds the views and the pager, and each onResume requests
 * permissions, loads the background and fetches the detail list. The network callback stores the
 * list in seasonTicketDetailList, updates pageTotal and the "n/total" label, then hands the list
 * to the adapter. If the list is empty, it warns and finishes instead. Adapter callbacks move
 * between pages, trigger refreshes and open the barcode screen, whose result selects the page
 * whose MemberNo matches the returned number.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.adapter.SeasonDetailPagerAdapter
import com.valmefen.mobile.ticket.bean.SeasonTicketDetailListItem
import com.valmefen.mobile.ticket.bean.SeasonTicketListItem
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.databinding.ActivitySeasonDetailBinding
import com.valmefen.mobile.ticket.image.Blur
import com.valmefen.mobile.ticket.image.ImageUtil
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Implements the adapter's callback interface, so buttons inside each pager page call back into
 * this activity for paging, refresh and barcode actions.
 */
class SeasonDetailTicketActivity : BaseActivity(), SeasonDetailPagerAdapter.AdapterCallback {

    private lateinit var binding: ActivitySeasonDetailBinding

    private lateinit var pagerAdapter: SeasonDetailPagerAdapter
    private var activityContext: Context? = null
    /**
     * Read from MobileDataManager in setupPager; while it is null, fetchSeasonDetailTicketList
     * finishes the activity instead of calling the network.
     */
    private var seasonTicketItem: SeasonTicketListItem? = null
    /**
     * True only during a user-triggered refresh, when the full-screen progress view stays hidden;
     * success, failure and the duplicate-login callback all reset it.
     */
    private var refreshing = false
    /**
     * Size of the last fetched list, used as the denominator of the page label.
     */
    private var pageTotal = 0
    private val imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * Replaced on each successful fetch with MobileDataManager's list; the barcode callback and
     * onTicketResult index it by pager position, so it must match the adapter's list.
     */
    private var seasonTicketDetailList: ArrayList<SeasonTicketDetailListItem> = ArrayList()

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * activity-result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(SystemCheckActivityForResult()) { result ->
        onTicketResult(result)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activityContext = this
        // initBinding must run before setupPager, which uses the binding.
        initBinding()
        setupPager()
    }

    private fun setupPager() {
        // Clears the image loader's disk cache each time the activity is created, before any
        // poster is loaded.
        imageLoader.clearDiskCache()
        // The adapter starts without a list; setList fills it after the first successful fetch.
        pagerAdapter = SeasonDetailPagerAdapter(this, null, imageLoader, this)
        binding.vpSeasonDetailPager.adapter = pagerAdapter
        binding.vpSeasonDetailPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageSelected(position: Int) {
                // Converts the 0-based position into a 1-based label, e.g. position 0 of 3 pages
                // shows "1/3".
                binding.tvSeasonDetailCount.text = pageCount(position)
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
        seasonTicketItem = MobileDataManager.getInstance(this).seasonTicketItem
    }

    private fun initBinding() {
        binding = ActivitySeasonDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_SECURE keeps the ticket screen out of screenshots and out of non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding.rvSeasonDetailBtnBack.setOnClickListener {
            finish()
        }

        val notoLightOtf = FontCache.get("NotoSansKR-Light-Hestia.otf", this)
        val robotoThinTtf = FontCache.get("Roboto-Thin.ttf", this)
        binding.tvSeasonDetailCount.typeface = robotoThinTtf
        binding.tvSeasonDetailTitle.typeface = notoLightOtf
    }

    /**
     * Used only by the duplicate-login path; onSuccess and onFailed repeat these steps inline.
     */
    private fun onRefreshEnded() {
        refreshing = false
        binding.vSeasonDetailProgress.visibility = View.GONE
        pagerAdapter.notifyEndRefresh()
    }


    override fun onResume() {
        // Skips the permission request while the permission dialog is already showing, so repeated
        // resumes do not stack requests.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }

        val imageUrl = seasonTicketItem?.PostImage
        if (imageUrl != null) {
            loadBlurredBackground(imageUrl)
        }
        // Runs on every resume, so the list is also refreshed after returning from the barcode
        // screen.
        fetchSeasonDetailTicketList()
        super.onResume()
    }

    /**
     * The loaded bitmap is written to the "temp" file under cacheDir/MobileTicket/, decoded back,
     * blurred with radius 6 and set as the background. Any exception is only printed, which leaves
     * the previous background in place.
     */
    private fun loadBlurredBackground(url: String) {
        try {
            imageLoader.loadImage(url, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    try {
                        ImageUtil.saveBitmapToFileCache(
                            loadedImage,
                            cacheDir.absolutePath + "/MobileTicket/",
                            "temp"
                        )
                        val bitmap = BitmapFactory.decodeFile(
                            cacheDir.absolutePath + "/MobileTicket/" + "temp"
                        )
                        val blurred = Blur.fastblur(
                            this@SeasonDetailTicketActivity,
                            bitmap,
                            6
                        )
                        // The decoded copy is recycled once the blurred bitmap exists; if decoding
                        // returned null, the `!!` throws and the catch below swallows it.
                        bitmap!!.recycle()
                        binding.ivSeasonDetailBgPoster.setImageBitmap(blurred)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    view: View?,
                    failReason: FailReason?
                ) {
                    // On failure, the URL of the no-image placeholder is rebuilt from its scheme,
                    // host and path, with no query parameters, and passed back into this method.
                    super.onLoadingFailed(imageUri, view, failReason)
                    // Fall back to the blurred no-image placeholder
                    val noImage = MobileTicket.MAIN_BLUR_NOIMAGE
                    val uri = with(MobileTicketUrl) {
                        Uri.parse("${noImage.scheme()}${noImage.host()}${noImage.path()}")
                    }
                    loadBlurredBackground(with(CommonUrl) { uri.makeUrl(emptyList()) })
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTicketResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val ticketNo = result.data?.getStringExtra("CONFIG_TICKET_NUMBER")
            // The barcode screen was given the page's MemberNo as its TicketNo (onBarcodeMethodCallback),
            // so that is what comes back. There is no break, so when several entries share the
            // number, the last match ends up selected. A non-OK result or no match leaves the page unchanged.
            for (i in seasonTicketDetailList.indices) {
                val ticket = seasonTicketDetailList[i]
                if (ticket.MemberNo == ticketNo) {
                    binding.vpSeasonDetailPager.currentItem = i
                }
            }
        }
    }

    private fun pageCount(currentNum: Int): String {
        return "${currentNum + 1}/${pageTotal}"
    }

    /**
     * Precondition: seasonTicketItem must be set, otherwise the activity simply closes.
     */
    fun fetchSeasonDetailTicketList() {
        if (seasonTicketItem == null) {
            finish()
            return
        }

        // A user refresh shows only the adapter's own indicator, not this overlay.
        if (!refreshing) {
            binding.vSeasonDetailProgress.visibility = View.VISIBLE
        }

        // The request identifies the member by the number stored in the "mobileticket_pref"
        // preferences, plus the partner code and the season ticket's TicketNo and GoodsCode.
        val body = JsonObject().apply {
            addProperty(
                "MemberCode", PreferenceManager.getString(
                    this@SeasonDetailTicketActivity,
                    "mobileticket_pref",
                    "INTERPARK_MEM_NO"
                )
            )
            addProperty("PartnerCode", PreferenceManager.getPartnerCode(this@SeasonDetailTicketActivity))
            addProperty("TicketNo", seasonTicketItem?.TicketNo)
            addProperty("GoodsCode", seasonTicketItem?.GoodsCode)
        }

        MobileNetworkManager.getSeasonDetailTicketList(this@SeasonDetailTicketActivity, body, object : MobileNetworkManager.OnNetworkListener {

            override fun onSuccess(msg: String?) {
                TimberUtil.i("시즌권 상세 리스트 호출 성공")

                refreshing = false
                binding.vSeasonDetailProgress.visibility = View.GONE
                pagerAdapter.notifyEndRefresh()
                // Jumps back to the first page only when the shown page lies beyond the new list,
                // so a page selected before the fetch stays selected.
                seasonTicketDetailList = MobileDataManager.getInstance(this@SeasonDetailTicketActivity).seasonTicketDetailList
                if (binding.vpSeasonDetailPager.currentItem >= seasonTicketDetailList.size) {
                    binding.vpSeasonDetailPager.currentItem = 0
                }
                // Any existing dialog is dismissed first, so only one is shown. The finish is
                // posted at 300 ms and the dialog's dismissal at 1000 ms, so the activity closes
                // before the dialog's own timer runs.
                if (seasonTicketDetailList.size == 0) {
                    if (!isFinishing) {
                        if (mSweetDialog != null && mSweetDialog.isShowing) {
                            mSweetDialog.dismiss()
                        }
                        mSweetDialog = SweetAlertDialog(
                            this@SeasonDetailTicketActivity,
                            SweetAlertDialog.WARNING_TYPE,
                            false
                        )

                        mSweetDialog.setTitleText("시즌권이 없습니다.")
                            .show()
                        mMainHandler.postDelayed(
                            {
                                mSweetDialog.dismiss()
                            },
                            1000
                        )
                        mMainHandler.postDelayed(Runnable { finish() }, 300)
                    }
                }
                // pageTotal is updated after the possible reset to page 0. For example, page 4
                // with a new list of 3 becomes page 0 and shows "1/3".
                pageTotal = seasonTicketDetailList.size
                binding.tvSeasonDetailCount.text = pageCount(binding.vpSeasonDetailPager.currentItem)
                // The adapter receives the list last, after the label already reflects the new
                // total.
                pagerAdapter.setList(seasonTicketDetailList)
            }

            // The dialog appears after a 600 ms delay, so isFinishing is checked inside the
            // delayed block. One specific "no data" message gets a warning that closes itself
            // after 1000 ms without finishing the activity. Any other message gets an error dialog
            // whose confirm button retries the fetch.
            override fun onFailed(errmsg: String?) {
                pagerAdapter.notifyEndRefresh()
                refreshing = false
                binding.vSeasonDetailProgress.visibility = View.GONE
                pagerAdapter.notifyDataSetChanged()
                mMainHandler.postDelayed(
                    {
                        if (errmsg == "해당 데이터가 없습니다."
                            && !this@SeasonDetailTicketActivity.isFinishing
                        ) {
                            if (mSweetDialog != null && mSweetDialog.isShowing) {
                                mSweetDialog.dismiss()
                            }
                            mSweetDialog =
                                SweetAlertDialog(
                                    this@SeasonDetailTicketActivity,
                                    SweetAlertDialog.WARNING_TYPE,
                                    false
                                )
                            mSweetDialog.setTitleText("시즌권이 없습니다.").show()
                            mMainHandler.postDelayed(
                                {
                                    mSweetDialog.dismissWithAnimation()
                                },
                                1000
                            )
                        } else if (!this@SeasonDetailTicketActivity.isFinishing) {
                            if (mSweetDialog != null && mSweetDialog.isShowing) {
                                mSweetDialog.dismiss()
                            }
                            mSweetDialog =
                                SweetAlertDialog(
                                    this@SeasonDetailTicketActivity,
                                    SweetAlertDialog.ERROR_TYPE,
                                    true
                                )
                            mSweetDialog.setConfirmClickListener {
                                mSweetDialog.dismiss()
                                fetchSeasonDetailTicketList()
                            }.setTitleText("실패").setContentText(errmsg).show()
                        }
                    }, 600
                )
            }

            // A duplicate-login status only ends the loading state; the list and the pages are
            // left unchanged.
            override fun onDupLoginStatus(value: Int) {
                onRefreshEnded()
            }
        })
    }

    override fun onPause() {
        binding.vSeasonDetailProgress.visibility = View.GONE
        // The same transition resources are applied when launching the barcode screen.
        applyActivityCloseAnim(2130771998, 2130771999)
        super.onPause()
    }

    /**
     * Builds a one-item list whose TicketNo is the current page's MemberNo and whose TicketStatus
     * is empty. The list and the numbers are passed as extras, and onTicketResult maps the number
     * returned by the barcode screen back to a page.
     */
    override fun onBarcodeMethodCallback(ticketno: String?) {
        val arTicketDetail = ArrayList<TicketDetailListItem>()
        val ticketDetail = TicketDetailListItem().apply {
            TicketNo =
                seasonTicketDetailList[binding.vpSeasonDetailPager.currentItem].MemberNo
            TicketStatus = ""
        }

        val intent = Intent(this, BarcodePagerActivity::class.java).apply {
            arTicketDetail.add(ticketDetail)
            putExtra("TicketDetailListItem", arTicketDetail)
            putExtra("TicketDetailListItemNumber", ticketDetail.TicketNo)
            putExtra("InParkTicketDetailListItemNumber", ticketDetail.InParkTicketNo)
        }
        activityResultLauncher.launch(intent)
        applyActivityCloseAnim(2130771998, 2130771999)
    }

    override fun onBackPressedCallback() {
        finish()
        super.onBackPressedCallback()
    }

    /**
     * Only logs; popup kinds cause no UI change here.
     */
    override fun onpresentMethodCallback(flag: Int) {
        TimberUtil.i("팝업종류에 따른 UI를 변경합니다.(처리안함)")
    }

    /**
     * Stops at the first page; the index is never made negative.
     */
    override fun onLeftMethodCallback() {
        if (binding.vpSeasonDetailPager.currentItem != 0) {
            binding.vpSeasonDetailPager.currentItem = binding.vpSeasonDetailPager.currentItem - 1
        }
    }

    /**
     * Moves one page forward unless the current index equals pageTotal; ViewPager itself limits
     * the index to its last page.
     */
    override fun onRightMethodCallback() {
        if (binding.vpSeasonDetailPager.currentItem != pageTotal) {
            binding.vpSeasonDetailPager.currentItem = binding.vpSeasonDetailPager.currentItem + 1
        }
    }

    /**
     * Setting refreshing before the fetch keeps the full-screen progress view hidden for this
     * request.
     */
    override fun onRefreshMethodCallback() {
        refreshing = true
        fetchSeasonDetailTicketList()
    }
}
