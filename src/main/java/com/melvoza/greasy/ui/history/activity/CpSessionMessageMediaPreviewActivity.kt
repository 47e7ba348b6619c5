/*
 * Shows a full-screen preview of one chat message's image or video, which the activity gets as a
 * serializable intent extra. If the message's local file is missing, the activity first downloads
 * the object from OSS: it streams it into a temp file on a worker thread, copies it to the local
 * path, then posts back to the main thread to build the viewer. For videos, playback is gated by
 * the prepared flag and the resumed flag, which the lifecycle callbacks keep current. Progress is
 * shown by a runnable that re-posts itself every 100 ms until pause or detach removes it.
 */
package com.melvoza.greasy.ui.history.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.view.isVisible

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityCpSessionMessageMediaPreviewBinding
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.activity.PhotoPreviewErrorListener
import com.melvoza.greasy.ui.dynamic.activity.VideoCompletionListener
import com.melvoza.greasy.ui.dynamic.activity.MediaPreviewVideoPreparedListener
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

import app.sync.OssManager

import com.melvoza.greasy.util.Logger

import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.concurrent.thread

class CpSessionMessageMediaPreviewActivity : BaseActivity() {

    /**
     * Main-looper handler used for three things: posting UI work back from the OSS callback and
     * the download thread, and driving the progress loop.
     */
    val handler = Handler(Looper.getMainLooper())

    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
    lateinit var binding: ActivityCpSessionMessageMediaPreviewBinding
    var message: CpSessionMessage? = null
    var isVideoPrepared = false
    var isUserSeeking = false
    var downloadTask: OSSAsyncTask<GetObjectResult>? = null
    /**
     * The getter gets its own JVM name so it is not emitted as isResumed(); the flag is true only
     * between onResume and onPause, and playVideo refuses to start outside that window.
     */
    @get:JvmName("isPlaybackResumed")
    var isResumed = false
    /**
     * Polls the video every 100 ms and mirrors its position into the seek bar and time labels,
     * skipping the update while the user drags the bar so the thumb does not jump back.
     */
    val progressUpdater = object : Runnable {
        override fun run() {
            if (isVideoPrepared && binding.videoView.isPlaying && !isUserSeeking) {
                val currentPos = binding.videoView.currentPosition
                // The seek bar progress is the raw position in milliseconds.
                binding.seekBar.progress = (currentPos)
                binding.timeText.text = TimeUtil.stringForTime(binding.videoView.currentPosition)
                binding.durationText.text = TimeUtil.stringForTime(binding.videoView.duration)
            }
            // It re-posts itself every time, even when nothing was updated, so the loop only ends
            // through removeCallbacks in pauseVideo or onDetachedFromWindow.
            handler.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityCpSessionMessageMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        message = intent.getSerializableExtra(MESSAGE) as CpSessionMessage?
        if (message == null) finish()
        // Hides the playback controls and the image view until setupMedia reveals the ones that
        // fit the media type.
        updateComponentVisible(false)
        binding.ivWatchVideoClose.setOnSingleClick { finish() }
        // 保存
        binding.ivWatchVideoSaveLocal.setOnSingleClick {
            RxPermissions(this)
                .requestEachCombined(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(StoragePermissionCallback(this))
        }
        binding.ivVideoThumbnail.onLoadListener = MediaLoadListener(this)
        binding.seekBar.setOnSeekBarChangeListener(MediaSeekBarListener(this))
        // The local path decides the branch: an existing file is shown at once, otherwise it is
        // fetched first.
        val path = message!!.localPath
        if (File(path).exists()) {
            setupMedia(message!!)
        } else {
            // Only start a new download when no earlier task is still running
            if ((downloadTask == null || downloadTask?.isCanceled == true) &&
                (downloadTask == null || downloadTask?.isCompleted == true)
            ) {
                val file = File(message!!.localPath)
                // Runs on the main thread after the file is in place; it hides the download
                // overlay and builds the viewer from the same message.
                val listener = { _: File ->
                    binding.frameOne.isVisible = false
                    setupMedia(message!!)
                }
                // Shows the overlay with a spinner and hides its close image while the download
                // runs.
                binding.frameOne.isVisible = true
                binding.progressView.isVisible = true
                binding.closeImage.isVisible = false
                val remotePath =
                    message!!.msg!!.replace("${OssManager.baseUrl()}/", "")
                val request = GetObjectRequest(
                    OssManager.bucketName(),
                    remotePath
                )
                request.setProgressListener(MediaDownloadProgressCallback(remotePath, this))

                // If the OSS client is null, no task is created and the overlay keeps showing the
                // spinner.
                downloadTask = OssManager.ossClient()?.asyncGetObject(
                    request,
                    object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                        override fun onSuccess(objectRequest: GetObjectRequest?, result: GetObjectResult?) {
                            // Write the object into a temp file off the main thread, then copy it to the target
                            thread {
                                try {
                                    // A null result ends the thread without touching the UI.
                                    if (result == null) return@thread
                                    val tempFile = File(
                                        StorageUtil.getWritePath(file.name, StorageType.TYPE_TEMP)
                                    )
                                    // use closes the object stream once copying ends; the output
                                    // stream is closed explicitly after the loop.
                                    result.objectContent.use { input ->
                                        val output = FileOutputStream(tempFile)
                                        val bufferedInput = BufferedInputStream(input)
                                        // The body is copied in 2048-byte chunks until read
                                        // returns -1.
                                        val buffer = ByteArray(2048)
                                        while (true) {
                                            val read = bufferedInput.read(buffer)
                                            if (read == -1) break
                                            output.write(buffer, 0, read)
                                        }
                                        output.flush()
                                        output.close()
                                        bufferedInput.close()
                                        // The target path only receives a complete copy, so a
                                        // partial download never makes the File(path).exists()
                                        // check in onCreate pass on a later launch.
                                        FileUtil.copyFile(tempFile, file)
                                        // The listener touches views, so it is posted to the main
                                        // handler rather than called from the worker thread.
                                        handler.post { listener(file) }
                                    }
                                } catch (e: Throwable) {
                                    // Errors are only logged, which leaves the overlay in its
                                    // loading state.
                                    Logger.tag("GalleryViewerContent")
                                    Logger.error(e)
                                }
                            }
                        }

                        override fun onFailure(
                            objectRequest: GetObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // Stops the spinner and brings the close image back so the overlay
                            // does not stay in its loading state.
                            handler.post {
                                binding.progressView.isVisible = false
                                binding.closeImage.isVisible = true
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any running download and stops the progress loop when the window goes away.
        downloadTask?.cancel()
        handler.removeCallbacks(progressUpdater)
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared before pausing, so a later playVideo call stays blocked until
        // onResume runs.
        isResumed = false
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Playback resumes only if the video has already been prepared; otherwise this call does
        // nothing.
        playVideo()
    }

    /**
     * Sets up the viewer after the file exists: for videos it reveals the controls and the
     * thumbnail and attaches the player listeners, and for images it loads a bitmap scaled to the
     * display width.
     */
    fun setupMedia(message: CpSessionMessage) {
        binding.gifImage.isVisible = true
        if (message.isVideo) {
            binding.ivWatchVideoControlPlay.isVisible = true
            binding.timeText.isVisible = true
            binding.seekBar.isVisible = true
            binding.durationText.isVisible = true
            binding.frameTwo.isVisible = true
            binding.ivVideoThumbnail.isVisible = true
            // Tapping the center icon always tries to play, while the control button toggles
            // between play and pause based on the current player state.
            binding.videoIcon.setOnSingleClick { playVideo() }
            binding.ivWatchVideoControlPlay.setOnSingleClick {
                if (binding.videoView.isPlaying) {
                    pauseVideo()
                } else {
                    playVideo()
                }
            }
            binding.videoView.setVideoPath(message.localPath)
            binding.videoView.setOnPreparedListener(
                MediaPreviewVideoPreparedListener(
                    this,
                    message,
                    1
                )
            )
            binding.videoView.setOnCompletionListener(
                VideoCompletionListener(
                    this,
                    1
                )
            )
            binding.videoView.setOnErrorListener(
                PhotoPreviewErrorListener(
                    1
                )
            )
        } else {
            binding.pvPreview.isVisible = true
            GlideImageUtil.loadBitmap(
                GreasyApp.getInstance(),
                message.localPath,
                binding.pvPreview,
                ScreenUtil.getDisplayWidth(),
                object : GlideImageLoader.LoadListener {
                    override fun onLoadSuccess() {
                        // The loading image is hidden only on success; on failure it stays
                        // visible.
                        binding.gifImage.isVisible = false
                    }

                    override fun onLoadFailed() {}
                }
            )
        }
    }

    private fun updateComponentVisible(isShow: Boolean) {
        binding.ivWatchVideoControlPlay.isVisible = isShow
        binding.timeText.isVisible = isShow
        binding.seekBar.isVisible = isShow
        binding.durationText.isVisible = isShow
        binding.pvPreview.isVisible = isShow
        binding.frameTwo.isVisible = isShow
    }

    /**
     * Pauses only a video that is actually playing and shows the center play icon again, but it
     * always resets the control to the play drawable and stops the progress loop.
     */
    fun pauseVideo() {
        if (message!!.isVideo) {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.videoIcon.isVisible = true
            }
        }
        binding.ivWatchVideoControlPlay.setImageResource(R.drawable.ic_media_play)
        handler.removeCallbacks(progressUpdater)
    }

    /**
     * Starts playback only when the video is prepared, the activity is resumed, and a file named
     * after the message URL exists in app storage.
     */
    fun playVideo() {
        if (isVideoPrepared) {
            val fileName = FileUtil.getFileNameFromPath(message!!.msg)
            // itemType 2 looks the file up under the image storage type, and any other value looks
            // under the video storage type.
            val localPath = if (message!!.itemType == 2) {
                StorageUtil.getWritePath(fileName, StorageType.TYPE_IMAGE)
            } else {
                StorageUtil.getWritePath(fileName, StorageType.TYPE_VIDEO)
            }
            // If the file is missing or the activity is paused, playback is not started and the UI
            // is left unchanged.
            if (!(localPath != null && java.io.File(localPath).exists()) || !isResumed) return
            binding.videoIcon.isVisible = false
            binding.ivVideoThumbnail.isVisible = false
            binding.ivWatchVideoControlPlay.setImageResource(R.drawable.ic_media_stop)
            binding.videoView.start()
            // The first progress update runs 100 ms after playback starts.
            handler.postDelayed(progressUpdater, 100)
        }
    }

    companion object IntentLauncher {
        /**
         * The same key is used to write the extra here and to read it back in onCreate.
         */
        private const val MESSAGE = "message"
        fun start(context: Context, message: CpSessionMessage) {
            val intent = Intent(context, CpSessionMessageMediaPreviewActivity::class.java)
                .putExtra(MESSAGE, message)
            context.startActivity(intent)
        }
    }
}
