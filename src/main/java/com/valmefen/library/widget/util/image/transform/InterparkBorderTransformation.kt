/*
 * Paints a loaded image into a circle or into a rectangle with optional rounded corners, then
 * surrounds it with up to three stroked bands: an outer ring, a padding band and an inner border.
 * Callers set it up through chained setters that only store values in mutable fields. Glide's call
 * to transform then derives inset from the four widths and takes either the circle path or the
 * rectangle path. The rectangle path first fills a pooled bitmap with the background colour and
 * with the image, drawn through a shader in the shape that cornerType picks via drawImageShape and
 * its corner helpers, and then strokes the bands onto the same canvas. The setters must run before
 * transform, because every draw reads the shared fields, and cache identity depends on viewId
 * alone.
 */
package com.valmefen.library.widget.util.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.valmefen.library.widget.util.image.BorderAlignmentType
import java.security.MessageDigest
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType
import kotlin.math.min
import timber.log.Timber

/**
 * Keeps every drawing setting as mutable state on the instance, so one instance draws each bitmap
 * it transforms the same way until its setters are called again.
 */
class InterparkBorderTransformation(val viewId: Int) : BitmapTransformation() {

    private var backgroundColor: Int = 0
    private var ringColor: Int = 0
    private var ringWidth: Float = 0f
    /**
     * Gap between the bitmap edge and the outer ring in the circle path; the rectangle path uses
     * it only to place the padding band and inside inset.
     */
    private var ringMargin: Float = 0f
    /**
     * Width of the band between the outer ring and the border; it is stroked in ringPaddingColor
     * only when it is above 0.
     */
    private var ringPadding: Float = 0f
    private var ringPaddingColor: Int = 0
    /**
     * Total width reserved at each edge for the bands, recomputed by transform on each call as
     * ringWidth + ringMargin + ringPadding + borderWidth; for example 4 + 0 + 2 + 3 gives 9 px.
     */
    private var inset: Float = 0f

    private var alignment: BorderAlignmentType = BorderAlignmentType.IN

    private var borderColor: Int = 0
    private var borderWidth: Float = 0f

    private var circle = false
    /**
     * Decides whether the ring and border paths of the rectangle path use cornerRadii; the image
     * shape itself follows cornerType and radius instead.
     */
    private var roundedCorners = false

    /**
     * radius and diameter are whole pixels read by drawImageShape and the corner helpers, and both
     * stay 0 until radius is called.
     */
    private var radius = 0
    private var diameter = 0
    /**
     * Null until radius is called, which sends drawImageShape to its plain round-rect branch with
     * radius 0.
     */
    private var cornerType: CornerType? = null
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f

    /**
     * When true, transform hands the rectangle path a square whose side is the smaller output
     * dimension.
     */
    private var squareRatio = true

    /**
     * Evaluated at construction, while all four corner fields are still 0, so the band paths stay
     * square-cornered until radius replaces the array. Each corner appears twice because
     * Path.addRoundRect takes an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private var cornerRadii: FloatArray = floatArrayOf(
        radiusTopLeft, radiusTopLeft,
        radiusTopRight, radiusTopRight,
        radiusBottomRight, radiusBottomRight,
        radiusBottomLeft, radiusBottomLeft
    )

    /**
     * Sets the image corner radius and splits it into per-corner radii for the band paths; for
     * example 12 with TOP gives 12, 12, 0, 0 from top-left round to bottom-left. OTHER_*,
     * DIAGONAL_* and any other type not named in these conditions leave all four at 0, so their
     * bands are plain rectangles while drawImageShape still rounds the image.
     */
    fun radius(radiusPx: Int, cornerType: CornerType): InterparkBorderTransformation {
        this.radius = radiusPx
        this.diameter = radius * 2
        this.cornerType = cornerType

        val selectedRadius = radiusPx.toFloat()

        radiusTopLeft = if (
            cornerType == CornerType.ALL ||
            cornerType == CornerType.LEFT ||
            cornerType == CornerType.TOP ||
            cornerType == CornerType.TOP_LEFT
        ) selectedRadius else 0F

        radiusTopRight = if (
            cornerType == CornerType.ALL ||
            cornerType == CornerType.RIGHT ||
            cornerType == CornerType.TOP ||
            cornerType == CornerType.TOP_RIGHT
        ) selectedRadius else 0F

        radiusBottomRight = if (
            cornerType == CornerType.ALL ||
            cornerType == CornerType.RIGHT ||
            cornerType == CornerType.BOTTOM ||
            cornerType == CornerType.BOTTOM_RIGHT
        ) selectedRadius else 0F

        radiusBottomLeft = if (
            cornerType == CornerType.ALL ||
            cornerType == CornerType.LEFT ||
            cornerType == CornerType.BOTTOM ||
            cornerType == CornerType.BOTTOM_LEFT
        ) selectedRadius else 0F

        cornerRadii = floatArrayOf(
            radiusTopLeft, radiusTopLeft,
            radiusTopRight, radiusTopRight,
            radiusBottomRight, radiusBottomRight,
            radiusBottomLeft, radiusBottomLeft
        )

        // roundedCorners is only ever switched on here; with all-zero cornerRadii the round-rect
        // paths draw the same as plain rectangles.
        if (radiusTopLeft > 0F || radiusTopRight > 0F || radiusBottomRight > 0F || radiusBottomLeft > 0F) {
            roundedCorners = true
        }

        return this
    }

    /**
     * Each setter maps null to the field's default, 0f or colour int 0 (fully transparent), and
     * returns this so calls can be chained.
     */
    fun setBackgroundColor(@ColorInt backgroundColor: Int?): InterparkBorderTransformation {
        this.backgroundColor = backgroundColor ?: 0
        return this
    }

    fun setRingColor(@ColorInt ringColor: Int?): InterparkBorderTransformation {
        this.ringColor = ringColor ?: 0
        return this
    }

    fun setRingWidth(ringWidthPx: Float?): InterparkBorderTransformation {
        this.ringWidth = ringWidthPx ?: 0f
        return this
    }

    fun setRingMargin(marginPx: Float?): InterparkBorderTransformation {
        this.ringMargin = marginPx ?: 0f
        return this
    }

    fun setRingPadding(paddingPx: Float?): InterparkBorderTransformation {
        this.ringPadding = paddingPx ?: 0f
        return this
    }

    fun setRingPaddingColor(@ColorInt paddingColor: Int?): InterparkBorderTransformation {
        this.ringPaddingColor = paddingColor ?: 0
        return this
    }

    /**
     * Stores the border alignment that both draw paths read; null falls back to IN.
     */
    fun isInlineBorder(borderAlignmentType: BorderAlignmentType?): InterparkBorderTransformation {
        this.alignment = borderAlignmentType ?: BorderAlignmentType.IN
        return this
    }

    fun setBorderColor(@ColorInt borderColor: Int?): InterparkBorderTransformation {
        this.borderColor = borderColor ?: 0
        return this
    }

    fun setBorderWidth(borderWidthPx: Float?): InterparkBorderTransformation {
        this.borderWidth = borderWidthPx ?: 0f
        return this
    }

    /**
     * Also sets squareRatio to the same value, so an isSquareRatio call must come after isCircle
     * to override it.
     */
    fun isCircle(isCircle: Boolean?): InterparkBorderTransformation {
        this.circle = isCircle ?: false
        this.squareRatio = this.circle
        return this
    }

    fun isSquareRatio(isSquareRatio: Boolean?): InterparkBorderTransformation {
        this.squareRatio = isSquareRatio ?: false
        return this
    }

    /**
     * inset is recomputed first because both draw paths read it. With squareRatio a 300 x 200
     * request reaches the rectangle path as 200 x 200, while the circle path always gets the raw
     * size and squares it itself.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        inset = ringWidth + ringMargin + ringPadding + borderWidth
        return if (circle) transformToCircle(pool, toTransform, outWidth, outHeight)
        else transformToRoundedRect(
            pool,
            toTransform,
            if (squareRatio) min(outWidth, outHeight) else outWidth,
            if (squareRatio) min(outWidth, outHeight) else outHeight
        )
    }

    //원형 페인팅
    private fun transformToCircle(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        Timber.i("InterparkImageLoader $alignment")
        // size bounds the circle and minSize is the source's shorter side; the crop takes the
        // centred minSize square, so a 400 x 300 source is cut from x 50.
        val size = min(outWidth, outHeight)
        val minSize = min(toTransform.width, toTransform.height)
        val r = (size / 2f)
        val squared = Bitmap.createBitmap(toTransform, (toTransform.width - minSize) / 2, (toTransform.height - minSize) / 2, minSize, minSize)

        // The output keeps the full requested size, so for 300 x 200 the circle of radius 100 is
        // centred at (100, 100) and the rest shows only the background colour.
        val canvasBitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val target = Canvas(canvasBitmap)
        target.drawColor(backgroundColor)

        val paint = Paint()
        paint.isAntiAlias = true
        val clip = Path()
        // The clip of radius r - inset matches the destination square, whose edges inset.toInt()
        // truncates: with size 200 and inset 9.5 the image fills 9 to 191 under a clip of radius
        // 90.5.
        clip.addCircle(r, r, r - inset, Path.Direction.CW)
        // save and restore confine the clip to the image, so the strokes below can reach the outer
        // edge.
        target.save()
        target.clipPath(clip)
        target.drawBitmap(
            squared,
            Rect(0, 0, minSize, minSize),
            Rect(inset.toInt(), inset.toInt(), size - inset.toInt(), size - inset.toInt()),
            paint
        )
        target.restore()

        //padding
        paint.color = ringPaddingColor
        // Strokes are centred on the given circle, hence the half-width offset: the padding band
        // covers from r - ringMargin - ringWidth - ringPadding out to r - ringMargin - ringWidth.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringPadding
        if (ringPadding > 0f) target.drawCircle(r, r, r - ringMargin - ringWidth - ringPadding / 2, paint)
        //outer ring
        paint.color = ringColor
        paint.strokeWidth = ringWidth
        // This stroke is centred on r - ringMargin, so half of ringWidth lies outside that radius.
        target.drawCircle(r, r, r - ringMargin, paint)
        //inner border
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        // With r 100 and borderWidth 4, IN strokes from 92 to 96 and MIDDLE from 94 to 98, while
        // OUT centres the stroke on the inner edge of the padding band.
        when (alignment) {
            BorderAlignmentType.IN -> target.drawCircle(r, r, r - borderWidth * 1.5F, paint)
            BorderAlignmentType.MIDDLE -> target.drawCircle(r, r, r - borderWidth, paint)
            BorderAlignmentType.OUT -> target.drawCircle(r, r, r - ringMargin - ringPadding - ringWidth, paint)
        }
        // Bitmap.createBitmap can return the source itself when the crop covers all of it, so only
        // a separate copy is recycled.
        if (squared !== toTransform) squared.recycle()
        return canvasBitmap
    }

    //사각 라운딩 페인팅
    private fun transformToRoundedRect(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        Timber.i("InterparkImageLoader :: $alignment")
        val size = min(outWidth, outHeight)

        // With squareRatio, the canvas bitmap is size x size. The ring and border rects below
        // use outWidth and outHeight, which transform has already reduced to size.
        val imageDrawPair = createCanvasBitmap(
            pool = pool,
            toTransform = toTransform,
            outWidth = if (squareRatio) size else outWidth,
            outHeight = if (squareRatio) size else outHeight
        )
        // The canvas already holds the background and the shaped image, so every stroke below
        // lands on top of the image.
        val target = imageDrawPair.first
        val canvasBitmap = imageDrawPair.second
        val paint = Paint()
        paint.isAntiAlias = true

        //padding
        paint.color = ringPaddingColor
        // Here the bands are measured from the bitmap edge, each stroke centred on its rect: with
        // ringWidth 4, ringMargin 0, ringPadding 2 and borderWidth 3 (inset 9), the outer ring
        // covers 0 to 4 and the padding band 4 to 6.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringPadding
        if (ringPadding > 0f) {
            val offset = ringMargin + ringWidth + ringPadding / 2
            val path = Path()
            path.addRoundRect(RectF(offset, offset, outWidth - offset, outHeight - offset), cornerRadii, Path.Direction.CW)
            target.drawPath(path, paint)
        }
        //outer ring
        paint.color = ringColor
        paint.strokeWidth = ringWidth

        // The outer ring's offset is only half its width, so it sits flush with the bitmap edge
        // whatever ringMargin holds; the two branches differ only in whether cornerRadii rounds
        // the path.
        if (roundedCorners) {
            val offset = ringWidth / 2
            val rectF = RectF(
                0F + offset,
                0F + offset,
                outWidth - offset,
                outHeight - offset
            )
            val path = Path()
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
            target.drawPath(path, paint)
        } else {
            val offset = ringWidth / 2
            val rectF = RectF(
                0F + offset,
                0F + offset,
                outWidth - offset,
                outHeight - offset
            )
            val rectPath = Path()
            rectPath.addRect(rectF, Path.Direction.CW)
            target.drawPath(rectPath, paint)
        }
        //inner border
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        // In the same example with inset 9 and borderWidth 3, IN strokes 9 to 12 over the image,
        // MIDDLE strokes 7.5 to 10.5 across the image edge, and OUT strokes 6 to 9, the band
        // reserved for the border just inside the padding.
        when (alignment) {
            BorderAlignmentType.IN -> {
                if (roundedCorners) {
                    val offset = inset + borderWidth / 2
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val path = Path()
                    path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
                    target.drawPath(path, paint)
                } else {
                    val offset = inset + borderWidth / 2
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val rectPath = Path()
                    rectPath.addRect(rectF, Path.Direction.CW)
                    target.drawPath(rectPath, paint)
                }
            }
            BorderAlignmentType.MIDDLE -> {
                if (roundedCorners) {
                    val offset = inset
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val path = Path()
                    path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
                    target.drawPath(path, paint)
                } else {
                    val offset = inset
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val rectPath = Path()
                    rectPath.addRect(rectF, Path.Direction.CW)
                    target.drawPath(rectPath, paint)
                }
            }
            BorderAlignmentType.OUT -> {
                if (roundedCorners) {
                    val offset = inset - borderWidth / 2
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val path = Path()
                    path.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
                    target.drawPath(path, paint)
                } else {
                    val offset = inset - borderWidth / 2
                    val rectF = RectF(
                        offset,
                        offset,
                        outWidth - offset,
                        outHeight - offset
                    )
                    val rectPath = Path()
                    rectPath.addRect(rectF, Path.Direction.CW)
                    target.drawPath(rectPath, paint)
                }
            }
        }
        return canvasBitmap
    }

    private fun createCanvasBitmap(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Pair<Canvas, Bitmap> {

        // Alpha is switched on so pixels left transparent by a background colour of 0 stay
        // transparent; density is copied so the result is scaled like the source.
        val canvasBitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888).apply {
            setHasAlpha(true)
            density = toTransform.density
        }

        val target = Canvas(canvasBitmap)
        // Filled before the image, so the background shows only outside the image shape.
        target.drawColor(backgroundColor)

        val paint = Paint()
        paint.isAntiAlias = true
        // The shader is not scaled, so source pixels map one to one from the canvas origin, where
        // drawImageShape keeps them. With CLAMP, any area past the source edge repeats the edge
        // pixels.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        drawImageShape(target, paint, outWidth.toFloat(), outHeight.toFloat())

        // The canvas is returned as well, so transformToRoundedRect keeps drawing onto the same
        // bitmap.
        return Pair(target, canvasBitmap)
    }

    /**
     * Fills the inner area with the shader paint in the shape cornerType picks; the helpers build
     * each shape from overlapping round rects of size diameter and plain rects, so each corner
     * comes out round or square as the type needs.
     */
    private fun drawImageShape(
        target: Canvas,
        paint: Paint,
        outWidth: Float,
        outHeight: Float
    ) {
        // The canvas is moved to (left, top), so every branch draws from 0 up to the inner right
        // and bottom. The shader is moved back, so the image stays at the canvas origin.
        val left = inset
        val top = inset
        // right and bottom are the inner width and height rather than edges, because the canvas is
        // translated by inset: with 200 x 200 and inset 9 both are 182, and the shape covers 9 to
        // 191 of the bitmap.
        val right = outWidth - inset * 2
        val bottom = outHeight - inset * 2
        target.save()
        target.translate(left, top)
        paint.shader?.setLocalMatrix(Matrix().apply { setTranslate(-left, -top) })

        when (cornerType) {
            CornerType.TOP_LEFT -> drawTopLeft(target, paint, right, bottom)
            CornerType.TOP_RIGHT -> drawTopRight(target, paint, right, bottom)
            CornerType.BOTTOM_LEFT -> drawBottomLeft(target, paint, right, bottom)
            CornerType.BOTTOM_RIGHT -> drawBottomRight(target, paint, right, bottom)
            CornerType.TOP -> drawTop(target, paint, right, bottom)
            CornerType.BOTTOM -> drawBottom(target, paint, right, bottom)
            CornerType.LEFT -> drawLeft(target, paint, right, bottom)
            CornerType.RIGHT -> drawRight(target, paint, right, bottom)
            CornerType.OTHER_TOP_LEFT -> drawOtherTopLeft(target, paint, right, bottom)
            CornerType.OTHER_TOP_RIGHT -> drawOtherTopRight(target, paint, right, bottom)
            CornerType.OTHER_BOTTOM_LEFT -> drawOtherBottomLeft(target, paint, right, bottom)
            CornerType.OTHER_BOTTOM_RIGHT -> drawOtherBottomRight(target, paint, right, bottom)
            CornerType.DIAGONAL_FROM_TOP_LEFT -> drawDiagonalTopLeft(target, paint, right, bottom)
            CornerType.DIAGONAL_FROM_TOP_RIGHT -> drawDiagonalTopRight(target, paint, right, bottom)
            else -> {
                val rectF = RectF(
                    0F,
                    0F,
                    right,
                    bottom
                )
                target.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
            }
        }
        target.restore()
    }

    /**
     * 왼쪽 상단
     */
    private fun drawTopLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for top left corner.
        drawRoundRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangle for bottom left corner.
        drawRect(
            RectF(
                0F,
                radius.toFloat(),
                radius.toFloat(),
                bottom
            ),
            paint
        )
        // Draw rectangle for the rest of the view.
        drawRect(
            RectF(
                radius.toFloat(),
                0F,
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * 오른쪽 상단
     */
    private fun drawTopRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for top right corner.
        drawRoundRect(
            RectF(
                right - diameter,
                0F,
                right,
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangle for the rest of the view.
        drawRect(
            RectF(
                0F,
                0F,
                right - radius,
                bottom
            ),
            paint
        )
        // Strip along the right edge below the rounded corner, starting at y radius, so of the
        // four corners only the top-right stays round.
        drawRect(
            RectF(
                right - radius,
                radius.toFloat(),
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * 왼쪽 하단
     */
    private fun drawBottomLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for bottom left corner.
        drawRoundRect(
            RectF(
                0F,
                bottom - diameter,
                diameter.toFloat(),
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangle for top left corner.
        drawRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                bottom - radius
            ),
            paint
        )
        // Draw rectangle for the rest of the view.
        drawRect(
            RectF(
                radius.toFloat(),
                0F,
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * 오른쪽 하단
     */
    private fun drawBottomRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for bottom right corner.
        drawRoundRect(
            RectF(
                right - diameter,
                bottom - diameter,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangles for the rest of the view.
        drawRect(
            RectF(
                0F,
                0F,
                right - radius,
                bottom
            ),
            paint
        )
        // Strip along the right edge above the rounded corner, so of the four corners only the
        // bottom-right stays round.
        drawRect(
            RectF(
                right - radius,
                0F,
                right,
                bottom - radius
            ),
            paint
        )
    }

    //Left
    private fun drawLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // A round rect diameter wide and full height rounds both left corners; its rounded right
        // side is hidden under the rect that starts at x radius.
        drawRoundRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        drawRect(
            RectF(
                radius.toFloat(),
                0F,
                right,
                bottom
            ),
            paint
        )
    }

    //Right
    private fun drawRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Mirror of drawLeft: this round rect's left corners are hidden under the rect that ends
        // at right - radius.
        drawRoundRect(
            RectF(
                right - diameter.toFloat(),
                0F,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        drawRect(
            RectF(
                0F,
                0F,
                right - radius,
                bottom
            ),
            paint
        )
    }

    /**
     * A round strip diameter tall along the bottom rounds both bottom corners; the rect down to
     * bottom - radius hides the strip's upper corners.
     */
    private fun drawBottom(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for bottom of the view.
        drawRoundRect(
            RectF(
                0F,
                bottom - diameter,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangle for the rest of the view.
        drawRect(
            RectF(
                0F,
                0F,
                right,
                bottom - radius
            ),
            paint
        )
    }

    /**
     * A round strip along the top rounds both top corners; its lower corners are hidden under the
     * rect that starts at y radius.
     */
    private fun drawTop(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        // Draw rectangle for top of the view.
        drawRoundRect(
            RectF(
                0F,
                0F,
                right,
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
        // Draw rectangle for the rest of the view.
        drawRect(
            RectF(
                0F,
                radius.toFloat(),
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * Rounds every corner but the top-left: the bottom and right round strips give the three
     * rounded corners, and the rect to (right - radius, bottom - radius) keeps the top-left square
     * and fills the middle.
     */
    private fun drawOtherTopLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                0F,
                bottom - diameter.toFloat(),
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                right - diameter,
                0F,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                0F,
                0F,
                right - radius,
                bottom - radius
            ),
            paint
        )
    }

    /**
     * Rounds every corner but the top-right: left and bottom round strips, plus a rect from x
     * radius to bottom - radius that squares the top-right corner.
     */
    private fun drawOtherTopRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                0F,
                bottom - diameter,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                radius.toFloat(),
                0F,
                right,
                bottom - radius
            ),
            paint
        )
    }

    /**
     * Rounds every corner but the bottom-left: top and right round strips, plus a rect from y
     * radius to right - radius that squares the bottom-left corner.
     */
    private fun drawOtherBottomLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                0F,
                0F,
                right,
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                right - diameter,
                0F,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                0F,
                radius.toFloat(),
                right - radius,
                bottom
            ),
            paint
        )
    }

    /**
     * Rounds every corner but the bottom-right: top and left round strips, plus a rect from
     * (radius, radius) to the far corner that squares the bottom-right corner.
     */
    private fun drawOtherBottomRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                0F,
                0F,
                right,
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                radius.toFloat(),
                radius.toFloat(),
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * Rounds top-left and bottom-right only: two corner round rects, plus two crossing rects that
     * each square one of the other corners and together fill the middle; with radius 10 on 100 x
     * 100 they span x 0 to 90 by y 10 to 100, and x 10 to 100 by y 0 to 90.
     */
    private fun drawDiagonalTopLeft(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                0F,
                0F,
                diameter.toFloat(),
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                right - diameter,
                bottom - diameter,
                right,
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                0F,
                radius.toFloat(),
                right - radius,
                bottom
            ),
            paint
        )

        drawRect(
            RectF(
                radius.toFloat(),
                0F,
                right,
                bottom - radius
            ),
            paint
        )
    }

    /**
     * Rounds top-right and bottom-left only; the two crossing rects square the top-left and
     * bottom-right corners and fill the middle.
     */
    private fun drawDiagonalTopRight(target: Canvas, paint: Paint, right: Float, bottom: Float) = with(target) {
        drawRoundRect(
            RectF(
                right - diameter,
                0F,
                right,
                diameter.toFloat()
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRoundRect(
            RectF(
                0F,
                bottom - diameter,
                diameter.toFloat(),
                bottom
            ),
            radius.toFloat(),
            radius.toFloat(),
            paint
        )

        drawRect(
            RectF(
                0F,
                0F,
                right - radius,
                bottom - radius
            ),
            paint
        )

        drawRect(
            RectF(
                radius.toFloat(),
                radius.toFloat(),
                right,
                bottom
            ),
            paint
        )
    }

    /**
     * Glide tells transformations apart by this key together with equals and hashCode, so two
     * instances with the same viewId share cached results whatever settings they hold.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$cacheKeyPrefix$viewId".toByteArray(Key.CHARSET))
    }

    /**
     * Equality looks only at viewId, matching the cache key, and hashCode follows it so that equal
     * instances hash alike.
     */
    override fun equals(o: Any?): Boolean {
        return o is InterparkBorderTransformation && o.viewId == viewId
    }

    override fun hashCode(): Int {
        // Offsets the prefix hash by viewId * 10, so ids 1 and 2 give hashes 10 apart; the Int
        // arithmetic wraps on overflow.
        return cacheKeyPrefix.hashCode() + viewId * 10
    }

    override fun toString(): String {
        return "InterparkBorderTransformation(viewId=$viewId)"
    }

    companion object {
        /**
         * Built into cacheKeyPrefix, so a different version gives every instance a different
         * disk-cache key.
         */
        private const val version = 1
        private const val cacheKeyPrefix = "com.valmefen.library.widget.util.image.transform.InterparkBorderTransformation.$version"
    }
}
