/*
 * Wraps an inflated input layout (an EditText `et`, a container `clContainer`, a length label
 * `tvLength` and a shade view `vShawding`) in one LinearLayout that caps input length using
 * emoji-aware counts from CharacterUtil. The text watcher keeps the colour, size and length label
 * in step with the content. Focus changes, clicks and the keyboard helpers all go through
 * updateUiByFocus, which caches `hasFocus` and toggles cursor, selection and shade. An optional
 * "완료" toolbar is built lazily in the activity's content view, but only after useDoneActionButton
 * has set `activity` and `parentView`. setText wraps each programmatic write between
 * bindEditTextListeners and bindListeners.
 */
package com.valmefen.library.widget.textView.edittext.box

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewBoxTextInputBinding
import com.valmefen.library.widget.overlaystatus.OverlayStatusActivity
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.OnInputFocusListener
import com.valmefen.library.widget.util.CharacterUtil
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.decodeEmoji
import com.valmefen.library.widget.util.extension.encodeEmoji
import com.valmefen.library.widget.util.extension.hideKeyboard
import com.valmefen.library.widget.util.extension.showKeyboard

/**
 * [가이드]
 * 1. 등록 시, EditText 에서 아래 예제와 같이 사용
 * >> binding.et.setText("abcd")
 * >> binding.et.setText(R.string.app_name)
 * 2. 조회 시, editText 에서 아래 예제와 같이 사용
 * >> binding.et.getText().toString().trim()
 */
class EditTextBox : LinearLayout {

    companion object {
        const val TAG = "InterLibEditTextBox"
        /**
         * Fallback sizes in dp, used by updateTextSize only when the configured size is zero or
         * below.
         */
        const val DEFAULT_EMPTY_TEXT_SIZE = 15f
        const val DEFAULT_TEXT_SIZE = 17f
        /**
         * Sentinel read from attributes when no max length is given; setEditTextMaxLength refuses
         * negatives, so it can only arrive through applyAttributes.
         */
        const val NO_MAX_LENGTH = -1
        /**
         * Colour resource ids, not resolved colour ints; updateTextColor resolves them through
         * ContextCompat at use time.
         */
        val DEFAULT_HINT_COLOR = R.color.interlib_grey_999
        val DEFAULT_TEXT_COLOR = R.color.interlib_black
        const val DEFAULT_MIN_HEIGHT_DP = 168 // editText default min-height
        const val DEFAULT_MAX_HEIGHT_DP = 300 // editText default max-height

        /**
         * While the EditText has focus, the parent is asked not to intercept the touch stream, so
         * drags reach the EditText. An ACTION_SCROLL event gives interception back to the parent
         * and is consumed here. Without focus the touch is left to the default handling.
         */
        private fun onTouchEditText(editTextBox: EditTextBox, v: View, event: MotionEvent): Boolean {
            if (editTextBox.binding.et.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // `and` is an infix call and binds tighter than `==`, so the masked action is what
                // gets compared.
                val isScrollEvent = event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL
                if (isScrollEvent) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
            return false
        }

        private fun moveCursorToEnd(editTextBox: EditTextBox) {
            editTextBox.binding.et.setSelection(editTextBox.binding.et.text.length)
        }

        private fun onEditTextFocusChange(editTextBox: EditTextBox, view: View, hasFocus: Boolean) {
            // The cached flag may already be true from a click or showKeyboard, so the UI is only
            // redrawn when the real focus state differs from it.
            if (editTextBox.hasFocus != hasFocus) {
                editTextBox.updateUiByFocus(hasFocus)
            }

            if (hasFocus) {
                editTextBox.setSelection()
            }

            editTextBox.inputFocusListener?.onFocus(hasFocus)
        }

        private fun onEditTextClick(editTextBox: EditTextBox, v: View) {
            // A click counts as focus even when focus did not change, so the listener may receive
            // onFocus(true) more than once.
            editTextBox.updateUiByFocus(true)

            editTextBox.inputFocusListener?.onFocus(true)
        }

        private fun onContainerClick(editTextBox: EditTextBox, v: View) {
            editTextBox.showKeyboard()

            editTextBox.inputFocusListener?.onFocus(true)
        }

        private fun onFocusChangeNoop(v: View, hasFocus: Boolean) {
        }

        /**
         * Runs from the delayed post in displayActionButton. It moves the toolbar from its
         * off-screen start to the Y from calculateActionButtonY, then fades it in only if the box
         * is focused and the button is enabled.
         */
        private fun positionActionButton(editTextBox: EditTextBox, buttonPadding: Int) {
            editTextBox.actionButtonLayout?.let {
                it.y = editTextBox.calculateActionButtonY(buttonPadding)
            }
            if (editTextBox.hasFocus && editTextBox.actionButtonEnabled) editTextBox.animateShow()
        }

        private fun updateActionButtonAlpha(
            editTextBox: EditTextBox,
            valueAnimator: ValueAnimator
        ) {
            // The animator runs from 0 to 1, so the alpha follows the fade exactly.
            editTextBox.actionButtonLayout?.alpha =
                valueAnimator.animatedValue as Float
        }
    }

    private val binding: InterlibViewBoxTextInputBinding

    /**
     * Resource ids switched in by updateTextColor depending on whether the trimmed text is empty.
     */
    private var hintTextColor = DEFAULT_HINT_COLOR
    /**
     * The class-level defaults are positive, so updateTextSize would apply them as pixels.
     * applyAttributes overwrites them with 0 when the attribute is absent, which makes the dp
     * fallback apply instead.
     */
    var hintTextSize: Float =
        DEFAULT_EMPTY_TEXT_SIZE
    private var editTextColor = DEFAULT_TEXT_COLOR
    var editTextSize: Float = DEFAULT_TEXT_SIZE
    var maxLength: Int =
        NO_MAX_LENGTH
    var hideLengthInfo = false
    private var enabled = true
    private var readMode = false

    /**
     * Both are set only by useDoneActionButton. displayActionButton does nothing while
     * `parentView` is null, and calculateActionButtonY measures nothing while `activity` is null.
     */
    var activity: Activity? = null
    var parentView: ViewGroup? = null

    /**
     * Created once by displayActionButton and then reused. Later calls only show or hide it.
     */
    var actionButtonLayout: LinearLayout? = null
    var actionButtonEnabled = false
    /**
     * Mirror of the focus state as last applied by updateUiByFocus, not a live query of the
     * EditText.
     */
    var hasFocus = false

    var inputChangeListener: OnInputChangeListener? = null
    var inputFocusListener: OnInputFocusListener? = null

    /**
     * The last text that setText or the watcher's truncation wrote. onTextChanged compares the
     * trimmed text to it to choose between cutting to the limit and dropping one character.
     */
    var lastText = ""

    /**
     * Kept so the next bind call can remove the earlier watcher before adding a new one, which
     * keeps only one of each kind attached.
     */
    private var textWatcher: TextWatcher? = null
    private var noopTextWatcher: TextWatcher? = null

    //region 생성자
    constructor(context: Context) : super(context) {
        // Inflated with attachToParent false; init then adds the root itself. Without attributes,
        // init never reaches applyAttributes, so no listeners are bound until the first setText.
        binding = InterlibViewBoxTextInputBinding.inflate(LayoutInflater.from(context), this, false)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        binding = InterlibViewBoxTextInputBinding.inflate(LayoutInflater.from(context), this, false)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        binding = InterlibViewBoxTextInputBinding.inflate(LayoutInflater.from(context), this, false)
        init(attrs, defStyle)
    }
    //endregion

    //region public 함수
    fun animateShow(duration: Long = 0) {
        // `duration` is only a start delay; the fade itself always lasts 300 ms. If the toolbar is
        // already VISIBLE, no new fade starts.
        if (actionButtonLayout == null) return
        if (actionButtonLayout!!.visibility == VISIBLE) return

        ValueAnimator.ofFloat(0f, 1f).setDuration(300).apply {
            if (duration > 0) {
                startDelay = duration
            }
            addUpdateListener { valueAnimator ->
                updateActionButtonAlpha(
                    this@EditTextBox,
                    valueAnimator
                )
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Made visible at alpha 0 first so the fade starts from transparent rather
                    // than flashing at full opacity.
                    actionButtonLayout?.setVisible(true)
                    actionButtonLayout?.alpha = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    actionButtonLayout?.setVisible(true)
                    actionButtonLayout?.alpha = 1f
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }.start()
    }

    fun getLinkClickable(): Boolean {
        return binding.et.linksClickable
    }

    /**
     * @param encode 이모지 인코딩 여부
     * @return String
     */
    fun getText(encode: Boolean? = true): String {
        var text = binding.et.text.toString()
        if (CharacterUtil.isOverMaxLengthWithEmojitxt(text, maxLength)) {
            text = text.substring(
                0, CharacterUtil.getMaxLengthWithEmoji(text, maxLength)
            )
        }
        return when (encode) {
            true -> text.encodeEmoji()
            else -> text
        }
    }

    fun hideEditTextLengthInfo(isHide: Boolean) {
        hideLengthInfo = isHide
        binding.tvLength.setVisible(!isHide)

    }

    fun hideKeyboard() {
        // The UI is switched to unfocused first, so the box looks blurred even if the keyboard
        // call throws.
        updateUiByFocus(false)
        try {
            binding.et.hideKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isEmptyEditText(): Boolean {
        // Whitespace-only text counts as empty, which makes updateTextColor and updateTextSize use
        // the hint styling.
        return binding.et.text.toString().trim().isEmpty()
    }

    fun isReadMode(): Boolean {
        return readMode
    }

    /**
     * On the first call with `parentView` set, this builds a toolbar (a 1 dp divider above a "완료"
     * button) and parks it at device height, off-screen. After 200 ms it is moved into place. On
     * later calls it just fades in (default 200 ms delay) when focused and enabled, and otherwise
     * hides.
     */
    fun displayActionButton(duration: Long = 0) {
        if (parentView == null) return

        if (actionButtonLayout != null) {
            if (hasFocus && actionButtonEnabled) {
                animateShow(if (duration <= 0) 200 else duration)
            } else {
                actionButtonLayout?.setVisible(false)
            }
            return
        }

        // Also serves as the toolbar height, and calculateActionButtonY subtracts it from the
        // visible frame height.
        val buttonPadding = DeviceUtil.dpToPx(context, 40)

        val divideLine = View(context)
        divideLine.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dpToPx(divideLine.context, 1)
            )
        divideLine.background =
            ContextCompat.getDrawable(divideLine.context, R.color.interlib_grey_ddd)

        val doneBtn = TextView(context)
        doneBtn.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        doneBtn.gravity = Gravity.CENTER
        val verticalPadding = DeviceUtil.dpToPx(doneBtn.context, 9)
        val horizontalPadding = DeviceUtil.dpToPx(doneBtn.context, 20)
        doneBtn.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        doneBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        doneBtn.setTextColor(
            ContextCompat.getColor(
                doneBtn.context,
                R.color.interlib_grey_333
            )
        )
        doneBtn.typeface = ResourcesCompat.getFont(doneBtn.context, R.font.noto_regular)
        doneBtn.text = "완료"
        doneBtn.setOnClickListener {
            doneBtn.hideKeyboard()
        }

        val toolbar = LinearLayout(context)
        val toolbarLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            buttonPadding
        )
        toolbarLayoutParams.gravity = Gravity.BOTTOM
        toolbar.layoutParams = toolbarLayoutParams
        toolbar.orientation = LinearLayout.VERTICAL
        toolbar.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        toolbar.background =
            ContextCompat.getDrawable(toolbar.context, R.color.interlib_white)

        actionButtonLayout = toolbar
        // Starts hidden and transparent so animateShow's VISIBLE check does not skip the first
        // fade.
        toolbar.setVisible(false)
        toolbar.alpha = 0f
        toolbar.addView(divideLine)
        toolbar.addView(doneBtn)
        toolbar.y = DeviceUtil.getDeviceHeight(context).toFloat()
        parentView?.addView(toolbar)

        // position button (duration delayed)
        actionButtonLayout?.postDelayed(
            {
                positionActionButton(
                    this,
                    buttonPadding
                )
            }, 200
        )
    }

    /**
     * Places the toolbar top one toolbar height above the bottom of the visible window frame.
     * Example: frame top 0, bottom 1800 and buttonPadding 110 px give y = 1690. For an
     * OverlayStatusActivity the status bar height is added, so with 66 px the result is 1756. With
     * no activity the Rect stays zero and the result is -buttonPadding.
     */
    fun calculateActionButtonY(buttonPadding: Int): Float {
        val activityView = activity?.window?.decorView
        val isOverlay = activity is OverlayStatusActivity
        val r = Rect()
        activityView?.getWindowVisibleDisplayFrame(r)
        val height = r.bottom - r.top
        val statusBarHeight = DeviceUtil.getStatusBarHeight(context)
        val settingsHeight = height - buttonPadding
        var y: Int = settingsHeight
        if (isOverlay) {
            y += statusBarHeight
        }
        return y.toFloat()
    }

    /**
     * 속성 설정
     */
    fun initFromAttributes(attrs: AttributeSet) {
        val a =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.InterLibBoxEditText
            )
        applyAttributes(a)
    }

    fun initFromAttributesWithStyle(attrs: AttributeSet, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.InterLibBoxEditText,
            defStyle,
            0
        )
        applyAttributes(a)
    }

    /**
     * Adds the inflated layout and clears focus so the box starts in the unfocused look. The
     * attributes are applied only when `attrs` is present.
     */
    fun init(attrs: AttributeSet? = null, defStyle: Int? = null) {
        addView(binding.root)
        binding.et.clearFocus()

        when {
            attrs != null && defStyle != null -> {
                initFromAttributesWithStyle(attrs, defStyle)
            }

            attrs != null -> {
                initFromAttributes(attrs)
            }
        }
    }

    fun removeFocus() {
        hideKeyboard()
        binding.et.clearFocus()
    }

    fun setEditTextColor(@ColorRes color: Int) {
        editTextColor = color
        updateTextColor()
    }

    /**
     * Shows the emoji-aware count over the limit, for example "3/100자".
     */
    fun setEditTextLength() {
        binding.tvLength.text =
            "${CharacterUtil.getLengthWithEmoji(binding.et.text)}/${maxLength}자"
    }

    /**
     * Negative values are ignored, so this cannot restore NO_MAX_LENGTH. The limit is applied by
     * the watcher and getText on their next run, not to the current text.
     */
    fun setEditTextMaxLength(maxLength: Int) {
        if (maxLength < 0) {
            return
        }
        this.maxLength = maxLength
    }

    /**
     * The EditText also loses focusability, long-press and cursor, so a disabled box cannot be
     * typed into or selected.
     */
    fun setEnable(enabled: Boolean) {
        this.setEnabled(enabled)
        binding.et.setEnabled(enabled)
        binding.et.isFocusable = enabled
        binding.et.isFocusableInTouchMode = enabled
        binding.et.isLongClickable = enabled
        binding.et.isCursorVisible = enabled
    }

    fun setHintText(hint: CharSequence) {
        binding.et.hint = hint
    }

    fun setHintTextColor(@ColorRes color: Int) {
        hintTextColor = color
        updateTextColor()
    }

    fun setInputType(inputType: Int) {
        // A type with a class replaces the current class and variation and keeps the flags; other
        // types are OR-ed into the existing input type. A value of 0 instead resets the type to
        // number-only input.
        binding.et.inputType = if ((inputType and InputType.TYPE_MASK_CLASS) != 0) (binding.et.inputType and InputType.TYPE_MASK_FLAGS) or inputType else binding.et.inputType or inputType
        // The branches below test the raw argument, not the merged type.
        when (inputType) {
            0 -> {
                // 인풋타입이 없으면 숫자 입력으로 설정
                binding.et.inputType = (InputType.TYPE_CLASS_NUMBER)
            }
            // Matches only when exactly this variation is passed. It has no class bits, so it was
            // OR-ed into the existing type above, and then characters are masked anyway.
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> {
                binding.et.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            else -> {}
        }
    }

    /**
     * Turning links on sets autoLinkMask to Linkify.ALL and linkifies the current text now.
     * Turning them off strips every URLSpan from the current text.
     */
    fun setLinkClickable(isClickable: Boolean) {
        binding.et.linksClickable = isClickable
        binding.et.autoLinkMask = if (isClickable) {
            Linkify.ALL
        } else {
            0
        }
        if (isClickable) {
            Linkify.addLinks(binding.et, binding.et.autoLinkMask)
        } else {
            binding.et.text.getSpans<URLSpan>(0, binding.et.text.length, URLSpan::class.java)
                .forEach {
                    binding.et.text.removeSpan(
                        it
                    )
                }
        }
    }

    fun setOnInputChangeListener(listener: (input: String?) -> Unit) {
        inputChangeListener = object : OnInputChangeListener {
            override fun onChange(text: String?) {
                listener(text)
            }
        }
    }

    fun setOnInputFocusListener(listener: (hasFocus: Boolean) -> Unit) {
        inputFocusListener = object : OnInputFocusListener {
            override fun onFocus(hasFocus: Boolean) {
                listener(hasFocus)
            }
        }
    }

    /**
     * Leaving read mode also shows the keyboard, which is why applyAttributes calls this only when
     * read mode is on.
     */
    fun setReadMode(readMode: Boolean) {
        this.readMode = readMode
        binding.et.isFocusable = !readMode
        binding.et.isFocusableInTouchMode = !readMode
        binding.et.isCursorVisible = !readMode

        if (!readMode) {
            showKeyboard()
        }
    }

    override fun setSelected(selected: Boolean) {
        binding.et.isSelected = selected
    }

    /**
     * The cursor is set to the end now and again after a post, so it stays at the end even if
     * focus handling moves it in between.
     */
    fun setSelection() {
        binding.et.setSelection(binding.et.text.length)
        binding.et.post {
            moveCursorToEnd(this)
        }
    }

    fun setText(text: CharSequence) {
        setText(text.toString())
    }

    fun setTextColorLink(@ColorRes color: Int) {
        binding.et.setLinkTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Hiding only changes visibility; the toolbar stays in `parentView` for later reuse.
     */
    fun showActionButton(isShow: Boolean, duration: Long = 0) {
        if (isShow) {
            displayActionButton(duration)
        } else {
            actionButtonLayout?.setVisible(false)
        }
    }

    fun showKeyboard() {
        updateUiByFocus(true)

        try {
            // Focus is requested on the box itself; the keyboard helper is then called on the
            // EditText.
            this.requestFocus()
            binding.et.showKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateTextColor() {
        // Trimmed emptiness decides the colour, so whitespace-only text gets the hint colour.
        val textColor = if (isEmptyEditText()) hintTextColor else editTextColor
        val color = ContextCompat.getColor(context, textColor)
        binding.et.setTextColor(color)
    }

    /**
     * The shared path for focus, click, showKeyboard and hideKeyboard. It caches `hasFocus`,
     * toggles cursor, container selection and shade, and hides the toolbar when unfocused or
     * disabled.
     */
    fun updateUiByFocus(hasFocus: Boolean) {
        this.hasFocus = hasFocus

        binding.et.isCursorVisible = hasFocus

        binding.clContainer.isSelected = hasFocus
        binding.vShawding.setVisible(!hasFocus)

        if (!hasFocus || !actionButtonEnabled) {
            actionButtonLayout?.setVisible(false)
        }

        // On blur the fixed grey and black colours are used rather than hintTextColor or
        // editTextColor, and emptiness comes from untrimmed getText. So whitespace-only text turns
        // black here, while updateTextColor shows it in the hint colour.
        if (!hasFocus) {
            binding.et.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (this.getText().isEmpty()) R.color.interlib_grey_999
                    else R.color.interlib_black
                )
            )
        }
    }

    // Using custom keyboard (onDone(완료))
    /**
     * @param activity Activity, boolean
     * @desc done 액션버튼 사용여부 지정 필요시 호출 및 설정
     */
    fun useDoneActionButton(activity: Activity?, enable: Boolean) {
        // Targets the activity's content view, the same fallback the three-argument overload uses
        // when given a null view.
        val parentView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        useDoneActionButton(activity, parentView, enable)
    }

    /**
     * Configured sizes are pixels. Example: an empty box with hintTextSize 0 gets 15 dp, and with
     * hintTextSize 42 it gets 42 px.
     */
    fun updateTextSize() {
        val textSize = if (isEmptyEditText()) {
            hintTextSize
        } else {
            editTextSize
        }

        val defTextSize = if (isEmptyEditText()) {
            DEFAULT_EMPTY_TEXT_SIZE
        } else {
            DEFAULT_TEXT_SIZE
        }

        if (textSize > 0) {
            binding.et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } else {
            binding.et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defTextSize)
        }
    }
    //endregion


    //region Private 함수
    fun applyAttributes(a: TypedArray) {
        // EditText Text Size
        hintTextSize =
            a.getDimensionPixelSize(
                R.styleable.InterLibBoxEditText_boxEditText_hintTextSize,
                0
            )
                .toFloat()
        // getDimensionPixelSize with default 0 makes an absent attribute 0, which updateTextSize
        // turns into the dp fallback.
        editTextSize =
            a.getDimensionPixelSize(
                R.styleable.InterLibBoxEditText_boxEditText_editTextSize,
                0
            )
                .toFloat()

        // EditText HintText
        a.getText(R.styleable.InterLibBoxEditText_boxEditText_hintText)?.let { hintText ->
            val attrStr = if (hintText.isNotEmpty()) hintText else null
            // An empty hint attribute is ignored rather than clearing a hint from the layout.
            attrStr?.let {
                binding.et.hint = attrStr
            }
        }

        // EditText Text
        a.getText(R.styleable.InterLibBoxEditText_boxEditText_editText)
            ?.let { editText ->
                val attrStr = if (editText.isNotEmpty()) editText else null
                attrStr?.let {
                    // The text is cut with whatever maxLength is current, since the max-length
                    // attribute is read only further down. This call also runs bindListeners.
                    setText(attrStr)
                }
            }
        updateTextSize()

        // Max Length
        maxLength = a.getInt(
            R.styleable.InterLibBoxEditText_boxEditText_editTextMaxLength,
            NO_MAX_LENGTH
        )
        // maxLength was assigned just above, so an absent attribute leaves NO_MAX_LENGTH in place
        // even though this setter ignores negatives.
        setEditTextMaxLength(maxLength)

        // Input Type
        a.getInteger(R.styleable.InterLibBoxEditText_boxEditText_inputType, 0)
            .takeIf { inputType -> inputType > 0 }?.let { inputType ->
                setInputType(inputType)
            }

        // Hide Length Info
        hideLengthInfo =
            a.getBoolean(
                R.styleable.InterLibBoxEditText_boxEditText_hideLengthInfo,
                false
            )
        // Applies the visibility and then fills the label, whatever the visibility.
        hideEditTextLengthInfo(hideLengthInfo)
        setEditTextLength()

        // Enable
        enabled = a.getBoolean(R.styleable.InterLibBoxEditText_boxEditText_enable, true)
        setEnable(enabled)

        // min-height & max-height
        val minHeight = a.getDimensionPixelSize(
            R.styleable.InterLibBoxEditText_boxEditText_minHeight,
            DeviceUtil.dpToPx(
                context,
                DEFAULT_MIN_HEIGHT_DP
            )
        )
        // Both heights fall back to 168 dp and 300 dp converted to pixels.
        val maxHeight = a.getDimensionPixelSize(
            R.styleable.InterLibBoxEditText_boxEditText_maxHeight,
            DeviceUtil.dpToPx(
                context,
                DEFAULT_MAX_HEIGHT_DP
            )
        )
        binding.clContainer.minHeight = minHeight
        binding.clContainer.maxHeight = maxHeight

        // Link Move
        setLinkClickable(
            a.getBoolean(
                R.styleable.InterLibBoxEditText_boxEditText_linksClickable,
                false
            )
        )
        // Always set, whatever the clickable flag, so links can take taps and the text can scroll
        // inside the box.
        binding.et.movementMethod = LinkMovementMethod.getInstance()
        setTextColorLink(
            a.getResourceId(
                R.styleable.InterLibBoxEditText_boxEditText_textColorLink,
                R.color.interlib_puple
            )
        )

        // Read Mode
        readMode = a.getBoolean(
            R.styleable.InterLibBoxEditText_boxEditText_isReadMode,
            false
        )
        // setReadMode(false) would open the keyboard during inflation, so it is only called to
        // turn read mode on.
        if (readMode) {
            setReadMode(readMode)
        }

        binding.et.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)

        // Recycled before bindListeners; nothing after this reads the array.
        a.recycle()

        // This runs after setText may already have bound listeners. The earlier main watcher is
        // removed first, so only one main watcher stays attached.
        bindListeners()
    }

    /**
     * @param activity Activity
     * @param v View group viewGroupParent
     * @desc done 액션버튼 사용여부 지정 필요시 호출 및 설정
     */
    fun useDoneActionButton(activity: Activity?, v: ViewGroup?, enable: Boolean) {
        // A null `v` falls back to the activity's content view, and both stay null when `activity`
        // is null too.
        this.activity = activity
        this.parentView = v ?: activity?.window?.decorView?.findViewById(android.R.id.content)
        this.actionButtonEnabled = enable
    }
    //endregion

    fun bindListeners() {
        // Tapping the container opens the keyboard, while tapping the EditText only redraws the
        // focus UI. Both report onFocus(true).
        binding.clContainer.setOnClickListener { v -> onContainerClick(this, v) }
        binding.et.setOnClickListener { v -> onEditTextClick(this, v) }
        binding.et.setOnFocusChangeListener { v, hasFocus -> onEditTextFocusChange(this, v, hasFocus) }

        // Edit text Watcher
        textWatcher?.let { binding.et.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // When CharacterUtil reports the text over maxLength, a new text is written. If it
            // differs from lastText, the trimmed text is cut at the emoji-aware index. If it
            // matches, the last character is dropped. Either result is trimmed, so surrounding
            // spaces go too. The nested setText re-enters this watcher, but a result within the
            // limit leaves it untouched.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (CharacterUtil.isOverMaxLengthWithEmojitxt(s, maxLength)) {
                    val result = if (lastText != s.toString().trim()) {
                        s.toString().trim().substring(
                            0, CharacterUtil.getMaxLengthWithEmoji(s, maxLength)
                        )
                    } else {
                        s.toString().trim().dropLast(1)
                    }

                    lastText = result
                    binding.et.setText(result)
                    // Writing the text resets the cursor, so it is moved back to the end.
                    setSelection()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    updateTextColor()
                    updateTextSize()
                    setEditTextLength()
                    // Listeners get the trimmed text, not getText's truncated or emoji-encoded
                    // form.
                    inputChangeListener?.onChange(binding.et.text.toString().trim())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        textWatcher = watcher
        binding.et.addTextChangedListener(watcher)
        binding.et.setOnTouchListener { v, event -> onTouchEditText(this, v, event) }
    }

    /**
     * Replaces the focus listener with a no-op so the following setText does not run the focus
     * logic, and attaches one empty watcher in place of the previous empty one. The main watcher
     * is left attached, so it still runs for that write.
     */
    fun bindEditTextListeners() {
        binding.et.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> onFocusChangeNoop(v, hasFocus) }
        noopTextWatcher?.let { binding.et.removeTextChangedListener(it) }
        val noopWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        noopTextWatcher = noopWatcher
        binding.et.addTextChangedListener(noopWatcher)
    }

    //region Overloading(setText)
    fun setText(str: String) {
        var tmpAttrStr = str.decodeEmoji()
        bindEditTextListeners()
        if (CharacterUtil.isOverMaxLengthWithEmojitxt(tmpAttrStr, maxLength)) {
            tmpAttrStr = tmpAttrStr.substring(
                0, CharacterUtil.getMaxLengthWithEmoji(tmpAttrStr, maxLength)
            )
        }
        lastText = tmpAttrStr
        binding.et.setText(tmpAttrStr)
        bindListeners()
    }

    fun setText(@StringRes resId: Int) {
        setText(context.getString(resId))
    }

    fun setText(liveData: MutableLiveData<String?>) {
        // A null value leaves the current text untouched rather than clearing it.
        if (liveData.value != null) {
            setText(liveData.value.toString())
        }
    }

    fun setText(str: Spanned) {
        setText(str.toString())
    }
    //endregion

    //region Overloading(setHintText)
    fun setHintText(str: String) {
        binding.et.hint = str
    }

    fun setHintText(@StringRes resId: Int) {
        binding.et.setHint(resId)
    }

    fun setHintText(liveData: MutableLiveData<String?>) {
        if (liveData.value != null) {
            binding.et.hint = liveData.value
        }
    }
    //endregion

}
