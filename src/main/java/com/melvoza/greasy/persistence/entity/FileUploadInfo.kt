/*
 * Room entity for the FileUploadInfo table. Each row records one file upload: its owner, the item
 * it belongs to through relationId and relationType, the local path, the storage objectKey, the
 * size and the upload state. Room generates id when it is left at 0 on insert. createTime defaults
 * to the time the object is built.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.netease.nim.uikit.common.util.sys.TimeUtil
import java.io.Serializable

@Entity(tableName = "FileUploadInfo")
data class FileUploadInfo(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        @ColumnInfo(name = "userId") var userId : Int = 0,
        @ColumnInfo(name = "relationId") var relationId : Long = 0, //关联的id，比如事件id或者房间id等等...
        @ColumnInfo(name = "relationType") var relationType: Int = 0, //关联的类型
        @ColumnInfo(name = "fileName") var fileName: String,
        @ColumnInfo(name = "filePath") var filePath: String,
        @ColumnInfo(name = "objectKey") var objectKey: String,
        @ColumnInfo(name = "mimeType") var mimeType: String? = null, //文件的类型
        @ColumnInfo(name = "fileLength") var fileSize: Long,
        @ColumnInfo(name = "duration") var duration: Long? = 0, //视频的时长
        @ColumnInfo(name = "uploadState") var uploadState: UploadState = UploadState.SUCCESS,
        @ColumnInfo(name = "uploadToDesc") var uploadToDesc: String? = null, //上传的说明，比如上传到帖子还是上传到用户的相册
        @ColumnInfo(name = "addTime") var createTime: Long? = TimeUtil.currentTimeMillis()
) : Serializable {
    val isVideo : Boolean
    get() {
        // True when mimeType contains "video" anywhere, as in video/mp4. A null mimeType gives
        // false.
        return mimeType?.contains("video") ?: false
    }

    override fun toString(): String {
        return "FileUploadInfo(id=$id, userId=$userId, relationId=$relationId, relationType=$relationType, fileName=$fileName, filePath=$filePath, objectKey=$objectKey, mimeType=$mimeType, fileSize=$fileSize, duration=$duration, uploadState=$uploadState, uploadToDesc=$uploadToDesc, createTime=$createTime)"
    }
}
