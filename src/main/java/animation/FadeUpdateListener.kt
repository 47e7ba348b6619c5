/*
 * Fades the tip view out and raises it each frame: alpha falls from 1 to 0 while its top margin
 * moves up from anchorY by up to its own height.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

internal class FadeUpdateListener(
    private val view: View,
    private val host: PopupTip
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.run {
            //保证渐隐
            alpha = 1 - animation.animatedFraction
            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                // Example: anchorY 800, height 60 and fraction 0.5 give topMargin 770. This only
                // applies when the layout params are FrameLayout ones.
                topMargin =
                    (host.anchorY - view.measuredHeight * animation.animatedFraction).toInt()
                view.layoutParams = this
            }
        }
    }
}
