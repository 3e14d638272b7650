/*
 * Shows an InterparkToast2View as an application window through the activity's own WindowManager
 * rather than a system overlay. initView stores the view and theme and styles the view. addView
 * then rebuilds layout params from the theme's gravity, vertical ratio and width, detaches any
 * earlier copy, adds the view and fades it in or shows it at once. removeView fades the view out
 * over 150ms before detaching it; removeViewImmediate hides and detaches it at once. getInstance
 * caches a created instance in the calling object's own instance field.
 */
package com.valmefen.library.widget.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PixelFormat
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.WindowManager
import com.valmefen.library.widget.R
import com.valmefen.library.widget.util.DeviceUtil

class InterparkToast2Window {

    /**
     * Volatile so the double-checked creation in getInstance sees a write made under the lock.
     */
    @Volatile
    private var instance: InterparkToast2Window? = null

    var layoutParams: WindowManager.LayoutParams? = null
    var theme: Int? = null
    var view: InterparkToast2View? = null

    fun getWindowManager(activity: Activity): WindowManager? {
        return activity.getSystemService(WindowManager::class.java)
    }

    /**
     * Builds fresh layout params on every call. The window is translucent, non-focusable and
     * non-touchable, so touches pass through to the activity.
     */
    @SuppressLint("ResourceType")
    fun addView(activity: Activity, playAlphaAnim: Boolean, running: () -> Unit, error: () -> Unit) {
        layoutParams = WindowManager.LayoutParams()
        layoutParams?.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW

        layoutParams?.also { lp ->
            lp.dimAmount = 0.0f
            lp.format = PixelFormat.TRANSLUCENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            lp.gravity = Gravity.BOTTOM
        }

        val attrs = intArrayOf(
            R.attr.interlib_toastGravity,
            R.attr.interlib_toastVerticalRatio,
            R.attr.interlib_toastWidth
        )

        val realTheme = if (theme != null && theme!! > 0) theme!! else R.style.InterlibToast
        val array = ContextThemeWrapper(activity, realTheme).obtainStyledAttributes(realTheme, attrs)
        // Gravity -3 puts the view at the top with y = ratio × device height, so ratio 0.5 on a
        // 2000px screen gives y 1000. -2 is bottom and -1 is top. Any other value, including a
        // missing one (0), centers the view.
        when (array.getInt(0, 0)) {
            -3 -> { //vertical ratio
                layoutParams?.gravity = Gravity.TOP
                layoutParams?.y = (array.getFloat(1, 0.5F) * DeviceUtil.getDeviceHeight(activity)).toInt()
            }
            -2 -> { //bottom
                layoutParams?.gravity = Gravity.BOTTOM
            }
            -1 -> { //top
                layoutParams?.gravity = Gravity.TOP
            }
            else -> { //center
                layoutParams?.gravity = Gravity.CENTER
            }
        }

        // Negative widths are used as layout constants; any non-negative width becomes
        // WRAP_CONTENT, and fixed width is not read here.
        val width = array.getInt(2, WindowManager.LayoutParams.WRAP_CONTENT)
        if (width < 0) {
            layoutParams?.width = width
        } else {
            layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        }

        array.recycle()

        try {
            // For a finishing activity nothing is added, and neither running nor error is called.
            if (!activity.isFinishing) {
                getWindowManager(activity)?.also { wm ->
                    removeViewImmediate(activity)
                    wm.addView(view, layoutParams)

                    if (playAlphaAnim) {
                        // setListener(null) replaces any removal listener left on this view's
                        // animator by removeView, so ending this fade-in does not trigger removal.
                        view?.animate()?.alpha(1.0F)?.setDuration(150)?.setListener(null)
                    } else {
                        view?.alpha = 1.0F
                    }
                } ?: { error.invoke() }.invoke()

                running.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            error.invoke()
        }
    }

    fun getInstance(): InterparkToast2Window? =
        instance ?: synchronized(InterparkToast2Window::class.java) {
            instance ?: InterparkToast2Window().also { instance = it }
        }

    fun initView(view: InterparkToast2View?, theme: Int?) {
        this.theme = theme
        this.view = view
        view?.initView(theme)
    }

    /**
     * Detaches only in onAnimationEnd after a 150ms fade. If starting the animation throws, the
     * view is hidden and removed synchronously instead.
     */
    fun removeView(activity: Activity) {
        try {
            getWindowManager(activity)?.also { wm ->
                try {
                    view?.animate()?.alpha(0f)?.setDuration(150)?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            try {
                                view?.alpha = 0.0F
                                wm.removeViewImmediate(view)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                } catch (e: Exception) {
                    view?.alpha = 0.0F
                    wm.removeView(view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeViewImmediate(activity: Activity) {
        try {
            view?.alpha = 0.0F
            getWindowManager(activity)?.also { wm ->
                if (layoutParams != null) {
                    wm.removeViewImmediate(view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-adds with the params from the last addView and returns early before that. An attached
     * view is detached first, and exceptions reach the caller.
     */
    fun show(activity: Activity) {
        val wm = getWindowManager(activity)
        val lp = layoutParams

        if (wm == null || lp == null) return

        if (view?.isAttachedToWindow == true) wm.removeViewImmediate(view)
        wm.addView(view, lp)
    }

}
