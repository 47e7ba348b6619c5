/*
 * Sets up a video preview once its MediaPlayer is prepared. It marks the owner as prepared, sizes
 * the video view and its overlay view to fit the screen, and fills the progress controls from the
 * duration. The two branches are picked by type, and each casts owner and item to its own pair of
 * types. The message branch loads the thumbnail from the local path and starts playback. The image
 * branch loads the GLImage path into closeImage through the image picker's loader and leaves
 * starting playback to the fragment.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaPlayer
import android.view.Gravity
import android.widget.FrameLayout

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.melvoza.greasy.ui.history.activity.CpSessionMessageMediaPreviewActivity
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

import java.io.Serializable

/**
 * Shared by two screens: type 0 drives PostEventPhotoPreviewActivity.ContentFragment with a
 * GLImage, any other type drives CpSessionMessageMediaPreviewActivity with a CpSessionMessage. A
 * mismatched owner or item throws ClassCastException.
 */
class MediaPreviewVideoPreparedListener(val owner: Any, val item: Serializable, val type: Int) : MediaPlayer.OnPreparedListener {
    /**
     * MediaPlayer calls this after preparation finishes, so the video size and duration can be
     * read here. The size can still come back as 0, which the checks below handle.
     */
    override
  fun onPrepared(mp: MediaPlayer) {
        if (type != 0) {
            val activity: CpSessionMessageMediaPreviewActivity = owner as CpSessionMessageMediaPreviewActivity
            val message: CpSessionMessage = item as CpSessionMessage
            // The flag is set before any sizing, so it is true even when the size check below
            // skips the layout change.
            activity.isVideoPrepared = true;
            val videoWidth2: Int = mp.videoWidth
            val videoHeight2: Int = mp.videoHeight
            // A zero size means it is not known yet. Resizing is skipped, which also keeps the
            // integer division below from dividing by zero.
            if (videoWidth2 > 0 && videoHeight2 > 0) {
                // The branch is chosen by comparing float ratios, but the scaled side is computed
                // in integer math, so it is truncated toward zero.
                val width2: Int = ScreenUtil.getDisplayWidth()
                val height2: Int = ScreenUtil.getDisplayHeight()
                // Fits the video inside the screen without changing its aspect ratio. The side
                // that hits the screen edge first keeps the full screen size.
                if (width2.toFloat() / height2.toFloat() > videoWidth2.toFloat() / videoHeight2.toFloat()) {
                    // Screen wider than the video: keep full height and scale the width. For
                    // example, a 480x1080 video on a 1080x1920 screen gives 480*1920/1080 = 853
                    // (truncated) by 1920.
                    val h2: Int = videoWidth2 * height2 / videoHeight2
                    // The scaled width and full height are centred in the FrameLayout, so the
                    // leftover width is split evenly on both sides.
                    val params2: FrameLayout.LayoutParams =
                            FrameLayout.LayoutParams(h2, height2)
                    params2.gravity = Gravity.CENTER
                    activity.binding.videoView.layoutParams = params2
                    // The same params go to both views, so the overlay matches the video bounds
                    // exactly.
                    activity.binding.ivVideoThumbnail.layoutParams = params2
                } else {
                    // Screen narrower than the video: keep full width and scale the height. For
                    // example, a 1920x1080 video on a 1080x1920 screen gives 1080 by
                    // 1080*1080/1920 = 607.
                    val w3: Int = videoHeight2 * width2 / videoWidth2
                    val params3: FrameLayout.LayoutParams =
                            FrameLayout.LayoutParams(width2, w3)
                    params3.gravity = Gravity.CENTER
                    activity.binding.videoView.layoutParams = params3
                    activity.binding.ivVideoThumbnail.layoutParams = params3
                }
            }
            // The thumbnail source is always message.localPath, whether or not the size was known.
            activity.binding.ivVideoThumbnail.setVideoUrl(message.localPath)
            activity.binding.seekBar.progress = 0
            // The seek bar range is the duration in milliseconds, so progress maps one-to-one to
            // playback position.
            activity.binding.seekBar.max = mp.getDuration()
            activity.binding.timeText.text = TimeUtil.stringForTime(0)
            activity.binding.durationText.text =
                    TimeUtil.stringForTime(mp.getDuration())
            // Only this branch starts playback on prepare.
            activity.playVideo();
        } else {
            val fragment: PostEventPhotoPreviewActivity.ContentFragment =
                    owner as PostEventPhotoPreviewActivity.ContentFragment
            val image: GLImage = item as GLImage
            // The image branch repeats the sizing above but applies it to videoView and
            // closeImage.
            fragment.isVideoPrepared = true;
            val videoWidth: Int = mp.videoWidth
            val videoHeight: Int = mp.videoHeight
            if (videoWidth > 0 && videoHeight > 0) {
                val width: Int = ScreenUtil.getDisplayWidth()
                val height: Int = ScreenUtil.getDisplayHeight()
                // Equal ratios go to the else branch. For example, a 1080x1920 video on a
                // 1080x1920 screen gives 1080 by 1920*1080/1080 = 1920, which is full screen.
                if (width.toFloat() / height.toFloat() > videoWidth.toFloat() / videoHeight.toFloat()) {
                    // Same fit rule as above, applied to the fragment's views.
                    val h: Int = videoWidth * height / videoHeight
                    val params: FrameLayout.LayoutParams =
                            FrameLayout.LayoutParams(h, height)
                    params.gravity = Gravity.CENTER
                    fragment.binding.videoView.layoutParams = params
                    fragment.binding.closeImage.layoutParams = params
                } else {
                    val w2: Int = videoHeight * width / videoWidth
                    val params2: FrameLayout.LayoutParams =
                            FrameLayout.LayoutParams(width, w2)
                    params2.gravity = Gravity.CENTER
                    fragment.binding.videoView.layoutParams = params2
                    fragment.binding.closeImage.layoutParams = params2
                }
            }
            // The listener is built per call and holds the fragment, so the loader reports back to
            // this fragment.
            val loadListener = PhotoPreviewLoadListener(fragment)
            // The image is requested at full display size into closeImage, which was just given
            // the same bounds as the video.
            ImagePicker.getInstance().getImageLoader()
                    .displayImage(
                            GreasyApp.getInstance(),
                            image.path,
                            fragment.binding.closeImage,
                            ScreenUtil.getDisplayWidth(),
                            ScreenUtil.getDisplayHeight(),
                            loadListener
                    )
            // Playback is not started here.
            fragment.binding.progressBar.setProgress(0)
            // The progress bar range is the duration, the same scale the seek bar uses in the
            // other branch.
            fragment.binding.progressBar.setMax(mp.getDuration())
            fragment.binding.currentTimeText.text = TimeUtil.stringForTime(0)
            fragment.binding.totalTimeText.text =
                    TimeUtil.stringForTime(mp.getDuration())
        }
    }
}
