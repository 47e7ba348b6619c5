package com.melvoza.greasy.http.api.model

import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class NotifyMessage(
    val id: Long,
    val nickName: String,
    @c("headPic") val avatarUrl: String,
    val msgTitle: String?,
    val msg: String,
    var rstate: Int,
    val msgType: Int,
    val type: Int,
    val vlen: Long,
    val mtype: Int,
    val gid: Long,
    val dataId: Long,
    val dataPic: String?,
    val ptime: String,
    val sysUrl: String?,
) : Serializable {

    // For messages of type 1 the msg field holds the attachment's URL
    val attachmentUrl: String?
        get() = if (msgType == 1) msg else null

    val path: String
        get() {
            return StorageUtil.getWritePath(
                FileUtil.getFileNameFromPath(attachmentUrl),
                StorageType.TYPE_AUDIO
            )
        }

    fun isTheSame(message: NotifyMessage): Boolean {
        return this.attachmentUrl ==message.attachmentUrl
    }
}
