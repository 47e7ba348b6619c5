/*
 * Plays the gift panel's exit animation when run, then resets the animated views and closes the
 * dialog. run() builds one AnimatorSet in which all five animations start together.
 * GiftPanelExitListener holds the same views and the dialog so that, when the set ends, it can
 * hide the give-gifts area, restore the icon, dismiss the dialog and post a refresh event.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.ScreenUtil

/**
 * Fades out the layout, enlarges and fades the gift icon and slides the area off screen,
 * then hides the give-gifts area and dismisses the dialog.
 */
class GiftPanelExitAnimator(
    val fadingLayout: FrameLayout,
    val giftIcon: AppCompatImageView,
    val slideArea: LinearLayoutCompat,
    val dialog: GiftSendPanelDialog
) : Runnable {
    override fun run() {
        val animatorSet = AnimatorSet()
        val gf = ObjectAnimator.ofFloat(fadingLayout, View.ALPHA, 1f, 0f)
            .setDuration(500)
        val scaleX = ObjectAnimator.ofFloat(giftIcon, View.SCALE_X, 1f, 2f)
            .setDuration(400)
        val scaleY = ObjectAnimator.ofFloat(giftIcon, View.SCALE_Y, 1f, 2f)
            .setDuration(400)
        val iconAlphaAnimator = ObjectAnimator.ofFloat(giftIcon, View.ALPHA, 1f, 0f)
            .setDuration(300)
        // Starts 200 ms in and lasts 200 ms, so the area has moved left by one full display width
        // at 400 ms; the whole set ends with the 500 ms layout fade.
        val show =
            ObjectAnimator.ofFloat(slideArea, View.TRANSLATION_X, 0f, -ScreenUtil.getDisplayWidth().toFloat())
                .apply {
                    startDelay = 200
                    duration = 200
                }
        animatorSet.playTogether(
            gf,
            scaleX,
            scaleY,
            iconAlphaAnimator,
            show
        )
        // Set on the AnimatorSet, this interpolator is applied to every child animation, so all of
        // them run at constant speed.
        animatorSet.interpolator = LinearInterpolator()

        animatorSet.addListener(GiftPanelExitListener(fadingLayout, giftIcon, slideArea, dialog))
        animatorSet.start()

    }

    class GiftPanelExitListener(
        private val fadingLayout: FrameLayout,
        private val giftIcon: AppCompatImageView,
        private val slideArea: LinearLayoutCompat,
        private val dialog: GiftSendPanelDialog
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * Runs once the longest child has finished. It puts the icon's scale back from 2 to 1 and
         * restores the views' visibility, then dismisses the dialog and posts true under the
         * "dynamicListRefresh" event bus key.
         */
        override fun onAnimationEnd(animation: Animator) {
            dialog.binding.clGiveGiftsArea.isClickable = false
            dialog.binding.clGiveGiftsArea.visibility = View.GONE

            fadingLayout.visibility = View.VISIBLE
            giftIcon.visibility = View.INVISIBLE
            slideArea.visibility = View.VISIBLE
            giftIcon.scaleX = 1f
            giftIcon.scaleY = 1f
            dialog.dismiss()
            LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
        }

        /**
         * Nothing happens on cancel, so a cancelled animation neither dismisses the dialog nor
         * posts the refresh event.
         */
        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }
}
