/*
 * Abstract search bar built on a data-binding layout: each constructor inflates the layout, hands
 * its root to setView and, when an AttributeSet is given, reads styled attributes into the
 * m-prefixed fields, applies them to the EditText et and then wires listeners through setListener.
 * Typed text takes two paths. A TextWatcher restyles color and size at once, while a 500 ms
 * debounced RxBinding stream reports trimmed, changed text to the OnInputChangeListener. Focus and
 * button state live in hasFocus and buttonActive and change through showKeyboard, hideKeyboard and
 * updateUiByFocus. In button mode the field cannot take focus, and taps only toggle buttonActive.
 */
package com.valmefen.library.widget.textView.edittext.serach

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.valmefen.library.widget.R
import com.valmefen.library.widget.R.color
import com.valmefen.library.widget.R.styleable
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.OnInputFocusListener
import com.valmefen.library.widget.util.extension.hideKeyboard
import com.valmefen.library.widget.util.extension.showKeyboard
import com.jakewharton.rxbinding3.widget.textChangeEvents

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * T is the binding type of the inflated layout; subclasses pass the layout id and styleable array
 * through one of the constructors.
 */
abstract class BaseSearchBar<T : ViewDataBinding>  : LinearLayout {

    companion object{
        const val fallbackTextSize = 15f
        /**
         * Size in sp used whenever a configured hint or edit text size is not positive.
         */
        const val defaultTextSize = 15f
    }

    /**
     * Binding of the inflated layout, stored inside initViews before its root is added.
     */
    var _binding: T? = null
    /**
     * Nothing in this class assigns barContainer or et; until they are set, every use below goes
     * through ?. and does nothing.
     */
    var barContainer: ConstraintLayout? = null
    var et: EditText? = null

    /**
     * Looked up by the iv_search id after inflation; stays null if the layout has no such view.
     */
    private var searchIcon : ImageView? = null

    /**
     * Button mode, read from attributes: et becomes unfocusable and taps toggle buttonActive
     * instead of opening the keyboard.
     */
    var mIsButton = false
    private var buttonActive = false
    var mHintText: CharSequence? = null
    var mEditText: CharSequence? = null
    var mMaxLength = 200
    var mInputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    var mEditorAction = EditorInfo.IME_ACTION_DONE

    /**
     * Both start at 15 and are read as pixel sizes when positive. applyAttributes replaces them
     * with the attribute value, or 0 if it is unset, and 0 selects defaultTextSize in sp; for
     * example, no editTextSize attribute gives 15sp.
     */
    var mHintTextSize = 15f
    var mEditTextSize = 15f

    /**
     * Last trimmed text reported to inputChangeListener, or the text given to setText with isInit;
     * used to drop repeated reports.
     */
    private var lastText: String = ""

    /**
     * Cached focus state, so the focus-change callback skips updateUiByFocus when showKeyboard or
     * hideKeyboard has already applied it.
     */
    private var hasFocus = false

    /**
     * Created only outside button mode, so in button mode the Rx subscription is not collected
     * here.
     */
    private var disposables : CompositeDisposable? = null

    /**
     * Error hook for the debounced text stream; it only logs at debug level and does not stop the
     * error.
     */
    private object DoOnErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.d("doOnError: ${p1.toString()}")
        }
    }

    /**
     * Without an AttributeSet no attributes are applied and setListener is never reached, so no
     * click, focus, text or editor listeners are installed.
     */
    constructor(context: Context, @LayoutRes layoutId: Int, @StyleableRes attrs: IntArray) : super(context) {
        initViews(layoutId, attrs)
    }

    constructor(
        context: Context, @LayoutRes layoutId: Int, attrs: AttributeSet?, @StyleableRes attributeId: IntArray
    ) : super(context, attrs) {
        initViews(layoutId, attributeId, attrs)
    }

    constructor(
        context: Context, @LayoutRes layoutId: Int, attrs: AttributeSet?,  defStyleAttr: Int, @StyleableRes attributeId: IntArray
    ) : super(context, attrs, defStyleAttr) {
        initViews(layoutId, attributeId, attrs, defStyleAttr)
    }

    /**
     * The root is added and passed to setView before the searchIcon lookup and attribute reading,
     * so whatever setView sets up exists when applyAttributes and setListener run.
     */
    fun initViews(@LayoutRes layoutId: Int, @StyleableRes attributeId: IntArray, attrs: AttributeSet? = null, defStyleAttr:Int? = null) {

        // Inflated with attachToRoot false, then added explicitly on the next line.
        val root = DataBindingUtil.inflate<T>(LayoutInflater.from(context), layoutId, this, false).apply { _binding = this }.root

        addView(root)
        setView(root)

        searchIcon = root.findViewById<ImageView>(R.id.iv_search)

        if(attrs!=null){
            if(defStyleAttr!=null)
                initFromAttrsWithStyle(attributeId, attrs, defStyleAttr)
            else
                initFromAttrs(attributeId, attrs)
        }
    }


    //Hide keyboard and clear focus
    fun removeFocus(){
        hideKeyboard()
        // clearFocus still fires the focus callback, which reports false, but the cache is already
        // false, so the UI is not updated a second time.
        et?.clearFocus()
    }


    //추가적으로 변경된 UI 위치
    @CallSuper
    open fun setView(view: View){
        et?.clearFocus()
    }

    /**
     * Both readers pass the resulting TypedArray to applyAttributes, which recycles it.
     */
    fun initFromAttrs(@StyleableRes attributeId: IntArray, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, attributeId).apply {
            applyAttributes(this)
        }
    }

    fun initFromAttrsWithStyle(@StyleableRes attributeId:IntArray, attrs: AttributeSet?, @AttrRes defStyleAttr: Int){
        context.obtainStyledAttributes(attrs, attributeId, defStyleAttr, 0).apply {
            applyAttributes(this)
        }
    }

    /**
     * Indices come from the InterLibRoundSearchBar styleable, so attributeId must be that array or
     * share its index order. ts is recycled here, so callers must not use it afterwards.
     */
    fun applyAttributes(ts: TypedArray) {

        mIsButton = ts.getBoolean(styleable.InterLibRoundSearchBar_roundSearchBar_isButton, false)

        //검색 아이콘
        val hasSearchIcon = ts.getBoolean(styleable.InterLibRoundSearchBar_roundSearchBar_isShowSearchIcon, true)
        searchIcon?.setVisible(hasSearchIcon)


        //텍스트 사이즈
        mHintTextSize = ts.getDimensionPixelSize(styleable.InterLibRoundSearchBar_roundSearchBar_hintTextSize, 0).toFloat()
        mEditTextSize = ts.getDimensionPixelSize(styleable.InterLibRoundSearchBar_roundSearchBar_editTextSize, 0).toFloat()
        mHintText = ts.getText(styleable.InterLibRoundSearchBar_roundSearchBar_hintText)
        mEditText= ts.getText(styleable.InterLibRoundSearchBar_roundSearchBar_editText)
        mMaxLength= ts.getInt(styleable.InterLibRoundSearchBar_roundSearchBar_editTextMaxLength, 200)
        mInputType = ts.getInteger(styleable.InterLibRoundSearchBar_roundSearchBar_inputType, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        mEditorAction = ts.getInteger(styleable.InterLibRoundSearchBar_roundSearchBar_action, EditorInfo.IME_ACTION_DONE)


        // An empty hint or text becomes null, so it is not applied.
        mHintText?.run {
            if(length <=0)null else this
        }?.let{
            et?.hint = it
        }

        mEditText?.run {
            if(length <=0)null else this
        }?.let{ text->
            et?.apply {
                setText(text)

                if(mEditTextSize>0){
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditTextSize)
                }
                else{
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)
                }
            }
        }?:apply {
            if(mHintTextSize>0){
                et?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize)
            }
            else{
                et?.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)
            }
        }


        //최대 글자수 설정
        setEditTextMaxLength(mMaxLength)


        //버튼일 경우 포커스 비활성화
        et?.apply {
            if(mIsButton){
                isFocusable= false
                isFocusableInTouchMode = false
                isLongClickable = false
                isCursorVisible = false
            }else{
                isFocusable = true
                isFocusableInTouchMode= true
            }
        }


        //inputType
        if(mInputType > 0){
            // A value of 0 is skipped, so TYPE_NULL from attributes leaves the current input type
            // unchanged.
            setInputType(mInputType)
        }

        if(mEditorAction > 0){
            setAction(mEditorAction)
        }


        // Recycled before setListener, which does not read the array.
        ts.recycle()

        //Set TextChangeListener
        setListener()
    }


    /**
     * Hook for subclasses to show or hide a clear-input control; the base does nothing. It is
     * called with true only outside button mode and only for non-empty text.
     */
    open fun changeVisibilityIconInputRemove(isShow: Boolean){
       //활성화 상태에 따라 변경
    }


    fun setAction(action : Int){
        et?.imeOptions = action
    }

    fun setButtonActive(isActive: Boolean){
        buttonActive = isActive
    }

    /**
     * Replaces every existing filter on et with a single LengthFilter; for example, 200 caps input
     * at 200 characters.
     */
    fun setEditTextMaxLength(length : Int) {
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = LengthFilter(length)
        et?.filters = filterArray
    }

    fun setHint(str : String){
        et?.hint = str
    }

    fun setHint(@StringRes resId : Int){
        et?.hint = context.getString(resId)
    }

    fun setInputType(type : Int){
        et?.apply {
            // A type with a class replaces the current class and variation and keeps the flags.
            // Other types are ORed into the current inputType, so repeated calls add flags.
            inputType = if ((type and InputType.TYPE_MASK_CLASS) != 0) (inputType and InputType.TYPE_MASK_FLAGS) or type else inputType or type

            // Exact matches only, so a combined value that includes a class or other bits hits
            // neither branch.
            when (type) {
                InputType.TYPE_NULL -> {
                    // TYPE_NULL is replaced outright with the number class, which drops the flags
                    // kept above.
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> {
                    // This variation has no class bits, so it was ORed into the current type
                    // above; the transformation masks the shown characters.
                    transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

    /**
     * Called from applyAttributes. A second call would add another TextWatcher and another
     * subscription while replacing the click, focus and editor listeners.
     */
    @SuppressLint("CheckResult")
    @CallSuper
    open fun setListener(){

        if(!mIsButton){
            disposables = CompositeDisposable()
        }

        // Container and field share the same tap handling: toggle buttonActive in button mode,
        // otherwise focus and show the keyboard, then report focus true.
        barContainer?.setOnClickListener {
            if(mIsButton){
                buttonActive = !buttonActive
            }else{
                showKeyboard()
            }

            inputFocusListener?.onFocus(true)
        }

        et?.apply{
            //포커스
            setOnClickListener {
                if(mIsButton){
                    buttonActive = !buttonActive
                }else{
                    showKeyboard()
                }

                inputFocusListener?.onFocus(true)
            }

            // The focus listener hears every change, but the UI is updated only when the new state
            // differs from the cached one.
            setOnFocusChangeListener { _, hasFocus ->
                if(this@BaseSearchBar.hasFocus !=hasFocus){
                    updateUiByFocus(hasFocus)
                }

                inputFocusListener?.onFocus(hasFocus)
            }


            addTextChangedListener(object :TextWatcher{
                // Restyles on every edit: black at the edit size when text is present, grey at the
                // hint size when empty.
                override fun afterTextChanged(p0: Editable?) {

                    val text = this@apply.text.toString()
                    val hasInputText = text.isNotEmpty()
                    if(hasInputText){
                        setTextColor(ContextCompat.getColor(this@BaseSearchBar.context, color.interlib_black))
                        if(mEditTextSize>0){
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditTextSize)
                        }else{
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)
                        }
                    }else{
                        setTextColor(ContextCompat.getColor(this@BaseSearchBar.context, color.interlib_grey_999))
                        if(mHintTextSize>0){
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize)
                        }else{
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize)
                        }
                    }

                    changeVisibilityIconInputRemove(!mIsButton && hasInputText)
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })

            //Rx 검색
            textChangeEvents().debounce(500, TimeUnit.MILLISECONDS) //input delay
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(DoOnErrorLogger)
                .subscribe {
                    // The trimmed text is compared with the trimmed lastText, so "abc " against
                    // "abc" does not report "abc" again.
                    if(lastText != it.text.toString().trim()){
                        // Typing "ab" then "abc" within 500 ms gives one report, "abc", after the
                        // pause, delivered on the main thread.
                        inputChangeListener?.onChange(it.text.toString().trim())
                        lastText = it.text.toString().trim()
                    }
                }?.let{
                    // Not collected in button mode, because disposables is null there.
                    disposables?.add(it)
                }

            // Always returns true, so the action is consumed. Done, search, go and send actions,
            // or a canceled key event, clear focus and hide the keyboard.
            setOnEditorActionListener { _, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEND ->{
                        removeFocus()
                    }
                }

                if (event != null) {
                    if (event.isCanceled) {
                        removeFocus()
                    }
                }

                return@setOnEditorActionListener true
            }
        }
    }

    /**
     * isInit records str as lastText first, so the debounced event for the same text is not
     * reported. setText("abc", true) stays silent, but "abc " would still report "abc", since the
     * comparison uses the trimmed text.
     */
    fun setText(str: String, isInit:Boolean = false){

        if(isInit){
            lastText = str
        }

        et?.setText(str)
        setSelection()
    }

    fun setText(@StringRes strId: Int, isInit: Boolean = false){
        setText(context.getString(strId), isInit)
    }

    /**
     * Moves the cursor to the end now, and again in a posted runnable, using the text length at
     * the time each one runs.
     */
    fun setSelection(){
        et?.apply {
            setSelection(text.length)
            post {
                setSelection(text.length)
            }
        }
    }

    /**
     * Forwards selection to et only; the selected state of this layout itself is not changed.
     */
    override fun setSelected(flag: Boolean){
        et?.isSelected = flag
    }

    fun getText() = et?.text?.toString() ?: ""

    /**
     * True when et has focus or buttonActive is set; a null et counts as unfocused.
     */
    fun isButtonActive() = et?.isFocused?:false || buttonActive

    /**
     * Whitespace-only text and a null et both count as empty.
     */
    fun isEmptyEditText() = et?.text?.toString()?.trim().isNullOrEmpty()

    /**
     * Clears buttonActive and the focused look before hiding; any exception from the keyboard call
     * is printed and swallowed.
     */
    fun hideKeyboard(){
        buttonActive = false
        updateUiByFocus(false)

        try{
            et.hideKeyboard()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the UI and the cache before requesting focus, so the focus callback that follows
     * skips a second update.
     */
    fun showKeyboard(){
        updateUiByFocus(true)

        try{
            et?.requestFocus()
            et.showKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * In button mode this returns early, touching neither the cache nor the look.
     */
    fun updateUiByFocus(hasFocus: Boolean){
        if(mIsButton) {
            return
        }

        this@BaseSearchBar.hasFocus = hasFocus

        et?.isCursorVisible = hasFocus



        barContainer?.isSelected = hasFocus

        if(hasFocus){
            setSelection()

            // The remove control is shown only for text that is not blank.
            changeVisibilityIconInputRemove(!et?.text?.toString()?.trim().isNullOrEmpty())
        }else{
            //hintColor로 병경
            et?.apply{
                // This check is untrimmed, so a field holding only spaces stays black.
                setTextColor(ContextCompat.getColor(this@BaseSearchBar.context, if(this@BaseSearchBar.getText().isEmpty()){color.interlib_grey_999}else{color.interlib_black}))
            }

            changeVisibilityIconInputRemove(false)
        }
    }



    private var inputChangeListener : OnInputChangeListener? = null
    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnInputChangeListener(onInputChange:(String?) -> Unit){
        inputChangeListener = object : OnInputChangeListener{
            override fun onChange(input: String?) {
                onInputChange(input)
            }
        }
    }

    private var inputFocusListener : OnInputFocusListener? = null
    /**
     * As with the input listener, each call replaces the previous focus listener.
     */
    fun setOnInputFocusListener(onInputFocus:(Boolean) -> Unit){
        inputFocusListener = object : OnInputFocusListener{
            override fun onFocus(hasFocus: Boolean) {
                onInputFocus(hasFocus)
            }
        }
    }
}
