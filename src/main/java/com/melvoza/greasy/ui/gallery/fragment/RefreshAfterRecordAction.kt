/*
 * Reschedules auto play and then calls onContentTapped(false), the closing steps AddMessageAction
 * also runs.
 */
package com.melvoza.greasy.ui.gallery.fragment

internal class RefreshAfterRecordAction(private val fragment: GalleryViewerFragment) : () -> Unit {

    override fun invoke() {
        fragment.scheduleAutoPlay()
        fragment.onContentTapped(false)
    }
}
