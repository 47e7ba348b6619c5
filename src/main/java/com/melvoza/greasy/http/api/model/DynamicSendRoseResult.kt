/*
 * Holds the reply to sending roses on a dynamic: a success flag, an optional failure message and
 * tip, and the receiver's rose total, read from the JSON key "rtotal".
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 动态 送玫瑰 返回结果体
 */
data class DynamicSendRoseResult(val success: Boolean, val failMsg: String? = null,
    val failTips: String? = null,
    @JsonKey("rtotal") val receiveRoseTotal: Long) : Serializable {
    override fun toString(): String {
        return "DynamicSendRoseResult(success=$success, failMsg=$failMsg, failTips=$failTips, receiveRoseTotal=$receiveRoseTotal)"
    }

}
