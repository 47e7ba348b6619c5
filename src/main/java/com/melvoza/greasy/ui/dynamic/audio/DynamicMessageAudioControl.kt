/*
 * Plays the audio of a DynamicMessage through the shared NIM audio control. When the message's
 * local file exists, playback starts at once. Otherwise the object is fetched from the OSS bucket,
 * written to a temp file on a worker thread, copied to the message's path, and playback is posted
 * back through the handler. A custom player listener forwards player events only after
 * checkAudioPlayerValid passes.
 */
package com.melvoza.greasy.ui.dynamic.audio

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl
import com.netease.nim.uikit.common.media.audioplayer.Playable
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nimlib.sdk.media.player.AudioPlayer
import app.sync.OssManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class DynamicMessageAudioControl(application: GreasyApp?) :
    BaseAudioControl<DynamicMessage?>(application, true) {

    /**
     * A message is returned only while audio is playing and the current playable is this class's
     * wrapper; otherwise the result is null.
     */
    override fun getPlayingAudio(): DynamicMessage? {
        val playingPlayable = currentPlayable
        return if (isPlayingAudio && playingPlayable is DynamicAudioMessagePlayable) {
            playingPlayable.message
        } else null
    }

    override fun setOnPlayListener(
        playingPlayable: Playable,
        audioControlListener: AudioControlListener
    ) {
        // Kept so that DynamicPlayerListener.onCompletion can report the end of playback; the new
        // listener replaces any listener the current player had.
        this.audioControlListener = audioControlListener
        val listener = DynamicPlayerListener(playingPlayable, currentAudioPlayer)
        listener.setAudioControlListener(audioControlListener)
        currentAudioPlayer.setOnPlayListener(listener)
    }

    override fun startPlayAudioDelay(
        localAudioDelay: Long, o: DynamicMessage?, audioControlListener: AudioControlListener?,
        playingAudioStreamType: Int
    ) {
        // A null message throws here, since the cast is to a non-null type.
        val message = o as DynamicMessage
        val path = message.path
        val file = File(path)
        // A file already at the message's path skips the download entirely.
        if (file.exists()) {
            startAudio(
                DynamicAudioMessagePlayable(message),
                audioControlListener,
                playingAudioStreamType,
                true,
                localAudioDelay
            )
        } else {
            val key = message.attachmentUrl ?: ""
            // Object key is attachmentUrl from the first "audio" onward, e.g. "a/b/audio/x.aac"
            // gives "audio/x.aac".
            // Without "audio" in it, nothing is requested and nothing plays.
            val audioStart = key.indexOf("audio")
            if (audioStart < 0) return
            val objectKey = key.substring(audioStart)
            val request = GetObjectRequest(OssManager.bucketName(), objectKey)
            // With no client available, nothing is requested and nothing plays.
            val ossClient = OssManager.ossClient()
            ossClient?.asyncGetObject(
                request,
                object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                    override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                        // The download is written to disk off the callback thread
                        thread(
                            block = AudioDownloadSuccess(
                                result, message, audioControlListener,
                                playingAudioStreamType, localAudioDelay
                            )
                        )
                    }

                    override fun onFailure(
                        request: GetObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                    }
                }
            )
        }
    }

    /**
     * Carries the original call's message, listener, stream type and delay, so playback after the
     * download starts exactly as a local play would.
     */
    inner class AudioDownloadSuccess(
        private val result: GetObjectResult?,
        private val message: DynamicMessage,
        private val listener: AudioControlListener?,
        private val audioStreamType: Int,
        private val delayMillis: Long
    ) : () -> Unit {

        override operator fun invoke() {
            try {
                // A null result ends the work silently, with no toast.
                val result = result ?: return
                // The temp file is named after the file name in attachmentUrl and placed in temp
                // storage.
                val temp = File(
                    StorageUtil.getWritePath(
                        FileUtil.getFileNameFromPath(message.attachmentUrl),
                        StorageType.TYPE_TEMP
                    )
                )
                // use closes the object content even when a read or write throws.
                result.objectContent.use { objectContent ->
                    val outputStream = FileOutputStream(temp)
                    val inputStream = BufferedInputStream(objectContent)
                    val buf = ByteArray(2048)
                    var len: Int
                    // Copies in 2048-byte chunks until read returns -1 at end of stream.
                    do {
                        len = inputStream.read(buf)
                        if (len == -1) break
                        outputStream.write(buf, 0, len)
                    } while (true)
                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                    // After this copy the file exists at message.path, so a later play of the same
                    // message takes the local branch.
                    FileUtil.copyFile(temp, File(message.path))
                    // startAudio runs on the handler's thread rather than on the download thread.
                    mHandler.post {
                        startAudio(
                            DynamicAudioMessagePlayable(message), listener,
                            audioStreamType, true, delayMillis
                        )
                    }
                }
            } catch (t: Throwable) {
                // Any failure, including a failed copy, is reported as a toast posted through the
                // handler.
                mHandler.post {
                    ToastHelper.showToast(mContext, "下载出错")
                }
            }
        }
    }

    inner class DynamicPlayerListener(
        playable: Playable,
        player: AudioPlayer
    ) : BasePlayerListener(player, playable) {

        /**
         * Ignored unless the player is still valid; otherwise the controller is reset, the end of
         * playback is reported to the stored listener, and playSuffix runs last.
         */
        override fun onCompletion() {
            if (!checkAudioPlayerValid()) {
                return
            }
            resetAudioController(listenerPlayingPlayable)
            audioControlListener?.onEndPlay(currentPlayable)
            playSuffix()
        }

        /**
         * Errors and interrupts reach the base handling only after the same validity check.
         */
        override fun onError(error: String) {
            if (!checkAudioPlayerValid()) {
                return
            }
            super.onError(error)
        }

        override fun onInterrupt() {
            if (!checkAudioPlayerValid()) {
                return
            }
            super.onInterrupt()
        }
    }

    companion object {

        /**
         * Volatile, so an instance written by one thread is seen by the others.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var instance: DynamicMessageAudioControl? = null
    }
}
