/*
 * Defines a chat message stored as a Room row, with integer-coded enums for its type, status and
 * direction, and helpers that resolve its attachment to a local file or a remote URL. The two
 * factories build messages stamped with the current Joda time and otherwise left at the defaults:
 * draft status and outgoing direction. Audio messages carry a local path that is not a table
 * column. The stored attach key is used to derive both the cached file name and the OSS URL. A
 * non-empty path always takes precedence over attach.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import app.sync.OssManager
import org.joda.time.DateTime
import java.io.File
import java.io.Serializable

@Entity(
    tableName = "WLSMessage"
)
data class WLSMessage(
    @PrimaryKey(autoGenerate = true)
    var msgId: Int = 0,
    @ColumnInfo(name ="sessionId")
    var sessionId: Int = 0,
    @ColumnInfo(name ="fromAccount")
    var fromAccount: Int = 0, // msg 发送者id
    @ColumnInfo(name ="direct")
    var direct: WLSMsgDirectionEnum =WLSMsgDirectionEnum.Out,
    @ColumnInfo(name ="content")
    var content: String = "",
    @ColumnInfo(name ="time")
    var time: Long = 0,
    @ColumnInfo(name ="msgStatus")
    var msgStatus: WLSMsgStatusEnum = WLSMsgStatusEnum.draft,
    @ColumnInfo(name ="msgType")
    var msgType: WLSMsgTypeEnum = WLSMsgTypeEnum.undef,
    @ColumnInfo(name ="attach")
    var attach: String = "",
    @ColumnInfo(name ="audioLength")
    var audioLength: Long = 0,
    @ColumnInfo(name ="nickName")
    var nickName: String? = null,
    @Ignore
    var path: String? = "",
    @Ignore
    var unread: Boolean = true) :
    Serializable {

    enum class WLSMsgTypeEnum(val value: Int) {
        undef(-1),
        text(0),
        audio(1);

        companion object {
            /**
             * Scans the constants in order; a code with no match, such as 5, yields undef instead
             * of throwing.
             */
            fun typeOfValue(value: Int): WLSMsgTypeEnum {
                for (e in values()) {
                    if (e.value == value) {
                        return e
                    }
                }
                return undef
            }
        }
    }

    enum class WLSMsgStatusEnum(val value: Int) {
        draft(-1),
        sending(0),
        success(1),
        fail(2);
        companion object {
            /**
             * Unknown codes map to sending rather than to the constructor's draft default, so 7
             * gives sending.
             */
            fun statusOfValue(value: Int): WLSMsgStatusEnum {
                for (status in values()) {
                    if (status.value == value) {
                        return status
                    }
                }
                return sending
            }
        }
    }

    enum class WLSMsgDirectionEnum(val value: Int) {
        Out(0),
        In(1);
        companion object {
            /**
             * Any code other than 0 or 1 resolves to Out.
             */
            fun directionOfValue(value: Int): WLSMsgDirectionEnum {
                for (direction in values()) {
                    if (direction.value == value) {
                        return direction
                    }
                }
                return Out
            }
        }
    }

    /**
     * Takes the name from the local path first, then from attach, and returns null only when both
     * are empty.
     */
    fun getAttachFileName(): String? {
        if (!path.isNullOrEmpty()) {
            return FileUtil.getFileNameFromPath(path)
        }
        return if (attach.isNotEmpty()) FileUtil.getFileNameFromPath(attach) else null
    }

    /**
     *  本地附件路径, 文件不存在时返回null
     */
    val attachPath: String? get() {
        // If path is set but its file no longer exists, the result is null and the storage
        // directory is not checked.
        var path1: String? = null
        if (!path.isNullOrEmpty()) {
            val file = File(path!!)
            if (file.exists()) {
                path1 = path
            }
        } else {
            // Only reached when path is empty, so the name here comes from attach and is looked up
            // in the audio storage directory.
            val writePath = StorageUtil.getWritePath(getAttachFileName(), StorageType.TYPE_AUDIO)
            if (File(writePath).exists()) {
                path1 = writePath
            }
        }
        return path1
    }

    fun getAttachUrl(): String? {
        // Needs both attach and a non-empty base URL; for example, base "b" and attach "x.aac"
        // give "b/x.aac", and otherwise the result is null.
        return if (attach.isNotEmpty() && OssManager.baseUrl()?.isNotEmpty() == true) "${OssManager.baseUrl()}/$attach" else null
    }

    companion object {
        @JvmStatic
        fun createTextMessage(
            content: String
        ): WLSMessage {
           return WLSMessage(
                content = content,
                msgType = WLSMsgTypeEnum.text,
                time = DateTime.now().millis
            )
        }

        @JvmStatic
        fun createAudioMessage(
            audioFile: File,
            audioLength: Long
        ): WLSMessage {
            // The recorded file is kept only in path, and attach stays empty, so getAttachUrl
            // returns null for a message built here.
            return WLSMessage(
                content = "",
                msgType = WLSMsgTypeEnum.audio,
                time = DateTime.now().millis,
                audioLength = audioLength,
                path = audioFile.absolutePath
            )
        }
    }

    override fun toString(): String {
        // Includes the ignored fields path and unread, in the same order as the constructor.
        return "WLSMessage(msgId=$msgId, sessionId=$sessionId, fromAccount=$fromAccount, direct=$direct, content=$content, time=$time, msgStatus=$msgStatus, msgType=$msgType, attach=$attach, audioLength=$audioLength, nickName=$nickName, path=$path, unread=$unread)"
    }
}
