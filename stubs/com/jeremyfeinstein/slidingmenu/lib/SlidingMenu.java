/*
 * Unlike the library, shadow width and drawable, fade and behind scroll scale are only stored here
 * and nothing draws or applies them, while the library draws the shadow and fades the menu as it
 * opens.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (jfeinstein10; no registry serves it): a menu view behind the
 * content. showMenu() reveals the menu by sliding the content aside, leaving behindOffset of it in
 * view; showContent() slides it back. Touch dragging is not replaced; the members the app calls are.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private float behindScrollScale;
    private float fadeDegree;
    private boolean fadeEnabled;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private Drawable shadowDrawable;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
    }

    public View getContent() {
        return above.getChildCount() > 0 ? above.getChildAt(0) : null;
    }

    /**
     * The content jumps aside at once, unlike the library's showMenu(), which slides it over with
     * an animation; the distance is the current width minus behindOffset, so a 1080-pixel-wide
     * view with a 200-pixel offset moves the content by 880 pixels.
     */
    public void showMenu() {
        if (menuShowing) return;
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        int slide = Math.max(getWidth() - behindOffset, 0);
        above.setTranslationX(mode == RIGHT ? -slide : slide);
        if (openListener != null) openListener.onOpen();
    }

    public void showContent() {
        if (!menuShowing) return;
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(INVISIBLE);
        if (closeListener != null) closeListener.onClose();
    }

    public void toggle() {
        if (menuShowing) showContent(); else showMenu();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    public float getBehindScrollScale() {
        return behindScrollScale;
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }
}
