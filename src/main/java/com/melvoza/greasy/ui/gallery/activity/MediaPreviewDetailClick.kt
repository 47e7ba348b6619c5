/*
 * Opens the detail screen that the current preview item links to. A positive serverEId opens
 * DynamicDetailActivity; otherwise a positive missYouId opens MissYouDetailActivity; if neither is
 * positive, a toast is shown. The item is read from the page adapter at the view pager's current
 * index.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.miss.MissYouDetailActivity
import com.netease.nim.uikit.common.ToastHelper

internal class MediaPreviewDetailClick(
    private val activity: GalleryMediaPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The item at currentItem is read directly, so mediaList must contain that index.
        val media =
            activity.pageAdapter.mediaList[activity.binding.viewPager.currentItem]
        val serverEId = media.serverEId
        val missYouId = media.missYouId
        // serverEId is checked before missYouId, and a value of zero or less means the media has
        // no link of that kind.
        if (serverEId > 0) {
            // The activity's isCpHistoryData flag is passed through unchanged. When both ids are
            // positive, this branch wins: serverEId 12 with missYouId 5 opens the dynamic detail.
            DynamicDetailActivity.Launcher.start(
                activity,
                serverEId,
                activity.isCpHistoryData
            )
        } else if (missYouId > 0) {
            // The third argument is the negation of hasOwner, so media with an owner passes false.
            // cpHistoryId and cpHistoryData are passed as named arguments.
            MissYouDetailActivity.Launcher.start(
                activity,
                missYouId,
                !media.hasOwner,
                cpHistoryId = activity.cpHistoryId,
                cpHistoryData = activity.isCpHistoryData
            )
        } else {
            // Reached when both ids are zero or negative, so the screen stays where it is.
            ToastHelper.showToast(activity, "不可查看详情")
        }
    }
}
