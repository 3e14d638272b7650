/*
 * A LinearLayout that inflates the toast layout into itself and starts hidden (alpha 0), disabled
 * and transparent, raised by a large translationZ. It is meant to be added to a window and made
 * visible later. initView reads the same theme attributes as the service variant: it styles the
 * inner text view and turns the theme margins into this layout's padding. setText fills the
 * message. onWindowFocusChanged passes on only real focus changes to windowFocusChangeListener,
 * using lastWindowFocus to drop repeats.
 */
package com.valmefen.library.widget.toast

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valmefen.library.widget.R
import com.valmefen.library.widget.shadow.ShadowDrawable
import com.valmefen.library.widget.shadow.ShadowRadiusType
import com.valmefen.library.widget.shadow.ShadowTextView
import com.valmefen.library.widget.util.DeviceUtil

class InterparkToast2View : LinearLayout {

    /**
     * Called with the new focus state only when it differs from lastWindowFocus.
     */
    var windowFocusChangeListener: ((hasWindowFocus: Boolean) -> Unit)? = null
    /**
     * Starts false, so a first report of false focus is not forwarded.
     */
    var lastWindowFocus = false

    constructor(context: Context) : super(context) {
        setupDefaults()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupDefaults()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupDefaults()
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this layout. Alpha 0 keeps it invisible until a caller raises it, and the zero
     * padding is replaced later by initView.
     */
    private fun setupDefaults() {
        LayoutInflater.from(context).inflate(R.layout.interlib_view_toast2, this, true)
        alpha = 0.0f
        translationZ = 1500f
        setPadding(0, 0, 0, 0)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        isEnabled = false
    }

    @SuppressLint("ResourceType")
    fun initView(theme: Int?) {
        val textView: ShadowTextView? = findViewById(R.id.tvToast)

        // List order fixes the index of each lookup below; 12 is toastWidth and 13 is
        // toastFixedWidth.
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

        val realTheme = if (theme != null && theme > 0) theme else R.style.InterlibToast
        val array = ContextThemeWrapper(context, realTheme).obtainStyledAttributes(realTheme, attrs)
        textView?.setTextColor(array.getColor(0, Color.WHITE))
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(1, DeviceUtil.dpToPx(context, 15).toFloat()))

        val paddingVertical = array.getDimension(4, DeviceUtil.dpToPx(context, 5).toFloat())
        val paddingHorizontal = array.getDimension(5, DeviceUtil.dpToPx(context, 10).toFloat())

        textView?.setPadding(
            paddingHorizontal.toInt(),
            paddingVertical.toInt(),
            paddingHorizontal.toInt(),
            paddingVertical.toInt()
        )

        val marginVertical = array.getDimension(10, DeviceUtil.dpToPx(context, 10).toFloat())
        val marginHorizontal = array.getDimension(11, DeviceUtil.dpToPx(context, 16).toFloat())

        // The margins become this outer layout's padding, so the spacing surrounds the text view's
        // shadowed background.
        this.setPadding(
            marginHorizontal.toInt(),
            marginVertical.toInt(),
            marginHorizontal.toInt(),
            marginVertical.toInt()
        )

        val backgroundColor = array.getColor(2, Color.BLACK)
        val backgroundRadius = array.getDimension(3, DeviceUtil.dpToPx(context, 4).toFloat())
        val shadowColor = array.getColor(6, Color.argb(126, 0, 0, 0))
        val shadowSize = array.getDimension(7, DeviceUtil.dpToPx(context, 4).toFloat())
        val shadowX = array.getDimension(8, 0F)
        val shadowY = array.getDimension(9, DeviceUtil.dpToPx(context, 1).toFloat())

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

        // Negative values are kept as layout constants, for example -2 stays WRAP_CONTENT. Width 0
        // with a positive fixed width uses those pixels, and anything else wraps content.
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

        // Recycled after the last lookup.
        array.recycle()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Repeated reports of the same state are dropped, so the listener sees only transitions.
        if (lastWindowFocus != hasWindowFocus) {
            lastWindowFocus = hasWindowFocus
            windowFocusChangeListener?.invoke(hasWindowFocus)
        }
    }

    /**
     * Looks up tvToast on each call; a null text is passed through to the text view.
     */
    fun setText(text: String?) {
        findViewById<ShadowTextView>(R.id.tvToast)?.text = text
    }

}
