package com.valmefen.library.widget.textView.edittext.line

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.textView.edittext.InputErrorType
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.OnInputErrorListener
import com.valmefen.library.widget.textView.edittext.OnInputFocusListener
import com.valmefen.library.widget.util.CharacterUtil
import com.valmefen.library.widget.util.extension.decodeEmoji
import com.valmefen.library.widget.util.extension.encodeEmoji
import com.valmefen.library.widget.util.extension.hideKeyboard
import com.valmefen.library.widget.util.extension.showKeyboard
import com.jakewharton.rxbinding3.widget.textChangeEvents

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.math.BigInteger
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Subclasses provide the binding type T and return their own views from the abstract getters;
 * every helper null-checks those views, so a getter that returns null simply skips that part of
 * the UI.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "WeakerAccess")
abstract class BaseSingleLineEditText<T : ViewDataBinding> : LinearLayout {

    /**
     * The GRAVITY values are this widget's own codes (left 0, center 1, right 2), not
     * android.view.Gravity flags. The setters below translate Gravity flags into them, and
     * setTypeArray reads them as plain integers from attributes.
     */
    companion object {
        const val GRAVITY_CENTER = 1
        const val GRAVITY_LEFT = 0
        const val GRAVITY_RIGHT = 2

        const val COMMA = ","

        /**
         * A negative max length means no limit: setEditTextMaxLength returns at once for it, so no
         * LengthFilter is installed.
         */
        const val EDIT_TEXT_MAX_LENGTH = -1
    }

    /**
     * mIsEncode decides whether the debounced change callback passes the emoji-encoded form of the
     * text.
     */
    abstract var TAG: String
    abstract var mIsEncode: Boolean

    /**
     * Taken from the view id when the object is built; it does not follow later id changes unless
     * setLogTag is called.
     */
    var mLogTag: String = id.toString()
    /**
     * Last focus state applied by updateUiByFocus(Boolean); the focus listener compares against it
     * so a repeated focus event does not redo the UI work.
     */
    private var focused = false

    /**
     * Holds the text last reported to onInputChangeListener, or seeded by setText with isInit, so
     * the debounced stream reports only real changes and not the initial value.
     */
    private var lastText: String = ""


    var onInputChangeListener: OnInputChangeListener? = null
    var onInputFocusListener: OnInputFocusListener? = null
    var onInputErrorListener: OnInputErrorListener? = null

    /**
     * Stays null until setListener runs for a non-button widget.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Holds the current comma-formatting watcher so the next setAddCommaText call removes it
     * instead of stacking a second one.
     */
    private var commaWatcher: TextWatcher? = null

    var _binding: ViewDataBinding? = null

    /**
     * The default sizes are in sp and are used only when the matching m size is zero or less.
     */
    var defaultHintTextColor = R.color.interlib_grey_999
    var defaultHintTextSize = 15F

    var defaultEditTextColor = R.color.interlib_black
    var defaultEditTextSize = 15F
    var mEditTextBold = false
    var mEnableNotoFont = true

    var mHintTextColor = R.color.interlib_grey_999

    /**
     * Values read in setTypeArray come from getDimensionPixelSize, so positive sizes are treated
     * as pixels by setTextSize.
     */
    var mHintTextSize = 15F

    var mHintTextGravity = GRAVITY_LEFT

    var mEditTextSize = 15F
    var mEditTextGravity = GRAVITY_LEFT
    var mEditTextColor = R.color.interlib_black
    /**
     * Used only in button mode, while the button is active and has text.
     */
    var mEditTextChangeColor = R.color.interlib_black
    var mEditTextDisableColor = R.color.interlib_black

    var mMaxLength = EDIT_TEXT_MAX_LENGTH

    var mDisableEditText = false
    var mIsButton = false
    /**
     * Toggled by clicks in button mode and cleared by hideKeyboard.
     */
    private var buttonActive = false

    var mIsAddComma = false
    var mIsDisableEmoji = false
    var mIsDisableSpecialChar = false
    var mIsDisableDeleteButton = false


    /**
     * Each getter may return null; callers use safe calls throughout.
     */
    abstract fun getEditTextView(): EditText?
    abstract fun getDeleteButton(): View?
    abstract fun getRootContainerView(): View?

    open fun getSearchIconView(): View? = null
    open fun getTitleView(): TextView? = null
    open fun getSuffixView(): TextView? = null
    open fun getLargeLabelView(): TextView? = null
    open fun getSmallLabelView(): TextView? = null

    /**
     * Runs right after the inflated root is added to this layout, so the binding's views already
     * exist when it is called.
     */
    abstract fun init(attrs: AttributeSet? = null, defStyleAttr: Int? = null)
    /**
     * Called by updateUiByFocus(Boolean) after the shared cursor, selection and delete-button
     * state has been set.
     */
    abstract fun updateChildUiByFocus(hasFocus: Boolean)
    /**
     * Hook run at the end of every setText call, after the new text is in the EditText.
     */
    open fun changedText() {}


    /**
     * All constructors route to baseInit with the subclass's layout resource.
     */
    @JvmOverloads
    constructor(context: Context, @LayoutRes layoutResId: Int) : super(context) {
        baseInit(layoutResId)
    }

    @JvmOverloads
    constructor(context: Context, @LayoutRes layoutResId: Int, attrs: AttributeSet?) : super(context, attrs) {
        baseInit(layoutResId, attrs)
    }

    @JvmOverloads
    constructor(context: Context, @LayoutRes layoutResId: Int, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        baseInit(layoutResId, attrs, defStyleAttr)
    }

    /**
     * Inflates with attachToRoot false and then adds the root explicitly, so the root becomes a
     * child of this LinearLayout before init runs.
     */
    fun baseInit(@LayoutRes layoutResId: Int, attrs: AttributeSet? = null, defStyleAttr: Int? = null) {
        _binding = DataBindingUtil.inflate<T>(LayoutInflater.from(context), layoutResId, this, false)
        addView(_binding!!.root)
        init(attrs, defStyleAttr)
    }

    fun setLogTag(tag: String) {
        mLogTag = tag
    }

    /**
     * Set EditText ---------------------------------------------------------------------------------------------------------------------------------------------------
     */
    fun setText(str: String, isInit: Boolean = false) {
        // Emoji decoding applies only when neither comma mode nor emoji blocking is on; in either
        // of those modes the string is used as given.
        val text = if (!(mIsAddComma || mIsDisableEmoji)) str.decodeEmoji() else str

        val applyEmojiOrComma = mIsAddComma || mIsDisableEmoji

        // In plain mode, text that CharacterUtil reports as longer than mMaxLength is cut to the
        // length getMaxLengthWithEmoji returns; comma and emoji modes rely on the InputFilters
        // instead.
        if (!applyEmojiOrComma && CharacterUtil.isOverMaxLengthWithEmojitxt(text, mMaxLength)) {
            text.substring(0, CharacterUtil.getMaxLengthWithEmoji(text, mMaxLength))
        } else {
            text
        }.run {
            // Seeding lastText here means the debounced listener will not report this value as a
            // user change.
            if (isInit) lastText = this

            // Comma mode goes through setAddCommaText, which also replaces the formatting watcher;
            // otherwise the text goes straight to the EditText.
            if (mIsAddComma) setAddCommaText(this)

            else if (!applyEmojiOrComma) getEditTextView()?.setText(this)

            else getEditTextView()?.setText(this)

            changedText()
        }
    }

    fun setText(@StringRes resId: Int, isInit: Boolean = false) {
        setText(context.getString(resId), isInit)
    }

    /**
     * A null LiveData value leaves the current text untouched.
     */
    fun setText(liveData: MutableLiveData<String>, isInit: Boolean = false) {
        if (liveData.value != null) {
            setText(liveData.value.toString(), isInit)
        }
    }

    fun setText(str: CharSequence, isInit: Boolean = false) {
        setText(str.toString(), isInit)
    }

    /**
     * @param encode (emoji를 encode할지 여부)
     */
    fun getText(encode: Boolean? = true): String {
        // The text is trimmed, cut to mMaxLength in plain mode, and emoji-encoded only when encode
        // is true and neither comma nor emoji mode is on. A null encode behaves like false.
        return getEditTextView()?.text.toString().trim().let {
            val applyEmojiOrComma = mIsAddComma || mIsDisableEmoji

            if (!applyEmojiOrComma && CharacterUtil.isOverMaxLengthWithEmojitxt(it, mMaxLength)) {
                it.substring(0, CharacterUtil.getMaxLengthWithEmoji(it, mMaxLength))
            } else {
                it
            }.run {
                if (encode == true && !applyEmojiOrComma) this.encodeEmoji()

                else this
            }
        }
    }

    /**
     * A call written as getText() resolves to this overload rather than to the one with a default
     * argument, so it returns the unencoded text.
     */
    fun getText(): String {
        return getText(false)
    }

    /**
     * Gravity is reapplied because setTextGravity picks hint or text gravity from the empty state.
     */
    fun setHintText(str: String) {
        getEditTextView()?.hint = str
        setTextGravity()
    }

    fun setHintText(str: CharSequence) {
        setHintText(str.toString())
    }

    fun setHintText(@StringRes resId: Int) {
        setHintText(context.getString(resId))
    }

    /**
     * Groups digits in threes, so typing 1234567 ends as 1,234,567. The input is set before the
     * previous watcher is removed, so a watcher from an earlier call still formats it. On the
     * first call no watcher is attached yet, and the input stays as given until the next edit.
     */
    fun setAddCommaText(input: String) {
        val df = DecimalFormat("#,###")
        // The last formatted string; onTextChanged skips when the text equals it, which ends the
        // loop caused by its own setText.
        var result = ""

        getEditTextView()?.setText(input)
        commaWatcher?.let { getEditTextView()?.removeTextChangedListener(it) }

        getEditTextView()?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // The cursor moves to the end only after at least one formatting pass, because
                    // setText inside onTextChanged resets it.
                    if (result.isNotEmpty() && !s.isNullOrEmpty()) {
                        setSelection()
                    }

                    setTextColor()
                    setTextSize()
                    setTextGravity()
                    setTextBold()
                    updateUiByFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters inserted by this change: typing (count > 0)
                // aligns right and shows the cursor, while a pure deletion (count 0) aligns left
                // and hides it.
                setHintLeftTextRight(count)

                if (!s.isNullOrEmpty() && s.toString() != result) {
                    try {
                        // Commas are stripped and the digits parsed as BigInteger, so long numbers
                        // do not overflow. Example: "12,3456" becomes 123456 and is shown as
                        // "123,456". Non-numeric input raises NumberFormatException, which reports
                        // NUMBER_FORMAT and leaves the text unchanged.
                        result = df.format(BigInteger(s.toString().replace(COMMA, "")))
                        getEditTextView()?.setText(result)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        onInputErrorListener?.onError(InputErrorType.NUMBER_FORMAT)
                    }
                }
            }
        }.also { commaWatcher = it })
    }

    /**
     * The type is first ORed into the current flags. For the number types the whole inputType is
     * then replaced by TYPE_CLASS_NUMBER, dropping the OR result, including the decimal flag.
     */
    fun setInputType(type: Int) {
        getEditTextView()?.apply {
            inputType = inputType or type

            when (type) {
                InputType.TYPE_NUMBER_VARIATION_NORMAL, InputType.TYPE_CLASS_NUMBER,
                InputType.TYPE_NUMBER_FLAG_DECIMAL -> inputType = InputType.TYPE_CLASS_NUMBER

                // Visible-password input still gets a password transformation, so characters are
                // masked.
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * In comma mode room is added for separators: 7 digits gives (7 - 1) / 3 = 2 extra, so 9
     * characters fit "1,234,567". Otherwise a LengthFilter is added only for an inputType of
     * exactly TYPE_CLASS_NUMBER or when emoji are blocked. In the other cases mMaxLength is left
     * as it was and only the CharacterUtil checks enforce it.
     */
    fun setEditTextMaxLength(length: Int) {
        if (length < 0) return

        var maxLength = length
        if (mIsAddComma) {
            val count = (maxLength - 1) / 3
            maxLength += count
        } else if (getEditTextView()?.inputType != InputType.TYPE_CLASS_NUMBER && !mIsDisableEmoji) {
            return
        }

        this.mMaxLength = maxLength
        setInputFilter(InputFilter.LengthFilter(this.mMaxLength))
    }

    /**
     * Appends to the existing filters, so earlier filters, including earlier LengthFilters, stay
     * in place.
     */
    fun setInputFilter(filter: InputFilter) {
        getEditTextView()?.run {
            val array = mutableListOf<InputFilter>()

            if (!this.filters.isNullOrEmpty()) {
                array.addAll(filters)
            }
            array.add(filter)

            filters = array.toTypedArray()
        }
    }

    /**
     * Runs at the end of setTypeArray. With mEnableNotoFont false, every text view falls back to
     * the platform default typeface.
     */
    open fun setListener() {

        //폰트 적용
        if (!mEnableNotoFont) {
            getEditTextView()?.typeface = null
            getTitleView()?.typeface = null
            getSuffixView()?.typeface = null
            getLargeLabelView()?.typeface = null
            getSmallLabelView()?.typeface = null
        }

        //Rx 생성
        if (!mIsButton) {
            // Only non-button widgets get a CompositeDisposable, so setNormalText's subscription
            // is kept only when this has already run.
            disposables = CompositeDisposable()
        }

        //타이틀
        getTitleView()?.setOnClickListener {
            if (mDisableEditText) return@setOnClickListener

            if (mIsButton) {
                buttonActive = !buttonActive
                updateUiByFocus()

            } else {
                showKeyboard()
            }

            onInputFocusListener?.onFocus(true)
        }

        getRootContainerView()?.setOnClickListener {
            if (mDisableEditText) return@setOnClickListener

            if (mIsButton) {
                buttonActive = !buttonActive
                updateUiByFocus()
            } else {
                showKeyboard()
            }

            onInputFocusListener?.onFocus(true)
        }

        getEditTextView()?.setOnClickListener {
            if (mDisableEditText) return@setOnClickListener

            if (mIsButton) {
                buttonActive = !buttonActive
                updateUiByFocus()

            } else {
                showKeyboard()
            }

            onInputFocusListener?.onFocus(true)
        }

        // The UI update is skipped when hasFocus equals the recorded state, but the focus listener
        // is still told.
        getEditTextView()?.setOnFocusChangeListener { _, hasFocus ->
            if (mDisableEditText) return@setOnFocusChangeListener

            if (focused != hasFocus) {
                updateUiByFocus(hasFocus)
            }

            onInputFocusListener?.onFocus(hasFocus)
        }

        // GO, SEARCH, SEND and DONE hide the keyboard, as does a cancelled key event. Returning
        // true consumes every action, so the IME's default handling never runs.
        getEditTextView()?.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
            }

            if (event != null && event.isCanceled) {
                hideKeyboard()
            }

            true
        }

        //X버튼
        getDeleteButton()?.setOnClickListener {
            if (mDisableEditText) return@setOnClickListener

            setText("")
        }
    }

    /**
     * Installs the plain-mode watcher: after each change the styles are reapplied, and the delete
     * button shows only when there is text and it is not disabled.
     */
    fun setNormalText() {
        var limited = ""

        getEditTextView()?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    val hasText = getText().isNotEmpty()

                    setTextColor()
                    setTextSize()
                    setTextGravity()
                    setTextBold()
                    updateUiByFocus()

                    getDeleteButton()?.setVisible(!(mIsDisableDeleteButton || !hasText))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (CharacterUtil.isOverMaxLengthWithEmojitxt(s, mMaxLength)) {
                    // The first overflow is cut to the allowed length. If the same text arrives
                    // again, only its last character is dropped. setText resets the cursor, so
                    // setSelection moves it back to the end.
                    limited = if (limited != s.toString().trim()) {
                        s.toString().trim().substring(0, CharacterUtil.getMaxLengthWithEmoji(s, mMaxLength))
                    } else {
                        s.toString().trim().dropLast(1)
                    }

                    getEditTextView()?.setText(limited)

                    setSelection()
                }
            }
        })

        //전송지연
        getEditTextView()?.run {
            // textChangeEvents also emits the current text on subscribe. The debounce waits for
            // 500 ms of quiet, so typing "abc" quickly gives one callback, and only when the
            // trimmed text differs from lastText.
            textChangeEvents()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { Timber.d("doOnError: $it") }
                .subscribe {
                    if (lastText != it.text.toString().trim()) {
                        onInputChangeListener?.onChange(getText(mIsEncode))
                        lastText = getText(mIsEncode)
                    }
                }.let {
                    disposables?.add(it)
                }
        }
    }

    /**
     * Hook for the label attribute; it runs only when setTypeArray finds a non-empty label.
     */
    open fun initSetLabel(label: CharSequence) {}
    /* ---------------------------------------------------------------------------------------------------------------------------------------------------------- */

    /**
     * UI Update
     */
    fun setHintTextGravity(gravity: Int) {
        // Only exact LEFT/START or RIGHT/END match. A combined value such as START or
        // CENTER_VERTICAL falls to center. The new code takes effect at the next setTextGravity().
        mHintTextGravity = when (gravity) {
            Gravity.LEFT, Gravity.START -> GRAVITY_LEFT
            Gravity.RIGHT, Gravity.END -> GRAVITY_RIGHT

            else -> GRAVITY_CENTER
        }
    }

    fun setTextGravity(gravity: Int) {
        mEditTextGravity = when (gravity) {
            Gravity.LEFT, Gravity.START -> GRAVITY_LEFT
            Gravity.RIGHT, Gravity.END -> GRAVITY_RIGHT

            else -> GRAVITY_CENTER
        }
    }

    /**
     * Both color setters store the resource and reapply the colors at once.
     */
    fun setHintTextColor(@ColorRes colorId: Int) {
        mHintTextColor = colorId
        setTextColor()
    }

    fun setTextColor(@ColorRes colorId: Int) {
        mEditTextColor = colorId
        setTextColor()
    }

    fun setTextSize() {
        // A stored size above zero is applied as pixels. Zero (an attribute that was not set)
        // falls back to the default, applied as 15 sp.
        val textSizeSP = if (isEmptyText()) mHintTextSize else mEditTextSize
        val defaultTextSizeSP = if (isEmptyText()) defaultHintTextSize else defaultEditTextSize

        if (textSizeSP > 0F) {
            getEditTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSP)
        } else {
            getEditTextView()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSizeSP)
        }
    }

    fun setTextGravity() {
        // A title with text forces end alignment whatever gravity codes are set.
        val hasTitle = getTitleView() != null && getTitleView()!!.text.toString().isNotEmpty()
        val gravityType = if (isEmptyText()) mHintTextGravity else mEditTextGravity

        getEditTextView()?.apply {
            when {
                hasTitle -> gravity = Gravity.END or Gravity.CENTER_VERTICAL

                gravityType == GRAVITY_LEFT -> gravity = Gravity.START or Gravity.CENTER_VERTICAL
                gravityType == GRAVITY_CENTER -> gravity = Gravity.CENTER
                gravityType == GRAVITY_RIGHT -> gravity = Gravity.END or Gravity.CENTER_VERTICAL

                else -> gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    fun setTextBold() {
        // Only when bold is enabled: empty text, meaning the hint, stays regular and typed text
        // turns bold. With mEnableNotoFont off, the style is set on the default typeface instead
        // of loading the library's font.
        if (!mEditTextBold) return

        getEditTextView()?.apply {
            when {
                !mEnableNotoFont -> {
                    if (isEmptyText()) setTypeface(null, Typeface.NORMAL)
                    else setTypeface(null, Typeface.BOLD)
                }

                isEmptyText() -> typeface = InterparkFont.getRegular(context)

                else -> typeface = InterparkFont.getBold(context)
            }
        }
    }

    fun setTextColor() {
        getEditTextView()?.apply {
            // Empty text uses the hint color first. A disabled widget uses the disable color only
            // when it differs from defaultEditTextColor; with the black default the normal text
            // color is kept.
            val colorRes = when {
                isEmptyText() -> mHintTextColor

                mDisableEditText && mEditTextDisableColor > 0 && mEditTextDisableColor != defaultEditTextColor -> mEditTextDisableColor

                else -> mEditTextColor
            }

            setTextColor(ContextCompat.getColor(context, colorRes))
            setHintTextColor(ContextCompat.getColor(context, mHintTextColor))
        }
    }

    fun setSearchIconViisible(isShow: Boolean) {
        getSearchIconView()?.setVisible(isShow)
    }

    fun setDeleteButtonVisibility(isShow: Boolean) {
        getDeleteButton()?.setVisible(isShow)
    }

    /**
     * Used by the comma watcher to align typed numbers right and the empty hint left.
     */
    fun setHintLeftTextRight(count: Int) { //key, delete
        getEditTextView()?.apply {
            if (count > 0) {
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                isCursorVisible = true
            } else {
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                isCursorVisible = false
            }
        }
    }

    /**
     * Button mode ignores focus and only recolors. Otherwise the cursor, root selection and delete
     * button follow focus: on blur the delete button is hidden and the color reapplied, and the
     * subclass hook runs last.
     */
    fun updateUiByFocus(hasFocus: Boolean) {
        if (mIsButton) {
            updateUiByFocus()
        } else {
            focused = hasFocus

            getEditTextView()?.isCursorVisible = hasFocus
            getRootContainerView()?.isSelected = hasFocus

            if (hasFocus) {
                setSelection()
                getDeleteButton()?.setVisible(!mIsDisableDeleteButton && getEditTextView()?.text.toString().isNotEmpty())
                updateChildUiByFocus(true)
            } else {
                setTextColor()
                getDeleteButton()?.setVisible(false)
                updateChildUiByFocus(false)
            }
        }
    }

    /**
     * Recolors only in button mode: an active button with text uses mEditTextChangeColor, and
     * every other case uses the normal color rules.
     */
    fun updateUiByFocus() {
        if (!mIsButton) return

        val str = getText()

        if (buttonActive && str.isNotEmpty()) {
            getEditTextView()?.setTextColor(ContextCompat.getColor(context, mEditTextChangeColor))
        } else {
            setTextColor()
        }
    }

    /**
     * Does not call super, so this layout's own selected state is left unchanged and only the
     * EditText is marked.
     */
    override fun setSelected(isSelected: Boolean) {
        getEditTextView()?.isSelected = isSelected
    }

    /**
     * The cursor is moved now and again after pending work on the view's queue, so a change made
     * later in the same pass still leaves the cursor at the end.
     */
    fun setSelection() {
        getEditTextView()?.apply {
            setSelection(this.text?.length ?: 0)
            post { setSelection(this.text?.length ?: 0) }
        }
    }

    /**
     * Whitespace-only text counts as empty, so it gets hint styling.
     */
    fun isEmptyText(): Boolean {
        return getEditTextView()?.text.toString().trim().isEmpty()
    }

    fun setFocus() {
        // Posting defers the request until the EditText has handled its pending work.
        getEditTextView()?.post { getEditTextView()?.requestFocus() }
    }
    /* ---------------------------------------------------------------------------------------------------------------------------------------------------------- */


    /**
     * Keyboard, Inupt Filter
     */
    fun disableEmojiIn() {
        // Checks each inserted character by its Unicode general category and rejects the whole
        // insertion by returning "". That happens for any surrogate (any character outside the
        // BMP), a lowercase letter or symbol followed by a non-spacing mark, and a digit followed
        // by a non-spacing and an enclosing mark. With mIsDisableSpecialChar set, any listed
        // category, including a plain space, also rejects it. Returning null keeps the source
        // unchanged.
        setInputFilter(InputFilter { source, start, end, dest, dstart, dend ->
            for (index in start until end) {
                when (Character.getType(source[index])) {
                    Character.LOWERCASE_LETTER.toInt()

                    -> if (index + 1 < end && Character.getType(source[index + 1]) == Character.NON_SPACING_MARK.toInt())
                        return@InputFilter ""

                    Character.DECIMAL_DIGIT_NUMBER.toInt()

                    -> if (index + 1 < end && index + 2 < end && Character.getType(source[index + 1]) == Character.NON_SPACING_MARK.toInt()
                        && Character.getType(source[index + 2]) == Character.ENCLOSING_MARK.toInt())
                        return@InputFilter ""

                    42, Character.SPACE_SEPARATOR.toInt(),
                    Character.LINE_SEPARATOR.toInt(), Character.PARAGRAPH_SEPARATOR.toInt(),
                    Character.DASH_PUNCTUATION.toInt(), Character.START_PUNCTUATION.toInt(),
                    Character.END_PUNCTUATION.toInt(), Character.CONNECTOR_PUNCTUATION.toInt(),
                    Character.OTHER_PUNCTUATION.toInt(), Character.MATH_SYMBOL.toInt(),
                    Character.CURRENCY_SYMBOL.toInt(), Character.MODIFIER_SYMBOL.toInt(),
                    Character.OTHER_SYMBOL.toInt(), Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                    Character.FINAL_QUOTE_PUNCTUATION.toInt()

                    -> {
                        if (mIsDisableSpecialChar) return@InputFilter ""

                        if (index + 1 < end && Character.getType(source[index + 1]) == Character.NON_SPACING_MARK.toInt()) {
                            return@InputFilter ""
                        }
                    }

                    Character.SURROGATE.toInt()

                    -> return@InputFilter ""
                }
            }
            null
        })
    }

    /**
     * buttonActive is cleared and the blurred UI applied before the keyboard call; failures from
     * the keyboard call are only printed.
     */
    fun hideKeyboard() {
        buttonActive = false
        updateUiByFocus(false)

        try {
            getEditTextView()?.hideKeyboard()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The focused UI is applied first, then this layout requests focus and the keyboard is shown
     * for the EditText.
     */
    fun showKeyboard() {
        updateUiByFocus(true)

        try {
            requestFocus()
            getEditTextView()?.showKeyboard()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * hideKeyboard already records focused as false, so the focus event from clearFocus skips the
     * UI update but still reports onFocus(false).
     */
    fun removeFocus() {
        hideKeyboard()
        getEditTextView()?.clearFocus()
    }
    /* ---------------------------------------------------------------------------------------------------------------------------------------------------------- */

    /**
     * Getter
     */
    fun isButtonActive(): Boolean {
        // Counts as active while the EditText has focus, even when buttonActive is false.
        return getEditTextView()?.isFocused == true || buttonActive
    }

    fun setButtonActive(isActive: Boolean) {
        // Only stores the flag; colors change at the next updateUiByFocus().
        buttonActive = isActive
    }
    /* ---------------------------------------------------------------------------------------------------------------------------------------------------------- */


    fun setTypeArray(attrs: AttributeSet? = null) {
        // Button and disable flags are read first, because the color and focus logic run later in
        // this block depend on them. The attribute text is set while mMaxLength still holds its
        // earlier value, before the max-length attribute is read.
        context.obtainStyledAttributes(attrs, R.styleable.InterLibLineEditText).apply {

            //Top
            setSearchIconViisible(getBoolean(R.styleable.InterLibLineEditText_lineEditText_isShowSearchIcon, false))
            mIsButton = getBoolean(R.styleable.InterLibLineEditText_lineEditText_isButton, false)
            mDisableEditText = getBoolean(R.styleable.InterLibLineEditText_lineEditText_disable, false)

            // Sizes come back in pixels, or 0 when absent, which makes setTextSize use the sp
            // defaults.
            mHintTextSize = getDimensionPixelSize(R.styleable.InterLibLineEditText_lineEditText_hintTextSize, 0).toFloat()
            mEditTextSize = getDimensionPixelSize(R.styleable.InterLibLineEditText_lineEditText_editTextSize, 0).toFloat()

            mHintTextGravity = getInteger(R.styleable.InterLibLineEditText_lineEditText_hintTextGravity, GRAVITY_LEFT)
            mEditTextGravity = getInteger(R.styleable.InterLibLineEditText_lineEditText_editTextGravity, GRAVITY_LEFT)

            // Defaults to the same black as defaultEditTextColor, which setTextColor treats as no
            // disable color.
            mEditTextDisableColor = getResourceId(R.styleable.InterLibLineEditText_lineEditText_editTextDisableColor, R.color.interlib_black)

            //hint
            val hintText = getText(R.styleable.InterLibLineEditText_lineEditText_hintText) ?: ""
            setHintText(hintText)
            // A TextView with id tv_hint_dummy in the subclass layout, if present, gets the same
            // hint text.
            _binding?.root?.findViewById<TextView>(R.id.tv_hint_dummy)?.text = hintText

            //EditText
            getText(R.styleable.InterLibLineEditText_lineEditText_editText)?.run { if (isNotEmpty()) setText(this) }

            // Colors are reset to the defaults here; no color attributes are read, so a different
            // color has to be set after construction.
            setHintTextColor(defaultHintTextColor)
            setTextColor(defaultEditTextColor)

            setTextSize()
            setTextGravity()
            setTextBold()

            //Label
            getText(R.styleable.InterLibLineEditText_lineEditText_labelText)?.run { if (isNotEmpty()) initSetLabel(this) }

            //Option
            mEnableNotoFont = getBoolean(R.styleable.InterLibLineEditText_lineEditText_enableNotoFont, true)

            // The raw attribute value is stored first; setEditTextMaxLength may then widen it for
            // commas or install a LengthFilter.
            mMaxLength = getInt(R.styleable.InterLibLineEditText_lineEditText_editTextMaxLength, EDIT_TEXT_MAX_LENGTH)
            setEditTextMaxLength(mMaxLength)

            val type = getInteger(R.styleable.InterLibLineEditText_lineEditText_inputType, 0)
            // setInputType runs only for a positive attribute value, so a type of 0 leaves
            // inputType as the layout set it.
            if (type > 0) setInputType(type)

            // Every widget gets the DONE action, which the editor action listener answers by
            // hiding the keyboard.
            getEditTextView()?.imeOptions = EditorInfo.IME_ACTION_DONE

            // Disabled and button widgets cannot take focus or long clicks, so touches reach the
            // click listeners rather than opening the keyboard.
            if (mDisableEditText || mIsButton) {
                getEditTextView()?.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isLongClickable = false
                    isCursorVisible = false
                }
            } else {
                getEditTextView()?.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
            }
            /* ---------------------------------------------------------------------------------------------------------------------------------------------------------- */

        }.recycle()

        // setListener runs after every attribute is applied. setNormalText is not called here, so
        // it has to be called separately.
        setListener()
    }
}
