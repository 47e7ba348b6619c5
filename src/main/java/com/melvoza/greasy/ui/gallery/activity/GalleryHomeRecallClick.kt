/*
 * Recall entry on the gallery home screen. It opens GalleryViewerActivity with group id 0 and the
 * history values, but only when the device is online and the group list is not empty.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.netease.nim.uikit.common.util.sys.NetworkUtil

internal class GalleryHomeRecallClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The offline check comes first, so the user gets a tip instead of a viewer with nothing
        // to load.
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.tipDialog.displayMessage(
                "请检查网络后再试",
                4,
                3000
            )
            // Returning here leaves the adapter and screen unchanged; only the tip shows.
            return
        }

        //异常兜底
        if (activity.groupAdapter.data.isEmpty()) {
            // With no groups the click is ignored silently.
            return
        }

        GalleryViewerActivity.Launcher.start(
            activity = activity,
            groupId = 0,
            historyId = activity.historyId,
            historyData = activity.historyData,
        )
    }
}
