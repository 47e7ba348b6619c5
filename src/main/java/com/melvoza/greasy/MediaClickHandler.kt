/*
 * Opens a viewer for a tapped image in a feed item. Media whose serverId matches an entry in the
 * item's fee list opens the dynamic preview at that index. Otherwise, a match in its pic list
 * opens the gallery viewer.
 */
package com.melvoza.greasy

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerActivity
import com.melvoza.greasy.ui.main.adapter.MainAdapter

internal class MediaClickHandler(
    private val activity: MainActivity,
    private val adapter: MainAdapter

) : (ArrayList<GalleryMedia>, Int, Int) -> Unit {

    override fun invoke(medias: ArrayList<GalleryMedia>, itemPosition: Int, pos: Int) {
        // Returns silently when the header-adjusted position has no item.
        val data = activity.mainAdapter.getItemOrNull(if (adapter.hasHeaderLayout()) itemPosition - 1 else itemPosition) ?: return
        val media = medias[pos]
        //选中被点击的是动态封面图
        if (data.feeList!!.isNotEmpty() && data.feeList!!.any { it.serverId == media.serverId }) {
            val position = data.feeList!!.indexOfFirst { it.serverId == media.serverId }
            DynamicMediaPreviewActivity.Launcher.start(activity, position, data.feeList!!)
            return
        }

        //选中被点击的是用户相册中的图片
        if (data.picList!!.isNotEmpty() && data.picList!!.any { it.serverId == media.serverId }) {
            // A video passes 0 in place of its serverId.
            GalleryViewerActivity.start(activity, media.serverGId, if (media.isVideo()) 0 else media.serverId)
        }
    }

}
