/*
 * Reacts to audio player events for one message row by swapping the play icon and updating the
 * progress bar and duration text. Every callback first checks isSameAttachment against the
 * holder's current message URL, and does nothing when that check fails.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity.DynamicMessageAdapter.ViewHolder.Companion.isSameAttachment
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl
import com.netease.nim.uikit.common.media.audioplayer.Playable
import com.netease.nim.uikit.common.util.sys.TimeUtil

class AudioControlCallback(private val holder: DynamicDetailActivity.DynamicMessageAdapter.ViewHolder) : BaseAudioControl.AudioControlListener {

    override fun onAudioControllerReady(playable: Playable) {
        if (!holder.isSameAttachment(holder.message.attachmentUrl)) {
            return
        }
        // The ready state shows the playing icon, and onEndPlay switches it back to the play icon.
        holder.playIcon.setImageResource(R.drawable.icon_audio_playing)
    }



    override fun onEndPlay(playable: Playable) {
        if (!holder.isSameAttachment(holder.message.attachmentUrl)) {
            return
        }
        //播放停止，切换音频图标与底部播放时长文本
        holder.setDurationText(playable.duration)
        holder.playIcon.setImageResource(R.drawable.icon_audio_play)
    }

    override fun updatePlayingProgress(playable: Playable, currentPosition: Long) {
        if (!holder.isSameAttachment(holder.message.attachmentUrl)) {
            return
        }
        // Positions past the clip's duration are ignored, so the bar and text never show more than
        // the full length.
        if (currentPosition > playable.duration) {
            return
        }
        //更新进度条与底部播放时长文本
        holder.progressBar.progress = TimeUtil.getSecondsByMilliseconds(currentPosition).toInt()
        holder.setDurationText(currentPosition)
    }

}
