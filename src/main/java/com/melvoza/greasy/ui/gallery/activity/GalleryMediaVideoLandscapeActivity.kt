/*
 * Plays a gallery item's video full screen, starting from the position and autoplay flag passed in
 * the intent. When the user leaves, it posts the current position and playing state on the
 * "galleryMediaVideoLandscape" event bus. The play/pause button and the center icon both go
 * through playVideo. playVideo does nothing until isPrepared is true; when it runs, it starts the
 * player and schedules progressTicker. Pausing removes the ticker from the handler. The handler,
 * isPrepared and isSeeking are public fields so ProgressTicker and the player listeners can share
 * them.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityGalleryMediaVideoLandscapeBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setOnSingleClick
import com.jeremyliao.liveeventbus.LiveEventBus

class GalleryMediaVideoLandscapeActivity : BaseActivity() {
    lateinit var binding: ActivityGalleryMediaVideoLandscapeBinding
    var media: GalleryMedia? = null

    /**
     * Start position read from the "seekTo" intent extra; it is 0 when the extra is missing.
     */
    var seekTo=0
    var isAutoPlay=false

    /**
     * Handler() with no arguments binds to the looper of the constructing thread, the main thread,
     * so the ticker may update views.
     */
    val handler = Handler()
    /**
     * Gate for playVideo and the pause branch: until it is true, play and pause clicks change
     * nothing.
     */
    var isPrepared = false
    /**
     * While true, ProgressTicker leaves the seek bar and labels alone so they don't jump during a
     * drag.
     */
    var isSeeking = false


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** Playback state handed back to the portrait screen when leaving. */
    data class VideoLandscapeData(val isAutoPlay: Boolean, val seekTo: Int)

    /**
     * The back arrow and the portrait button both call this, so each of these exits posts the
     * state. The position is read before super finishes the activity.
     */
    override fun onBackPressed() {
        val seekTo=binding.player.currentPosition
        LiveEventBus.get<VideoLandscapeData>("galleryMediaVideoLandscape")
            .post(VideoLandscapeData(binding.player.isPlaying,seekTo))

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityGalleryMediaVideoLandscapeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null, and then no video path is set.
        media = intent.getSerializableExtra("media") as GalleryMedia?
        media?.let {
            binding.player.setVideoPath(it.localPath)
        }
        seekTo=intent.getIntExtra("seekTo",0)
        isAutoPlay=intent.getBooleanExtra("isAutoPlay",false)

        binding.ivBtnBack.setOnSingleClick {
            onBackPressed()
        }

        binding.btnVideoPortrait.setOnSingleClick {
            onBackPressed()
        }

        binding.ivVideoControlPlay.setOnSingleClick {
            if (binding.player.isPlaying) {
                // An unprepared player is left running here. The else branch reaches playVideo,
                // which has its own isPrepared check.
                if (isPrepared) {
                    binding.ivVideoControlPlay.setImageResource(R.drawable.ic_video_play)
                    binding.videoIcon.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.player.pause()
                    // ProgressTicker always reposts itself, so removing it is the only thing that
                    // stops the loop while paused.
                    handler.removeCallbacks(progressTicker)
                }
            } else {
                playVideo()
            }
        }

        binding.videoIcon.setOnSingleClick {
            playVideo()
        }

        binding.player.setOnPreparedListener(MediaPreparedListener(
            this, 0
        ))
        binding.player.setOnCompletionListener(LandscapeCompletionListener(this))
        binding.player.setOnErrorListener(LandscapeMediaErrorListener())
        binding.progressBar.setOnSeekBarChangeListener(LandscapeSeekListener(this))

    }

    fun playVideo() {
        if (isPrepared) {
            binding.ivVideoControlPlay.setImageResource(R.drawable.ic_video_pause)
            binding.videoImage.visibility = View.GONE
            binding.videoIcon.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.player.start()
            // Only the first tick is scheduled here; each tick schedules the next one 100 ms
            // later.
            handler.postDelayed(progressTicker, 100)
        }
    }

    /**
     * Created at construction with a reference to this activity. It only reads the activity's
     * fields when it runs.
     */
    val progressTicker = ProgressTicker(this)
}
