/*
 * Toggles play and pause when the viewer's content is tapped. A call made while touching only
 * opens the music setting, and only when cpHistoryData is false. Otherwise the current item
 * decides the path: for a video the content fragment's isPlaying is checked, and for any other
 * item the mediaPlayer's state is checked. Playing content gets auto-play cancelled and is paused;
 * stopped content re-enables auto-play, starts refreshing and reschedules it.
 */
package com.melvoza.greasy.ui.gallery.fragment

class ContentTapListener(
    private val fragment: GalleryViewerFragment
) : (android.view.View, Boolean) -> Unit {

    override fun invoke(content: android.view.View, isTouching: Boolean) {
        if (isTouching) {
            if (!fragment.cpHistoryData) {
                fragment.openMusicSetting()
            }
            return
        }

        // A null group, media list or item counts as not video.
        val isVideo = fragment.galleryGroup?.medias
            ?.get(fragment.binding.photoPager.currentItem)?.isVideo() ?: false

        if (isVideo) {
            // A current content fragment is required here, because a null fragment or a null
            // isPlaying makes the !! throw.
            val isPlaying = fragment.currentContentFragment?.isPlaying!!
            if (isPlaying) {
                fragment.cancelAutoPlay()
                fragment.pausePlayback(true)
            } else {
                fragment.autoPlayAllowed = true
                fragment.commonViewModel.startRefreshing()
                fragment.scheduleAutoPlay()
                fragment.onContentTapped(true)
            }

            return
        }

        // A null player counts as not playing, so the tap starts auto-play.
        if (fragment.mediaPlayer?.isPlaying == true) {
            fragment.cancelAutoPlay()
            fragment.pausePlayback(true)
        } else {
            fragment.autoPlayAllowed = true
            fragment.commonViewModel.startRefreshing()
            fragment.scheduleAutoPlay()
            fragment.onContentTapped(true)
        }
    }
}
