package com.valmefen.library.widget.ids.util

import android.graphics.Color
import kotlin.jvm.JvmStatic

object IpsUtil {
    /**
     * 컬러 hex 문자열을 컬러 int 값으로 변환한다. "#"이 없으면 앞에 붙여서 변환한다.
     */
    @JvmStatic
    fun convertColorHexToColorInt(colorHex: String?): Int {
        // "#000000" 은 검은색을 의미한다.
        if (colorHex.isNullOrEmpty())
            return Color.parseColor("#000000")

        // Color.parseColor throws IllegalArgumentException on malformed input; only null or empty
        // falls back to black.
        return if (colorHex.contains("#"))
            Color.parseColor(colorHex)
        else
            Color.parseColor("#$colorHex")
    }
}
