/*
 * Sets up the preview fragment once its player is ready. It marks the fragment prepared, fits the
 * video and thumbnail views to the screen, and resets the seek bar and time labels to the clip's
 * length. It then starts playback.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.widget.FrameLayout
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

class DefaultVideoPreparedListener(
    val fragment: DynamicMediaPreviewActivity.MediaPreviewFragment,
    val media: GalleryMedia
) :
    MediaPlayer.OnPreparedListener {

    /**
     * onPrepared()方法将在MediaPlayer异步准备完成时被回调。
     */
    override fun onPrepared(mp: MediaPlayer) {
        fragment.isPrepared = true

        fragment.binding.apply {
            val videoWidth = mp.videoWidth
            val videoHeight = mp.videoHeight
            // Zero dimensions, which MediaPlayer reports for media without video, skip the
            // resizing and keep the existing layout.
            if (videoWidth > 0 && videoHeight > 0) {
                val width = ScreenUtil.getDisplayWidth()
                val height = ScreenUtil.getDisplayHeight()
                //过宽
                if (width.toFloat() / height > videoWidth.toFloat() / videoHeight) {
                    val w = videoWidth * height / videoHeight
                    val params = FrameLayout.LayoutParams(w, height)
                    params.gravity = Gravity.CENTER
                    videoView.layoutParams = params
                    ivVideoThumbnail.layoutParams = params
                } else {
                    //过高
                    val h = videoHeight * width / videoWidth
                    // Otherwise width fills the screen. For example, a 1920x1080 clip on a
                    // 1080x2340 screen gives h = 1080 * 1080 / 1920 = 607.
                    val params = FrameLayout.LayoutParams(width, h)
                    params.gravity = Gravity.CENTER
                    videoView.layoutParams = params
                    ivVideoThumbnail.layoutParams = params
                }
            }

            ivVideoThumbnail.setVideoUrl(media.localPath)

            seekBar.progress = 0
            val duration = mp.duration
            // The seek bar's maximum is the clip duration in milliseconds as MediaPlayer reports
            // it.
            seekBar.max = duration

            textView.text = TimeUtil.stringForTime(0)
            secondTextView.text = TimeUtil.stringForTime(mp.duration)

            fragment.startPlayback()
        }
    }
}
