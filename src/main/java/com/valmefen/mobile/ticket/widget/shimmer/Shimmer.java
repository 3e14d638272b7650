/*
 * Drives the gradientX property of a ShimmerTextView from 0 to the view's width, repeating without
 * end. The view is marked as shimmering while the animator runs. start replaces any earlier run,
 * and cancel ends the run, which clears the flag through the listener.
 */
package com.valmefen.mobile.ticket.widget.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Runs the shimmer of a {@link ShimmerTextView}: the light band crosses the text again and again.
 */
public class Shimmer {
    private long duration = 1500;
    private ObjectAnimator animator;

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start(final ShimmerTextView view) {
        // Cancelling first ends the earlier run, so its end callback clears the flag before the
        // new run sets it again.
        cancel();
        // The width is read only once, here. A view not yet laid out (width 0) animates over 0 to
        // 1, so the band barely moves until start is called again.
        animator = ObjectAnimator.ofFloat(view, "gradientX", 0, view.getWidth() > 0 ? view.getWidth() : 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setShimmering(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setShimmering(false);
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }
}
