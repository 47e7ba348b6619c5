/*
 * Plays the audio of a tapped message row, with only one row playing at a time. The adapter's
 * avatarView holds the icon of the row that is playing now. Its animated background is stopped,
 * set back to the static play icon, and the shared player is stopped. The tapped row's icon then
 * takes its place, gets the playing background, and its audio starts.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.graphics.drawable.AnimationDrawable
import audio.AppAudioPlayer
import com.melvoza.greasy.R

class LimitedMessageItemClickListener(
    private val adapter: GalleryViewerFragment.LimitedMessageAdapter,
    private val holder: GalleryViewerFragment.LimitedMessageAdapter.LimitedMessageHolder
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // bindingAdapterPosition must be a valid index into messages at tap time.
        val message = adapter.messages[holder.bindingAdapterPosition]
        // Type 0 messages have no audio to play
        if (message.type == 0) {
            return
        }

        // Stop the item that is currently playing
        if (adapter.avatarView?.background is AnimationDrawable) {
            (adapter.avatarView?.background as AnimationDrawable).stop()
            // An AnimationDrawable background marks the row that is still playing, so only that
            // case stops the player.
            adapter.avatarView?.setBackgroundResource(R.drawable.gallery_viewer_message_list_play_icon_image_static)
            AppAudioPlayer.instance.stop()
        }

        adapter.avatarView = holder.binding.iconImage
        adapter.avatarView!!.setBackgroundResource(R.drawable.chat_message_audio_right_playing)

        AppAudioPlayer.instance.play(message.attachmentUrl)
        // Stores the holder on the shared player next to the URL it has just started.
        AppAudioPlayer.instance.currentHolder = holder
    }

}
