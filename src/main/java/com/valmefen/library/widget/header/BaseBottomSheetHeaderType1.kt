/*
 * A bottom sheet header that inflates a title text view and an image button into itself, with
 * setters for their visibility, text, color, font, size, gravity, button image and padding. Each
 * setter passes straight through to a binding view or a shared extension, so the only state kept
 * apart from the views is the click listener. The button click is bound once in init and goes
 * through onHeaderButtonClick to whichever listener was registered last.
 */
package com.valmefen.library.widget.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.binding.setBackground
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewBottomSheetHeaderType1Binding
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.setColor
import com.valmefen.library.widget.util.extension.setGrvity
import com.valmefen.library.widget.util.extension.setHorizontalPadding
import com.valmefen.library.widget.util.extension.setText
import com.valmefen.library.widget.util.extension.setTextFont
import com.valmefen.library.widget.util.extension.setTextSize
import com.valmefen.library.widget.util.extension.setVerticalPadding

class BaseBottomSheetHeaderType1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setOnClickHeaderButtonListener runs, so a click before then does nothing; each
     * later registration replaces the previous one.
     */
    private var headerClickListener: OnHeaderClickListener? = null
    /**
     * Inflated with attachToRoot true, so the layout joins this view during construction and no
     * addView is needed. It must stay declared above the init block, which reads it.
     */
    internal val binding: InterlibViewBottomSheetHeaderType1Binding =
        InterlibViewBottomSheetHeaderType1Binding.inflate(LayoutInflater.from(context), this, true)

    fun hideHeaderButton() = binding.ivButton.setVisible(View.GONE)

    fun hideHeaderTitle() = binding.tvHeaderTitle.setVisible(View.GONE)

    init {
        // Bound only once here; the handler is looked up on each click, so the listener can be set
        // or replaced at any time afterwards.
        binding.ivButton.setOnClickListener { onHeaderButtonClick(it) }
    }

    fun setHeaderButtonImage(@DrawableRes resId: Int) = binding.ivButton.setBackground(resId)

    /**
     * Both values go through DeviceUtil.dpToPx first, as in setHeaderVerticalPadding, whereas
     * setHeaderPadding passes its values to setPadding unconverted.
     */
    fun setHeaderHorizontalPadding(leftPadding: Int = 0, rightPadding: Int = 0) = binding.root.setHorizontalPadding(DeviceUtil.dpToPx(context, leftPadding), DeviceUtil.dpToPx(context, rightPadding))

    fun setHeaderPadding(leftPadding: Int = 0, topPadding: Int = 0, rightPadding: Int = 0, bottomPadding: Int = 0) {
        binding.root.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    fun setHeaderTitleColor(color: Any?) {
        binding.tvHeaderTitle.setColor(color, "000000")
    }

    fun setHeaderTitleFont(fontType: InterparkFont.FontType?) {
        binding.tvHeaderTitle.setTextFont(fontType, InterparkFont.FontType.PRETENDARD_700)
    }

    fun setHeaderTitleGravity(gravity: Int?) = binding.tvHeaderTitle.setGrvity(gravity)

    fun setHeaderTitleSize(dp: Int?) {
        binding.tvHeaderTitle.setTextSize(dp, 20)
    }

    fun setHeaderTitleText(title: Any?) = binding.tvHeaderTitle.setText(title)

    fun setHeaderVerticalPadding(topPadding: Int = 0, bottomPadding: Int = 0) = binding.root.setVerticalPadding(DeviceUtil.dpToPx(context, topPadding), DeviceUtil.dpToPx(context, bottomPadding))

    fun setOnClickHeaderButtonListener(clickHeaderButton: () -> Unit) {
        headerClickListener = object : OnHeaderClickListener {
            override fun onClickHeaderButton() {
                clickHeaderButton()
            }
        }
    }

    fun showHeaderButton() {
        binding.ivButton.setVisible(View.VISIBLE)
    }

    fun showHeaderTitle() = binding.tvHeaderTitle.setVisible(View.VISIBLE)

    private fun onHeaderButtonClick(view: View) {
        headerClickListener?.onClickHeaderButton()
    }

    interface OnHeaderClickListener {
        fun onClickHeaderButton()
    }
}
