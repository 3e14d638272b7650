/*
 * A bottom sheet header with a title, a close button and an optional description line, plus
 * setters that pass through to binding views or shared extensions. The layout is inflated detached
 * and added in init, and a close button click goes through onCloseButtonClick to the listener
 * registered last. When a String description contains "/", buildDescriptionSpan rebuilds it so the
 * part after the first slash shows in grey, and an empty description hides its view. The padding
 * setters act on different views: horizontal padding goes to the root, while full and vertical
 * padding go to the inner clHeader.
 */
package com.valmefen.library.widget.header

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewBottomSheetHeaderType2Binding
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.setColor
import com.valmefen.library.widget.util.extension.setGrvity
import com.valmefen.library.widget.util.extension.setHorizontalPadding
import com.valmefen.library.widget.util.extension.setText
import com.valmefen.library.widget.util.extension.setTextFont
import com.valmefen.library.widget.util.extension.setTextSize

class BaseBottomSheetHeaderType2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot false, so init must add binding.root itself. It is declared above
     * init so that it is already set when init runs.
     */
    internal val binding = InterlibViewBottomSheetHeaderType2Binding
        .inflate(LayoutInflater.from(context), this, false)
    private var closeButtonListener: OnClickPopUpHeaderCloseButtonListener? = null

    fun hideCloseButton() = binding.btnHeaderClose.setVisible(View.GONE)

    fun hideHeaderTitle() = binding.tvHeaderTitle.setVisible(View.GONE)

    init {
        // Without this call the inflated layout would never appear inside this view.
        addView(binding.root)
        binding.btnHeaderClose.setOnClickListener { onCloseButtonClick(it) }
    }

    // Greys out the text after the first "/".
    private fun buildDescriptionSpan(description: String): SpannableString {
        val spannableString = SpannableString(description)

        // Adding one to the slash's index starts the grey just after it. For "Seat/2 left", the
        // range is 4 + 1 = 5 up to length 11, which greys "2 left" while "Seat/" keeps the view's
        // color. Only text containing a slash reaches this function, so indexOf never returns -1
        // here.
        val startIndex = description.indexOf("/") + 1
        val endIndex = description.length
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.interlib_grey_999))
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    fun setHeaderHorizontalPadding(leftPadding: Int = 0, rightPadding: Int = 0) = binding.root.setHorizontalPadding(DeviceUtil.dpToPx(context, leftPadding), DeviceUtil.dpToPx(context, rightPadding))

    fun setHeaderPadding(leftPadding: Int = 0, topPadding: Int = 0, rightPadding: Int = 0, bottomPadding: Int = 0) {
        binding.clHeader.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    fun setHeaderTitleColor(colorValue: Any?) {
        binding.tvHeaderTitle.setColor(colorValue, "#000000")
    }

    fun setHeaderTitleFont(fontType: InterparkFont.FontType?) {
        binding.tvHeaderTitle.setTextFont(fontType, InterparkFont.FontType.NOTO_BOLD)
    }

    fun setHeaderTitleGravity(gravity: Int?) = binding.tvHeaderTitle.setGrvity(gravity)

    fun setHeaderTitleSize(dp: Int?) {
        binding.tvHeaderTitle.setTextSize(dp, 20)
    }

    fun setHeaderTitleText(title: Any?) = binding.tvHeaderTitle.setText(title)

    fun setHeaderType2Description(description: String) {
        binding.tvHeaderDescription.apply {
            // Empty text hides the description and any other text shows it, so this one setter
            // both fills the description and switches it on or off.
            isVisible = description.isNotEmpty()

            text = if (description.contains("/")) {
                buildDescriptionSpan(description)
            } else description
        }
    }

    fun setHeaderType2Description(@StringRes description: Int) {
        binding.tvHeaderDescription.apply {
            // The string-resource overload sets plain text, so a "/" in the resource is not greyed
            // the way it is in the String overload.
            isVisible = context.getString(description).isNotEmpty()

            text = context.getString(description)
        }
    }

    fun setOnClickPopUpHeaderCloseButtonListener(listener: () -> Unit) {
        closeButtonListener = object : OnClickPopUpHeaderCloseButtonListener {
            override fun onClick() {
                listener()
            }
        }
    }

    fun setPopHeaderVerticalPadding(topPadding: Int? = null, bottomPadding: Int? = null) {
        binding.clHeader.apply {
            // A null side keeps clHeader's current padding, and left and right are always kept.
            // Values reach setPadding as given, with no dp conversion.
            setPadding(paddingLeft, topPadding ?: binding.clHeader.paddingTop, paddingRight, bottomPadding ?: binding.clHeader.paddingBottom)
        }
    }

    fun showCloseButton() = binding.btnHeaderClose.setVisible(View.VISIBLE)

    fun showHeaderTitle() = binding.tvHeaderTitle.setVisible(View.VISIBLE)

    private fun onCloseButtonClick(view: View) {
        // A click before setOnClickPopUpHeaderCloseButtonListener is called is ignored.
        closeButtonListener?.onClick()
    }

    interface OnClickPopUpHeaderCloseButtonListener {
        fun onClick()
    }
}
