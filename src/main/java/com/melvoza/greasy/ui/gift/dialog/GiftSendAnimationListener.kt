/*
 * Drives the send panel's gift banner animation. At start, it makes the gift area clickable and
 * visible and shows the bottom layout, icon and area. At end, it schedules GiftPanelExitAnimator
 * for the top layout, icon and area on the main thread. Cancel and repeat do nothing.
 */
package com.melvoza.greasy.ui.gift.dialog

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

class GiftSendAnimationListener(
    private val topLayout: FrameLayout,
    private val topIcon: AppCompatImageView,
    private val topArea: LinearLayoutCompat,
    private val panelDialog: GiftSendPanelDialog,
    private val bottomLayout: FrameLayout,
    private val bottomIcon: AppCompatImageView,
    private val bottomArea: LinearLayoutCompat
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        panelDialog.binding.clGiveGiftsArea.setClickable(true)
        panelDialog.binding.clGiveGiftsArea.visibility = View.VISIBLE
        bottomLayout.visibility = View.VISIBLE
        bottomIcon.visibility = View.VISIBLE
        bottomArea.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        // A new main-looper Handler runs the exit animator with the top views and the panel 3000
        // ms after this animation ends.
        Handler(Looper.getMainLooper()).postDelayed(
            GiftPanelExitAnimator(topLayout, topIcon, topArea, panelDialog),
            3000
        )
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
