/*
 * A search bar that animates the width of its expanded container between 40dp and the view's
 * measured width. Tapping the collapsed container calls forceExpand, and tapping the close icon
 * calls forceCollapse; each one notifies the optional expand listener before starting its
 * animation. The search icon, edit field and close icon are hidden while the width changes. After
 * an expand they reappear and the keyboard is shown; after a collapse the expanded container is
 * hidden and focus is removed. setView points the inherited barContainer and et at this layout's
 * expanded container and edit field.
 */
package com.valmefen.library.widget.textView.edittext.serach

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewExpandableRoundSearchBarBinding
import com.valmefen.library.widget.textView.edittext.OnSearchExpandListener
import com.valmefen.library.widget.util.DeviceUtil

class ExpandableRoundSearchBar : BaseSearchBar<InterlibViewExpandableRoundSearchBarBinding> {

    constructor(context: Context) : super(
        context,
        R.layout.interlib_view_expandable_round_search_bar,
        R.styleable.InterLibRoundSearchBar
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        R.layout.interlib_view_expandable_round_search_bar,
        attrs,
        R.styleable.InterLibRoundSearchBar
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        R.layout.interlib_view_expandable_round_search_bar,
        attrs,
        defStyleAttr,
        R.styleable.InterLibRoundSearchBar
    )

    /**
     * Stays null until setOnSearchExpandListener is called; while it is null, forceExpand and
     * forceCollapse skip the notification.
     */
    private var expandListener: OnSearchExpandListener? = null

    /**
     * The non-null assertion throws if this is accessed before _binding is set.
     */
    private val binding: InterlibViewExpandableRoundSearchBarBinding
        get() = _binding!!

    /**
     * Each frame writes the animated value straight into the container's layout width and requests
     * a new layout; animatedValue is an Int because the animator is built with ofInt.
     */
    private fun updateCollapsedWidth(valueAnimator: ValueAnimator) {
        val widthValue: Int = valueAnimator.animatedValue as Int
        binding.clExpandedContainer.layoutParams.width = widthValue
        binding.clExpandedContainer.requestLayout()
    }

    /**
     * Does the same work as updateCollapsedWidth, but serves the expand animator.
     */
    private fun updateExpandedWidth(valueAnimator: ValueAnimator) {
        val widthValue: Int = valueAnimator.animatedValue as Int
        binding.clExpandedContainer.layoutParams.width = widthValue
        binding.clExpandedContainer.requestLayout()
    }

    /**
     * @See setListener 에서 선언
     */
    private fun onCollapsedContainerClick(view: View) {
        forceExpand()
    }

    /**
     * @See setListener 에서 선언
     */
    private fun onCloseClick(view: View) {
        forceCollapse()
    }

    fun animateCollapse() { // Show the view before animation.
        binding.clExpandedContainer.setVisible(true)
        binding.ivSearch.setVisible(false)
        et?.let {
            it.setVisible(false)
        }
        binding.ivClose.setVisible(false)

        // Shrinks from the current measured width down to 40dp converted to pixels.
        val originSize: Int = measuredWidth
        val endSize = DeviceUtil.dpToPx(context, 40)
        // The width is converted back to dp, multiplied by 0.8 and used as milliseconds. For
        // example, 900px at density 3.0 is 300dp, which gives 240 ms; toLong truncates any
        // fraction.
        val duration = (originSize / context.resources.displayMetrics.density * 0.8f).toLong()
        ValueAnimator.ofInt(originSize, endSize)
            .setDuration(duration).apply {
                addUpdateListener {
                    updateCollapsedWidth(it)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        binding.clExpandedContainer.setVisible(true)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Hide the view after animation is complete.
                        binding.clExpandedContainer.setVisible(false)
                        // After the collapse finishes, focus leaves the search field.
                        removeFocus()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }.start()
    }

    fun animateExpand() { // Show the view before animation.
        binding.clExpandedContainer.setVisible(true)
        binding.ivSearch.setVisible(false)
        et?.let {
            it.setVisible(false)
        }
        binding.ivClose.setVisible(false)

        // Grows from 40dp to measuredWidth, which is read at call time; if the width is zero, the
        // target is zero and so is the duration.
        val originSize: Int = DeviceUtil.dpToPx(context, 40)
        val endSize = measuredWidth
        // Uses the same duration formula as the collapse, but based on the end width.
        val duration = (endSize / context.resources.displayMetrics.density * 0.8f).toLong()
        ValueAnimator.ofInt(originSize, endSize)
            .setDuration(duration).apply {
                addUpdateListener {
                    updateExpandedWidth(it)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        binding.clExpandedContainer.setVisible(true)
                        binding.ivSearch.setVisible(false)
                        et?.let {
                            it.setVisible(false)
                        }
                        binding.ivClose.setVisible(false)
                    }

                    // The icons and the edit field return only once the full width is reached, and
                    // then the keyboard is shown.
                    override fun onAnimationEnd(animator: Animator) {
                        binding.clExpandedContainer.setVisible(true)
                        binding.ivSearch.setVisible(true)
                        et?.let {
                            it.setVisible(true)
                        }
                        binding.ivClose.setVisible(true)

                        showKeyboard()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }.start()
    }

    fun forceCollapse() {
        // The listener is told the new state before the animation starts, not after it finishes.
        expandListener?.onExpand(false)
        animateCollapse()
    }

    fun forceExpand() {
        expandListener?.onExpand(true)
        animateExpand()
    }

    /**
     * Based only on the expanded container's visibility: an expand sets it visible immediately,
     * and a collapse clears it only at the end of its animation.
     */
    fun isExpand() = (binding.clExpandedContainer.visibility == View.VISIBLE)

    /**
     * The click handlers for expand and close are added on top of the listeners set by the base
     * class.
     */
    override fun setListener() {
        super.setListener()
        binding.clCollapsedContainer.setOnClickListener { onCollapsedContainerClick(it) }
        binding.ivClose.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Wraps the lambda in an OnSearchExpandListener, replacing any listener set earlier.
     */
    fun setOnSearchExpandListener(listener: (isExpand: Boolean) -> Unit) {
        this.expandListener = object : OnSearchExpandListener {
            override fun onExpand(isExpanded: Boolean) {
                listener(isExpanded)
            }
        }
    }

    override fun setView(view: View) {
        // After the base setup, the inherited barContainer and et are pointed at this layout's
        // views.
        super.setView(view)
        barContainer = binding.clExpandedContainer
        et = binding.et
    }
}
