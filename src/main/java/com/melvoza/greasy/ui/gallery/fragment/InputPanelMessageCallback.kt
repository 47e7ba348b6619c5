/*
 * Prepends a newly sent message to the media's message list, creating the list when it is null,
 * then asks the fragment to refresh its messages.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMessage

class InputPanelMessageCallback(
    private val media: GalleryMedia,
    private val fragment: GalleryViewerFragment
) : (GalleryMessage) -> Unit {
    override fun invoke(message: GalleryMessage) {
        val messages: ArrayList<GalleryMessage> = media.messages ?: ArrayList()
        messages.add(0, message)

        media.messages = messages
        fragment.refreshMessages()
    }
}
