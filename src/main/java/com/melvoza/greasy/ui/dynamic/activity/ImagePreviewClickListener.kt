/*
 * On an image tap, opens the grid preview at that position, passing whether the picker is enabled,
 * and expects a result under request code 1003.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.netease.nim.uikit.common.media.model.GLImage

class ImagePreviewClickListener(private val activity: PostEventActivity) :
        Function2<Int, GLImage, Unit> {

    override fun invoke(position: Int, image: GLImage) {
        val intent = PostEventGridImagePreviewActivity.createIntent(activity, position, activity.imagePicker.enabled)
        activity.startActivityForResult(intent, 1003)
    }
}
