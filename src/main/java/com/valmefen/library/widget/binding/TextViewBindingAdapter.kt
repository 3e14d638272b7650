/*
 * Data binding adapters that push bound values into TextView and the custom edit-text widgets:
 * plain, struck-through and HTML text, hints, input type, colors, size, typeface and input-change
 * callbacks. Generated binding code calls each adapter when its attribute's value changes. Several
 * adapters return early on null, so the view keeps whatever it already shows. The listener
 * adapters wrap the bound OnInputChangeListener in a lambda and hand it to the widget's own
 * setter.
 */
package com.valmefen.library.widget.binding

import android.graphics.Paint
import android.text.Html
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.box.EditTextBox
import com.valmefen.library.widget.textView.edittext.line.LineEditText
import com.valmefen.library.widget.textView.edittext.serach.RoundSearchBar

import timber.log.Timber

@BindingAdapter("cancelLine")
fun TextView.setCancelLine(text: String?) {
    setText(text ?: "")
    // OR-ing keeps existing paint flags such as underline; this adapter only adds the
    // strike-through flag and never clears it, so a reused view stays struck through.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

@BindingAdapter("lineEditText_editText")
fun LineEditText.setEditText(text: String?) {
    setText(text ?: "")
}

@BindingAdapter(value = ["inputChangeListener", "isEncode"], requireAll = false)
fun LineEditText.setOnInputChangeListener(listener: OnInputChangeListener?, isEncode: Boolean? = true) {
    setOnInputChangeListener(isEncode) {
        listener?.onChange(it)
    }
}

@BindingAdapter("lineEditText_inputType")
fun LineEditText.setEditTextInputType(inputType: Int) {
    setInputType(inputType)
}

@BindingAdapter("lineEditText_hintText")
fun LineEditText.setHintText(text: Int?) {
    // No bound string resource leaves the current hint unchanged.
    text ?: return
    val hintText = context.getString(text)
    setHintText(hintText)
}

@BindingAdapter("htmlText")
fun TextView.setHtmlText(htmlText: String?) {
    // Null or empty input keeps the previous text instead of clearing it.
    if (!htmlText.isNullOrEmpty()) {
        text = Html.fromHtml(htmlText,Html.FROM_HTML_MODE_LEGACY)
    }
}

@BindingAdapter("interlib_bet_editText")
fun EditTextBox.setEditText(text: String?) {
    setText(text ?: "")
}

/**
 * Replaces the framework android:textColor binding so it takes a color resource id; a lookup
 * failure is logged instead of thrown.
 */
@BindingAdapter("android:textColor")
fun TextView?.setTextColor(@ColorRes colorResId: Int?) {
    val self = this ?: return
    if (colorResId == null) return
    try {
        self.setTextColor(ContextCompat.getColor(self.context, colorResId))
    } catch (e: Exception) {
        Timber.e(e)
    }
}

@BindingAdapter("textColorId")
fun TextView?.setTextColorId(@ColorRes colorResId: Int?) {
    val self = this ?: return
    if (colorResId == null) return
    try {
        self.setTextColor(ContextCompat.getColor(self.context, colorResId))
    } catch (e: Exception) {
        Timber.e(e)
    }
}

/**
 * Unlike the color adapters above, there is no try here, so an invalid resource id throws.
 */
@BindingAdapter("textColorList")
fun TextView.setTextColorList(@ColorRes colorStateResId: Int?) {
    colorStateResId ?: return
    setTextColor(ContextCompat.getColorStateList(context, colorStateResId))
}

@BindingAdapter("android:textSize")
fun TextView?.setTextSize(size: Int?) {
    val self = this ?: return
    size ?: return
    // The size is taken in dp, not sp, so it ignores the user's font scale; for example, 14 gives
    // 14 dp.
    self.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
}

/**
 * Shares the inputChangeListener attribute with the LineEditText and EditTextBox adapters; data
 * binding picks one by view type, and because the parameter is non-null, binding null fails.
 */
@BindingAdapter("inputChangeListener")
fun RoundSearchBar.setOnInputChangeListener(listener: OnInputChangeListener) {
    setOnInputChangeListener {
        listener.onChange(it)
    }
}

@BindingAdapter("interlib_bet_enable")
fun EditTextBox.setEditText(enable: Boolean) {
    setEnable(enable)
}

@BindingAdapter("inputChangeListener")
fun EditTextBox.setOnInputChangeListener(listener: OnInputChangeListener) {
    setOnInputChangeListener {
        listener.onChange(it)
    }
}

@BindingAdapter("isBold")
fun TextView?.setTextBold(isBold: Boolean) {
    val self = this ?: return
    // Binding false applies the regular face, which resets a view that was bold before.
    val font = if (isBold) {
        InterparkFont.getBold(self.context)
    } else {
        InterparkFont.getRegular(self.context)
    }
    self.typeface = font
}
