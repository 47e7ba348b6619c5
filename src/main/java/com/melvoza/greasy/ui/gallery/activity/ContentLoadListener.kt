/*
 * Receives image-load results for a preview fragment. On success it hides the loading indicator
 * and shows the video icon unless a video is already playing; a failure changes nothing.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

internal class ContentLoadListener(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment
) : GlideImageLoader.LoadListener {

    override fun onLoadSuccess() {
        fragment.binding.ivLoading.visibility = View.GONE
        if (!fragment.isVideoPlaying()) {
            fragment.binding.videoIcon.visibility = View.VISIBLE
        }
    }

    override fun onLoadFailed() {

    }

}
