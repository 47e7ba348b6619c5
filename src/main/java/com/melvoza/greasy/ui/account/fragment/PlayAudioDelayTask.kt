/*
 * Writes the downloaded object's stream to the message's path and only then posts the play request
 * to the main thread. use closes both streams whether the copy succeeds or throws. Any failure
 * during the copy posts a toast instead, so playback is never started after a failed write.
 */
package com.melvoza.greasy.ui.account.fragment

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.http.api.model.NotifyMessage
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl
import java.io.File

/**
 * AudioDownloadCallback's second half, as the notify-message controller does it inline: writes the
 * downloaded audio to the message's path, then asks the controller to play it (the file is now
 * local) after [delay], on stream [audioStreamType]. Run on a worker thread.
 */
class PlayAudioDelayTask(
    private val result: GetObjectResult,
    private val owner: NotifyMessageFragment.NotifyMessageAudioControl,
    private val message: NotifyMessage,
    private val listener: BaseAudioControl.AudioControlListener?,
    private val audioStreamType: Int,
    private val delay: Long
) {
    fun invoke() {
        // A main-looper handler, so both outcomes reach the UI thread even though invoke runs on a
        // worker.
        val handler = Handler(Looper.getMainLooper())
        try {
            // Replaces any file already at message.path. A path that cannot be written throws and
            // ends in the toast branch.
            result.objectContent.use { input ->
                File(message.path).outputStream().use { output -> input.copyTo(output) }
            }
            handler.post { owner.startPlayAudioDelay(delay, message, listener, audioStreamType) }
        } catch (e: Throwable) {
            handler.post { ToastHelper.showToast(NotifyMessageFragment.NotifyMessageAudioControl.contextOf(owner), "下载出错") }
        }
    }
}
