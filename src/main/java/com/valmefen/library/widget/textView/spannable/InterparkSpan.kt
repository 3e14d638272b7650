/*
 * Replaces the typeface of text spans and marks every occurrence of a literal target string in a
 * SpannableStringBuilder with color, font, relative size, underline or strikethrough spans. Each
 * set helper searches a scratch copy of the text, overwrites each match there with the same number
 * of X characters so the next search moves on, and puts the span on the source at the same
 * offsets. The helpers change the builder they are given and return that same builder.
 */
package com.valmefen.library.widget.textView.spannable

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import java.util.regex.Pattern

/**
 * Neither update override calls the superclass, so the stored Typeface is what gets applied.
 */
class InterparkSpan(newType: Typeface) : TypefaceSpan("") {

    private val typeface : Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyTypefaceStyle(ds, typeface)
    }

    /**
     * Applying the same typeface when measuring as when drawing keeps layout widths in step with
     * the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, typeface)
    }

    companion object {
        // Fakes the bold/italic style of the current typeface that the new typeface lacks
        fun applyTypefaceStyle(paint: Paint, tf: Typeface) {
            with(paint) {
                val oldStyle: Int
                typeface.also {
                    oldStyle = it?.style ?: 0
                }.also {
                    // Keeps the style bits the old typeface has and the new one lacks. For
                    // example, old BOLD_ITALIC (3) and new ITALIC (2) give 3 and not 2 = 1, which
                    // is BOLD, so only bold is faked. A paint with no typeface gives 0, so nothing
                    // is faked.
                    val fake = oldStyle and tf.style.inv()
                    if (fake and Typeface.BOLD != 0) {
                        isFakeBoldText = true
                    }

                    if (fake and Typeface.ITALIC != 0) {
                        // A negative horizontal skew slants the glyphs to imitate italic.
                        textSkewX = -0.25f
                    }
                }.apply {
                    // This runs after the old style is read; assigning the typeface first would
                    // compare the new typeface with itself.
                    typeface = tf
                }
            }
        }
        /**
         * Builds a case-insensitive, multiline regex with Unicode case folding; the set helpers
         * below match literal text with indexOf instead.
         */
        fun compilePattern(target:String) : Pattern {
            return Pattern.compile(target,
                Pattern.MULTILINE or Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
            )
        }
        fun setColor(source: SpannableStringBuilder,target:String,color:Int) : SpannableStringBuilder {
            val sb = StringBuffer()
            var startIndex: Int
            var endIndex: Int
            // The source keeps its text; only this copy is overwritten.
            var sp = SpannableStringBuilder(source)

            // The mask has the same length as the target, so replacing a match keeps every later
            // offset aligned with the source.
            for (i in target.indices) {
                sb.append("X")
            }
            // An empty target is skipped, since indexOf("") would match at 0 on every pass. For
            // source "a-b-a" and target "a", the first match is at 0, the copy becomes "X-b-a",
            // and the next match is at 4.
            while (target.isNotEmpty() && sp.indexOf(target) > -1) {
                startIndex = sp.indexOf(target)
                if (startIndex > -1) {
                    endIndex = startIndex + target.length
                    // EXCLUSIVE_INCLUSIVE makes text inserted at the match's end take the color,
                    // while text inserted at its start does not.
                    source.setSpan(ForegroundColorSpan(color), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    sp = sp.replace(startIndex, endIndex, sb)
                }
            }
            return source
        }
        fun setFont(source: SpannableStringBuilder,target:String,typeFace: Typeface) : SpannableStringBuilder {
            val sb = StringBuffer()
            var startIndex: Int
            var endIndex: Int
            var sp = SpannableStringBuilder(source)

            for (i in target.indices) {
                sb.append("X")
            }
            while (target.isNotEmpty() && sp.indexOf(target) > -1) {
                startIndex = sp.indexOf(target)
                if (startIndex > -1) {
                    endIndex = startIndex + target.length
                    // Each match gets its own InterparkSpan, which fakes any style the given face
                    // lacks.
                    source.setSpan(InterparkSpan(typeFace), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    sp = sp.replace(startIndex, endIndex, sb)
                }
            }
            return source
        }
        fun setSize(source: SpannableStringBuilder,target:String, rate:Float) : SpannableStringBuilder {
            val sb = StringBuffer()
            var startIndex: Int
            var endIndex: Int
            var sp = SpannableStringBuilder(source)

            for (i in target.indices) {
                sb.append("X")
            }
            while (target.isNotEmpty() && sp.indexOf(target) > -1) {
                startIndex = sp.indexOf(target)
                if (startIndex > -1) {
                    endIndex = startIndex + target.length
                    // The rate scales the text size relative to the surrounding text, so 1.5f
                    // draws it at one and a half times the size.
                    source.setSpan(RelativeSizeSpan(rate), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    sp = sp.replace(startIndex, endIndex, sb)
                }
            }
            return source
        }
        fun setTextLine(source: SpannableStringBuilder, target: String, isUnderLine:Boolean = false, isCancelLine : Boolean = false) : SpannableStringBuilder {
            val sb = StringBuffer()
            var startIndex: Int
            var endIndex: Int
            var sp = SpannableStringBuilder(source)

            for (i in target.indices) {
                sb.append("X")
            }
            while (target.isNotEmpty() && sp.indexOf(target) > -1) {
                startIndex = sp.indexOf(target)
                if (startIndex > -1) {
                    endIndex = startIndex + target.length
                    // If both flags are false, no span is added, but the loop still visits every
                    // match.
                    if(isUnderLine)source.setSpan(UnderlineSpan(), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    if(isCancelLine)source.setSpan(StrikethroughSpan(), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    sp = sp.replace(startIndex, endIndex, sb)
                }
            }
            return source
        }
    }
}
