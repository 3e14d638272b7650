package com.valmefen.library.widget.util

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import com.valmefen.library.interparkfont.InterparkFont

object Util {

    /**
     * 색상 처리: # 이 없는 color code 에는 # 을 붙여서 변환
     *
     * @param colorHex: 16진수 color code 문자열
     * @return color code 16진수 -> 정수형으로 변환
     */
    @JvmStatic
    fun convertColorHexToInt(colorHex: String?): Int {
        // Null or empty input gives opaque black.
        if (colorHex.isNullOrEmpty()) return Color.parseColor("#000000")

        // A "#" anywhere in the string means no prefix is added, so "ff0000" becomes "#ff0000"
        // while "#ff0000" is passed through. Color.parseColor throws for codes it cannot parse.
        return if(colorHex.contains("#")){
            Color.parseColor(colorHex)
        }else{
            Color.parseColor("#${colorHex}")
        }
    }

    /**
     * String text를 화면에 표시 했을때 대략적인 가로길이 리턴 (Regular 폰트)
     * @param context
     * @param text
     * @param textSizeOfDp
     * @return 텍스트 가로길이(px)
     */
    fun getTextWidth(context: Context, text: CharSequence?, textSizeOfDp: Int): Float {
        if (text.isNullOrEmpty()) {
            return 0f
        }

        val paint = Paint()
        paint.typeface = InterparkFont.getRegular(context)
        paint.isAntiAlias = true
        // Paint.textSize is in pixels, so the dp size is converted first.
        paint.textSize = DeviceUtil.dpToPx(context, textSizeOfDp).toFloat()

        // The width comes from summing one advance per char of the text.
        val widths = FloatArray(text.length)
        paint.getTextWidths(text.toString(), widths)
        return widths.sum()
    }

    /**
     * String text를 화면에 표시 했을때 대략적인 가로길이 리턴 (textFontCode 폰트)
     * @param context
     * @param text
     * @param textSizeOfDp
     * @param textFontCode
     * @return 텍스트 가로길이(px)
     */
    fun getTextWidth(context: Context, text: CharSequence?, textSizeOfDp: Int, textFontCode: Int): Float {
        if (text.isNullOrEmpty()) {
            return 0f
        }

        val paint = Paint()
        // The result depends on which typeface textFontCode selects.
        paint.typeface = InterparkFont.getFontByCode(context, textFontCode)
        paint.isAntiAlias = true
        paint.textSize = DeviceUtil.dpToPx(context, textSizeOfDp).toFloat()

        val widths = FloatArray(text.length)
        paint.getTextWidths(text.toString(), widths)
        return widths.sum()
    }
}
