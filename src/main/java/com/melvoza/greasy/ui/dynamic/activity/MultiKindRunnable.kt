package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerFragment
import com.melvoza.greasy.ui.widget.VideoImageView

/**
 * Runnable shared by several screens. kind selects the branch and the cast of target, and any kind
 * above 2 does nothing.
 */
class MultiKindRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as DynamicShareActivity).tipDialog.displayMessage("\u5206\u4eab\u6210\u529f", 2, 2000L)
            1 -> {
                val fragment = target as GalleryViewerFragment
                fragment.updateIndicator()
                fragment.updateDescription()
            }
            2 -> VideoImageView.loadImage(target as VideoImageView)
        }
    }

}
