/*
 * Builds Android SpannableStringBuilder text in which chosen substrings get a color, a typeface, a
 * relative size or under and cancel lines, by handing each style to InterparkSpan and loading
 * fonts through InterparkFont. Four SpannableStringBuilder.setSpan extensions do the styling, and
 * every toSpannableString overload reaches them, either directly or through another overload.
 * String? overloads build a new builder, while SpannableStringBuilder? overloads style the
 * receiver in place and return it. Within each attribute, the default style covers the whole text
 * before the point style is added, and combined overloads apply color before typeface.
 */
package com.valmefen.library.widget.textView.spannable

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.valmefen.library.interparkfont.InterparkFont

object InterparkSpannable {
    /**
     * 텍스트 컬러만 변경
     * InterparkSpan.setColor(text, mText, ContextCompat.getColor(context, pointColor))
     */
    @JvmStatic
    fun SpannableStringBuilder.setSpan(
        context: Context?,
        pointString: String?,
        @ColorRes pointTextColor: Int
    ) {
        // A null context cannot resolve the color resource, and a null or empty pointString is
        // skipped so InterparkSpan is never called with nothing to match; in either case the
        // builder is left as it was.
        if (context != null && !pointString.isNullOrEmpty()) {
            try {
                // The @ColorRes id is turned into a color int here, so InterparkSpan receives a
                // color value, not a resource id; an unknown id makes getColor throw, and the
                // catch below absorbs that.
                InterparkSpan.setColor(
                    this,
                    pointString,
                    ContextCompat.getColor(context, pointTextColor)
                )
            } catch (e: Exception) {
                // Failures are printed and swallowed, so the caller still gets its builder back,
                // possibly without this span, and is not told of the failure.
                e.printStackTrace()
            }
        }
    }

    /**
     * Wraps the string in a new builder and colors pointString. A null or empty receiver gives a
     * new empty builder and a null context gives plain text, so the result is never null. Example:
     * "Price 500" with pointString "500" sends the builder, "500" and the resolved color to
     * InterparkSpan.setColor.
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            it.setSpan(context, pointString, pointTextColor)
        }
    }

    /**
     * Two color layers: the whole text takes defaultTextColor, then pointString takes
     * pointTextColor. Example: "Total 3,000" with "3,000", gray and red first sends "Total 3,000"
     * with gray, then "3,000" with red, so the point span is added after the default one.
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // Inside also the builder is it, so this still names the String receiver, which makes
            // the full text the point string for the default color.
            it.setSpan(context, this, defaultTextColor)
            it.setSpan(context, pointString, pointTextColor)
        }
    }

    /**
     * 텍스트 폰트만 변경
     * InterparkSpan.setFont(text, mText, typeface)
     */
    @JvmStatic
    fun SpannableStringBuilder.setSpan(
        context: Context?,
        pointString: String?,
        pointTypeface: InterparkFont.FontType
    ) {
        // Same guards as the color variant; here the context is also needed to load the font.
        if (context != null && !pointString.isNullOrEmpty()) {
            try {
                // getFont may give null, and then no font span is added, so the text keeps
                // whatever typeface it already had.
                InterparkFont.getFont(context, pointTypeface)?.let { font ->
                    InterparkSpan.setFont(this, pointString, font)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Font-only counterpart of the single-color overload, with the same empty-receiver and
     * null-context fallbacks.
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        defaultTypeface: InterparkFont.FontType,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // The default typeface goes over the entire string before pointTypeface is set on
            // pointString, in the same order as the two-color overload.
            it.setSpan(context, this, defaultTypeface)
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes pointTextColor: Int,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        // Colors first through the three-argument color overload, then copies that result into a
        // new builder; the SpannableStringBuilder(CharSequence) constructor keeps the color spans,
        // so the font span for the same pointString is added alongside them. Example: "Sale 50%"
        // with "50%" gets the color on "50%" and then the font on "50%".
        SpannableStringBuilder(toSpannableString(context, pointString, pointTextColor)).also {
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        // Same two-stage pattern with the two-color overload as the first stage, giving default
        // color, then point color, then point typeface.
        SpannableStringBuilder(toSpannableString(context, pointString, defaultTextColor, pointTextColor)).also {
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int,
        defaultTypeface: InterparkFont.FontType,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        // Four layers in a fixed order: default color and point color come from the copied inner
        // result, then the default typeface covers the whole string and the point typeface covers
        // pointString.
        SpannableStringBuilder(toSpannableString(context, pointString, defaultTextColor, pointTextColor)).also {
            // this is the String receiver here as well, so the default typeface spans the whole
            // text.
            it.setSpan(context, this, defaultTypeface)
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    /**
     * 텍스트 크기만 변경 (float만)
     * InterparkSpan.setSize(text, mText, 0.7f)
     */
    @JvmStatic
    fun SpannableStringBuilder.setSpan(
        context: Context?,
        pointString: String?,
        pointTextSizeRate: Float
    ) {
        // The size call does not use the context, yet a null context still skips it, as in the
        // other setSpan variants.
        if (context != null && !pointString.isNullOrEmpty()) {
            try {
                // pointTextSizeRate is passed on unchanged as a factor, as in the 0.7f example
                // above; no range check is made here.
                InterparkSpan.setSize(this, pointString, pointTextSizeRate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A Float argument picks this overload over the Int color one, so pass 0.7f; an Int literal
     * such as 1 would select the color variant instead.
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        pointTextSizeRate: Float
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            it.setSpan(context, pointString, pointTextSizeRate)
        }
    }

    /**
     * 텍스트 선 변경
     * InterparkSpan.setTextLine(text, mText, false, true)
     * isUnderLine : underLine (false : default, true : 설정시)
     * isCancelLine : cancelLine (false : default, true : 설정시)
     */
    @JvmStatic
    fun SpannableStringBuilder.setSpan(
        context: Context?,
        pointString: String?,
        isUnderLine: Boolean = false,
        isCancelLine: Boolean = false
    ) {
        // Both flags default to false, so a setSpan call with only context and pointString comes
        // here and forwards two false flags to InterparkSpan.setTextLine.
        if (context != null && !pointString.isNullOrEmpty()) {
            try {
                InterparkSpan.setTextLine(this, pointString, isUnderLine, isCancelLine)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A call with only context and pointString resolves to this overload, since both flags have
     * defaults.
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointString: String?,
        isUnderLine: Boolean = false,
        isCancelLine: Boolean = false
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            it.setSpan(context, pointString, isUnderLine, isCancelLine)
        }
    }

    /**
     * 여러개에 텍스트 컬러만 변경
     * InterparkSpan.setColor(text, mText, ContextCompat.getColor(context, pointColor))
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // A null list leaves the text unstyled. Each entry goes through the single-string
            // setSpan, so an empty entry is skipped by its guard and a repeated entry is sent to
            // InterparkSpan again.
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTextColor)
            }
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // The whole text takes defaultTextColor once, before the loop, so each listed string
            // is colored on top of that base.
            it.setSpan(context, this, defaultTextColor)
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTextColor)
            }
        }
    }

    /**
     * 여러개에 텍스트 폰트만 변경
     * InterparkSpan.setFont(text, mText, typeface)
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        defaultTypeface: InterparkFont.FontType,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            it.setSpan(context, this, defaultTypeface)
            // The default typeface covers the full text once, then each listed string receives
            // pointTypeface.
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes pointTextColor: Int,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        // The inner call resolves to the list color overload; its result is copied with its spans,
        // then each listed string also gets the font, so every entry carries both styles.
        SpannableStringBuilder(toSpannableString(context, pointStrings, pointTextColor)).also {
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        // Same as the overload above, but the first stage also lays the default color under the
        // whole text.
        SpannableStringBuilder(toSpannableString(context, pointStrings, defaultTextColor, pointTextColor)).also {
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes defaultTextColor: Int,
        @ColorRes pointTextColor: Int,
        defaultTypeface: InterparkFont.FontType,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(toSpannableString(context, pointStrings, defaultTextColor, pointTextColor)).also {
            // The default typeface is added after both color layers but before the per-string
            // point typefaces.
            it.setSpan(context, this, defaultTypeface)
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    /**
     * 여러개에 텍스트 크기만 변경
     * InterparkSpan.setSize(text, mText, 0.7f)
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        pointTextSizeRate: Float
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // Every listed string is given the same size rate.
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTextSizeRate)
            }
        }
    }

    /**
     * 여러개에 텍스트 선 변경
     * InterparkSpan.setTextLine(text, mText, false, true)
     * isUnderLine : underLine (false : default, true : 설정시)
     * isCancelLine : cancelLine (false : default, true : 설정시)
     */
    @JvmStatic
    fun String?.toSpannableString(
        context: Context?,
        pointStrings: List<String>,
        isUnderLine: Boolean = false,
        isCancelLine: Boolean = false
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        SpannableStringBuilder(this)
    } else {
        SpannableStringBuilder(this).also {
            // pointStrings is non-null in this overload and in the builder variant at the end,
            // unlike the other list overloads, so callers must pass a list, possibly empty.
            pointStrings.forEach { pointString ->
                it.setSpan(context, pointString, isUnderLine, isCancelLine)
            }
        }
    }

    /**
     * 나머지는 Spannable에 작업 결과를 전달
     */
    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointString: String?,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        // isNullOrEmpty on CharSequence? smart-casts the receiver to non-null in the later
        // branches. An empty receiver gets a new builder rather than itself back, so a caller
        // holding the original reference sees nothing change.
        SpannableStringBuilder("")
    } else if (context == null) {
        // With no context the receiver itself is returned, unstyled.
        this
    } else {
        // Styling changes the receiver in place and returns the same instance; unlike the String
        // overloads nothing is copied, and spans already present stay beside the new ones.
        this.also {
            it.setSpan(context, pointString, pointTextColor)
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        @ColorRes pointTextColor: Int
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        // Same in-place rule for a list of point strings; a null list returns the receiver
        // unchanged.
        this.also {
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTextColor)
            }
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointString: String?,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // The font is loaded and applied in place on the receiver; a null font leaves it
            // unchanged.
            it.setSpan(context, pointString, pointTypeface)
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        pointTypeface: InterparkFont.FontType
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // Each listed string gets the same typeface on the shared receiver.
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTypeface)
            }
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointString: String?,
        pointTextSizeRate: Float
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // The size rate is applied in place, with the Float type again separating it from the
            // color overload.
            it.setSpan(context, pointString, pointTextSizeRate)
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointStrings: List<String>?,
        pointTextSizeRate: Float
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // Every entry is scaled by one rate on the receiver.
            pointStrings?.forEach { pointString ->
                it.setSpan(context, pointString, pointTextSizeRate)
            }
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointString: String?,
        isUnderLine: Boolean = false,
        isCancelLine: Boolean = false
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // Line flags default to false, as in the String version.
            it.setSpan(context, pointString, isUnderLine, isCancelLine)
        }
    }

    @JvmStatic
    fun SpannableStringBuilder?.toSpannableString(
        context: Context?,
        pointStrings: List<String>,
        isUnderLine: Boolean = false,
        isCancelLine: Boolean = false
    ): SpannableStringBuilder = if (this.isNullOrEmpty()) {
        SpannableStringBuilder("")
    } else if (context == null) {
        this
    } else {
        this.also {
            // The required list is walked in order, and each entry updates the same receiver
            // through the line setSpan.
            pointStrings.forEach { pointString ->
                it.setSpan(context, pointString, isUnderLine, isCancelLine)
            }
        }
    }
}
