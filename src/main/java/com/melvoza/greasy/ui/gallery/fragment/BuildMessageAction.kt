/*
 * Turns a recorded WLSMessage into a GalleryMessage for one media and the current user. It hands
 * that message to the fragment's submitMessage together with two follow-up actions.
 */
package com.melvoza.greasy.ui.gallery.fragment

import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.persistence.entity.WLSMessage

/**
 * 根据录音得到的 [WLSMessage] 构建消息并提交。
 */
internal class BuildMessageAction(
    private val curUserId: Long,
    private val media: GalleryMedia,
    private val msg: WLSMessage,
    private val fragment: GalleryViewerFragment,
    private val curUserAvatar: String,
) : () -> Unit {

    override fun invoke() {
        // The media's serverId ties the message to that media, and the message type enum is stored
        // by its value.
        val message = GalleryMessage(curUserId, media.serverId, msg.content, msg.msgType.value, msg.attach, msg.audioLength, msg.time)
        message.avatarUrl = curUserAvatar
        // 提交录音消息
        fragment.submitMessage(message, AddMessageAction(fragment, message), RefreshAfterRecordAction(fragment))
    }
}
