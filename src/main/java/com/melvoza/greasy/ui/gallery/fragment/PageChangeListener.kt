/*
 * Keeps the page indicator in step with the ViewPager2 and stops playback when the user starts
 * dragging. On each selection it restyles the indicator's children and posts a MultiKindRunnable
 * with argument 1 to the fragment's handler, if there is a handler.
 */
package com.melvoza.greasy.ui.gallery.fragment

import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.ui.dynamic.activity.MultiKindRunnable
import audio.AppAudioPlayer

internal class PageChangeListener(private val fragment: GalleryViewerFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val indicator = fragment.binding.pagerIndicator
        // Restyling happens only when the position changed. The child whose index equals the new
        // selectedIndex gets the selected drawable, and every other child gets the normal one.
        if (position != indicator.selectedIndex) {
            indicator.selectedIndex = position
            for (i in 0 until indicator.screenCount) {
                val child = indicator.getChildAt(i)
                if (child != null) {
                    child.background = if (i == indicator.selectedIndex) indicator.createSelectedDrawable() else indicator.createNormalDrawable()
                }
            }
        }
        fragment.handler?.post(MultiKindRunnable(fragment, 1))
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Only the start of a drag reacts. The shared audio player stops, auto play is cancelled
        // if the music player is playing, and resumePending is set.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            AppAudioPlayer.instance().stop()
            if (fragment.mediaPlayer != null && fragment.mediaPlayer!!.isPlaying) {
                fragment.cancelAutoPlay()
            }
            fragment.resumePending = true
        }
    }

}
