/*
 * Models one chat message in a couple's session as read from JSON by Gson, and serves as a
 * multi-type list entry. The JSON key "msgType" fills itemType, which the MultiItemEntity adapter
 * uses to choose a layout. For media messages, localPath builds a local storage path from the file
 * name in msg.
 */
package com.melvoza.greasy.http.api.model

import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil

import java.io.Serializable

import com.chad.library.adapter.base.entity.MultiItemEntity

import com.google.gson.annotations.SerializedName as c

data class CpSessionMessage(

    @c("id")
    val id: Long = 0,

    val direct: Int = 0,

    @c("fromNick")
    val fromNick: String? = null,

    @c("toNick")
    val toNick: String? = null,

    @c("fromHeadPic")
    val fromHeadPic: String ? = null,

    @c("toHeadPic")
    val toHeadPic: String ? = null,

    @c("msgTimestamp")
    val msgTimestamp: Long = 0L,

    /**
     * 消息类型: 照片--> 2  视频--> 4
     */
    @c("msgType")
    override val itemType: Int,

    @c("msg")
    val msg: String?= null,

    @c("height")
    val height: Int =0,

    @c("width")
    val width: Int = 0,

    @c("size")
    val size: Long = 0,

    @c("dur")
    val dur: Long = 0,

    @c("cname")
    val cname: String? = null,

    @c("fext")
    val fext: String? = null,

    @c("longitude")
    val longitude: Double = 0.0,

    @c("latitude")
    val latitude: Double = 0.0
): Serializable, MultiItemEntity {

    /**
     * 获取媒体文件本地路径
     */
    val localPath: String
        get() {
            // Only itemType 2 picks image storage. Every other value, such as 4 or 0, picks video
            // storage.
            val type = if (itemType == 2) {
                StorageType.TYPE_IMAGE
            }else{
                StorageType.TYPE_VIDEO
            }
            // Keeps only the file name FileUtil extracts from msg and joins it to the writable
            // directory for the chosen storage type.
            return StorageUtil.getWritePath(FileUtil.getFileNameFromPath(msg), type)
        }

    /**
     * 是否为视频
     */
    val isVideo: Boolean
        get() {
            // Tests for 4 only, so isVideo is false for type 0 even though localPath would still
            // give it video storage.
            return itemType == 4
        }

}
