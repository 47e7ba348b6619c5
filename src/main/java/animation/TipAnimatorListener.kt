/*
 * Cleans up after the popup animation. When it ends, the tip view is detached from any parent
 * ViewGroup, and the owning PopupTip's anchors are zeroed and its view references emptied. Start,
 * cancel and repeat do nothing.
 */
package animation

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

internal class TipAnimatorListener(
    private val view: View,
    private val host: PopupTip
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        //动画结束后移除，并且位置清零
        (view.parent as? ViewGroup)?.removeView(view)
        host.apply {
            anchorX = 0
            anchorY = 0
            targetRef = WeakReference(null)
            tipRef = WeakReference(null)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
