/*
 * Draws a swipe-revealed button into a caller-supplied rectangle and hit-tests taps against where
 * it was last drawn. onDraw insets the rectangle by the paddings and paints one of two
 * backgrounds: a rounded color, or a drawable rendered to a bitmap, chosen by which constructor
 * built the instance. It then centers the text, and stores the rectangle and the item position.
 * onClick compares a tap with that stored rectangle and forwards to the listener set through
 * setOnClickListener. A tap can only register after onDraw has run with a non-null context, so
 * instances from the empty constructor never draw or respond.
 */
package com.valmefen.library.widget.recyclerview.callback.itemdragswipe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valmefen.library.widget.R
import com.valmefen.library.widget.util.DeviceUtil

class SwipeUnderlayButton {
    private var context: Context? = null
    private var position: Int = 0
    private var bounds: RectF? = null
    private var clickListener: UnderlayButtonClickListener? = null
    var buttonId: String = ""

    @ColorRes
    private var buttonColor: Int = R.color.interlib_white

    @DrawableRes
    private var buttonBackgroundDrawable: Int = R.drawable.interlib_transparent_white

    private var buttonText: String = ""
    private var textPaint: Paint = Paint()
    private var cornerRadius: Float = 0F
    private var hasColorBackground: Boolean = false
    private var hasDrawableBackground: Boolean = false

    constructor()

    constructor(
        context: Context,
        buttonId: String,
        @ColorRes buttonColor: Int,
        buttonRadius: Float,
        buttonTextPaint: Paint,
        buttonText: String,
        buttonTextLeftPadding: Int = 0,
        buttonTextTopPadding: Int = 0,
        buttonTextRightPadding: Int = 0,
        buttonTextBottomPadding: Int = 0
    ) {
        this.context = context
        this.buttonId = buttonId
        this.buttonColor = buttonColor
        // The radius is converted with DeviceUtil.dpToPx, while the drawable constructor leaves it
        // at 0.
        this.cornerRadius = DeviceUtil.dpToPx(context, buttonRadius).toFloat()
        this.buttonText = buttonText
        this.textPaint = buttonTextPaint
        // Each constructor sets only one background flag, so an instance paints either a color or
        // a drawable, never both.
        this.hasColorBackground = true
        this.textLeftPadding = buttonTextLeftPadding
        this.textTopPadding = buttonTextTopPadding
        this.textRightPadding = buttonTextRightPadding
        this.textBottomPadding = buttonTextBottomPadding
    }

    constructor(
        context: Context,
        buttonId: String,
        @DrawableRes buttonBackgroundDrawable: Int,
        buttonTextPaint: Paint,
        buttonText: String,
        buttonTextLeftPadding: Int = 0,
        buttonTextTopPadding: Int = 0,
        buttonTextRightPadding: Int = 0,
        buttonTextBottomPadding: Int = 0
    ) {
        this.context = context
        this.buttonId = buttonId
        this.buttonBackgroundDrawable = buttonBackgroundDrawable
        this.textPaint = buttonTextPaint
        this.buttonText = buttonText
        this.hasDrawableBackground = true
        this.textLeftPadding = buttonTextLeftPadding
        this.textTopPadding = buttonTextTopPadding
        this.textRightPadding = buttonTextRightPadding
        this.textBottomPadding = buttonTextBottomPadding
    }


    /**
     * These are converted with DeviceUtil.dpToPx at draw time, and onDraw reads only the left and
     * top values.
     */
    private var textLeftPadding: Int = 0
    private var textTopPadding: Int = 0
    private var textRightPadding: Int = 0
    private var textBottomPadding: Int = 0

    private fun drawableToBitmap(width: Float, height: Float, drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        // A BitmapDrawable returns its own bitmap at its natural size, ignoring width and height.
        // Any other drawable is rendered into a new bitmap of the button size, with the sizes
        // truncated to Int.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Bitmap.createBitmap throws for a zero or negative size. Here that exception is caught by
        // the try in drawDrawableBackground, and nothing is drawn.
        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun drawColorBackground(canvas: Canvas, buttonBounds: RectF) {
        try {
            val p = Paint()

            // With a null context the paint is never applied and no rectangle is drawn.
            context?.let {
                p.color = ContextCompat.getColor(it, buttonColor)
                canvas.drawRoundRect(buttonBounds, cornerRadius, cornerRadius, p)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun drawDrawableBackground(
        width: Float,
        height: Float,
        left: Float,
        top: Float,
        canvas: Canvas
    ) {
        try {
            context?.let {
                // A positive width picks the configured drawable; otherwise the transparent
                // fallback is loaded.
                val drawable: Drawable? = if (width > 0) {
                    ContextCompat.getDrawable(it, buttonBackgroundDrawable)
                } else {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.interlib_transparent_white
                    )
                }
                val bitmap = drawableToBitmap(width, height, drawable)

                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, left, top, Paint())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The buttonId argument, not the field, is what reaches the listener. A hit returns true even
     * when no listener is set.
     */
    fun onClick(buttonId: String, x: Float, y: Float): Boolean {
        val buttonBounds = bounds
        if (buttonBounds != null) {
            if (buttonBounds.contains(x, y)) {
                clickListener?.onClick(buttonId, position)
                return true
            }
        }

        return false
    }

    fun onDraw(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        leftPadding: Int,
        topPadding: Int,
        rightPadding: Int,
        bottomPadding: Int,
        pos: Int,
    ) {
        context?.let {
            // For example, left 0, right 200 and paddings of 10 give bounds from 10 to 190, a
            // width of 180.
            val buttonBounds = RectF(left + leftPadding, top + topPadding, right - rightPadding, bottom - bottomPadding)

            val width = buttonBounds.width()
            val height = buttonBounds.height()

            if (hasColorBackground) {
                drawColorBackground(canvas, buttonBounds)
            }

            if (hasDrawableBackground) {
                drawDrawableBackground(
                    width,
                    height,
                    buttonBounds.left,
                    buttonBounds.top,
                    canvas
                )
            }

            val textXRect = Rect()
            textPaint.getTextBounds(buttonText, 0, buttonText.length, textXRect)

            // For example, a width of 180 and text 60 wide give textX = 60, leaving 60 on each
            // side.
            val textX = (width - textXRect.width()) / 2F
            // The baseline is placed so the glyph box sits centered. With a height of 100 and text
            // bounds from -20 to 5, the text height is 25, so textY = 50 + 12.5 - 5 = 57.5.
            val textY = height / 2F + textXRect.height() / 2F - textXRect.bottom

            val savedTextLeftPadding: Int = DeviceUtil.dpToPx(it, textLeftPadding)
            val savedTextTopPadding: Int = DeviceUtil.dpToPx(it, textTopPadding)

            canvas.drawText(
                buttonText,
                buttonBounds.left + textX + savedTextLeftPadding,
                buttonBounds.top + textY + savedTextTopPadding,
                textPaint
            )

            // Stored only after drawing, so onClick always tests against the most recent frame and
            // reports its pos.
            bounds = buttonBounds
            this.position = pos
        }
    }

    fun setOnClickListener(listener: (String, Int) -> Unit) {
        // Each call replaces any earlier listener.
        this.clickListener = UnderlayButtonClickListener { id, pos -> listener.invoke(id, pos) }
    }

    fun interface UnderlayButtonClickListener {
        fun onClick(buttonId: String, position: Int)
    }
}
