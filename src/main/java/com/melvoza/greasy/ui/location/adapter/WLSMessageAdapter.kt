/*
 * Binds a list of shared-location chat messages into RecyclerView rows. Each row gets an optional
 * time header, a bubble tint that depends on whether this user sent it, and one of three bodies:
 * emoji-parsed text, a sized audio bubble, or a placeholder. Audio goes through the single
 * AppAudioPlayer instance, and the adapter-level playingView remembers which icon is animating so
 * that a new tap can stop it first. Callers fill messages directly, and the adapter sends no
 * change notifications itself.
 */
package com.melvoza.greasy.ui.location.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.WhereLocationMessageRecycleItemBinding
import com.melvoza.greasy.http.api.model.ShareLocationMessage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.impl.NimUIKitImpl

import audio.AppAudioPlayer

import kotlin.math.PI
import kotlin.math.atan

class WLSMessageAdapter(val myUserId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by position. Rows compare each entry with the one before it, so the order
     * of the list decides where time headers appear.
     */
    val messages: MutableList<ShareLocationMessage> = ArrayList()
    /**
     * Audio icon of the row that was tapped most recently. It is shared by all holders so one tap
     * can stop another row's animation.
     */
    var playingView: ImageView? = null

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WLSMessageViewHolder(
            WhereLocationMessageRecycleItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WLSMessageViewHolder
        val binding = viewHolder.binding
        // Holders are recycled, so both optional bodies are hidden first and only the branch for
        // the current type shows its own.
        binding.addressText.visibility = View.GONE
        binding.messageItemAudioContainer.visibility = View.GONE
        val message = messages[position]
        var lastMessage: ShareLocationMessage? = null
        if (position > 0) {
            lastMessage = messages[position - 1]
        }
        val showTime: Boolean
        // A header shows for the first row, for a timestamp equal to the previous one, or for a
        // gap at least the configured interval. A smaller gap, including a negative one from
        // out-of-order timestamps, hides it.
        showTime = if (lastMessage != null) {
            val lastMessageTime = lastMessage.msgTime
            val messageTime = message.msgTime
            val interval = messageTime - lastMessageTime
            interval == 0L || interval >= NimUIKitImpl.getOptions().displayMsgTimeWithInterval
        } else {
            true
        }
        if (showTime) {
            binding.timeText.visibility = View.VISIBLE
            val timeText = TimeUtil.getTimeShowString(message.msgTime, false)
            binding.timeText.text = timeText
        } else {
            binding.timeText.visibility = View.GONE
        }
        // Messages this user sent get a different tint from received ones.
        val colorInt: Int = if (message.sendUserId == myUserId) {
            Color.parseColor("#f3fbff")
        } else {
            Color.parseColor("#fafdff")
        }
        ViewCompat.setBackgroundTintList(binding.mapContainer, ColorStateList.valueOf(colorInt))
        when (message.msgType) {
            0 -> {
                binding.addressText.visibility = View.VISIBLE
                // Text bodies are run through MoonUtil so emoji and tags in msgInfo are rendered,
                // not shown as raw text.
                MoonUtil.identifyFaceExpressionAndTags(
                    NimUIKit.getContext(),
                    binding.addressText,
                    message.msgInfo,
                    -1,
                    0.3f
                )
            }

            1 -> {
                binding.messageItemAudioContainer.visibility = View.VISIBLE
                // Resets the icon to the unstarted animation list on every bind, so a recycled row
                // does not keep another row's playing state.
                binding.iconImage.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
                val seconds =
                    TimeUtil.getSecondsByMilliseconds(message.audioLength)
                val maxRecordTime = NimUIKitImpl.getOptions().audioRecordMaxTime
                // Example with a screenMin of 1080: defaultMinWidth is 540 and defaultMaxWidth is
                // 202, so defaultMinWidth is the wider bound.
                val screenWidth: Int = ScreenUtil.screenMin
                val defaultMinWidth = (screenWidth * 0.5).toInt()
                val defaultMaxWidth = (screenWidth * (0.375 * 0.5)).toInt()
                var width: Int
                // The bubble widens with the clip length along an arctangent curve between the two bounds
                width = if (seconds <= 0) {
                    defaultMaxWidth
                } else if (seconds > 0 && seconds <= maxRecordTime) {
                    // With those numbers widthRange is 338. A 10-second clip gives atan(1)·338·2/π
                    // + 202 = 371. Clips longer than maxRecordTime get the full 540.
                    val widthRange = defaultMinWidth - defaultMaxWidth
                    (atan(seconds / 10.0) * (widthRange * (2 / PI)) + defaultMaxWidth).toInt()
                } else {
                    defaultMinWidth
                }
                // Keeps the width between the two bounds whatever the branch above produced.
                if (width < defaultMaxWidth) {
                    width = defaultMaxWidth
                } else if (width > defaultMinWidth) {
                    width = defaultMinWidth
                }
                val layoutParams = binding.messageItemAudioContainer.layoutParams
                layoutParams.width = width
                binding.messageItemAudioContainer.layoutParams = layoutParams
                if (seconds >= 0) {
                    // A negative length leaves the label empty, while a zero-length clip shows 0".
                    binding.titleText.text = "$seconds\""
                } else {
                    binding.titleText.text = ""
                }
            }

            else -> {
                binding.addressText.visibility = View.VISIBLE
                binding.addressText.text = "未知消息"
            }
        }
        // The avatar loads for every row, whatever its type.
        GlideImageUtil.loadImage(
            GreasyApp.getInstance(),
            message.headPic,
            binding.messageItemAvatar
        )
    }

    inner class WLSMessageViewHolder(val binding: WhereLocationMessageRecycleItemBinding) :
        RecyclerView.ViewHolder(binding.root), AppAudioPlayer.AudioPlayerListener {
        private fun startAnimation() {
            if (binding.iconImage.background is AnimationDrawable) {
                val animationDrawable = binding.iconImage.background as AnimationDrawable
                animationDrawable.start()
            }
        }

        fun stopAnimation() {
            if (binding.iconImage.background is AnimationDrawable) {
                val animationDrawable = binding.iconImage.background as AnimationDrawable
                // The stopped drawable is replaced with the animation list so the icon shows its
                // idle first frame again.
                animationDrawable.stop()
                binding.iconImage.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
            }
        }

        init {
            // Starts with no icon background. Only audio rows set one in onBindViewHolder.
            binding.iconImage.setBackgroundResource(0)
            binding.messageItemAudioContainer.setOnSingleClick {
                // Stops the previously playing row's animation and the player before switching to
                // this row.
                if (playingView != null && playingView!!.background is AnimationDrawable) {
                    val animationDrawable = playingView!!.background as AnimationDrawable
                    animationDrawable.stop()
                    playingView!!.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
                    AppAudioPlayer.getInstance().stop()
                }
                playingView = binding.iconImage
                // layoutPosition is read at click time, so the message matches the row's current
                // place in the list.
                val message = messages[layoutPosition]

                binding.iconImage.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
                AppAudioPlayer.getInstance().play(message.msgAttachment)
                // This holder becomes the player's only listener, replacing any earlier one, so
                // playback callbacks animate this row's icon.
                AppAudioPlayer.getInstance().audioPlayerListener = this
            }
        }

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
}
