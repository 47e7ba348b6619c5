/*
 * Once a preview video is ready, marks the fragment active and sizes the video view and its cover
 * to fit the screen without distortion. It then points the cover at the media's local file, and if
 * hasShownHint is set it hides the play icon and clears the flag.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.netease.nim.uikit.common.util.sys.ScreenUtil

internal class VideoPreparedListener(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment,
    private val media: GalleryMedia
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        fragment.isActive = true

        // 调节VideoView的宽高，保持视频比例不变形
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight
        // MediaPlayer reports 0 when a size is unknown or there is no video track; resizing is
        // then skipped and the current layout stays.
        if (videoWidth > 0 && videoHeight > 0) {
            val surfaceWidth = ScreenUtil.getDisplayWidth()
            val surfaceHeight = ScreenUtil.getDisplayHeight()

            val layoutParams: FrameLayout.LayoutParams
            // A screen wider in ratio than the video fills the height, else the width. Example: a
            // 1080x1920 screen (0.5625) with a 1920x1080 video (1.78) takes the else branch,
            // giving 1080 wide by 1080*1080/1920 = 607 high.
            if (surfaceWidth.toFloat() / surfaceHeight > videoWidth.toFloat() / videoHeight) {
                // Integer division truncates, so the scaled side may come out a pixel short.
                layoutParams = FrameLayout.LayoutParams(surfaceHeight * videoWidth / videoHeight, surfaceHeight)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = layoutParams
                fragment.binding.ivVideoCover.layoutParams = layoutParams
            } else {
                layoutParams = FrameLayout.LayoutParams(surfaceWidth, surfaceWidth * videoHeight / videoWidth)
                layoutParams.gravity = Gravity.CENTER
                fragment.binding.videoView.layoutParams = layoutParams
                fragment.binding.ivVideoCover.layoutParams = layoutParams
            }
        }

        // 视频中间的播放按钮
        fragment.binding.ivVideoCover.setVideoUrl(media.localPath)

        // A set hint flag hides the play icon once and is then cleared, so later prepares leave
        // the icon as it is.
        if (fragment.hasShownHint) {
            fragment.binding.videoIcon.visibility = View.GONE
            fragment.hasShownHint = false
        }
    }

}
