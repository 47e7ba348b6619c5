/*
 * On a successful load, hides gifImage and shows videoIcon in the preview fragment. A failed load
 * changes neither view, so the icon stays hidden.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class PostEventGridShowLoadListener(
    private val contentFragment: PostEventGridImagePreviewActivity.ContentFragment
) : GlideImageLoader.LoadListener {

    override fun onLoadSuccess() {
        contentFragment.binding.gifImage.visibility = View.GONE
        contentFragment.binding.videoIcon.visibility = View.VISIBLE
    }

    override fun onLoadFailed() {}

}
