/*
 * Shows a tip image above a target view, then animates it away. TipShower.show builds a PopupTip
 * with weak references to both views and stores the target's screen position in anchorX and
 * anchorY. It then walks the target's context wrappers to the hosting Activity and adds the tip to
 * the window's decor view, resting on the target's top edge and centred over it. Finally it starts
 * a 500 ms animator. FadeUpdateListener reads anchorY on every frame, and TipAnimatorListener
 * removes the tip and clears this state when the animator ends.
 */
package animation

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference

/**
 * 在targetView上方弹出tipView的提示动画
 */
internal class PopupTip(targetView: View, tipView: AppCompatImageView?) {

    /**
     * Both references are replaced with empty ones by TipAnimatorListener once the animation ends.
     */
    var targetRef = WeakReference(targetView)
    var tipRef = WeakReference(tipView)
    val durationMs: Long = 500

    //targetView在屏幕中的位置
    var anchorX = 0
    var anchorY = 0

    object TipShower {
        fun show(targetView: View, tipView: AppCompatImageView?) {
            PopupTip(targetView, tipView).apply popup@{
                tipRef.get()?.also { tipView ->
                    targetRef.get()?.also { targetView ->
                        //在targetView的上方创建tipView
                        IntArray(2).also {
                            targetView.getLocationOnScreen(it)
                            anchorX = it.first()
                            anchorY = it.last()
                        }
                    }
                    targetRef.get()?.also { targetView ->
                        (targetRef.get()?.context?.let { testContext ->
                            var currentContext = testContext
                            // Unwraps ContextWrapper layers until an Activity is reached. If there
                            // is none, no root is found and the tip is never added, but the
                            // animator below still runs.
                            while (currentContext is ContextWrapper) {
                                if (currentContext is Activity) {
                                    break
                                }
                                currentContext = currentContext.baseContext
                            }
                            (currentContext as? Activity)?.window?.run {
                                decorView as FrameLayout
                            }
                        })?.also { rootView: FrameLayout ->
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                            ).also {
                                rootView.addView(tipView, it)
                                // A spec of 0 is UNSPECIFIED on both axes, which yields the tip's
                                // natural size needed for the margins.
                                tipView.measure(0, 0)
                                it.topMargin =
                                    anchorY - tipView.measuredHeight
                                // Example: anchorX 100, target width 200 and tip width 40 give 100
                                // + 100 - 20 = 180, which centres the tip.
                                it.leftMargin = anchorX + targetView.measuredWidth.div(2) - (tipView.measuredWidth.div(2))
                                tipView.layoutParams = it
                            }
                        }
                    }
                    // The 10..300 values are never read; the listeners use only animatedFraction.
                    ValueAnimator.ofInt(10, 300)
                        .apply {
                            duration = durationMs
                            addUpdateListener(
                                FadeUpdateListener(
                                    tipView,
                                    this@popup
                                )
                            )
                        }.also {
                            it.addListener(
                                TipAnimatorListener(
                                    tipView,
                                    this@popup
                                )
                            )
                            it.start()
                        }
                }
            }
        }
    }
}
