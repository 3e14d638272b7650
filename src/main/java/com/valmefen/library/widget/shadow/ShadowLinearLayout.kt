/*
 * Turns a LinearLayout into a container that paints a shadow drawable as its background and pads
 * its children so they sit inside the shadow. Each constructor runs initShadow, which does four
 * things in order: it records the current padding, builds a shadow/normal drawable pair through
 * the ShadowView helpers, installs the shadow drawable and reads that drawable's own padding as
 * per-side shadow insets. The setView and setViewWithParseColor methods repeat the same build,
 * install, read and repad sequence from explicit dp sizes and colors. Every background change runs
 * optimizePadding, which adds the insets to the recorded padding and zeroes any side listed in
 * clipDirects.
 */
package com.valmefen.library.widget.shadow

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes

/**
 * Shadow LinearLayout
 * @constructor
 *
 * @param context Context?
 */
open class ShadowLinearLayout : LinearLayout, ShadowView {
    // region :: Property

    override var shadowDrawable: ShadowDrawable? = null
    /**
     * Both drawables come from one factory call; normalDrawable is the background installed while
     * showShadow is false.
     */
    override var normalDrawable: ShadowDrawable? = null
    /**
     * Recorded padding plus shadow inset per side, before clipping; only optimizePadding writes
     * these four fields.
     */
    private var optimizedPaddingLeft: Int = 0
    private var optimizedPaddingRight: Int = 0
    private var optimizedPaddingTop: Int = 0
    private var optimizedPaddingBottom: Int = 0
    /**
     * Padding reported by the installed shadow drawable's getPadding, re-read whenever a new
     * drawable pair is built; zero until then.
     */
    private var shadowInsetLeft: Int = 0
    private var shadowInsetRight: Int = 0
    private var shadowInsetTop: Int = 0
    private var shadowInsetBottom: Int = 0
    /**
     * Padding the view had before any shadow inset was added, captured from the inflated padding
     * in initShadow through initOriginPadding.
     */
    override val originPadding: Rect = Rect()
    /**
     * Chooses which drawable of the pair setVisibilityShadow installs; initShadow applies the
     * initial true value.
     */
    override var showShadow: Boolean = true
    /**
     * Sides whose padding optimizePadding forces to 0; the default NONE matches no side, so all
     * four paddings are applied.
     */
    override var clipDirects: List<ShadowClipDirect> = arrayListOf(ShadowClipDirect.NONE)

    // endregion

    // region :: Override

    constructor(context: Context) : super(context) {
        // initShadow runs after the superclass constructor has applied XML attributes, so it reads
        // the padding inflated from the layout.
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
     * Original padding must be recorded before the background is replaced, and insets can only be
     * read once the shadow drawable is the current background, because getPadding is queried on
     * background.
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
        // Both drawables are kept so setVisibilityShadow can swap between them without rebuilding.
        this.shadowDrawable = shadowDrawable
        this.normalDrawable = normalDrawable

        // set background shadow
        background = this.shadowDrawable

        // get padding shadow
        val shadowInset = Rect().also { rect ->
            background.getPadding(rect)
        }

        // The background assignment above already ran optimizePadding with the old insets (zero
        // here). The values stored now take effect only in the explicit optimizePadding call that
        // follows.
        shadowInsetLeft = shadowInset.left
        shadowInsetTop = shadowInset.top
        shadowInsetRight = shadowInset.right
        shadowInsetBottom = shadowInset.bottom

        // optimize padding
        optimizePadding()

        // view visibility of shadow
        setVisibilityShadow(showShadow)
    }

    /**
     * Every background change, including the assignments made inside this class, re-runs
     * optimizePadding so padding reflects the stored insets and clip sides.
     */
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        optimizePadding()
    }

    /**
     * Does nothing, so a plain color never replaces the shadow or normal drawable; colors go
     * through setView or the parse-color variants instead.
     */
    override fun setBackgroundColor(color: Int) {
        // prevent use shadow layout
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
        optimizePadding()
    }

    /**
     * Also a no-op, so resource backgrounds are silently dropped and no error is raised.
     */
    override fun setBackgroundResource(resId: Int) {
        // prevent use shadow layout
    }

    // endregion

    // region :: Extensions

    fun setView(
        context: Context,
        dpShadowBlurSize: Int,
        dpShadowX: Int,
        dpShadowY: Int,
        @ColorRes shadowColor: Int,
        @ColorRes bg: Int,
        dpRadius: Int,
        @ColorRes borderColor: Int,
        dpBorderSize: Int
    ) {
        // create new shadow drawable
        val (shadowDrawable, normalDrawable) = makeShadowDrawable(
            context, dpShadowBlurSize, dpShadowX, dpShadowY, shadowColor, bg, dpRadius, borderColor, dpBorderSize
        )
        // Replaces both drawables using sizes in dp and colors given as @ColorRes resource IDs.
        // The shadow drawable then becomes the background.
        this.shadowDrawable = shadowDrawable
        this.normalDrawable = normalDrawable

        // set background shadow
        background = this.shadowDrawable

        // As in initShadow, insets are read only after the new background is installed, and
        // padding is recomputed again afterwards. Example: with an old inset of 10, a new inset of
        // 16 and an original left padding of 4, the setter leaves the left padding at 14 and the
        // final call sets it to 20.
        val shadowInset = Rect().also { rect ->
            background.getPadding(rect)
        }

        // region set shadow padding
        this.shadowInsetLeft = shadowInset.left
        this.shadowInsetTop = shadowInset.top
        this.shadowInsetRight = shadowInset.right
        this.shadowInsetBottom = shadowInset.bottom
        // endregion

        // optimize padding
        optimizePadding()
    }

    fun setViewWithParseColor(
        context: Context,
        dpShadowBlurSize: Int,
        dpShadowX: Int,
        dpShadowY: Int,
        shadowColor: Int,
        bg: Int,
        dpRadius: Int,
        borderColor: Int,
        dpBorderSize: Int
    ) {
        setViewWithParseColor(
            context,
            dpShadowBlurSize,
            dpShadowX,
            dpShadowY,
            shadowColor,
            bg,
            dpRadius,
            arrayListOf(ShadowRadiusType.ALL),
            borderColor = borderColor,
            dpBorderSize = dpBorderSize,
            clipDirects = arrayListOf(ShadowClipDirect.NONE)
        )
    }

    /**
     * radiusInfo and clipDirects are handed only to the drawable factory; the view's clipDirects
     * property, which optimizePadding reads, keeps its current value.
     */
    fun setViewWithParseColor(
        context: Context,
        dpShadowBlurSize: Int,
        dpShadowX: Int,
        dpShadowY: Int,
        shadowColor: Int,
        bg: Int,
        dpRadius: Int,
        radiusInfo: List<ShadowRadiusType>,
        borderColor: Int,
        dpBorderSize: Int,
        clipDirects: List<ShadowClipDirect>
    ) {
        // create new shadow drawable
        val (shadowDrawable, normalDrawable) = context.makeShadowDrawableWithParseColor(
            dpShadowBlurSize,
            dpShadowX,
            dpShadowY,
            shadowColor,
            bg,
            dpRadius,
            radiusInfo,
            borderColor,
            dpBorderSize,
            clipDirects
        )
        // The pair comes from the Context extension declared below, which forwards to the
        // ShadowView default with this context as the first argument.
        this.shadowDrawable = shadowDrawable
        this.normalDrawable = normalDrawable

        // set background shadow
        background = this.shadowDrawable

        // Same read-insets-then-repad sequence as setView, needed for the same reason.
        val shadowInset = Rect().also { rect ->
            background.getPadding(rect)
        }

        // region set shadow padding
        this.shadowInsetLeft = shadowInset.left
        this.shadowInsetTop = shadowInset.top
        this.shadowInsetRight = shadowInset.right
        this.shadowInsetBottom = shadowInset.bottom
        // endregion

        // optimize padding
        optimizePadding()
    }

    /**
     * Set visibility of shadow
     *
     * @param isShow Boolean
     */
    fun setVisibilityShadow(isShow: Boolean) {
        // Assigning background goes through setBackground, so padding is recomputed. Insets are
        // not re-read, so children keep the shadow-sized padding and don't shift when the shadow
        // is hidden.
        showShadow = isShow
        with(this) {
            background = when {
                showShadow -> shadowDrawable
                else -> normalDrawable
            }
        }
    }

    /**
     * Switch visibility of shadow
     */
    fun switchVisibilityShadow() {
        // Toggles the flag; calling this twice restores the drawable that was showing before.
        setVisibilityShadow(!showShadow)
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

    /**
     * Forwards to the ShadowView default, which receives the padding recorded in initShadow.
     */
    override fun initOriginPadding(left: Int, top: Int, right: Int, bottom: Int) =
        super.initOriginPadding(left, top, right, bottom)

    /**
     * Resource-ID variant without radius types or clip sides; forwards unchanged to ShadowView.
     */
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

    /**
     * Parse-color variant without radius types or clip sides; forwards unchanged to ShadowView.
     */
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

    /**
     * XML path used by initShadow: it forwards the inflation attributes and this view to
     * ShadowView to build the pair.
     */
    override fun makeShadowDrawable(
        context: Context,
        attrs: AttributeSet?,
        view: View
    ): Pair<ShadowDrawable, ShadowDrawable> =
        super.makeShadowDrawable(context, attrs, view)


    /**
     * This is the only caller of setPadding in this class. Since setPadding isn't overridden here,
     * padding set from outside is replaced on the next call.
     */
    override fun optimizePadding() {
        // originPadding is not yet assigned while the base constructor runs
        @Suppress("SENSELESS_COMPARISON")
        if (originPadding == null) return

        // plus view padding + shadow padding
        optimizedPaddingLeft = originPadding.left + shadowInsetLeft
        // Example: an original left padding of 8 and a shadow inset of 12 give an
        // optimizedPaddingLeft of 20.
        optimizedPaddingTop = originPadding.top + shadowInsetTop
        optimizedPaddingRight = originPadding.right + shadowInsetRight
        optimizedPaddingBottom = originPadding.bottom + shadowInsetBottom

        // A clipped side drops both its shadow inset and its original padding. For example, with
        // LEFT in clipDirects the left padding becomes 0 rather than 20.
        val l = when {
            clipDirects.contains(ShadowClipDirect.LEFT) -> 0
            else -> optimizedPaddingLeft
        }

        val t = when {
            clipDirects.contains(ShadowClipDirect.TOP) -> 0
            else -> optimizedPaddingTop
        }

        val r = when {
            clipDirects.contains(ShadowClipDirect.RIGHT) -> 0
            else -> optimizedPaddingRight
        }

        val b = when {
            clipDirects.contains(ShadowClipDirect.BOTTOM) -> 0
            else -> optimizedPaddingBottom
        }

        // This calls LinearLayout's setPadding, which leaves originPadding untouched, so repeated
        // calls with the same insets yield the same padding.
        setPadding(l, t, r, b)
    }

    // endregion
}
