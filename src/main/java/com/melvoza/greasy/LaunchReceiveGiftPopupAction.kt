/*
 * Invoked with a Long that it ignores, it opens the received-gift popup with every gift in the
 * observer's queue, but only when no popup is showing and the main activity isn't destroyed.
 */
package com.melvoza.greasy

import com.melvoza.greasy.ui.gift.activity.ReceiveGiftPopupWindowActivity

internal class LaunchReceiveGiftPopupAction(
    private val mainActivity: MainActivity,
    private val observer: MainActivityCustomNotificationObserver
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        if (!ReceiveGiftPopupWindowActivity.isShowing && !mainActivity.isDestroyed) {
            // 一次性传入队列中的全部礼物，然后清空队列
            ReceiveGiftPopupWindowActivity.Launcher.start(
                mainActivity,
                observer.receiveGiftDataQueueData
            )
            // The queue is cleared only when the popup was started, so gifts that arrive while a
            // popup is up wait in the queue for a later call.
            observer.receiveGiftDataQueueData.clear()
        }
    }
}
