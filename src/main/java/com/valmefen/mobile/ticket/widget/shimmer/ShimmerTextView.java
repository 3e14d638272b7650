/*
 * Paints the text through a shader with a white band while shimmering is set, and in the plain
 * text colour otherwise. The gradient is rebuilt from the current text colour on every size
 * change. Each gradientX change from the animator triggers a redraw that shifts the band.
 */
package com.valmefen.mobile.ticket.widget.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text a light band sweeps across while a {@link Shimmer} runs on it.
 */
public class ShimmerTextView extends TextView {
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;
    private boolean shimmering;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int base = getCurrentTextColor();
        // The band spans -w to 0, left of the text, with white at its middle. CLAMP paints the
        // base colour beyond both ends.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{base, Color.WHITE, base}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering && gradient != null) {
            // Shifting by twice gradientX sweeps the band across the text. With width 300 and
            // gradientX 150, the gradient spans 0 to 300 and its white centre sits at 150.
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
