/*
 * Drives click state and visibility around one animation in MainActivity. While the animation
 * runs, flMissYouAnim is clickable and secondLayout is visible; when it ends, flMissYouAnim stops
 * taking clicks, firstLayout is hidden and textView is scaled to zero.
 */
package com.melvoza.greasy

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class FrameAnimatorListener(private val activity: MainActivity, private val firstLayout: FrameLayout, private val secondLayout: FrameLayout) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        activity.binding.run {
            flMissYouAnim.isClickable = false
            firstLayout.visibility = View.GONE
            textView.scaleX = 0f
            textView.scaleY = 0f
        }
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        with(activity.binding) {
            flMissYouAnim.isClickable = true
            secondLayout.visibility = View.VISIBLE
        }
    }
}
