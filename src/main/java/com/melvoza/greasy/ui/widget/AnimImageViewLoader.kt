/*
 * An image view that plays its drawable as a frame animation while it is visible and attached. It
 * stops the animation when hidden or detached. Start and stop are posted to the view's message
 * queue rather than called directly.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AnimImageViewLoader : AppCompatImageView {

    var animation: AnimationDrawable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // DEFAULT_VALUE is 0, the same value as View.VISIBLE.
        if (visibility == DEFAULT_VALUE) playFrames()
    }

    fun playFrames() {
        // The drawable must be an AnimationDrawable; any other drawable, or none at all, makes
        // this cast throw.
        animation = drawable as AnimationDrawable
        if (animation?.isRunning == false) {
            // The start is posted, so it runs on the UI thread after the current call returns.
            post { animation?.start() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == DEFAULT_VALUE) playFrames()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        post { animation?.stop() }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The check reads this.visibility after super has applied the new value.
        if (this.visibility == DEFAULT_VALUE) playFrames() else post { animation?.stop() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
