/*
 * A popup header built as a LinearLayout that holds an inflated layout with a title, a description
 * line and a close button. The title and the description each have a String setter and a
 * string-resource setter. A String description containing "/" goes through buildDescriptionSpan,
 * which greys everything after the first slash, and an empty description hides the view. The close
 * button click, bound once in init, reaches only the listener set most recently.
 */
package com.valmefen.library.widget.header

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valmefen.library.widget.R
import com.valmefen.library.widget.databinding.InterlibViewPopupHeaderBinding

class BasePopUpHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated detached and then added in init, so init must stay below this declaration.
     */
    internal val binding = InterlibViewPopupHeaderBinding
        .inflate(LayoutInflater.from(context), this, false)
    private var closeButtonListener: OnClickPopUpHeaderCloseButtonListener? = null

    init {
        addView(binding.root)
        binding.btnHeaderClose.setOnClickListener { onCloseButtonClick(it) }
    }

    // Greys out the text after the first "/".
    private fun buildDescriptionSpan(description: String): SpannableString {
        val spannableString = SpannableString(description)

        // This runs only when the text contains "/", so the start is the position just after the
        // first slash. For "A/B", the range is 1 + 1 = 2 through 3, which greys only "B".
        val startIndex = description.indexOf("/") + 1
        val endIndex = description.length
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.interlib_grey_999))
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    fun setOnClickPopUpHeaderCloseButtonListener(listener: () -> Unit) {
        closeButtonListener = object : OnClickPopUpHeaderCloseButtonListener {
            override fun onClick() {
                listener()
            }
        }
    }

    fun setPopHeaderDescription(description: String) {
        binding.tvHeaderDescription.apply {
            // Visibility follows the text: an empty string hides the description and anything else
            // shows it.
            isVisible = description.isNotEmpty()

            text = if (description.contains("/")) {
                buildDescriptionSpan(description)
            } else description
        }
    }

    fun setPopHeaderTitle(title: String) {
        binding.tvHeaderTitle.text = title
    }

    fun setPopHeaderVerticalPadding(topPadding: Int? = null, bottomPadding: Int? = null) {
        binding.clHeader.apply {
            // Null keeps the existing top or bottom padding and left and right are left unchanged.
            // Values reach setPadding as raw pixels.
            setPadding(paddingLeft, topPadding ?: binding.clHeader.paddingTop, paddingRight, bottomPadding ?: binding.clHeader.paddingBottom)
        }
    }

    fun setPopHeaderTitle(@StringRes title: Int) {
        binding.tvHeaderTitle.text = context.getString(title)
    }

    fun setPopHeaderDescription(@StringRes description: Int) {
        binding.tvHeaderDescription.apply {
            isVisible = context.getString(description).isNotEmpty()

            text = context.getString(description)
        }
    }

    private fun onCloseButtonClick(view: View) {
        closeButtonListener?.onClick()
    }

    interface OnClickPopUpHeaderCloseButtonListener {
        fun onClick()
    }
}
