/*
 * Puts a themed toast view straight into the system WindowManager as an overlay window, driven by
 * a client that binds to this service. The client gets this instance from the binder and calls
 * initView with an activity, an optional theme and a message. initView inflates the layout, styles
 * the text from theme attributes and builds the window layout params. The client then calls show
 * or addView to attach the view, and removeView or removeViewImmediate to detach it.
 * windowManager, layoutParams, toastView and textView are filled only by initView, so show returns
 * early and removal does nothing before that call.
 */
package com.valmefen.library.widget.toast

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.valmefen.library.widget.R
import com.valmefen.library.widget.shadow.ShadowDrawable
import com.valmefen.library.widget.shadow.ShadowRadiusType
import com.valmefen.library.widget.shadow.ShadowTextView
import com.valmefen.library.widget.util.DeviceUtil

class InterparkToast2Service : Service() {

    /**
     * Returned from onBind; getService hands the bound client this same service instance, so it
     * can call initView and show directly.
     */
    inner class InterparkToast2Binder : Binder() {
        fun getService() : InterparkToast2Service {
            return this@InterparkToast2Service
        }
    }

    /**
     * Set in onBind and cleared in onCreate and onUnbind; read through isBinded.
     */
    private var bound = false
    var activity: Activity? = null

    var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var toastView: View? = null
    private var textView: ShadowTextView? = null

    /**
     * Picks TYPE_APPLICATION_OVERLAY on API 26 (O) and above and TYPE_PHONE below. The window is
     * full width, content height, at offset 0,0 and translucent. The flags keep it from taking
     * focus, let touches outside it reach windows behind, and let it extend past screen bounds.
     */
    private fun createLayoutParams() {
        val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0,
            0,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            PixelFormat.TRANSLUCENT
        )
    }

    /**
     * Any exception from adding, such as the view already being attached, is printed and reported
     * through error instead of propagating. If windowManager is still null, nothing is added and
     * error is not called.
     */
    fun addView(playAlphaAnim: Boolean, error: () -> Unit) {
        try {
            windowManager?.addView(toastView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
            error.invoke()
        }
    }

    /**
     * Must run before show or addView, since it fills every field those methods use; it also keeps
     * the activity in the public field.
     */
    @SuppressLint("ResourceType")
    fun initView(actvity: Activity, theme: Int?, message: String) {
        activity = actvity
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        toastView = LayoutInflater.from(actvity).inflate(R.layout.interlib_view_toast2, null)
        textView = toastView?.findViewById(R.id.tvToast)

        // The order of this list fixes the index used by each array lookup below, for example 12
        // for toastWidth and 13 for toastFixedWidth, so reordering it means renumbering every get
        // call.
        val attrs = intArrayOf(
            R.attr.interlib_toastTextColor,
            R.attr.interlib_toastTextSize,
            R.attr.interlib_toastBackgoundColor,
            R.attr.interlib_toastBackgoundCornerRadius,
            R.attr.interlib_toastPaddingVertical,
            R.attr.interlib_toastPaddingHorizontal,
            R.attr.interlib_toastShadowColor,
            R.attr.interlib_toastShadowSize,
            R.attr.interlib_toastShadowX,
            R.attr.interlib_toastShadowY,
            R.attr.interlib_toastMarginVertical,
            R.attr.interlib_toastMarginHorizontal,
            R.attr.interlib_toastWidth,
            R.attr.interlib_toastFixedWidth
        )

        // A null, zero or negative theme falls back to R.style.InterlibToast; each lookup then
        // uses its given default when the style lacks that attribute.
        val realTheme = if (theme != null && theme > 0) theme else R.style.InterlibToast
        val themedContext = ContextThemeWrapper(actvity, realTheme)
        val array = themedContext.obtainStyledAttributes(realTheme, attrs)
        textView?.setTextColor(array.getColor(0, Color.WHITE))
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(1, DeviceUtil.dpToPx(actvity, 15).toFloat()))

        val paddingVertical = array.getDimension(4, DeviceUtil.dpToPx(actvity, 5).toFloat())
        val paddingHorizontal = array.getDimension(5, DeviceUtil.dpToPx(actvity, 10).toFloat())

        textView?.setPadding(
            paddingHorizontal.toInt(),
            paddingVertical.toInt(),
            paddingHorizontal.toInt(),
            paddingVertical.toInt()
        )

        // The margins are applied as padding on the root toastView, so the space lies outside the
        // text view's shadowed background.
        val marginVertical = array.getDimension(10, DeviceUtil.dpToPx(actvity, 10).toFloat())
        val marginHorizontal = array.getDimension(11, DeviceUtil.dpToPx(actvity, 16).toFloat())

        toastView?.setPadding(
            marginHorizontal.toInt(),
            marginVertical.toInt(),
            marginHorizontal.toInt(),
            marginVertical.toInt()
        )

        // The defaults give a black background with 4dp corners and a 4dp shadow in black at alpha
        // 126, offset 0 horizontally and 1dp down.
        val backgroundColor = array.getColor(2, Color.BLACK)
        val backgroundRadius = array.getDimension(3, DeviceUtil.dpToPx(actvity, 4).toFloat())
        val shadowColor = array.getColor(6, Color.argb(126, 0, 0, 0))
        val shadowSize = array.getDimension(7, DeviceUtil.dpToPx(actvity, 4).toFloat())
        val shadowX = array.getDimension(8, 0F)
        val shadowY = array.getDimension(9, DeviceUtil.dpToPx(actvity, 1).toFloat())

        val drawable = ShadowDrawable(
            shadowSize,
            shadowX,
            shadowY,
            shadowColor,
            backgroundColor,
            backgroundRadius,
            arrayListOf(ShadowRadiusType.ALL),
            0,
            0F
        )

        textView?.background = drawable

        // Negative widths are layout constants (MATCH_PARENT -1, WRAP_CONTENT -2) and are used
        // as-is. A width of 0 with a positive fixedWidth uses that pixel width, so width 0 and
        // fixedWidth 280 gives 280px. Any other case, including width 0 with no fixedWidth (-1),
        // wraps content.
        val width = array.getInt(12, WindowManager.LayoutParams.MATCH_PARENT)
        val fixedWidth = array.getDimension(13, -1F).toInt()
        if (width < 0) {
            textView?.layoutParams?.width = width
        } else {
            if (width == 0 && fixedWidth > 0) {
                textView?.layoutParams?.width = fixedWidth
            } else {
                textView?.layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        textView?.text = message

        // Recycled only after the last read, since reading a recycled TypedArray fails.
        array.recycle()

        // Built last; until this runs, show returns without adding anything.
        createLayoutParams()
    }

    fun isBinded() : Boolean {
        return bound
    }


    override fun onBind(intent: Intent?): IBinder {
        bound = true
        return InterparkToast2Binder()
    }

    override fun onCreate() {
        super.onCreate()
        bound = false
    }

    override fun onUnbind(intent: Intent): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    /**
     * If the first removal throws, the view is hidden and removal is tried once more; a second
     * failure is caught by the outer handler and printed.
     */
    fun removeView() {
        try {
            windowManager?.also { wm ->
                try {
                    wm.removeView(toastView)
                } catch (e: Exception) {
                    toastView?.alpha = 0.0F
                    wm.removeView(toastView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the view before detaching it synchronously; skipped while layoutParams is null, that
     * is, before initView.
     */
    fun removeViewImmediate() {
        try {
            toastView?.alpha = 0.0F
            windowManager?.also { wm ->
                if (layoutParams != null) {
                    wm.removeViewImmediate(toastView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An already attached view is detached first, so showing again does not fail in addView.
     * Unlike addView, exceptions here reach the caller.
     */
    fun show() {
        val wm = windowManager
        val lp = layoutParams

        if (wm == null || lp == null) return

        if (toastView?.isAttachedToWindow == true) wm.removeViewImmediate(toastView)
        wm.addView(toastView, lp)
    }

}
