/*
 * Last-message payload; only audioLength lacks a default value.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 *    desc   : CP 最后一条消息
 */
data class GetCpLastMessage(
    var msgInfo: String? = "",
    var msgType: Int? = -1,
    val msgAttachment: String? = "",
    val audioLength: Long,
    val noReadNum: Int = 0) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var nickName: String? = null
}
