/*
 * Wires a ShadowDrawable pair into a ConstraintLayout: every constructor runs initShadow.
 * initShadow records the starting padding, builds the shadow and plain drawables, reads the
 * shadow's inset once and installs one of the two drawables. Each background change then goes
 * through optimizePadding, which rebuilds the padding from the recorded padding plus that inset.
 */
package com.valmefen.library.widget.shadow

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout with the ShadowLayout attributes: its background is a [ShadowDrawable] and the
 * shadow insets are added to its padding (except on the clipped sides).
 */
open class ShadowConstraintLayout : ConstraintLayout, ShadowView {

    override var shadowDrawable: ShadowDrawable? = null
    override var normalDrawable: ShadowDrawable? = null
    override val originPadding: Rect = Rect()
    override var showShadow: Boolean = true
    override var clipDirects: List<ShadowClipDirect> = arrayListOf(ShadowClipDirect.NONE)
    private val shadowInset = Rect()

    constructor(context: Context) : super(context) {
        initShadow(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initShadow(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initShadow(context, attrs)
    }

    private fun initShadow(context: Context, attrs: AttributeSet? = null) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Captured before any background is installed, so later padding is always derived from
        // this value and not from padding that already includes an inset.
        initOriginPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        val (shadowDrawable, normalDrawable) = makeShadowDrawable(context, attrs, this)
        this.shadowDrawable = shadowDrawable
        this.normalDrawable = normalDrawable
        // Taken from the shadow drawable only, so the room stays reserved while the plain drawable
        // is shown and content does not move when the shadow is toggled.
        shadowDrawable.getPadding(shadowInset)
        setVisibilityShadow(showShadow)
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        optimizePadding()
    }

    /**
     * Set visibility of shadow
     */
    fun setVisibilityShadow(isShow: Boolean) {
        showShadow = isShow
        background = if (showShadow) shadowDrawable else normalDrawable
    }

    override fun optimizePadding() {
        // shadowInset is not yet assigned while the super constructor sets a background.
        @Suppress("SENSELESS_COMPARISON")
        if (shadowInset == null) return
        val inset = shadowInset
        // Example: an original left padding of 8 and a left inset of 6 give 14; with LEFT clipped
        // the side becomes 0, dropping the original padding as well.
        val l = if (clipDirects.contains(ShadowClipDirect.LEFT)) 0 else originPadding.left + inset.left
        val t = if (clipDirects.contains(ShadowClipDirect.TOP)) 0 else originPadding.top + inset.top
        val r = if (clipDirects.contains(ShadowClipDirect.RIGHT)) 0 else originPadding.right + inset.right
        val b = if (clipDirects.contains(ShadowClipDirect.BOTTOM)) 0 else originPadding.bottom + inset.bottom
        setPadding(l, t, r, b)
    }
}
