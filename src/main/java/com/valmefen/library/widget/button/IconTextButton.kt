/*
 * Builds a clickable LinearLayout holding at most one styled TextView, which carries text, font,
 * colour, size, margins and a compound icon. There are two ways to set it up. initView takes
 * explicit resource ids and dp values, while initIDS reads a deserialized IconTextButtonModel and
 * applies its background, sizing and text style. Both paths create the TextView, store it in
 * buttonTextView and then call the public setters. Most of those setters act on that field and do
 * nothing while it is null.
 */
package com.valmefen.library.widget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setTextColor
import com.valmefen.library.widget.binding.setTextColorId
import com.valmefen.library.widget.binding.setTextSize
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.ids.IconDirection
import com.valmefen.library.widget.ids.ViewWH
import com.valmefen.library.widget.ids.background.IdsBackground
import com.valmefen.library.widget.ids.getWidthHeightParams
import com.valmefen.library.widget.ids.setInpkDesignBackground
import com.valmefen.library.widget.ids.setViewWidthHeight
import com.valmefen.library.widget.ids.textview.IdsTextView
import com.valmefen.library.widget.ids.util.IpsUtil
import com.valmefen.library.widget.ids.widthHeight
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.containsUpperCase

class IconTextButton : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * This stays null until initView passes its flag check or initIDS finds a text style. Each
     * such call adds another TextView and points this field at the new one.
     */
    private var buttonTextView: TextView? = null

    fun initView(
        @DrawableRes containerBg: Int,
        textViewYN: String?,
        buttonText: String?,
        textViewWidthHeight: ViewWH = ViewWH.WW,
        @ColorRes textColor: Int? = null,
        textFont: InterparkFont.FontType? = null,
        textSizeDp: Int? = null,
        marginTopDp: Float = 0F,
        marginBottomDp: Float = 0F,
        marginStartDp: Float = 0F,
        marginEndDp: Float = 0F,
        @DrawableRes iconRes: Int? = null,
        iconDirection: IconDirection? = null,
        iconPaddingDp: Int = 0,
        clickListener: (() -> Unit)
    ) {
        // The gravity and background are applied before the flag check, so they take effect even
        // when no text view is made. The early return also skips the click listener.
        gravity = Gravity.CENTER_HORIZONTAL
        setButtonBackground(containerBg)
        if (!textViewYN.containsUpperCase("Y")) {
            return
        }

        // The layout params are assigned before addView, so the view is added with the chosen
        // width and height.
        val textViewParams = getWidthHeightParams(textViewWidthHeight)
        buttonTextView = TextView(context).apply {
            layoutParams = textViewParams
        }.also {
            addView(it)
        }
        // Every setter below needs the text view to exist first, and each one falls back to its
        // own default when given null.
        setButtonText(buttonText)
        setTextColorId(textColor)
        setTextFont(textFont)
        setTextSize(textSizeDp)
        setTextViewMargin(marginTopDp, marginBottomDp, marginStartDp, marginEndDp)
        setTextIcon(iconRes, iconDirection, iconPaddingDp)
        setButtonClickListener(clickListener)
    }

    /**
     * Null or empty text leaves the previous text in place instead of clearing it.
     */
    fun setButtonText(buttonText: String?) {
        if (buttonText.isNullOrEmpty()) {
            return
        }
        buttonTextView?.text = buttonText
    }

    /**
     * If getFont gives null for the requested type, the Pretendard 700 typeface is used instead.
     */
    fun setTextFont(textFont: InterparkFont.FontType?) {
        val font = InterparkFont.getFont(context, textFont)
        buttonTextView?.typeface = font ?: InterparkFont.getPretendard700(context)
    }

    /**
     * This takes a colour int, not a resource id, and initIDS uses it. Null falls back to the
     * parsed #333333.
     */
    fun setTextColor(textColor: Int?) {
        if (textColor == null) {
            buttonTextView?.setTextColor(Color.parseColor("#333333"))
        } else {
            buttonTextView?.setTextColor(textColor)
        }
    }

    /**
     * This takes a colour resource id, and initView uses it. Null falls back to the
     * interlib_color_333333 resource.
     */
    fun setTextColorId(@ColorRes textColor: Int?) {
        buttonTextView?.setTextColorId(textColor ?: R.color.interlib_color_333333)
    }

    /**
     * A null size becomes 15 before it is passed to the setTextSize binding extension.
     */
    fun setTextSize(textSizeDp: Int?) {
        buttonTextView?.setTextSize(textSizeDp ?: 15)
    }

    /**
     * With no icon, the drawables and padding stay as they were. A null direction places the icon
     * on the right, the same as RIGHT. LEFT fills the first of the left, top, right and bottom
     * slots, and 0 in a slot means no drawable there.
     */
    fun setTextIcon(@DrawableRes iconRes: Int?, iconDirection: IconDirection?, iconPaddingDp: Int) {
        if (iconRes == null) {
            return
        }
        if (iconDirection == null) {
            buttonTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
        } else {
            when (iconDirection) {
                IconDirection.RIGHT -> buttonTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
                IconDirection.LEFT -> buttonTextView?.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                IconDirection.TOP -> buttonTextView?.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
                IconDirection.BOTTOM -> buttonTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconRes)
                else -> Unit
            }
        }
        // The gap between the icon and the text is converted from dp to pixels, so 0 dp gives no
        // gap.
        buttonTextView?.compoundDrawablePadding = DeviceUtil.dpToPx(context, iconPaddingDp)
    }

    /**
     * marginStartDp goes to leftMargin and marginEndDp goes to rightMargin.
     */
    fun setTextViewMargin(marginTopDp: Float, marginBottomDp: Float, marginStartDp: Float, marginEndDp: Float) {
        // The as? cast yields null unless the params are LinearLayout.LayoutParams, and in that
        // case no margin changes.
        val params = (buttonTextView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin = DeviceUtil.dpToPx(context, marginTopDp)
            bottomMargin = DeviceUtil.dpToPx(context, marginBottomDp)
            leftMargin = DeviceUtil.dpToPx(context, marginStartDp)
            rightMargin = DeviceUtil.dpToPx(context, marginEndDp)
        }
        // Reassigning the params is what makes the view apply the new margins.
        if (params != null) {
            buttonTextView?.layoutParams = params
        }
    }

    /**
     * A null id falls back to the library's default rect drawable.
     */
    fun setButtonBackground(@DrawableRes buttonBackground: Int?) {
        setBackgroundResource(buttonBackground ?: R.drawable.interlib_rect_ffffff_boarder_dedede_radius4)
    }

    /**
     * Each call replaces the layout's previous listener. Clicks register on the whole layout, not
     * only on the text view.
     */
    fun setButtonClickListener(clickListener: (() -> Unit)) {
        setOnClickListener {
            clickListener.invoke()
        }
    }


    /**
     * This is the style model that initIDS reads. SerializedName maps the JSON keys viewId,
     * background and textView onto these nullable properties.
     */
    data class IconTextButtonModel(
        @SerializedName("viewId") val id: String? = null,
        @SerializedName("background") val idsBackground: IdsBackground? = null,
        @SerializedName("textView") val idsTextView: IdsTextView? = null,
    ) {
        /**
         * The output uses the Kotlin property names, not the JSON keys.
         */
        override fun toString(): String {
            return "IconTextButtonModel(id=$id, idsBackground=$idsBackground, idsTextView=$idsTextView)"
        }
    }

    /**
     * There is no Y/N flag here. The text view and the click listener are set up only when
     * idsTextView is present, and a null model does nothing at all.
     */
    fun initIDS(viewStyle: IconTextButtonModel?, clickListener: (() -> Unit)) {

        viewStyle ?: return

        // Gravity comes from the background style, so without a background style the layout keeps
        // its current gravity.
        viewStyle.idsBackground?.let {
            setInpkDesignBackground(this, it.shape, it.getCornerRadius(context), it.backgroundColor, it.getBorderWidth(context), it.borderColor)
            gravity = it.gravity
        }

        viewStyle.idsTextView?.let { idsTextView ->
            TextView(context).also { textView ->
                val textWidth = idsTextView.idsSize?.idsWidth.widthHeight()
                val textHeight = idsTextView.idsSize?.idsHeight.widthHeight()

                // When both sizes are positive, setViewWidthHeight sizes the view. Otherwise
                // getWidthHeightParams decides, and if it returns null, addView gives the view
                // LinearLayout's default params.
                if (textWidth > 0 && textHeight > 0) {
                    setViewWidthHeight(textView, textView.context, textWidth, textHeight)
                } else {
                    getWidthHeightParams(textWidth, textHeight)?.let { textView.layoutParams = it }
                }

                textView.setVisible(idsTextView.isVisible())
                // The field must point at the new view before the setters below run, because each
                // of them works through buttonTextView.
                buttonTextView = textView
                addView(textView)

                setButtonText(idsTextView.text)
                // The hex string is converted to a colour int here, which is why setTextColor is
                // used and not setTextColorId.
                setTextColor(IpsUtil.convertColorHexToColorInt(idsTextView.textColor))
                setTextFont(idsTextView.getTextFont())
                setTextSize(idsTextView.getTextSize())
                setTextViewMargin(idsTextView.getMarginTop(), idsTextView.getMarginBottom(), idsTextView.getMarginLeft(), idsTextView.getMarginRight())
                setTextIcon(idsTextView.getIconResId(context), idsTextView.getIconDirection(), idsTextView.getIconPadding())
                setButtonClickListener(clickListener)
            }
        }
    }
}
