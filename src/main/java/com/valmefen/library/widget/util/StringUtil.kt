/*
 * Formats numeric strings with thousands separators and an optional won suffix, and adds String
 * extensions for URI-component encoding and capitalising the first letter. The Int overload of
 * numberFormat turns its value into a string and hands it to the String overload. priceFormat
 * builds on that output.
 */
package com.valmefen.library.widget.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale

class StringUtil {
    companion object {

        /**
         * 숫자 포맷(3자리 콤마찍기)
         */
        @JvmStatic
        fun priceFormat(str: String?, withWon: Boolean): String = "${numberFormat(str)}${if (withWon) "원" else ""}"

        /**
         * 숫자 세자리 콤마 찍기
         */
        @JvmStatic
        fun numberFormat(str: String?): String {
            if (str.isNullOrEmpty()) {
                return ""
            }
            return try {
                // The input is parsed as a Long, so decimals or out-of-range values throw and
                // reach the catch; for example, "1234567" becomes "1,234,567".
                DecimalFormat("#,###").format(str.toLong())
            } catch (e: Exception) {
                // 숫자가 아니면 원래 문자열 그대로 반환
                str
            }
        }

        /**
         * A null Int becomes "", which the String overload returns as an empty string.
         */
        @JvmStatic
        fun numberFormat(i: Int?): String = numberFormat((i ?: "").toString())

        /**
         * String 에 특수 문자열도 encoding해주는 방법 ex)& ->%26
         *
         * javascript : decodeURIComponent(여기문자열넣기) -> 파라미터 decode
         */
        fun String?.encodeURIComponent(error: (exception: Exception)-> Unit): String? {
            if (this.isNullOrEmpty()) {
                return ""
            }
            var result: String? = null
            try {
                // URLEncoder encodes spaces as '+' and escapes ! ' ( ) ~, so these replacements
                // turn them into %20 and back into the literal characters.
                result = URLEncoder.encode(this, "UTF-8")
                    .replace("\\+".toRegex(), "%20")
                    .replace("\\%21".toRegex(), "!")
                    .replace("\\%27".toRegex(), "'")
                    .replace("\\%28".toRegex(), "(")
                    .replace("\\%29".toRegex(), ")")
                    .replace("\\%7E".toRegex(), "~")
            } catch (e: UnsupportedEncodingException) {
                error(e)
            } catch (e: Exception) {
                error(e)
            }
            // Stays null when encoding threw, after error has already been called.
            return result
        }

        /**
         * 첫글자만 대문자로 만들어줍니다.
         */
        fun String?.firstCharUpperCase(): String? = this?.let {
            if (it.isNotEmpty()) {
                it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1)
            } else {
                it
            }
        }
    }
}
