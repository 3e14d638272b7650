/*
 * Paints a rounded rectangle shrunk by the shadow's reach, so the blurred shadow stays inside the
 * bounds, then an optional stroke on top. insets, cornerRadii and hasShadow are recomputed on
 * every draw and getPadding call from the immutable constructor values. Builder collects those
 * values and also holds clip directions that the drawable itself never reads.
 */
package com.valmefen.library.widget.shadow

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Rounded background with an optional drop shadow and border. The shadow is drawn with
 * [Paint.setShadowLayer], so the owning view uses a software layer. [getPadding] reports the room
 * the shadow needs on each side, which the shadow views add to their padding.
 */
class ShadowDrawable(
    private val shadowBlurSize: Float,
    private val shadowX: Float,
    private val shadowY: Float,
    private val shadowColor: Int,
    private val bg: Int,
    private val radius: Float,
    private val radiusInfo: List<ShadowRadiusType>,
    private val borderColor: Int,
    private val borderSize: Float,
    private val includeShadow: Boolean = true
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = bg
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = borderSize
    }

    /**
     * A zero blur disables the shadow even when includeShadow is true.
     */
    private val hasShadow: Boolean
        get() = includeShadow && shadowBlurSize > 0f

    /**
     * Example: a blur of 8.4 rounds up to 9; with shadowX 3 and shadowY 4 the insets are left 6,
     * top 5, right 12, bottom 13. Offsets are truncated to whole pixels, and an offset larger than
     * the blur clamps that side to 0.
     */
    private fun insets(): Rect {
        if (!hasShadow) return Rect()
        val blur = Math.ceil(shadowBlurSize.toDouble()).toInt()
        return Rect(
            maxOf(0, blur - shadowX.toInt()),
            maxOf(0, blur - shadowY.toInt()),
            maxOf(0, blur + shadowX.toInt()),
            maxOf(0, blur + shadowY.toInt())
        )
    }

    /**
     * The corner flags are the union of all listed types, and an empty list means ALL. The array
     * holds an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left. Example: TOP plus BOTTOM_LEFT rounds three corners and leaves bottom-right
     * square.
     */
    private fun cornerRadii(): FloatArray {
        val types = radiusInfo.ifEmpty { listOf(ShadowRadiusType.ALL) }
        var tl = false; var tr = false; var br = false; var bl = false
        types.forEach {
            when (it) {
                ShadowRadiusType.ALL -> { tl = true; tr = true; br = true; bl = true }
                ShadowRadiusType.TOP -> { tl = true; tr = true }
                ShadowRadiusType.BOTTOM -> { bl = true; br = true }
                ShadowRadiusType.LEFT -> { tl = true; bl = true }
                ShadowRadiusType.RIGHT -> { tr = true; br = true }
                ShadowRadiusType.TOP_LEFT -> tl = true
                ShadowRadiusType.TOP_RIGHT -> tr = true
                ShadowRadiusType.BOTTOM_LEFT -> bl = true
                ShadowRadiusType.BOTTOM_RIGHT -> br = true
            }
        }
        fun r(on: Boolean) = if (on) radius else 0f
        return floatArrayOf(r(tl), r(tl), r(tr), r(tr), r(br), r(br), r(bl), r(bl))
    }

    override fun draw(canvas: Canvas) {
        val inset = insets()
        val rect = RectF(
            (bounds.left + inset.left).toFloat(),
            (bounds.top + inset.top).toFloat(),
            (bounds.right - inset.right).toFloat(),
            (bounds.bottom - inset.bottom).toFloat()
        )
        // Bounds no larger than the insets leave nothing to draw.
        if (rect.width() <= 0f || rect.height() <= 0f) return
        val path = Path().apply { addRoundRect(rect, cornerRadii(), Path.Direction.CW) }
        // The paint is reused between draws, so the shadow layer is set or cleared every time.
        if (hasShadow) {
            fillPaint.setShadowLayer(shadowBlurSize, shadowX, shadowY, shadowColor)
        } else {
            fillPaint.clearShadowLayer()
        }
        canvas.drawPath(path, fillPaint)
        // The stroke path is inset by half the stroke width so the whole line falls inside the
        // filled shape; a 2px border is drawn 1px in from each edge.
        if (borderSize > 0f && borderColor != Color.TRANSPARENT) {
            val half = borderSize / 2f
            val borderRect = RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half)
            val borderPath = Path().apply { addRoundRect(borderRect, cornerRadii(), Path.Direction.CW) }
            canvas.drawPath(borderPath, borderPaint)
        }
    }

    /**
     * Reports an empty rect and false when there is no shadow.
     */
    override fun getPadding(padding: Rect): Boolean {
        padding.set(insets())
        return hasShadow
    }

    override fun setAlpha(alpha: Int) {
        // Replaces the alpha channel of bg and borderColor rather than multiplying it.
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent because the corners and the shadow area leave transparent pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        private var shadowBlurSize = 0f
        private var shadowX = 0f
        private var shadowY = 0f
        private var shadowColor = Color.argb(64, 0, 0, 0)
        private var bg = Color.WHITE
        private var radius = 0f
        private var radiusInfo: List<ShadowRadiusType> = arrayListOf(ShadowRadiusType.ALL)
        private var borderColor = Color.TRANSPARENT
        private var borderSize = 0f
        private var includeShadow = true
        var clipDirects: List<ShadowClipDirect> = arrayListOf(ShadowClipDirect.NONE)
            private set

        fun setShadowBlurSize(size: Number) = apply { shadowBlurSize = size.toFloat() }
        fun setShadowX(x: Number) = apply { shadowX = x.toFloat() }
        fun setShadowY(y: Number) = apply { shadowY = y.toFloat() }
        fun setShadowColor(color: Int) = apply { shadowColor = color }
        fun setBg(color: Int) = apply { bg = color }
        fun setRadius(radius: Number) = apply { this.radius = radius.toFloat() }
        fun setRadiusInfo(radiusInfo: List<ShadowRadiusType>) = apply { this.radiusInfo = radiusInfo }
        fun setBorder(color: Int) = apply { borderColor = color }
        fun setBorderSize(size: Number) = apply { borderSize = size.toFloat() }
        fun setClipDirects(clipDirects: List<ShadowClipDirect>) = apply {
            // An empty list falls back to NONE, so clipDirects is never empty.
            this.clipDirects = clipDirects.ifEmpty { arrayListOf(ShadowClipDirect.NONE) }
        }
        fun setIncludeShadow(includeShadow: Boolean) = apply { this.includeShadow = includeShadow }

        fun build(): ShadowDrawable = ShadowDrawable(
            shadowBlurSize, shadowX, shadowY, shadowColor, bg, radius, radiusInfo, borderColor, borderSize, includeShadow
        )
    }
}
