/*
 * Defines the contract for views that draw a shadowed background. Implementers store the shadow
 * flag, both drawables, the clip directions and the padding the view started with. The default
 * overloads fill one ShadowDrawable.Builder from dp sizes and color resources, raw color ints, or
 * XML attributes. Each builds the builder twice, first with the shadow and then without it, and
 * returns them in that order. Besides returning the pair, most paths also write showShadow and
 * clipDirects, so read those properties after the call.
 */
package com.valmefen.library.widget.shadow

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valmefen.library.widget.R
import com.valmefen.library.widget.util.DeviceUtil

/**
 * Properties are abstract, so each implementer owns their storage.
 */
interface ShadowView {
    /**
     * Dp-based overloads set this from the blur size: 0 dp or less gives false. The XML overload
     * reads shadowShow, defaulting to true, and leaves it untouched when attrs is null.
     */
    var showShadow: Boolean

    /**
     * No overload assigns these. The returned pair is (shadow, normal), so destructure it in that
     * order.
     */
    var normalDrawable: ShadowDrawable?
    var shadowDrawable: ShadowDrawable?
    var clipDirects: List<ShadowClipDirect>
    /**
     * Read-only but mutated in place by initOriginPadding, so the getter must keep returning the
     * same Rect instance.
     */
    val originPadding: Rect

    /**
     * Shorthand that rounds all corners (ALL) and clips nothing (NONE).
     */
    fun makeShadowDrawable(context: Context,
                           dpShadowBlurSize: Int,
                           dpShadowX: Int,
                           dpShadowY: Int,
                           @ColorRes shadowColor: Int,
                           @ColorRes bg: Int,
                           dpRadius: Int,
                           @ColorRes borderColor: Int,
                           dpBorderSize: Int): Pair<ShadowDrawable, ShadowDrawable> {
        return makeShadowDrawable(
            context,
            dpShadowBlurSize,
            dpShadowX,
            dpShadowY,
            shadowColor,
            bg,
            dpRadius,
            arrayListOf(ShadowRadiusType.ALL),
            borderColor,
            dpBorderSize,
            arrayListOf(ShadowClipDirect.NONE)
        )
    }

    fun makeShadowDrawable(context: Context,
                           dpShadowBlurSize: Int,
                           dpShadowX: Int,
                           dpShadowY: Int,
                           @ColorRes shadowColor: Int,
                           @ColorRes bg: Int,
                           dpRadius: Int,
                           radiusInfo: List<ShadowRadiusType>,
                           @ColorRes borderColor: Int,
                           dpBorderSize: Int,
                           clipDirects: List<ShadowClipDirect>): Pair<ShadowDrawable, ShadowDrawable> {
        context.let {it2 ->
            showShadow = dpShadowBlurSize > 0
            // showShadow depends only on the blur size, even if the shadow color or offsets are
            // set.
            val builder = ShadowDrawable.Builder()

            // If a color lookup throws, for example because an id is not a color resource, the
            // trace is printed and the remaining setters are skipped. Those values stay at builder
            // defaults, and both drawables are still built.
            try {
                builder.apply {
                    setShadowBlurSize(DeviceUtil.dpToPx(it2, dpShadowBlurSize))
                    setShadowX(DeviceUtil.dpToPx(it2, dpShadowX))
                    setShadowY(DeviceUtil.dpToPx(it2, dpShadowY))
                    setShadowColor(ContextCompat.getColor(it2, shadowColor))
                    setBg(ContextCompat.getColor(it2, bg))
                    setRadius(DeviceUtil.dpToPx(it2, dpRadius))
                    setRadiusInfo(radiusInfo)
                    setBorder(ContextCompat.getColor(it2, borderColor))
                    setBorderSize(DeviceUtil.dpToPx(it2, dpBorderSize))
                    setClipDirects(clipDirects)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Copied from the builder rather than the parameter, so a failure before
            // setClipDirects stores the builder's own value.
            this.clipDirects = builder.clipDirects

            // Order matters: the shared builder is built with the shadow first. It is then
            // switched off, so both drawables get identical bg, radius and border settings.
            val shadowDrawable = builder.build()
            builder.setIncludeShadow(false)
            val normalDrawable = builder.build()
            return Pair(shadowDrawable, normalDrawable)
        }
    }

    /**
     * Reads ShadowLayout attributes. When attrs is null, nothing is configured, showShadow and
     * clipDirects keep their values, and both drawables use builder defaults.
     */
    fun makeShadowDrawable(context: Context,
                           attrs: AttributeSet?,
                           view: View
    ): Pair<ShadowDrawable, ShadowDrawable> {
        val builder = ShadowDrawable.Builder()

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShadowLayout)

            // -1 marks a missing attribute, so the builder's blur default is kept unless a
            // non-negative size is given.
            typedArray.getDimension(R.styleable.ShadowLayout_shadowBlurSize, -1f).takeIf { it >= 0f }?.let {
                builder.setShadowBlurSize(it)
            }
            // Offsets are always set, falling back to 0 when absent.
            builder.setShadowX(typedArray.getDimension(R.styleable.ShadowLayout_shadowX, 0f))
            builder.setShadowY(typedArray.getDimension(R.styleable.ShadowLayout_shadowY, 0f))
            // A color of 0 counts as absent, so a fully transparent color cannot be set through
            // XML and the builder default stays.
            typedArray.getColor(R.styleable.ShadowLayout_shadowColor, 0).takeIf { it != 0 }?.let {
                builder.setShadowColor(it)
            }
            typedArray.getColor(R.styleable.ShadowLayout_shadowBgColor, 0).takeIf { it != 0 }?.let {
                builder.setBg(it)
            }
            // The fallback is 0, which passes the check, so a missing radius explicitly sets
            // radius 0.
            typedArray.getDimension(R.styleable.ShadowLayout_shadowBgRadius, 0f).takeIf { it >= 0f }?.let {
                builder.setRadius(it)
            }

            // Values like "a|b" are split on the pipe into two tokens, each converted by
            // toShadowRadiusType. A missing attribute leaves the list empty, and the empty list is
            // still passed to the builder.
            val shadowRadiusTypes = typedArray.getString(R.styleable.ShadowLayout_shadowBgRadiusType)
            val radiusInfo = mutableListOf<ShadowRadiusType>()
            shadowRadiusTypes?.let {
                shadowRadiusTypes.split("|").forEach { str ->
                    radiusInfo.add(with(ShadowRadiusType) { str.toShadowRadiusType() })
                }
            }
            builder.setRadiusInfo(radiusInfo)

            typedArray.getColor(R.styleable.ShadowLayout_shadowBorderColor, 0).takeIf { it != 0 }?.let {
                builder.setBorder(it)
            }
            // As with the radius, a missing border size sets 0 rather than keeping the builder
            // default.
            typedArray.getDimension(R.styleable.ShadowLayout_shadowBorderSize, 0f).takeIf { it >= 0 }?.let {
                builder.setBorderSize(it)
            }
            // Defaults to true, unlike the dp overloads, which derive the flag from the blur size.
            showShadow = typedArray.getBoolean(R.styleable.ShadowLayout_shadowShow, true)
            val shadowClipDirects = typedArray.getString(R.styleable.ShadowLayout_shadowClipDirect)
            val clipDirects = mutableListOf<ShadowClipDirect>()
            // Parsed the same way as the radius types, with an empty list when the attribute is
            // missing.
            shadowClipDirects?.let {
                shadowClipDirects.split("|").forEach { str ->
                    clipDirects.add(with(ShadowClipDirect) { str.toShadowClipDirectType() })
                }
            }
            builder.setClipDirects(clipDirects)

            this.clipDirects = builder.clipDirects

            // Recycled only after every read, since a recycled TypedArray must not be accessed.
            typedArray.recycle()
        }

        // Same build order as the dp overloads: with the shadow first, then without.
        val shadowDrawable = builder.build()
        builder.setIncludeShadow(false)
        val normalDrawable = builder.build()

        return Pair(shadowDrawable, normalDrawable)
    }

    /*@ColorRes to Color Value */
    fun makeShadowDrawableWithParseColor(context: Context,
                                         dpShadowBlurSize: Int,
                                         dpShadowX: Int,
                                         dpShadowY: Int,
                                         shadowColor: Int,
                                         bg: Int,
                                         dpRadius: Int,
                                         borderColor: Int,
                                         dpBorderSize: Int) : Pair<ShadowDrawable, ShadowDrawable> {
        // Same defaults as the resource-based shorthand: all corners rounded and no clipping.
        return makeShadowDrawableWithParseColor(context,
            dpShadowBlurSize,
            dpShadowX,
            dpShadowY,
            shadowColor,
            bg,
            dpRadius,
            arrayListOf(ShadowRadiusType.ALL),
            borderColor,
            dpBorderSize,
            arrayListOf(ShadowClipDirect.NONE)
        )
    }

    /*@ColorRes to Color Value */
    fun makeShadowDrawableWithParseColor(context: Context,
                                         dpShadowBlurSize: Int,
                                         dpShadowX: Int,
                                         dpShadowY: Int,
                                         shadowColor: Int,
                                         bg: Int,
                                         dpRadius: Int,
                                         radiusInfo: List<ShadowRadiusType>,
                                         borderColor: Int,
                                         dpBorderSize: Int,
                                         clipDirects: List<ShadowClipDirect>) : Pair<ShadowDrawable, ShadowDrawable> {
        // Identical to the resource-based overload except that colors are used as given. Only the
        // dp conversions remain inside the try.
        context.let {it2 ->
            showShadow = dpShadowBlurSize > 0
            val builder = ShadowDrawable.Builder()

            try {
                builder.apply {
                    setShadowBlurSize(DeviceUtil.dpToPx(it2, dpShadowBlurSize))
                    setShadowX(DeviceUtil.dpToPx(it2, dpShadowX))
                    setShadowY(DeviceUtil.dpToPx(it2, dpShadowY))
                    setShadowColor(shadowColor)
                    setBg(bg)
                    setRadius(DeviceUtil.dpToPx(it2, dpRadius))
                    setRadiusInfo(radiusInfo)
                    setBorder(borderColor)
                    setBorderSize(DeviceUtil.dpToPx(it2, dpBorderSize))
                    setClipDirects(clipDirects)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            this.clipDirects = builder.clipDirects

            val shadowDrawable = builder.build()
            builder.setIncludeShadow(false)
            val normalDrawable = builder.build()
            return Pair(shadowDrawable, normalDrawable)
        }
    }

    /**
     * Writes into the existing Rect instead of replacing it, because originPadding cannot be
     * reassigned.
     */
    fun initOriginPadding(left: Int, top: Int, right: Int, bottom: Int) {
        originPadding.left = left
        originPadding.top = top
        originPadding.right = right
        originPadding.bottom = bottom
    }

    /**
     * No default body, so every implementer must provide it.
     */
    fun optimizePadding()
}
