/*
 * Opens the message list dialog for the media on the current pager page and holds the viewer
 * paused while the dialog is open. Before showing it, audio and auto-play are stopped and the
 * content layout is faded out. Dismissing the dialog fades the content back in, clears paused and
 * reschedules auto-play.
 */
package com.melvoza.greasy.ui.gallery.fragment

import audio.AppAudioPlayer
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerContentMessageListDialog
import com.melvoza.greasy.util.FadeUtils

class OpenMessageListAction(
    private val fragment: GalleryViewerFragment
) : () -> Unit {

    override fun invoke() {
        fragment.paused = true

        AppAudioPlayer.instance.stop()
        fragment.cancelAutoPlay()
        fragment.pausePlayback(false)

        FadeUtils.fadeOut(fragment.binding.contentLayout, 0L)

        // When no media is found, no dialog is shown, so paused stays true and the content stays
        // faded out.
        val media = fragment.galleryGroup?.medias?.get(fragment.binding.photoPager.currentItem)

        media?.let {
            val dialog = GalleryViewerContentMessageListDialog(
                fragment.requireContext(),
                it.userId,
                it.serverId
            )

            // This handler undoes the steps above, except that the stopped audio is not restarted.
            dialog.setOnDismissListener {
                FadeUtils.fadeInWithCallback(fragment.binding.contentLayout, 0L, null)
                fragment.paused = false
                fragment.scheduleAutoPlay()
                fragment.onContentTapped(false)
            }

            dialog.show()
        }
    }
}
