/*
 * Holds one message posted on a dynamic item, mapped from JSON by Gson, and works out where its
 * audio attachment is stored on the device. nickName and avatarUrl sit in the class body, so
 * equality and copy use only the constructor fields.
 */
package com.melvoza.greasy.persistence.entity

import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

data class DynamicMessage(
        @c("uid")
        val userId: Long,
        @c("eid")
        val dynamicId: Long,
        @c("msg")
        val text: String = "",
        @c("msgType")
        val type: Int = -1,
        @c("attachment")
        val attachmentUrl: String? = "",
        @c("audioLen")
        val duration: Long = 0,
        @c("msgTime")
        val time: Long = 0
) : Serializable {
    @c("nickName")
    var nickName: String? = null

    @c("headPic")
    var avatarUrl: String = ""

    /**
     * Builds a blank message with both ids at zero and every other field at its default, so type
     * is -1.
     */
    constructor() : this(0, 0)

    override fun toString(): String {
        return "DynamicMessage(userId=$userId, dynamicId=$dynamicId, text=$text, type=$type, attachmentUrl=$attachmentUrl, duration=$duration, time=$time)"
    }

    /**
     * 是否和另一个message来源一样
     */
    fun isTheSame(message: DynamicMessage): Boolean {
        // Compares only the attachment URLs, so two messages with null attachments count as the
        // same.
        return attachmentUrl == message.attachmentUrl
    }

    /**
     * Takes the file name from attachmentUrl and asks StorageUtil for its write path under the
     * audio storage type.
     */
    val path: String get() {
        val audioName = FileUtil.getFileNameFromPath(attachmentUrl)
        return StorageUtil.getWritePath(audioName, StorageType.TYPE_AUDIO)
    }
}
