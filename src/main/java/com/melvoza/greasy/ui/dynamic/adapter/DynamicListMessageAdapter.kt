/*
 * Renders DynamicMessage rows. Types 0 and 2 become one styled string: an optional black
 * "nickname:" followed by gray, emoji-parsed text. Type 1 shows a voice bar with a play button, a
 * progress bar and a duration label. All ViewHolders share one DynamicMessageAudioControl, created
 * lazily, and tapping a row asks it to start playback after 500 ms with that holder's
 * AudioPlayListener. Because holders are recycled, each bind stores the attachment URL in the tag
 * of durationText. Listener callbacks act only while the holder's current item URL still matches
 * that tag. Each bind also moves the control's listener to or away from the holder, depending on
 * whether its message is the one playing.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import android.media.AudioManager
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dynamic.audio.DynamicMessageAudioControl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl
import com.netease.nim.uikit.common.media.audioplayer.Playable
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * When showNickName is false, the "name:" prefix is left out of both text and voice rows.
 */
class DynamicListMessageAdapter(list: ArrayList<DynamicMessage>? = null, private val showNickName : Boolean = true) : BaseQuickAdapter<DynamicMessage, DynamicListMessageAdapter.ViewHolder>(R.layout.layout_item_dynamic_list_msg, list) {

    override fun convert(holder: ViewHolder, item: DynamicMessage) {
        val viewHolder : ViewHolder = holder
        viewHolder.item = item
        // The avatar is always hidden. The audio layout is hidden on every bind and shown again
        // only for type 1, so a recycled row does not keep a voice bar.
        viewHolder.avatar.setVisibility(View.GONE)
        val audioLayout = viewHolder.audioLayout
        audioLayout.setVisibility(View.GONE)
        when (item.type) {
            0, 2->{
                val builder = SpannableStringBuilder()
                if (showNickName) {
                    val foregroundColorSpan = ForegroundColorSpan(Color.BLACK)
                    val start = builder.length
                    builder.append((item.nickName ?: "") + ":")
                    // Example: nickname "Ann" appends "Ann:" at 0..4 with the black span. The
                    // message text then starts at 4 and gets the gray span below. A null nickname
                    // still appends ":".
                    builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val intValue = Color.parseColor("#919191")
                val foregroundColorSpan = ForegroundColorSpan(intValue)
                val start = builder.length
                // MoonUtil turns emoji tags in the text into image spans before the gray span is
                // applied over that whole range.
                builder.append(MoonUtil.makeSpannableStringTags(NimUIKit.getContext(), item.text, 0.35f, -1, false))
                builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                viewHolder.contentText.setText(SpannedString(builder))
            }
            1->{
                val url = viewHolder.item.attachmentUrl
                // The tag records which audio URL this row is bound to; isPlayingUrl compares
                // callback targets against it.
                viewHolder.durationText.tag = url
                val playable = viewHolder.item
                // The row counts as playing only when the shared control has a current audio that
                // reports isTheSame for this item; a null playingAudio means not playing.
                val isPlayed = viewHolder.audioControl.playingAudio?.isTheSame(playable) == true
                val buttonIcon = viewHolder.playButton
                val audioPlayListener = viewHolder.audioListener
                if (isPlayed) {
                    // Attaching this holder's listener sends progress and end events for the
                    // playing audio to the row that now shows it.
                    viewHolder.audioControl.changeAudioControlListener(audioPlayListener)
                    buttonIcon.setImageResource(R.drawable.voice_pause)
                } else {
                    val audioControlListener = viewHolder.audioControl.audioControlListener
                    // If the shared control still points at this holder's listener but the holder
                    // now shows another message, the listener is detached so the old audio stops
                    // drawing into this row.
                    if (audioControlListener != null && audioControlListener == audioPlayListener) {
                        viewHolder.audioControl.changeAudioControlListener(null)
                    }
                    viewHolder.showDuration(viewHolder.item.duration)
                    buttonIcon.setImageResource(R.drawable.voice_play)
                }
                val progressBar = viewHolder.progressBar
                progressBar.setProgress(0)
                // The maximum is in seconds, which matches updatePlayingProgress, since that
                // method also converts curPosition to seconds before setting progress.
                progressBar.setMax(TimeUtil.getSecondsByMilliseconds(item.duration).toInt())
                if (showNickName) {
                    val builder = SpannableStringBuilder()
                    val foregroundColorSpan = ForegroundColorSpan(Color.BLACK)
                    val start = builder.length
                    builder.append((item.nickName ?: "") + ":")
                    builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    viewHolder.contentText.setText(SpannedString(builder))
                } else {
                    viewHolder.contentText.setText("")
                }
                audioLayout.setVisibility(View.VISIBLE)
                buttonIcon.setImageResource(if (isPlayed) R.drawable.voice_pause else R.drawable.voice_play)

                val duration = item.duration
                val audioBackView = viewHolder.audioBackground
                // Voice messages under 11000 get the short 27dp background and longer ones the
                // 62dp background, e.g. 10999 gives the short one and 11000 the long one.
                if (duration < 11000) {
                    audioBackView.setImageResource(R.drawable.voice_min_bg)
                    val layoutParams = audioBackView.getLayoutParams()
                    layoutParams.width = (27 * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                    layoutParams.height = (12 * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                    audioBackView.setLayoutParams(layoutParams)
                } else {
                    audioBackView.setImageResource(R.drawable.download_voice_bg_s)
                    val layoutParams = audioBackView.getLayoutParams()
                    layoutParams.width = (62 * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                    layoutParams.height = (12 * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                    audioBackView.setLayoutParams(layoutParams)
                }
                // Every bind resets the label to the full length; progress callbacks overwrite it
                // while the audio plays.
                viewHolder.showDuration(item.duration)
            }
        }
    }
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        lateinit var item : DynamicMessage
        /**
         * Every holder shares one control. The instance is checked before and again inside the
         * lock, so two holders initialising at the same time still create only one control.
         */
        val audioControl: DynamicMessageAudioControl = GreasyApp.getInstance().let { app ->
            DynamicMessageAudioControl.instance ?: synchronized(DynamicMessageAudioControl) {
                DynamicMessageAudioControl.instance ?: DynamicMessageAudioControl(app).also {
                    DynamicMessageAudioControl.instance = it
                }
            }
        }
        val avatar: CircleImageView = getView(R.id.im_avatar)
        val contentText : TextView = getView(R.id.tv_content_text)
        val audioLayout : LinearLayoutCompat = getView(R.id.ll_audio_layout)
        val audioBackground : ImageView = getView(R.id.iv_audio_background)
        val progressBar : ProgressBar = getView(R.id.contentView)
        val playButton : ImageView = getView(R.id.iv_play_button)
        val durationText : TextView = getView(R.id.bottom_contentView)
        val audioListener = AudioPlayListener()

        init {
            itemView.setOnSingleClick {
                // item is lateinit and is set in convert, so a click on a holder that was never
                // bound would throw. Playback starts after 500 ms on the music stream and reports
                // to this holder's listener.
                audioControl.startPlayAudioDelay(500L, item, audioListener, AudioManager.STREAM_MUSIC)
            }
        }

        fun showDuration(duration: Long) {
            val d = TimeUtil.getSecondsByMilliseconds(duration)
            var showText = ""
            // A negative value gives an empty label; otherwise, e.g., 7 seconds shows as 7"
            // followed by three spaces.
            if (d >= 0) {
                showText = "$d\"   "
            }
            durationText.text = showText
        }

        // 判断 url 是否为本条目当前绑定的音频地址
        fun isPlayingUrl(url: String?): Boolean {
            val urlStr = durationText.tag?.toString()
            // A null or empty url never matches, so an item without an attachment ignores every
            // callback.
            return !TextUtils.isEmpty(url) && url == urlStr
        }

        inner class AudioPlayListener : BaseAudioControl.AudioControlListener {
            override fun onAudioControllerReady(player: Playable) {
                val current = item
                if (!isPlayingUrl(current.attachmentUrl)) {
                    return
                }
                playButton.setImageResource(R.drawable.voice_pause)
            }

            override fun updatePlayingProgress(player: Playable, curPosition: Long) {
                val url = item.attachmentUrl
                if (!isPlayingUrl(url)) {
                    return
                }
                // Positions beyond the player's duration are dropped, so neither the bar nor the
                // label passes the total length.
                if (curPosition > player.duration) return
                progressBar.progress = curPosition.let { it1->TimeUtil.getSecondsByMilliseconds(it1) }.toInt()
                showDuration(curPosition)
            }

            override fun onEndPlay(player: Playable) {
                val current = item
                val url = current.attachmentUrl
                if (!isPlayingUrl(url)) {
                    return
                }
                // At the end, the label returns to the full length and the icon to play; the
                // progress bar is not reset here, only on the next bind.
                showDuration(player.duration)
                playButton.setImageResource(R.drawable.voice_play)
            }

        }
    }

}
