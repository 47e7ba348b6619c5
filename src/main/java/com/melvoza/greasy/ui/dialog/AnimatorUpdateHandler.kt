/*
 * Forwards each animated Int from a ValueAnimator to a view and redraws it: mode 0 sets angle on a
 * LoadingDialog.SpinnerView, any other mode sets frame on a CustomLoadingView, and a view of the
 * wrong type makes the cast throw.
 */
package com.melvoza.greasy.ui.dialog

import android.animation.ValueAnimator
import android.view.View
import com.melvoza.greasy.ui.view.CustomLoadingView

class AnimatorUpdateHandler(
    private val mode: Int,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (view as LoadingDialog.SpinnerView).also {
                    it.angle = animation.animatedValue as Int
                    it.invalidate()
                }
            }
            else -> {
                run {
                    (view as CustomLoadingView).also {
                        it.frame = animation.animatedValue as Int
                        it.invalidate()
                    }
                }
            }
        }
    }
}
