/*
 * Makes the layout clickable and puts a ripple in its foreground, so a touch draws a translucent
 * black ripple over the children.
 */
package com.valmefen.mobile.ticket.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable layout that answers a touch with a ripple over its children.
 */
public class RippleViewLayout extends RelativeLayout {

    public RippleViewLayout(Context context) {
        this(context, null);
    }

    public RippleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Alpha 0x33 is 51 of 255, about 20 percent opacity.
        setForeground(new RippleDrawable(ColorStateList.valueOf(Color.argb(0x33, 0, 0, 0)), null, null));
    }
}
