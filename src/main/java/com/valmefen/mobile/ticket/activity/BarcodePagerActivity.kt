/*
 * Shows a screenshot-blocked pager of ticket barcodes and keeps the number text under the barcode
 * in step with the selected page. onCreate must read and filter the intent's ticket list before
 * setupViews builds the pager. currentTicketNumber links the page listener, the repeated number
 * text and the result returned on close. While the screen is in the foreground, system brightness
 * is forced to full, and the earlier level is put back on pause.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.adapter.BarcodePagerAdapter
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.databinding.ActivityBarcodePagerBinding
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.shimmer.Shimmer

/**
 * Pages through the barcodes of a ticket list.
 */
class BarcodePagerActivity : BaseActivity() {

    lateinit var binding: ActivityBarcodePagerBinding
    var adapter: BarcodePagerAdapter? = null
    /**
     * Starts as the intent's number, then follows the selected page, and is handed back to the
     * caller by finishWithResult.
     */
    var currentTicketNumber: String? = null
    var inParkTicketNumber: String? = null
    /**
     * Index of the first page shown; stays 0 when no ticket matches.
     */
    var currentPosition = 0

    var lightTypeface: Typeface? = null
    var thinTypeface: Typeface? = null
    var shimmer: Shimmer? = null
    var ticketDetailList = arrayListOf<TicketDetailListItem>()

    /**
     * Must run after loadTicketList, which fills ticketDetailList and currentPosition. Reads the
     * list at currentPosition when a ticket is there; an empty list leaves the ticket number blank.
     */
    private fun setupViews() {
        binding = ActivityBarcodePagerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        lightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", this@BarcodePagerActivity)
        thinTypeface = FontCache.get("Roboto-Thin.ttf", this@BarcodePagerActivity)

        binding.ivBarcodeBtnLeft.setOnClickListener {
            // ViewPager clamps currentItem to the valid range, so left on the first page or right
            // on the last leaves the pager where it is.
            binding.vpBarcodePager.currentItem = binding.vpBarcodePager.currentItem - 1
        }
        binding.ivBarcodeBtnRight.setOnClickListener {
            binding.vpBarcodePager.currentItem = binding.vpBarcodePager.currentItem + 1
        }
        binding.ivBarcodeBtnClose.setOnClickListener {
            finishWithResult()
        }

        // With zero or one ticket there is nothing to page to, so both arrows are hidden.
        if (ticketDetailList.size < 2) {
            binding.ivBarcodeBtnLeft.visibility = View.GONE
            binding.ivBarcodeBtnRight.visibility = View.GONE
        }

        binding.tvBarcodeCountText.typeface = thinTypeface
        binding.stBarcodeText.typeface = thinTypeface

        binding.tvBarcodeAvailableText.typeface = lightTypeface
        if (binding.stBarcodeText.visibility == View.VISIBLE) {
            shimmer = Shimmer()
            shimmer?.start(binding.stBarcodeText)
        }
        binding.tvBarcodeNoCapture.typeface = lightTypeface

        // init adapter for pager
        adapter = BarcodePagerAdapter(this@BarcodePagerActivity, ticketDetailList)
        binding.vpBarcodePager.adapter = adapter

        binding.vpBarcodePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The number is stored before updateBarcodeText, which reads it; selecting page
                // index 2 of 5 tickets shows "3/5".
                currentTicketNumber = ticketDetailList[position].TicketNo
                binding.stBarcodeText.text = currentTicketNumber
                binding.tvBarcodeCountText.text = "${position + 1}/${ticketDetailList.size}"
                updateBarcodeText()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // move to selected item
        binding.vpBarcodePager.currentItem = currentPosition

        // set default values
        binding.stBarcodeText.text = ticketDetailList.getOrNull(currentPosition)?.TicketNo
        binding.tvBarcodeCountText.text = "${currentPosition + 1}/${ticketDetailList.size}"
        updateBarcodeText()


    }

    fun setScreenBrightness(brightness: Int) {
        // Unless WRITE_SETTINGS access has been granted, canWrite is false and brightness is left
        // as it is.
        if (!Settings.System.canWrite(this)) {
            return
        }
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness)
    }

    fun loadTicketList() {
        val tempData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("TicketDetailListItem", ArrayList::class.java)
        } else {
            intent?.getSerializableExtra("TicketDetailListItem") as? ArrayList<*>
        }

        @Suppress("UNCHECKED_CAST")
        ticketDetailList = tempData?.clone() as ArrayList<TicketDetailListItem>

        currentTicketNumber = intent.getStringExtra("TicketDetailListItemNumber")
        inParkTicketNumber = intent.getStringExtra("InParkTicketDetailListItemNumber")

        // drop tickets with status MT002 or MT003
        val ticketIterator = ticketDetailList.iterator()
        while (ticketIterator.hasNext()) {
            val ticketItem = ticketIterator.next()

            if ("MT002" == ticketItem.TicketStatus || "MT003" == ticketItem.TicketStatus) {
                ticketIterator.remove()
            }
        }

        // find position in pager
        run {
            var i = 0
            val size = ticketDetailList.size
            // The loop doesn't stop at a match, so the last matching ticket wins; matches at 1 and
            // 3 give currentPosition 3.
            while (i < size) {
                val ticketItem = ticketDetailList[i]
                if (ticketItem.InParkTicketNo == inParkTicketNumber) {
                    currentPosition = i
                }
                ++i
            }
        }
    }

    fun updateBarcodeText() {
        if (Util.isNull(currentTicketNumber)) {
            binding.tvBarcodeNoCapture.text = ""
            return
        }

        val formatString = getString(R.string.season_detail_ticket_number)
        val strShootProhibit = String.format(formatString, currentTicketNumber)

        var contentText = ""
        // 0..99 is inclusive, so the formatted line is repeated 100 times to build one long text.
        for (i in 0..99) {
            contentText += strShootProhibit
        }
        binding.tvBarcodeNoCapture.text = contentText
        binding.tvBarcodeNoCapture.isSelected = true
    }

    fun finishWithResult() {
        val result = Intent()
        result.putExtra("CONFIG_TICKET_NUMBER", currentTicketNumber)
        setResult(RESULT_OK, result)
        finish()
        applyActivityCloseAnim(2130771998, 2130771999)
    }

    override fun onBackPressedCallback() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) // 캡쳐방지

        loadTicketList()

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Restores the level saved by onResume, undoing the forced full brightness when the screen
        // leaves the foreground.
        setScreenBrightness(PreferenceManager.getInt(this, "mobileticket_pref", "SCREENBRIGHT"))
    }

    override fun onResume() {
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        super.onResume()
        try {
            // The level is saved before 255 is forced, so onPause can restore the user's own
            // setting; if it can't be read, the value stored by an earlier resume is kept.
            val currentBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            PreferenceManager.putInt(this, "mobileticket_pref", "SCREENBRIGHT", currentBrightness)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        setScreenBrightness(255)
    }
}
