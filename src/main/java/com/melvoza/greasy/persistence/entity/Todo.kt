/*
 * Describes a to-do item exchanged as JSON through Gson. It carries local and server ids, the
 * owner's avatar, a skin, content, colour, priority, a reminder, timestamps and an optional voice
 * clip. Priority is limited to the four companion constants by a source-only annotation, and the
 * reminder flag is read as a boolean through isOpenRemind. Equality, hashing and toString cover
 * all fifteen constructor properties but not hasOwner, which only deserialization or this class
 * can set.
 */
package com.melvoza.greasy.persistence.entity

import androidx.annotation.IntDef
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class Todo(
    /**
     * 待办ID
     */
    @c("todoId") var todoId: Int = 0,

    /**
     * 待办事服务端ID
     */
    @c("id") var serverId: Long = 0,

    /**
     * 用户ID
     */
    @c("uid") var userId: Long = 0,

    /**
     * 用户头像
     */
    @c("avatarUrl") var avatarUrl: String? = null,

    /**
     * 皮肤ID
     */
    @c("iconId") var iconId: Long = 0,

    /**
     * 皮肤链接
     */
    @c("iconUrl") var iconUrl: String? = null,

    /**
     * 待办内容
     */
    @c("content") var content: String? = null,

    /**
     * 背景颜色
     */
    @c("bgColor") var bgColor: String? = null,

    /**
     * 优先级
     */
    @c("bstate") @TodoPriorityLevel var priorityLevel: Int = 0,

    /**
     * 提醒时间
     */
    @c("rtime") var remindDateTime: Long = 0,

    /**
     * 是否开启提醒
     */
    @c("remind") var openRemind: Int = 0,

    /**
     * 创建时间
     */
    @c("cime") var createTime: Long = 0,

    /**
     * 修改时间
     */
    @c("mtime") var modifyTime: Long = 0,

    /**
     * 语音链接
     */
    @c("vurl") var voiceUrl: String? = null,

    /**
     * 语音时长
     */
    @c("dur") var duration: Long = 0
) : Serializable {
    /**
     * 待办事是否属于用户
     */
    @c("own") var hasOwner = false
        /**
         * Outside code can read hasOwner but not change it; Gson fills it from "own" by writing
         * the field through reflection.
         */
        private set

    /**
     * Only the value 1 counts as on; 0, 2 or any other number reads as off.
     */
    val isOpenRemind: Boolean get() {
        return openRemind == 1
    }

    /**
     * Allowed values for priorityLevel, which is serialized under "bstate".
     */
    companion object {
        const val PRIORITY_LEVEL_NONE = 0
        const val PRIORITY_LEVEL_IMPORTANT = 1
        const val PRIORITY_LEVEL_IMPORTANT_URGENT = 2
        const val PRIORITY_LEVEL_URGENT = 3
    }

    @IntDef(
        PRIORITY_LEVEL_NONE,
        PRIORITY_LEVEL_IMPORTANT,
        PRIORITY_LEVEL_IMPORTANT_URGENT,
        PRIORITY_LEVEL_URGENT
    )
    /**
     * With source retention only lint sees the constraint, so a payload with bstate 7 still
     * deserializes unchanged.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TodoPriorityLevel

    /**
     * Leaves out hasOwner, so two log lines may match while ownership differs.
     */
    override fun toString(): String = "Todo(todoId=${this.todoId}, " +
            "serverId=${this.serverId}, " +
            "userId=${this.userId}, " +
            "avatarUrl=${this.avatarUrl}, " +
            "iconId=${this.iconId}, " +
            "iconUrl=${this.iconUrl}, " +
            "content=${this.content}, " +
            "bgColor=${this.bgColor}, " +
            "priorityLevel=${this.priorityLevel}, " +
            "remindDateTime=${this.remindDateTime}, " +
            "openRemind=${this.openRemind}, " +
            "createTime=${this.createTime}, " +
            "modifyTime=${this.modifyTime}, " +
            "voiceUrl=${this.voiceUrl}, " +
            "duration=${this.duration}" +
            ")"

    /**
     * Compares every constructor property in declaration order. hasOwner is not compared, so an
     * owned copy and an unowned copy are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Todo) return false
        if (todoId != other.todoId) return false
        if (serverId != other.serverId) return false
        if (userId != other.userId) return false
        if (avatarUrl != other.avatarUrl) return false
        if (iconId != other.iconId) return false
        if (iconUrl != other.iconUrl) return false
        if (content != other.content) return false
        if (bgColor != other.bgColor) return false
        if (priorityLevel != other.priorityLevel) return false
        if (remindDateTime != other.remindDateTime) return false
        if (openRemind != other.openRemind) return false
        if (createTime != other.createTime) return false
        if (modifyTime != other.modifyTime) return false
        if (voiceUrl != other.voiceUrl) return false
        return duration == other.duration
    }

    override fun hashCode(): Int {
        var result = todoId
        result = 31 * result + serverId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + iconId.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + priorityLevel
        result = 31 * result + remindDateTime.hashCode()
        result = 31 * result + openRemind
        result = 31 * result + createTime.hashCode()
        result = 31 * result + modifyTime.hashCode()
        result = 31 * result + (voiceUrl?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }
}
