/*
 * A single-line text input view that inflates the line-text-input layout and hands its delete
 * button, edit field, container, search icon and title views to BaseSingleLineEditText through the
 * get*View overrides. init sets default hint and text colours and sizes, then reads the XML
 * attributes. setListener attaches the base listeners and then picks comma or plain text
 * formatting. Callers pass lambdas for change, error and focus events, and each lambda is wrapped
 * into the matching listener field that the base reads. A suffix and a title can also be set, and
 * showing the suffix also sets the delete-button disable flag.
 */
package com.valmefen.library.widget.textView.edittext.line

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewLineTextInputBinding
import com.valmefen.library.widget.textView.edittext.InputErrorType
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.OnInputErrorListener
import com.valmefen.library.widget.textView.edittext.OnInputFocusListener

class LineEditText : BaseSingleLineEditText<InterlibViewLineTextInputBinding> {

    constructor(context: Context) : super(
        context,
        R.layout.interlib_view_line_text_input
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        R.layout.interlib_view_line_text_input,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        R.layout.interlib_view_line_text_input,
        attrs,
        defStyleAttr
    )

    override var TAG: String = "InterLibLineEditText"
    override var mIsEncode: Boolean = true
    override fun getDeleteButton(): View? = binding.ivDelete
    override fun getEditTextView(): EditText? = binding.et
    override fun getRootContainerView(): View? = binding.clContainer
    override fun getSearchIconView(): View? = binding.ivSearch
    override fun getTitleView(): TextView? = binding.tvTitle

    /**
     * Casts the inherited _binding to this layout's binding type; the non-null assertion throws if
     * this is read before the layout has been inflated.
     */
    private val binding: InterlibViewLineTextInputBinding
        get() = _binding!! as InterlibViewLineTextInputBinding

    override fun init(attrs: AttributeSet?, defStyleAttr: Int?) {
        // Starts with the edit field unfocused.
        binding.et.clearFocus()

        // The defaults are assigned before setTypeArray(attrs), so they are already in place when
        // the attributes are read.
        defaultHintTextColor = R.color.interlib_grey_999
        defaultHintTextSize = 15f
        defaultEditTextColor = R.color.interlib_black
        defaultEditTextSize = 15f
        mEditTextBold = false

        setTypeArray(attrs)
    }

    override fun setListener() {
        // The base listeners are attached first, and then the text mode is chosen.
        super.setListener()
        // mIsAddComma selects the formatting; in comma mode, setAddCommaText is called with an
        // empty string.
        if (mIsAddComma)
            setAddCommaText("")
        else
            setNormalText()
    }

    fun setOnInputChangeListener(isEncode: Boolean? = true, listener: (String?) -> Unit) {
        // A null isEncode falls back to true, so passing null behaves the same as the default; the
        // call also replaces any earlier change listener.
        mIsEncode = isEncode ?: true
        onInputChangeListener = object : OnInputChangeListener {
            override fun onChange(input: String?) {
                listener(input)
            }
        }
    }

    fun setOnInputErrorListener(listener: (errorType: InputErrorType) -> Unit) {
        onInputErrorListener = object : OnInputErrorListener {
            override fun onError(errorType: InputErrorType) {
                listener(errorType)
            }
        }
    }

    fun setOnInputFocusListener(listener: (hasFocus: Boolean) -> Unit) {
        onInputFocusListener = object : OnInputFocusListener {
            override fun onFocus(hasFocus: Boolean) {
                listener(hasFocus)
            }
        }
    }

    fun setSuffix(@StringRes suffix: Int) {
        binding.tvSuffix.setText(suffix)
    }

    fun setSuffix(suffix: String) {
        binding.tvSuffix.setText(suffix)
    }

    /**
     * Reads the LiveData's current value only once: a null value leaves the suffix unchanged, and
     * later updates are not observed.
     */
    fun setSuffix(liveData: MutableLiveData<String>) {
        liveData.value?.let {
            binding.tvSuffix.setText(it)
        }
    }

    fun setSuffix(suffix: CharSequence) {
        binding.tvSuffix.text = suffix
    }

    fun setSuffixVisible(isShow: Boolean) {
        // One flag drives both: showing the suffix sets mIsDisableDeleteButton to true, and hiding
        // it sets the flag to false.
        binding.tvSuffix.setVisible(isShow)
        mIsDisableDeleteButton = isShow
    }

    fun setTitle(@StringRes title: Int) {
        val titleStr = context.getString(title)
        setTitle(titleStr)
    }

    /**
     * Overrides the base hook with an empty body, so this view adds no focus-dependent UI changes
     * of its own.
     */
    override fun updateChildUiByFocus(hasFocus: Boolean) {
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
        // setTextGravity runs after the new text is in place.
        setTextGravity()
        // The title is shown only if it is non-blank after trimming; for example, "  " sets the
        // text but hides the title.
        setTitleVisible(title.trim().isNotEmpty())
    }

    fun setTitle(title: CharSequence) {
        setTitle(title.toString())
    }

    fun setTitleVisible(isShow: Boolean) {
        binding.tvTitle.setVisible(isShow)
    }

    /**
     * These report whether a listener field currently holds a value.
     */
    fun hasOnInputChangeListener(): Boolean = (onInputChangeListener != null)
    fun hasOnInputErrorListener(): Boolean = (onInputErrorListener != null)
    fun hasOnInputFocusListener(): Boolean = (onInputFocusListener != null)
}
