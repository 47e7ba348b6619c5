/*
 * Sends the text of the fragment's dateText view as a message on the media shown in the pager. It
 * needs a stored user with a positive id. It then stops playback, shows a sending tip and runs two
 * steps in order: uploadAttachment, then submitMessage with a GalleryMessage built from the
 * message. On full success the message goes to the top of the current page's message list and the
 * list is refreshed. Success and failure of either step all end by rescheduling auto-play.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.persistence.entity.WLSMessage

class SendMessageListener(
    private val fragment: GalleryViewerFragment

) : (android.view.View) -> Unit {

    override fun invoke(view: android.view.View) {
        val position = fragment.binding.photoPager.currentItem
        // If the group, the list or the item for the current page is missing, the send ends here
        // without any tip.
        val media =
            fragment.galleryGroup?.medias?.get(position) ?: return

        val message = WLSMessage.createTextMessage(fragment.binding.dateText.text.toString())


        val user = getDatabase().userDao.findFirstUser()
        // A missing user or id becomes 0, which fails the check below.
        val curUserId: Long = user?.userId?.toLong() ?: 0
        val avatarUrl: String = user?.avatarUrl ?: ""

        // Non-positive ids stop here with a tip, before playback or auto-play is touched.
        if (curUserId <= 0) {
            fragment.tipDialog.displayMessage("请登录后再试", 4, 2000L)
            return
        }

        fragment.cancelAutoPlay()
        fragment.pausePlayback(false)
        fragment.tipDialog.displayText("发送中")

        fragment.uploadAttachment(message,
            {
                // The GalleryMessage is built only after the upload succeeds, from the message
                // fields as they are at that point.
                val gm = GalleryMessage(
                    curUserId,
                    media.serverId,
                    message.content,
                    message.msgType.value,
                    message.attach,
                    message.audioLength,
                    message.time,
                )

                gm.avatarUrl = avatarUrl

                fragment.submitMessage(gm, {
                    // Insert the new message at the top of the current media's list
                    val current = fragment.binding.photoPager.currentItem
                    // This re-reads the current page instead of reusing media, so if the pager
                    // moved during the requests, the message lands on the page now shown. A null
                    // list is replaced with a new one.
                    val ms = fragment.galleryGroup?.medias?.get(current)?.messages ?: ArrayList()
                    ms.add(0,gm)
                    fragment.galleryGroup?.medias?.get(current)?.messages = ms

                    fragment.refreshMessages()

                    fragment.scheduleAutoPlay()
                    fragment.onContentTapped(false)
                },
                {
                    // If submitMessage fails, auto-play resumes and the message list is left
                    // unchanged.
                    fragment.scheduleAutoPlay()
                    fragment.onContentTapped(false)
                })
            },
            {
                // If the upload fails, auto-play resumes and submitMessage is never called.
                fragment.scheduleAutoPlay()
                fragment.onContentTapped(false)
            })
    }
}
