/*
 * Handles a menu click by dismissing the menu first. It then opens the share screen for the
 * group's first media when its serverEId is positive, or shows a toast saying details can't be
 * viewed.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.netease.nim.uikit.common.ToastHelper

internal class ShareAction (private val dialog: MenuDialog, private val group: GalleryGroup, private val galleryActivity: GalleryHomeActivity, private val view: AppCompatTextView):
    Function1<View, Unit> {

    override fun invoke (it: View) {
        dialog.dismiss()

        // first() throws on an empty medias list.
        val id = group.medias.first().serverEId
        if (id > 0) {
            DynamicShareActivity.Launcher.start (
                galleryActivity, id
            )
        } else {
            ToastHelper.showToast(view.context, "不可查看详情")
        }
    }
}
