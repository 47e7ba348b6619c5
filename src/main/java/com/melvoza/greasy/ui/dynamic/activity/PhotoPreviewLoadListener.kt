/*
 * On a successful load in the preview fragment, the GIF view is hidden and the video icon shown; a
 * failed load changes nothing.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

internal class PhotoPreviewLoadListener(
  private val fragment: PostEventPhotoPreviewActivity.ContentFragment): GlideImageLoader.LoadListener {
  override fun onLoadSuccess() {
    fragment.binding. gifImage.visibility = View.GONE
    fragment.binding. videoIcon.visibility = View.VISIBLE
  }

  override fun onLoadFailed() {}
}
