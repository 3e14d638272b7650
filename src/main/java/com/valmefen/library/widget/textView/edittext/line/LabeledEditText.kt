/*
 * Implements a single-line input with a floating label: one label text is written into both a
 * large in-field label and a small label, and updateLabels chooses which one shows from focus,
 * disabled state and whether text is present. The base class supplies the inflated binding through
 * _binding and calls the overridden hooks. Focus changes arrive through updateChildUiByFocus and
 * text changes through changedText, and both end in updateLabels. A label that becomes visible
 * fades in through an 80 ms alpha animation.
 */
package com.valmefen.library.widget.textView.edittext.line

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setInVisible
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewLabeledTextInputBinding
import com.valmefen.library.widget.textView.edittext.OnInputChangeListener
import com.valmefen.library.widget.textView.edittext.OnInputFocusListener

class LabeledEditText : BaseSingleLineEditText<InterlibViewLabeledTextInputBinding> {
    constructor(context: Context) : super(context, R.layout.interlib_view_labeled_text_input)

    constructor(context: Context, attrs: AttributeSet?) : super(context, R.layout.interlib_view_labeled_text_input, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, R.layout.interlib_view_labeled_text_input, attrs, defStyleAttr)

    override var mIsEncode = false

    /**
     * This layout has no delete button, so the base class gets null.
     */
    override fun getDeleteButton(): View? = null

    override var TAG: String = "InterLibLabeledEditText"

    /**
     * Re-reads and casts the inherited _binding on every access instead of caching it.
     */
    private val binding: InterlibViewLabeledTextInputBinding
        get() = (_binding!! as InterlibViewLabeledTextInputBinding)

    override fun getRootContainerView(): View? = binding.clContainer

    override fun getEditTextView(): EditText? = binding.et

    override fun getSmallLabelView(): TextView? = binding.tvSmallLabel

    override fun getLargeLabelView(): TextView? = binding.tvLargeLabel

    override fun changedText() {
        setLabelVisible()
    }

    /**
     * Sets the default hint and text colors, 17f sizes and bold text before setTypeArray reads the
     * custom attributes.
     */
    override fun init(attrs: AttributeSet?, defStyleAttr: Int?) {
        binding.et.clearFocus()
        // 기본 hint 텍스트의 기본 적인 스타일을 정의
        defaultHintTextColor = R.color.interlib_grey_ccc
        defaultHintTextSize = 17f

        // 기본 edit 텍스트의 기본 적인 스타일을 정의
        defaultEditTextColor = R.color.interlib_black
        defaultEditTextSize = 17f
        mEditTextBold = true
        /***
         * 커스텀 속성 값 가져오기
         */
        setTypeArray(attrs)
    }

    override fun setListener() {
        super.setListener()
        setNormalText()
    }

    /**
     * A null hasFocus means no focus event and falls into the unfocused
     * branch.
     */
    private fun updateLabels(hasFocus: Boolean?) {
        // Both checks read the current contents, so a call after setLabel or a text change
        // reflects the new state.
        val hasSmallLabelText = binding.tvSmallLabel.text.isNotEmpty()
        val hasEditTextText = getText().isNotEmpty()

        // 비활성화 && 소형 보조 레이블이 있음 && EditText에 텍스트가 있음 -> 레이블을 모두 숨김
        if (mDisableEditText && hasSmallLabelText && hasEditTextText) {
            binding.tvSmallLabel.setInVisible(false)
            binding.tvLargeLabel.setVisible(false)
        } else if (hasFocus == true) {
            // When focused, the hint comes back from tvHintDummy and the large label is dropped;
            // the early return keeps an already visible small label from fading in again.
            setHintText(binding.tvHintDummy.text)
            binding.tvLargeLabel.setVisible(false)
            if (binding.tvSmallLabel.visibility == View.VISIBLE) return
            // The listener pins alpha to 0f at the start and to 1f at the end, so the label never
            // keeps a partial alpha.
            ValueAnimator.ofFloat(0f, 1f).setDuration(80).apply {
                addUpdateListener { updateSmallLabelAlpha(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.tvSmallLabel.setInVisible(false)
                        binding.tvSmallLabel.alpha = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.tvSmallLabel.setInVisible(false)
                        binding.tvSmallLabel.alpha = 1f
                        binding.tvLargeLabel.setVisible(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        } else {
            // For example, with the label "Name" and empty text while unfocused, this is true, so
            // the hint is blanked and the large label fades in. With the text "abc" it is false,
            // so the hint returns and the large label is hidden at once.
            val showLargeLabelView = hasSmallLabelText && !hasEditTextText
            setHintText(if (showLargeLabelView) "" else binding.tvHintDummy.text)
            binding.tvSmallLabel.setInVisible(showLargeLabelView)
            if (showLargeLabelView) {
                if (binding.tvLargeLabel.visibility == View.VISIBLE) return
                ValueAnimator.ofFloat(0f, 1f).setDuration(80).apply {
                    addUpdateListener { updateLargeLabelAlpha(it) }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            binding.tvLargeLabel.setVisible(true)
                            binding.tvLargeLabel.alpha = 0f
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Re-checks the condition at the end, because the text or label may
                            // have changed during the 80 ms fade.
                            binding.tvLargeLabel.setVisible(binding.tvSmallLabel.text.isNotEmpty() && getText().isEmpty())
                            binding.tvLargeLabel.alpha = 1f
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }.start()

            } else binding.tvLargeLabel.setVisible(false)
        }
    }

    /**
     * 커스텀 뷰 추가 (기존 커스텀 뷰는 제거)
     */
    fun addCustomView(view: View?) {
        // Holds at most one custom view; passing null only clears the container.
        if (binding.llCustom.childCount > 0) {
            binding.llCustom.removeAllViews()
        }
        if (view != null) {
            binding.llCustom.addView(view)
        }
    }

    /**
     * Sends the base class's initial label through the same String setter.
     */
    override fun initSetLabel(label: CharSequence) {
        setLabel(label)
    }

    /**
     * Writes the same text to both labels, then refreshes visibility; the CharSequence and
     * resource overloads both end here.
     */
    fun setLabel(label: String) {
        binding.tvSmallLabel.text = label
        binding.tvLargeLabel.text = label
        setLabelVisible()
    }

    fun setLabel(label: CharSequence) {
        setLabel(label.toString())
    }

    fun setLabel(@StringRes label: Int) {
        setLabel(context.getString(label))
    }

    fun setLabelVisible() {
        // Reads the inner field's current focus, so label refreshes made outside focus events
        // still pick the right branch.
        updateLabels(binding.et.hasFocus())
    }

    /**
     * text 입력 인식
     */
    fun setOnInputChangeListener(listener: (String?) -> Unit) {
        // Wraps the lambda and replaces any listener already stored in the inherited field; the
        // focus listener setter below works the same way.
        onInputChangeListener = object : OnInputChangeListener {
            override fun onChange(input: String?) {
                listener.invoke(input)
            }
        }
    }

    /**
     * Focus 입력 인식
     */
    fun setOnInputFocusListener(listener: (Boolean) -> Unit) {
        onInputFocusListener = object : OnInputFocusListener {
            override fun onFocus(hasFocus: Boolean) {
                listener.invoke(hasFocus)
            }
        }
    }

    override fun updateChildUiByFocus(hasFocus: Boolean) {
        // Passes the reported focus straight into updateLabels, so a true value always takes the
        // focused branch unless the field is disabled with a label and text.
        updateLabels(hasFocus)
    }

    private fun updateSmallLabelAlpha(valueAnimator: ValueAnimator) {
        // animatedValue runs from 0f to 1f and is used directly as the alpha.
        binding.tvSmallLabel.alpha = valueAnimator.animatedValue as Float
    }

    private fun updateLargeLabelAlpha(valueAnimator: ValueAnimator) {
        binding.tvLargeLabel.alpha = valueAnimator.animatedValue as Float
    }

    fun setDisableTextColor(@ColorRes disableColor: Int) {
        // Only stores the color resource; nothing is redrawn here.
        mEditTextDisableColor = disableColor
    }
}
