/*
 * Removes the CP state notification from the shared header container, detaches the header from the
 * adapter once it has no children left, and tells the view model to close the notification.
 */
package com.melvoza.greasy

import android.view.View

internal class CpStateCloseListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.mNotifyHeaderView.removeView(activity.cpStateNotificationBinding!!.root)
        if (activity.mNotifyHeaderView.childCount <= 0) {
            activity.mainAdapter.removeHeaderView(activity.mNotifyHeaderView)
            activity.mainAdapter.notifyDataSetChanged()
        }
        activity.mainViewModel.closeCpStateNotification()
    }
}
