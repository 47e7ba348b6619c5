/*
 * Stores a photo album both as a Room table row and as a record decoded by Gson from the server.
 * Fields marked Ignore come only from JSON and are not persisted. photoId is the local key Room
 * generates on insert, separate from serverId. coverUrl turns the stored url into an absolute
 * address.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.io.File
import java.io.Serializable

import app.sync.OssManager

import org.joda.time.DateTime

import com.google.gson.annotations.SerializedName as c

/**
 * 相册分组
 */
@Entity(tableName = "GalleryPhotoAlbum")
data class GalleryPhotoAlbum(

    /**
     * 服务器下放的 分类ID
     */
    @field:c("id")
    @field:ColumnInfo(name = "serverId", defaultValue = "0")
    var serverId: Long = 0L,

    /**
     * 用户Id
     */
    @field:c("uid")
    @field:ColumnInfo(name = "userId")
    var userId: Long,

    /**
     * 相册分组名称
     */
    @field:c("cname")
    @field:ColumnInfo(name = "name")
    var name: String,

    /**
     * 相册缩略图url
     */
    @field:c("frpic")
    @field:ColumnInfo(name = "url")
    var url: String?,

    /**
     * 是否是系统分组
     */
    @field:ColumnInfo(name = "isSys")
    var isSys: Boolean = false,

    @field:c("ctime")
    @field:ColumnInfo(name = "addTime", defaultValue = "0")
    val addTime: Long = 0L

) : Serializable {

    @PrimaryKey(autoGenerate = true)
    var photoId: Long = 0L

    /**
     * 服务器下放的 是否允许导入
     */
    @field:c("allowImport")
    @field:Ignore
    var allowImport: Boolean = false

    /**
     * 服务器下放的 媒体文件数量
     */
    @field:c("pnum")
    @field:Ignore
    var photoCount: Int = 0

    /**
     * Ignored by Room; builds an empty album whose addTime is the current time in milliseconds.
     */
    @Ignore
    constructor() : this(0, 0, "", "", false, DateTime.now().millis)

    val coverUrl: String get() {
        var absoluteUrl = ""
        url?.let {
            // Example: a value starting with http, in any case, is kept as is, "a/b.jpg" becomes
            // OssManager.baseUrl() plus File.separator plus "a/b.jpg", and an empty or null url
            // yields "".
            absoluteUrl = if (it.startsWith("http", ignoreCase = true)) it
            else if (it.isNotEmpty()) OssManager.baseUrl() + File.separator + it
            else ""
        }
        return absoluteUrl
    }

}
