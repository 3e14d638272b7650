/*
 * Measures trimmed text in UTF-16 units, treating surrogate and symbol characters separately. It
 * decides whether text goes over a limit in which each emoji widens the allowance by two units.
 * isOverMaxLengthWithEmoji and its CharSequence twin compare getCharCount against the allowance
 * from getMaxLengthWithEmoji, raised to at least maxLength. The functions read only their
 * arguments and share no state.
 */
package com.valmefen.library.widget.util

object CharacterUtil {
    /**
     * 문자열의 길이 반영하는 함수 - 원본
     */
    fun getCharCount(charSequence: CharSequence?) : Int = getCharCount(charSequence?.toString())
    fun getCharCount(string: String?): Int {
        if (string == null) return 0
        var strSize = 0
        var emojiSize = 0
        val trimmedString = string.trim()
        for (index in trimmedString.indices) {
            val type = Character.getType(trimmedString[index])
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                emojiSize++
            } else {
                strSize++
            }
        }
        // Both counters add one per UTF-16 unit, so the sum equals the trimmed length; "a😀" gives
        // 3.
        return strSize + emojiSize
    }

    /**
     * 이모지를 포함한 글자길이
     */
    fun getLengthWithEmoji(charSequence: CharSequence?) : Int = getLengthWithEmoji(charSequence?.toString())
    fun getLengthWithEmoji(string: String?): Int {
        if (string == null) return 0
        var strLength = 0
        var emojiLength = 0
        val trimmedString = string.trim()
        for (index in trimmedString.indices) {
            val type = Character.getType(trimmedString[index])
            if (type == Character.SURROGATE.toInt()) {
                emojiLength++
            } else {
                strLength++
            }
        }
        // Surrogate chars are halved, rounding down. For example, "a😀" gives 1 +
        // 2/2 = 2.
        return strLength + emojiLength/2
    }

    /**
     * 이모지를 포함한 글자까지의 최대 글자길이 정보
     */
    fun getMaxLengthWithEmoji(charSequence: CharSequence?, maxLength: Int) : Int = getMaxLengthWithEmoji(charSequence?.toString(), maxLength)
    fun getMaxLengthWithEmoji(string: String?, maxLength: Int): Int {
        // Null text leaves the whole limit as the allowance.
        if (string == null) return maxLength
        val strType = ArrayList<Int>()
        val trimmedString = string.trim()
        // 이모지는 2칸을 차지하므로 다음 글자의 시작 위치를 따로 기억함
        var nextIndex = 0
        for (index in trimmedString.indices) {
            val type = Character.getType(trimmedString[index])
            val isSurrogate = type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()
            // Units inside a two-unit slot are skipped; a one-unit OTHER_SYMBOL character also
            // skips the unit after it.
            if (index == nextIndex) {
                if (isSurrogate) {
                    strType.add(0)
                    nextIndex = index + 2
                } else {
                    strType.add(1)
                    nextIndex = index + 1
                }
            }
        }
        val remainChar = maxLength - strType.size
        var realDefaultLength = 0
        // Only the first maxLength slots are summed, so text with more slots than the limit cannot
        // add beyond that many slots.
        strType.forEachIndexed { index, i ->
            if(index < maxLength){
                realDefaultLength += if(i == 0) 2 else 1
            }
        }
        // Each unused slot is credited two units; "a😀" with maxLength 5 gives 1+2 plus 3*2 = 9.
        return if(remainChar > 0) realDefaultLength + remainChar * 2 else realDefaultLength
    }

    /**
     * 문자열이 제한하는 글자길이를 영문/특수문자 1글자, 한글/이모티콘 1글자로 정의할 경우 사용하는 함수 (이모지 +2글자 처리)
     */
    fun isOverMaxLengthWithEmoji(string: String?, maxLength: Int) : Boolean {
        val strLength = getCharCount(string)
        var realMaxLength = getMaxLengthWithEmoji(string, maxLength)
        if(realMaxLength < maxLength) realMaxLength = maxLength
        // A limit of zero or less is never exceeded. For "a😀" with maxLength 1 the count is 3 and
        // the allowance is 1, so the result is true.
        return if (maxLength <= 0) false else strLength > realMaxLength
    }

    /**
     * 문자열이 제한하는 글자길이를 영문/특수문자 1글자, 한글/이모티콘 1글자로 정의할 경우 사용하는 함수 (이모지 +2글자 처리)
     */
    fun isOverMaxLengthWithEmojitxt(charSequence: CharSequence?, maxLength: Int) : Boolean {

        val strLength = getCharCount(charSequence)
        var realMaxLength = getMaxLengthWithEmoji(charSequence, maxLength)
        if(realMaxLength < maxLength) realMaxLength = maxLength
        return if (maxLength <= 0) false else strLength > realMaxLength

    }

}
