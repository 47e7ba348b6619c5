/*
 * Opens the media preview at the tapped position, passing a copy of the pager's current media
 * list.
 */
package com.melvoza.greasy.ui.dynamic.activity

internal class DynamicImageClickListener(private val activity: DynamicDetailActivity):
    (Int) -> Unit {

    override fun invoke(position: Int) {
        // 图片点击事件
        DynamicMediaPreviewActivity.Launcher.start(activity, position, ArrayList(activity.imageAdapter.mediaList))
    }

}
