package com.valmefen.library.widget.shadow

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shadow TextView
 * @constructor
 *
 * @param context Context?
 */
class ShadowTextView : AppCompatTextView, ShadowView {
    // region :: Property

    override var shadowDrawable: ShadowDrawable? = null
    override var normalDrawable: ShadowDrawable? = null
    private var optimizedPaddingLeft: Int = 0
    private var optimizedPaddingRight: Int = 0
    private var optimizedPaddingTop: Int = 0
    private var optimizedPaddingBottom: Int = 0
    /**
     * Set only in initShadow, from the shadow drawable's getPadding.
     */
    private var shadowInsetLeft: Int = 0
    private var shadowInsetRight: Int = 0
    private var shadowInsetTop: Int = 0
    private var shadowInsetBottom: Int = 0
    /**
     * Padding as last given through setPadding or read at construction, without shadow insets.
     */
    override val originPadding: Rect = Rect()
    override var showShadow: Boolean = true
    override var clipDirects: List<ShadowClipDirect> = arrayListOf(ShadowClipDirect.NONE)

    // endregion

    // region :: Override

    constructor(context: Context) : super(context) {
        initShadow(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initShadow(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initShadow(context, attrs, defStyleAttr)
    }

    /**
     * The original padding is captured before insets are added, and the shadow drawable is set
     * before its insets are read. Unlike ShadowLinearLayout, setVisibilityShadow is not called
     * here, so the view starts with shadowDrawable as its background.
     */
    private fun initShadow(
        context: Context,
        attrs: AttributeSet? = null,
        defaultStyleAttr: Int = 0
    ) {
        // draw shadow over other layer
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // initialize view padding
        initOriginPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // create new shadow drawable
        val (shadowDrawable, normalDrawable) = makeShadowDrawable(context, attrs, this)
        this.shadowDrawable = shadowDrawable
        this.normalDrawable = normalDrawable

        // set background shadow
        background = this.shadowDrawable

        // get padding shadow
        val shadowInset = Rect().also { rect ->
            background.getPadding(rect)
        }

        shadowInsetLeft = shadowInset.left
        shadowInsetTop = shadowInset.top
        shadowInsetRight = shadowInset.right
        shadowInsetBottom = shadowInset.bottom

        // optimize padding
        optimizePadding()
    }

    /**
     * Every background change applies the combined padding again.
     */
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        optimizePadding()
    }

    /**
     * Ignored so that the ShadowDrawable background is not replaced.
     */
    override fun setBackgroundColor(color: Int) {
        // prevent use shadow layout
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
        optimizePadding()
    }

    /**
     * Ignored for the same reason as setBackgroundColor.
     */
    override fun setBackgroundResource(resId: Int) {
        // prevent use shadow layout
    }

    /**
     * Stores the given padding as original padding and applies it with the shadow area added
     *
     * @param left Int
     * @param top Int
     * @param right Int
     * @param bottom Int
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Any padding request is stored as the original padding, and the shadow inset is then
        // added on top. Padding given here therefore survives later background changes.
        initOriginPadding(left, top, right, bottom)
        optimizePadding()
    }

    // endregion

    // region :: Deligate

    /**
     * [Pair]<[ShadowDrawable], [ShadowDrawable]> 객체를 리턴합니다.
     *
     * @param shadowBlurSize Int
     * @param shadowX Int
     * @param shadowY Int
     * @param shadowColor Int
     * @param bgColor Int
     * @param radius Int
     * @param radiusTypes List<ShadowRadiusType>
     * @param borderColor Int
     * @param borderSize Int
     * @param clipDirects List<ShadowClipDirect>
     * @return Pair<ShadowDrawable, ShadowDrawable>
     */
    // Same JVM signature as ShadowView.makeShadowDrawable(context, …), hence its own JVM name.
    @JvmName("makeShadowDrawableOnContext")
    fun Context.makeShadowDrawable(
        shadowBlurSize: Int,
        shadowX: Int,
        shadowY: Int,
        @ColorRes shadowColor: Int,
        @ColorRes bgColor: Int,
        radius: Int,
        radiusTypes: List<ShadowRadiusType>,
        @ColorRes borderColor: Int,
        borderSize: Int,
        clipDirects: List<ShadowClipDirect>
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawable(
            this,
            shadowBlurSize,
            shadowX,
            shadowY,
            shadowColor,
            bgColor,
            radius,
            radiusTypes,
            borderColor,
            borderSize,
            clipDirects
        )

    /**
     * [Pair]<[ShadowDrawable], [ShadowDrawable]> 객체를 리턴합니다.
     *
     * @param shadowBlurSize Int
     * @param shadowX Int
     * @param shadowY Int
     * @param shadowColor Int
     * @param bg Int
     * @param radius Int
     * @param radiusTypes List<ShadowRadiusType>
     * @param borderColor Int
     * @param borderSize Int
     * @param clipDirects List<ShadowClipDirect>
     * @return Pair<ShadowDrawable, ShadowDrawable>
     */
    // Same JVM signature as ShadowView.makeShadowDrawableWithParseColor(context, …), hence its own JVM name.
    @JvmName("makeShadowDrawableWithParseColorOnContext")
    fun Context.makeShadowDrawableWithParseColor(
        shadowBlurSize: Int,
        shadowX: Int,
        shadowY: Int,
        shadowColor: Int,
        bg: Int,
        radius: Int,
        radiusTypes: List<ShadowRadiusType>,
        borderColor: Int,
        borderSize: Int,
        clipDirects: List<ShadowClipDirect>
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawableWithParseColor(
            this,
            shadowBlurSize,
            shadowX,
            shadowY,
            shadowColor,
            bg,
            radius,
            radiusTypes,
            borderColor,
            borderSize,
            clipDirects
        )

    override fun initOriginPadding(left: Int, top: Int, right: Int, bottom: Int) =
        super.initOriginPadding(left, top, right, bottom)

    override fun makeShadowDrawable(
        context: Context,
        shadowBlurSize: Int,
        shadowX: Int,
        shadowY: Int,
        @ColorRes shadowColor: Int,
        @ColorRes bgColor: Int,
        radius: Int,
        @ColorRes borderColor: Int,
        borderSize: Int
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawable(
            context,
            shadowBlurSize,
            shadowX,
            shadowY,
            shadowColor,
            bgColor,
            radius,
            borderColor,
            borderSize
        )

    override fun makeShadowDrawableWithParseColor(
        context: Context,
        shadowBlurSize: Int,
        shadowX: Int,
        shadowY: Int,
        shadowColor: Int,
        bgColor: Int,
        radius: Int,
        borderColor: Int,
        borderSize: Int
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawableWithParseColor(
            context,
            shadowBlurSize,
            shadowX,
            shadowY,
            shadowColor,
            bgColor,
            radius,
            borderColor,
            borderSize
        )

    override fun makeShadowDrawable(
        context: Context,
        attrs: AttributeSet?,
        view: View
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawable(context, attrs, view)

    /**
     * clipDirects is not consulted here, so every side always gets its inset. Example:
     * setPadding(4, 4, 4, 4) with insets of 10 gives 14 on each side.
     */
    override fun optimizePadding() {
        // originPadding is not yet assigned while the base constructor runs
        @Suppress("SENSELESS_COMPARISON")
        if (originPadding == null) return

        // plus view padding + shadow padding
        optimizedPaddingLeft = originPadding.left + shadowInsetLeft
        optimizedPaddingTop = originPadding.top + shadowInsetTop
        optimizedPaddingRight = originPadding.right + shadowInsetRight
        optimizedPaddingBottom = originPadding.bottom + shadowInsetBottom

        // This must call super.setPadding. The overridden setPadding would store the padded values
        // as the original padding and call back into this method without end.
        super.setPadding(optimizedPaddingLeft, optimizedPaddingTop, optimizedPaddingRight, optimizedPaddingBottom)
    }


    // endregion
}
