/*
 * Room entity and Gson model for one gallery image or video. Constructor parameters are table
 * columns, several read from JSON under other keys. Body fields marked @Ignore are not stored.
 * Computed getters choose a local file or a remote URL, trying the non-empty local path first.
 */
package com.melvoza.greasy.persistence.entity

import androidx.annotation.IntRange
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

@Entity(tableName = "GalleryMedia")
data class GalleryMedia(

    //图片的id
    @ColumnInfo(name = "serverId", defaultValue = "0")
    @JsonKey("id")
    var serverId: Long = 0,
    //用户的id
    @ColumnInfo(name = "userId")
    @JsonKey("uid")
    var userId: Int = 0,

    @ColumnInfo(name = "serverEId", defaultValue = "0")
    @JsonKey("eid")
    var serverEId: Long = 0,

    @ColumnInfo(name = "groupId")
    var groupId: Long = 0,

    @ColumnInfo(name = "serverGId", defaultValue = "0")
    @JsonKey("gid")
    var serverGId: Long = 0,
    //名称
    @ColumnInfo(name = "name")
    @JsonKey("cname")
    var name: String? = "",
    //图片的类型
    @IntRange(from = -1, to = 1)
    @ColumnInfo(name = "type")
    @JsonKey("mtype")
    var type: Int = -1,
    //本地路径
    @ColumnInfo(name = "path")
    var path: String? = "",
    //图片在服务器中的名字
    @ColumnInfo(name = "objectKey")
    var objectKey: String = "",
    //网络路径
    @ColumnInfo(name = "url")
    var url: String? = "",
    //视频和图片的宽
    @ColumnInfo(name = "width")
    var width: Int = 0,
    //视频和图片的高
    @ColumnInfo(name = "height")
    var height: Int = 0,

    @ColumnInfo(name = "longitude")
    var longitude: Double = 0.0,

    @ColumnInfo(name = "latitude")
    var latitude: Double = 0.0,
    //位置
    @ColumnInfo(name = "address")
    @JsonKey("location")
    var address: String? = "",
    //视频的播放时长
    @ColumnInfo(name = "duration")
    @JsonKey("vlen")
    var duration: Long = 0,
    //文件的大小
    @ColumnInfo(name = "size")
    var size: Long = 0,
    //添加到媒体库的时间
    @ColumnInfo(name = "addTime")
    @JsonKey("ptime")
    var addTime: Long = 0,

    @ColumnInfo(name = "uploadState")
    var uploadState: UploadState = UploadState.SUCCESS,
) : Serializable {

    // No-argument constructor that Room skips; its arguments repeat every parameter default, so it
    // builds the same object as calling the primary constructor with no arguments.
    @Ignore
    constructor() : this(0, 0, 0, 0, 0, "", -1, "", "", "", 0, 0, 0.0, 0.0, "", 0, 0, 0, UploadState.SUCCESS)

    // Declared in the body, so data-class equals, hashCode and copy leave it out; a value of 0
    // lets Room generate the id on insert.
    @PrimaryKey(autoGenerate = true)
    var mediaId: Long = 0

    // This and the other @Ignore fields are not columns: they come from JSON under their keys and
    // are lost when the row is loaded back from the database.
    @Ignore
    @JsonKey("own")
    var hasOwner: Boolean = false

    @Ignore
    @JsonKey("headPic")
    var avatarUrl: String? = null

    @Ignore
    @JsonKey("misId")
    var missYouId: Long = 0

    @Ignore
    @JsonKey("rtotal")
    var receiveRoseTotal: Long = 0 //收到的玫瑰总数量

    @Ignore
    @JsonKey("msgItems")
    var messages: ArrayList<GalleryMessage>? = null //留言

    @Ignore
    var uploadProgress = 0

    @Ignore
    @JsonKey("cateItems")
    var photoAlbums: ArrayList<GalleryPhotoAlbum>? = null

    val fileName: String get() {
        return if (path!!.isEmpty()) {
            FileUtil.getFileNameFromPath(objectKey)
        } else if (objectKey.isEmpty()) {
            FileUtil.getFileNameFromPath(url!!)
        } else ""
    }

    val localPath: String get() {
        // Type 0 selects image storage; any other value, including the default -1, selects video
        // storage.
        val type = if (type == 0) StorageType.TYPE_IMAGE else StorageType.TYPE_VIDEO
        // Sources are tried in order: path, then objectKey, then url. For example, an empty path
        // with objectKey "x/a.mp4" gives the write path for the file name taken from that key. A
        // null path or url throws at !!.
        val localPath = if (path!!.isNotEmpty()) {
            path!!
        } else if (objectKey.isNotEmpty()) {
            StorageUtil.getWritePath(FileUtil.getFileNameFromPath(objectKey), type)
        } else {
            StorageUtil.getWritePath(FileUtil.getFileNameFromPath(url!!), type)
        }
        return localPath
    }

    val mediaUrl: String get() {
        // Prefers the local path over the remote url and falls back to an empty string; a null
        // path or url throws at !!.
        return if (path!!.isNotEmpty()) {
            path!!
        } else if (url!!.isNotEmpty()) {
            url!!
        } else {
            ""
        }
    }


    // Only type 1 counts as video.
    fun isVideo(): Boolean = type == 1
    // @JvmName renames the getter so that on the JVM it does not clash with the isVideo()
    // function, which has the same signature.
    val isVideo: Boolean @JvmName("isVideoType") get() = isVideo()
}
