/*
 * Holds the user id and server id of a dynamic event to delete, plus mutable success and errorMsg
 * fields that record the result.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

data class DynamicEventDel(@JsonKey("uid") val userId: Long,
    @JsonKey("id") val serverId: Long) : Serializable {

    /** 是否删除成功  */
    var success = false;

    /** 错误信息  */
    var errorMsg: String = "";

    override fun toString(): String {
        return "DynamicEventDel(userId=$userId, serverId=$serverId)"
    }
}
