/*
 * A round search bar that gives BaseSearchBar its layout and styleable and wires up a delete icon.
 * setView points the inherited barContainer and et at this layout's container and edit field.
 * setListener adds the delete click on top of the base listeners, and
 * changeVisibilityIconInputRemove is the hook that shows or hides that icon.
 */
package com.valmefen.library.widget.textView.edittext.serach

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibViewRoundSearchBarBinding

class RoundSearchBar : BaseSearchBar<InterlibViewRoundSearchBarBinding> {

    constructor(context: Context) : super(
        context,
        R.layout.interlib_view_round_search_bar,
        R.styleable.InterLibRoundSearchBar
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        R.layout.interlib_view_round_search_bar,
        attrs,
        R.styleable.InterLibRoundSearchBar
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        R.layout.interlib_view_round_search_bar,
        attrs,
        defStyleAttr,
        R.styleable.InterLibRoundSearchBar
    )

    private val binding: InterlibViewRoundSearchBarBinding
        get() = _binding!!

    /**
     * @See setListener 에서 선언
     */
    private fun onDeleteClick(view: View) {
        // et is null until setView has assigned it, and in that case the text is not cleared;
        // setSelection then runs on the field.
        et?.setText("")
        setSelection()
    }

    /**
     * Only the delete icon's visibility changes here; when to call this is decided by the caller.
     */
    override fun changeVisibilityIconInputRemove(isShow: Boolean) {
        binding.ivDelete.setVisible(isShow)
    }

    override fun setListener() {
        super.setListener()
        binding.ivDelete.setOnClickListener { onDeleteClick(it) }
    }

    override fun setView(view: View) {
        // The base setup runs first, and then barContainer and et are bound to this layout.
        super.setView(view)
        barContainer = binding.clContainer
        et = binding.et
    }
}
