/*
 * Draws a green check mark as two strokes with round caps. Every point is a fraction of the view's
 * width and height, so the tick scales with the view.
 */
package com.valmefen.mobile.ticket.widget.sweetalert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tick drawn in the success dialog.
 */
public class SuccessTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF4CAF50"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The short stroke runs down and right to the joint, 42 percent across and 75 percent
        // down. The long stroke rises from there to the upper right.
        canvas.drawLine(w * 0.2f, h * 0.55f, w * 0.42f, h * 0.75f, paint);
        canvas.drawLine(w * 0.42f, h * 0.75f, w * 0.8f, h * 0.3f, paint);
    }
}
