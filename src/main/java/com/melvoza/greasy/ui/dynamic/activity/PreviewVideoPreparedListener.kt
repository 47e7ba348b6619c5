/*
 * When a preview clip is prepared, the video view and the photo view get the same centered box
 * that fits the screen. The item's image is then loaded into the photo view at full display size,
 * with a listener bound to the fragment.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.widget.FrameLayout
import com.melvoza.greasy.GreasyApp
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class PreviewVideoPreparedListener(val fragment: PostEventGridImagePreviewActivity.ContentFragment, val item: GLImage) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Adjust surface size when information is ready to display video.
        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight
        // Zero dimensions skip resizing, which keeps the divisions below from dividing by zero;
        // the image load still runs.
        if (videoWidth > 0 && videoHeight > 0) {
            val displayWidth: Int = ScreenUtil.getDisplayWidth()
            val displayHeight: Int = ScreenUtil.getDisplayHeight()
            // Example: a 1920x1080 video on a 1080x2340 display compares 1080 * 1080 > 1920 * 2340, false, so the height
            // becomes 1080 * 1080 / 1920 = 607.
            if (displayWidth.toLong() * videoHeight > videoWidth.toLong() * displayHeight) {
                // Height is pinned to the display and width scaled, e.g. a 1920x1080 video on a
                // 2340x1080 display: 2340 * 1080 > 1920 * 1080, so the width is 1920 * 1080 / 1080
                // = 1920.
                val surfacePreviewWidth: Int = videoWidth * displayHeight / videoHeight
                val layoutParams = FrameLayout.LayoutParams(surfacePreviewWidth, displayHeight)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = layoutParams
                fragment.binding.photoImage.layoutParams = layoutParams
            } else {
                // Width is pinned to the display and height scaled; integer division drops any
                // remainder.
                val surfacePreviewHeight: Int = videoHeight * displayWidth / videoWidth
                val layoutParams = FrameLayout.LayoutParams(displayWidth, surfacePreviewHeight)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = layoutParams
                fragment.binding.photoImage.layoutParams = layoutParams
            }
        }
        // Runs whether or not sizing happened, and takes the path from the item rather than from
        // the player.
        ImagePicker.getInstance().getImageLoader().displayImage(GreasyApp.instance, item.path, fragment.binding.photoImage, ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight(), PostEventGridShowLoadListener(fragment))
    }
}
