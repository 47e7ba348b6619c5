/*
 * Closes the sticking app-widget banner. It records the close time under last_show_sticking_time
 * and shows the widget guide dialog. It then removes the banner from the shared header container,
 * detaches the header from the adapter if it is now empty, and clears the binding.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.appwidget.AppWidgetGuideDialog

internal class StickingWidgetCloseListener(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(v: View) {
        with(appPreferences.edit()) {
            putLong("last_show_sticking_time", System.currentTimeMillis())
            commit()
        }
        AppWidgetGuideDialog.GuideLauncher.show(activity)
        // The binding must be non-null here; it is set to null at the end, so a later call for the
        // same banner would throw.
        activity.mNotifyHeaderView.removeView(activity.stickingAppWidgetBinding!!.root)
        // The header is removed from the adapter only when no other banner is left in the
        // container.
        if (activity.mNotifyHeaderView.childCount <= 0) {
            activity.mainAdapter.removeHeaderView(activity.mNotifyHeaderView)
            activity.mainAdapter.notifyDataSetChanged()
        }
        activity.stickingAppWidgetBinding = null
    }
}
