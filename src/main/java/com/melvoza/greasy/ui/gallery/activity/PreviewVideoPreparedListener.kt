/*
 * Once a preview video is prepared, sizes the fragment's video view and image view to one centred
 * box that fits the screen and keeps the video's aspect ratio. It then loads the item's image into
 * the image view, and ShowImageLoadListener swaps the loading GIF for the preview on success.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.widget.FrameLayout
import com.melvoza.greasy.GreasyApp
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class PreviewVideoPreparedListener(
    private val fragment: SystemGalleryImportPreviewActivity.ContentFragment,
    private val item: GLImage
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight
        // With a zero width or height the views keep their layout and only the image load runs.
        if (videoWidth > 0 && videoHeight > 0) {
            val width = ScreenUtil.getDisplayWidth()
            val height = ScreenUtil.getDisplayHeight()
            val videoRatio = videoWidth.toFloat() / videoHeight
            val ratio = width.toFloat() / height
            // Example: a 1080x2340 screen (ratio about 0.46) and a 1920x1080 video (about 1.78) go
            // to the else branch, giving width 1080 and height 1080*1080/1920 = 607.
            if (ratio > videoRatio) {
                val lp = FrameLayout.LayoutParams(
                    videoWidth * height / videoHeight,
                    height
                )
                lp.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = lp
                fragment.binding.imageView.layoutParams = lp
            } else {
                val lp = FrameLayout.LayoutParams(
                    width,
                    videoHeight * width / videoWidth
                )
                lp.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = lp
                fragment.binding.imageView.layoutParams = lp
            }
        }

        ImagePicker.getInstance().imageLoader.displayImage(
            GreasyApp.instance, item.path, fragment.binding.imageView,
            ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight(),
            ShowImageLoadListener(fragment)
        )
    }
}
