/*
 * Handles a menu click by opening the detail screen for the group's first media, with the
 * activity's history data, when its serverEId is positive. Otherwise it shows a toast saying
 * details can't be viewed.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.netease.nim.uikit.common.ToastHelper

internal class OpenDetailAction(private val group: GalleryGroup, private val view: AppCompatTextView, private val galleryActivity: GalleryHomeActivity, private val dialog: MenuDialog) :
    Function1<View, Unit> {

    override fun invoke (it: View) {
        // first() throws if the group has no medias.
        val id = group.medias.first().serverEId
        if (id > 0) {
            DynamicDetailActivity.Launcher.start(
                view.context,
                id,
                galleryActivity.historyData
            )
        } else {
            ToastHelper.showToast(view.context, "不可查看详情")
        }
        dialog.dismiss()
    }
}
