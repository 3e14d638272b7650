/*
 * Shows a tutorial pager with a row of six indicator dots and records that the tutorial was seen
 * when the user leaves through the close or start button. initViewPager wires the pager, buttons
 * and page listener, then resizes the pager and builds the dots; the page listener relies on
 * currentPage to reset the previously highlighted dot. On page index 5 the start button replaces
 * the close button. Permissions are requested on each resume, and on destroy the whole view tree
 * is stripped of backgrounds and drawables.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager

import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.adapter.TutorialPagerAdapter
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util

class TutorialActivity : BaseActivity(), View.OnClickListener {

    private var appContext : Context? = null
    private var indicatorLayout: LinearLayout? = null
    /**
     * Index of the highlighted dot; onPageSelected uses it to switch the old dot back before
     * highlighting the new one.
     */
    private var currentPage = 0

    public override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_tutorial)
        appContext = this@TutorialActivity.applicationContext

        initViewPager()
    }

    private fun initViewPager() {
        val vPager = findViewById<ViewPager>(R.id.vp_tutorial_image)
        // Keeps up to five pages on each side of the current one created while swiping.
        vPager.offscreenPageLimit = 5

        //start 버튼, btn_close
        val btnStart = findViewById<Button>(R.id.btn_tutorial_start_mobile)
        val btnClose = findViewById<ImageButton>(R.id.btn_tutorial_close)

        // Set typeface
        btnStart.typeface = FontCache.get("Roboto-Thin.ttf", this)
        btnStart.setOnClickListener(this)
        btnClose.setOnClickListener(this)

        val pagerAdapter = TutorialPagerAdapter(appContext)
        vPager.adapter = pagerAdapter
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,    positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // indicatorLayout is only set by initIndicators, which runs after this listener is
                // registered, so the null-safe calls cover that gap.
                indicatorLayout?.getChildAt(currentPage)?.setBackgroundResource(R.drawable.background_corner_dot_n)
                indicatorLayout?.getChildAt(position)?.setBackgroundResource(R.drawable.background_corner_dot_s)
                currentPage = position
                // Index 5 is the last of the six dots and shows the start button; every other page
                // shows the close button instead.
                if(position == 5){
                    btnStart.visibility = View.VISIBLE
                    btnClose.visibility = View.GONE
                } else {
                    btnStart.visibility = View.GONE
                    btnClose.visibility = View.VISIBLE
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        adjustPagerHeight()
        initIndicators()
    }

    private fun adjustPagerHeight() {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels

        // Only screens narrower than this width-to-height ratio are changed: 1080x2220 gives about
        // 0.486, below the threshold, so the height becomes 1080 / 0.5853658536585366 ≈ 1845 px;
        // wider screens keep the layout height.
        if (width.toDouble() / height < 0.5853658536585366) {
            // 원래 비율대로의 새 높이
            val newHeight = width / 0.5853658536585366
            val vImage = findViewById<ViewPager>(R.id.vp_tutorial_image)
            if (vImage != null) {
                // The cast requires the pager's parent to be a RelativeLayout, otherwise it throws
                // ClassCastException.
                val ll = vImage.layoutParams as RelativeLayout.LayoutParams
                ll.height = newHeight.toInt()
                vImage.layoutParams = ll
            }
        }
    }


    // 권한 요청 결과 처리
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> onPermissionResult(this, result)}
    /**
     * Passes this class's simple name and a null value to setDeviceId on the application before
     * PermissionUtil.checkPermission handles the granted map.
     */
    private fun onPermissionResult(activity: TutorialActivity, result: Map<String, Boolean>){
        val mobileTicketApplication = activity.application as MobileTicketApplication
        mobileTicketApplication.setDeviceId(TutorialActivity::class.java.simpleName, null)
        PermissionUtil.checkPermission(activity, result)
    }

    override fun onResume() {
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        super.onResume()
    }

    override fun onPause() {
        // The close transition is applied on every pause, not only when the activity is finishing.
        applyActivityCloseAnim(R.anim.hold, R.anim.slide_down_exit)
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the whole window view tree before the superclass teardown.
        releaseViews(window.decorView)
        super.onDestroy()
    }

    private fun initIndicators() {
        indicatorLayout = findViewById<LinearLayout>(R.id.rl_indicator_view)
        indicatorLayout?.removeAllViews()
        // Builds six equally weighted dots with a 10 px left margin; only the first starts
        // highlighted and currentPage is reset to 0 to match it.
        for (i in 0..5) {
            val indicatorView = ImageView(appContext)
            val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            param.leftMargin = 10
            indicatorView.layoutParams = param
            if (i == 0) {
                indicatorView.setBackgroundResource(R.drawable.background_corner_dot_s)
            } else {
                indicatorView.setBackgroundResource(R.drawable.background_corner_dot_n)
            }
            indicatorLayout?.addView(indicatorView)
        }
        currentPage = 0
    }

    // Release backgrounds, image drawables and child views
    fun releaseViews(topView: View?) {
        if (topView == null) {
            return
        }
        Util.setBackground(topView, null)
        // Children are released depth-first before their parent is emptied; AdapterView is skipped
        // because its removeAllViews throws UnsupportedOperationException.
        if (topView is ViewGroup) {
            for (i in 0 until topView.childCount) {
                releaseViews(topView.getChildAt(i))
            }
            if (topView !is AdapterView<*>) {
                topView.removeAllViews()
            }
        }
        if (topView is ImageView) {
            topView.setImageDrawable(null)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onClick(view: View) {

        val id = view.id
        when(id) {
            R.id.btn_tutorial_close, R.id.btn_tutorial_start_mobile ->
                // 클릭시 PreferenceManager에 값 저장.
            {
                // Close and start both set the "tutorial" flag to true in the "mobileticket_pref"
                // preferences before finishing.
                PreferenceManager.putBoolean(appContext, "mobileticket_pref", "tutorial", true)
                    finish()
            }
        }
    }
}
