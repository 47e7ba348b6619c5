/*
 * Inserts a just-submitted message at the head of the messages of the media on the pager's current
 * page. It then refreshes the list, reschedules auto play and calls onContentTapped(false).
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMessage

internal class AddMessageAction(private val fragment: GalleryViewerFragment, private val message: GalleryMessage) : () -> Unit {

    override fun invoke() {
        val currentItemIndex: Int = fragment.binding.photoPager.currentItem
        val msgMedia: GalleryMedia? = fragment.galleryGroup?.medias?.get(currentItemIndex)
        var msgsOfImg = msgMedia?.messages
        if (msgsOfImg == null) {
            msgsOfImg = ArrayList()
        }
        // Index 0 puts the newest message first. A media with no list gets a new ArrayList, which
        // is assigned back on the next line.
        msgsOfImg.add(0, message)
        msgMedia?.messages = msgsOfImg
        // 刷新消息列表
        fragment.refreshMessages()
        fragment.scheduleAutoPlay()
        fragment.onContentTapped(false)
    }
}
