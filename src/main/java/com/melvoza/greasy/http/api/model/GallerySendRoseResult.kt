/*
 * Holds the reply to giving roses to a picture or video: a success flag, an optional failure
 * message and tip, and the receiver's rose total, read from "rtotal".
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 图片/视频 赠送玫瑰 返回结果
 */
data class GallerySendRoseResult(val success: Boolean, val failMsg: String? = null,
                                 val failTips: String? = null,
                                 @JsonKey("rtotal") val receiveRoseTotal: Long) : Serializable {

    /**
     * Lists all four constructor fields in declaration order.
     */
    override fun toString(): String {
        return "GallerySendRoseResult(success=$success, failMsg=$failMsg, failTips=$failTips, receiveRoseTotal=$receiveRoseTotal)"
    }
}
