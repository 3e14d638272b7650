/*
 * Implements every SupportAnimator callback as an empty method, so attaching it to a reveal
 * animation adds no behaviour.
 */
package com.valmefen.mobile.ticket.activity

import io.codetail.animation.SupportAnimator

internal class CircularRevealAnimatorListener : SupportAnimator.AnimatorListener {
    override fun onAnimationStart() {}
    override fun onAnimationEnd() {}
    override fun onAnimationCancel() {}
    override fun onAnimationRepeat() {}
}
