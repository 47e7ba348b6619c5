/*
 * Renders a voice message bubble in the history list and plays it when tapped. bindViews finds the
 * child views and takes the shared AppAudioPlayer instance, and bindContentView then styles the
 * bubble by direction and sizes it from the message duration. bindContentView also ties the
 * speaker animation to the player, but only if this message is the one now playing. Each holder
 * owns one PlaybackListener, attached to the player on click or on rebind, whose callbacks start
 * or stop the AnimationDrawable behind the speaker icon. Because the player is shared, a holder
 * clears the player's listener only when that listener is its own.
 */
package com.melvoza.greasy.ui.history.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import audio.AppAudioPlayer
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.view.GLBusyIndicatorView
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.impl.NimUIKitImpl

class MsgViewHolderAudio(itemView: View) : MsgBaseViewHolder(itemView) {
    lateinit var animationView: ImageView
    lateinit var containerTransView: View
    lateinit var unreadIndicator: View
    lateinit var durationLabel: TextView
    lateinit var containerView: View
    lateinit var transLoadingView: GLBusyIndicatorView
    override fun getContentResId(): Int {
        return R.layout.cp_nim_message_item_audio
    }

    override fun bindContentView() {
        // Base inset of 11dp on every side; the direction branches add 6dp on the bubble's leading
        // edge and 2dp above and below.
        var cornerRadius = ScreenUtil.dip2px(11f)
        //根据气泡方向调整气泡形状
        var isReceivedMessage = isMessageFromSelf()
        // When isMessageFromSelf() is true, the bubble takes the left background, left animation
        // list, grey transcription tint, dark text and start-aligned content; otherwise it takes
        // the right-side set, blue tint, white text and end alignment.
        if (isReceivedMessage) {
            containerView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground)
            animationView.setBackgroundResource(R.drawable.cp_nim_audio_animation_list_left)
            containerTransView.setBackgroundResource(R.drawable.cp_digital_big_number_bg)
            ViewCompat.setBackgroundTintList(containerTransView,ColorStateList.valueOf(Color.parseColor("#eff0f3")))
            transLoadingView.indeterminateTintList = ColorStateList.valueOf(Color.parseColor("#333333"))
            setViewGravity(animationView, Gravity.START or Gravity.CENTER)
            setViewGravity(durationLabel, Gravity.START or Gravity.CENTER)
            // The cast needs containerTransView's parent to be a LinearLayout, or it throws
            // ClassCastException; the params are assigned back so the new gravity and margin take
            // effect.
            var layoutParams = containerTransView.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = Gravity.START
            layoutParams.leftMargin = ScreenUtil.dip2px(6f)
            containerTransView.layoutParams = layoutParams
            // The unread indicator is hidden in both branches.
            unreadIndicator.visibility = View.GONE
            containerView.setPadding(
                cornerRadius + ScreenUtil.dip2px(6f), cornerRadius + ScreenUtil.dip2px(2f), cornerRadius, cornerRadius + ScreenUtil.dip2px(2f)
            )
            containerTransView.setPadding(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
            )
            durationLabel.setPadding(
                ScreenUtil.dip2px(16f), 0, 0, 0
            )
            durationLabel.setTextColor(Color.parseColor("#333333"))
            audioTransText.setTextColor(Color.parseColor("#333333"))
        } else {
            containerView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground)
            animationView.setBackgroundResource(R.drawable.cp_nim_audio_animation_list_right)
            containerTransView.setBackgroundResource(R.drawable.cp_digital_big_number_bg)
            ViewCompat.setBackgroundTintList(containerTransView,ColorStateList.valueOf(Color.parseColor("#5ea9ef")))
            transLoadingView.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            setViewGravity(animationView, Gravity.END or Gravity.CENTER)
            setViewGravity(durationLabel, Gravity.END or Gravity.CENTER)
            var layoutParams = containerTransView.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = Gravity.END
            layoutParams.rightMargin = ScreenUtil.dip2px( 6f)
            containerTransView.layoutParams = layoutParams
            unreadIndicator.visibility = View.GONE
            containerView.setPadding(
                cornerRadius, cornerRadius + ScreenUtil.dip2px(2f), cornerRadius + ScreenUtil.dip2px(6f), cornerRadius + ScreenUtil.dip2px(2f)
            )
            containerTransView.setPadding(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
            )
            durationLabel.setPadding(
                0, 0, ScreenUtil.dip2px(16f), 0
            )
            durationLabel.setTextColor(Color.WHITE)
            audioTransText.setTextColor(Color.WHITE)
        }

        val duration = message.dur
        val seconds: Long = TimeUtil.getSecondsByMilliseconds(duration)
        val maxTime = NimUIKitImpl.getOptions().audioRecordMaxTime
        // minWidth is the larger bound (half the smaller screen side) and maxWidth the smaller one
        // (18.75%), so bubbles grow from maxWidth toward minWidth.
        val minWidth = (0.5 * ScreenUtil.screenMin).toInt()
        val maxWidth = (ScreenUtil.screenMin * 0.1875).toInt()
        val finalWidth: Int
        if (seconds <= 0) {
            // fixed time
            finalWidth = maxWidth
        } else if (seconds > 0 && seconds <= maxTime) {
            // Arctangent growth that flattens for long clips: with screenMin 1080, maxWidth 202
            // and minWidth 540, a 10 s clip gives 202 + 338*2/π*atan(1) = 202 + 169 = 371 pixels.
            finalWidth = (maxWidth + (minWidth - maxWidth)
                    * 2 / Math.PI * Math.atan(seconds / 10.0)).toInt()
        } else {
            // fixed
            finalWidth = minWidth
        }
        val realWidth: Int
        // Clamps the width into [maxWidth, minWidth], whatever the branch above produced.
        realWidth = if (finalWidth < maxWidth) {
            maxWidth
        } else if (finalWidth > minWidth) {
            minWidth
        } else {
            finalWidth
        }
        val layoutParams = containerView.layoutParams
        layoutParams.width = realWidth
        containerView.layoutParams = layoutParams
        durationLabel.tag = message.id.toString()

        val player = audioControl.mediaPlayer
        // A message counts as playing only if the shared player is playing and its playingMessage
        // equals this message's msg; TextUtils.equals treats two nulls as equal.
        val isPlaying =
            (player != null && player.isPlaying &&
                    TextUtils.equals(message.msg, audioControl.playingMessage))

        if (!isPlaying) {
            // A recycled holder detaches only its own listener, so a listener set by the holder
            // that owns the playing message is kept.
            if (audioControl.listener == playbackListener) {
                audioControl.listener = null
            }
            val audioTime: Long = TimeUtil.getSecondsByMilliseconds(duration)
            if (audioTime >= 0) {
                // For example, 3 seconds shows as 3".
                durationLabel.text = audioTime.toString() + "\""
            } else {
                durationLabel.text = ""
            }
            // The animation list was just set as the background above, so this stops it and swaps
            // in the static per-direction drawable.
            stopAnimation()
        } else {
            // Rebinding while this message plays reattaches the listener so that later stop and
            // complete callbacks reach this holder.
            audioControl.listener = playbackListener
            startAnimation()
        }

    }

    override fun bindViews() {

        durationLabel = getView(R.id.cp_audioTextView)
        containerView = getView(R.id.cp_messageItemBackgroundLayout)
        containerTransView = getView(R.id.cp_messageItemBackgroundTransLayout)
        unreadIndicator = getView(R.id.cp_message_item_indicator_unread)
        animationView = getView(R.id.cp_nim_audio_animation)
        audioTransText = getView(R.id.cp_trans_result_text)
        transLoadingView = getView(R.id.cp_trans_loading)

        // animation
        animationView.setBackgroundResource(0)
        // audioControl must be set here before bindContentView runs, since that method reads it.
        audioControl =  AppAudioPlayer.getInstance()

    }


    /**
     * Reinstalls the animation list, since stopAnimation may have replaced it, then stops any
     * current playback before playing this message's msg and registering the listener.
     */
    override fun onItemClick() {
        if (isMessageFromSelf()) {
            animationView.setBackgroundResource(R.drawable.cp_nim_audio_animation_list_left)
        } else {
            animationView.setBackgroundResource(R.drawable.cp_nim_audio_animation_list_right)
        }

        // play audio
        audioControl.stop()
        audioControl.play(message.msg)
        audioControl.listener = playbackListener
    }

    val playbackListener: PlaybackListener = PlaybackListener()

    fun startAnimation() {
        val ad = animationView.background
        // Does nothing when the background is not an AnimationDrawable.
        if (ad is AnimationDrawable) {
            ad.start()
        }
    }

    fun stopAnimation() {
        val ad = animationView.background
        if (ad is AnimationDrawable) {
            // After stopping, the animation list is replaced by a separate drawable for each
            // direction; only bindContentView and onItemClick put the list back.
            ad.stop()
            if (isMessageFromSelf()) {
                animationView.setBackgroundResource(R.drawable.cp_nim_audio_animation_list_left_third)
            } else {
                animationView.setBackgroundResource(R.drawable.cp_nim_audio_playing_third_right)
            }
        }
    }

    /**
     * Maps play start to the animation and both stop and completion to stopAnimation.
     */
    inner class PlaybackListener : AppAudioPlayer.AudioPlayerListener {
        override fun onPlayStart() {
            startAnimation()
        }

        override fun onPlayStop() {
            stopAnimation()
        }

        override fun onPlayComplete() {
            stopAnimation()
        }
    }

    override fun getLeftBackground(): Int {
        return 0
    }

    override fun getRightBackground(): Int {
        return 0
    }

    companion object {}
    lateinit var audioControl:  AppAudioPlayer
    lateinit var audioTransText: AppCompatTextView

}
