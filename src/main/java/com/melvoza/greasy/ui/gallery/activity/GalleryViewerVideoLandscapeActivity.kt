/*
 * Plays one gallery video full-screen in landscape, using the GalleryMedia passed in the intent.
 * Play and pause take effect only once the player is prepared; while playing, ProgressRunnable
 * reposts itself on the handler to refresh the seek bar and time labels every 100 ms. Leaving by
 * back or by either button writes the current position to
 * GalleryViewerContentFragment.pendingPosition, so that screen can resume from it.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityGalleryViewerVideoLandscapeBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerContentFragment
import com.netease.nim.uikit.common.util.sys.TimeUtil

class GalleryViewerVideoLandscapeActivity : BaseActivity() {

    companion object {
        const val NO_VIEW_ID = 0
    }

    lateinit var binding: ActivityGalleryViewerVideoLandscapeBinding

    /**
     * While true, the runnable leaves the seek bar alone, so it does not fight the user's drag.
     */
    var seeking = false
    /**
     * Until true, playVideo and pause do nothing, and the runnable keeps rescheduling without
     * updating.
     */
    var prepared = false

    var media: GalleryMedia? = null

    /**
     * Set from the "seekTo" extra, default 0; autoPlay comes from "isAutoPlay", default false.
     */
    var seekPosition: Int = 0
    var autoPlay: Boolean = false

    // Refreshes the seek bar and time labels every 100 ms while the video plays
    inner class ProgressRunnable : Runnable {
        override fun run() {
            if (prepared) {
                if (binding.player.isPlaying && !seeking) {
                    val currentPosition = binding.player.currentPosition
                    binding.progressBar.progress = currentPosition

                    val time = binding.player.currentPosition
                    val totalTime = binding.player.duration

                    String.format("run: %s,%s", time, totalTime)

                    val progress = TimeUtil.getSecondsByMilliseconds(time)
                    val duration = TimeUtil.getSecondsByMilliseconds(totalTime)
                    var current = progress

                    // At the end the label resets, so at 10 s of a 10 s clip it shows 0 rather
                    // than 10.
                    if (current >= duration) {
                        current = 0
                    }

                    val startTime = TimeUtil.secToTime(current.toInt())

                    binding.currentTimeText.text = startTime
                    binding.progressBar.progress = time

                    val endTime = TimeUtil.secToTime(duration.toInt())
                    binding.totalTimeText.text = endTime
                }
            }
            // Reposts on every run, so the loop stops only through removeCallbacks on pause or in
            // onDestroy.
            handler.postDelayed(this, 100)
        }
    }

    /**
     * Uses the creating thread's looper, the main thread here, so the runnable may touch views.
     */
    val handler = Handler()
    val progressRunnable = ProgressRunnable()


    override fun onBackPressed() {
        val position = GalleryViewerContentFragment.pendingPosition
        // Stores the position in the shared static field before leaving, so the fragment can
        // resume there.
        GalleryViewerContentFragment.pendingPosition = binding.player.currentPosition
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the repeating runnable, so the handler no longer holds the destroyed activity and
        // its views.
        handler.removeCallbacks(progressRunnable)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityGalleryViewerVideoLandscapeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, no path is set and the player has nothing to play.
        val media = intent.getSerializableExtra("media")

        if (null != media) {
            // Throws ClassCastException if the extra is some other Serializable type.
            this.media = media as GalleryMedia
            binding.player.setVideoPath(this.media!!.localPath)
        }

        seekPosition = intent.getIntExtra("seekTo", 0)
        autoPlay = intent.getBooleanExtra("isAutoPlay", false)

        binding.ivBtnBack.setOnSingleClick {
            val position = GalleryViewerContentFragment.pendingPosition
            GalleryViewerContentFragment.pendingPosition = binding.player.currentPosition
            finish()
        }

        binding.btnVideoPortrait.setOnSingleClick {
            val position = GalleryViewerContentFragment.pendingPosition
            GalleryViewerContentFragment.pendingPosition = binding.player.currentPosition
            finish()
        }

        binding.ivVideoControlPlay.setOnSingleClick {
            if (binding.player.isPlaying) {
                // When the player is playing but not yet prepared, the tap is ignored.
                if (prepared) {
                    binding.ivVideoControlPlay.setImageResource(R.drawable.ic_video_play)

                    binding.videoIcon.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE

                    binding.player.pause()

                    // Progress updates pause with playback; playVideo posts the runnable again.
                    handler.removeCallbacks(progressRunnable)
                }
            } else {
                playVideo()
            }
        }

        binding.videoIcon.setOnSingleClick {
            val time = NO_VIEW_ID
            playVideo()
        }

        binding.player.setOnPreparedListener(ViewerLandscapePreparedListener(this))
        binding.player.setOnCompletionListener(ViewerLandscapeCompletionListener(this))
        binding.player.setOnErrorListener(ViewerLandscapeErrorListener())

        binding.progressBar.setOnSeekBarChangeListener(VideoSeekBarListener(this))

    }

    /**
     * Before preparation this does nothing; afterwards it hides the overlay icons, starts playback
     * and begins the progress loop after 100 ms.
     */
    fun playVideo() {
        if (prepared) {
            binding.ivVideoControlPlay.setImageResource(R.drawable.ic_video_pause)

            binding.playImage.visibility = View.GONE
            binding.videoIcon.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE

            binding.player.start()

            handler.postDelayed(progressRunnable, 100)
        }
    }
}
