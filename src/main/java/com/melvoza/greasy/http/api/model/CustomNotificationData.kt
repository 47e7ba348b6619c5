package com.melvoza.greasy.http.api.model

import com.alibaba.fastjson.JSON
import com.melvoza.greasy.persistence.entity.Todo
import com.google.gson.Gson
import java.io.Serializable

/**
 * 自定义通知数据
 *
 * 扩展
 *  获取收到的礼物 #getReceivedGift
 *  获取收到的思念 #getReceivedMissYou
 *  获取 CP 配对 uid #getCpUserId
 *  获取 CP 匹配情况 #isCpPairSuccess
 *  获取待办提醒 #getTodoAlarm
 *  获取发送的玫瑰数 #getRewardRoseCount
 *  获取搜索的位置 #getWhereLocationText
 *  获取待办的未读数量 #getTodoUnreadCount
 *
 */
data class CustomNotificationData(val type: Int = -1,
    val success: Boolean = false,
    val data: Any) : Serializable {
    val receivedGift: GiftShow?
        get() = if (type == 2) data as GiftShow else null
    val receivedMissYou: MissYouRecord?
        get() = if (type == 3) data as MissYouRecord else null
    val todoAlarm: Todo?
        get() = if (type == 5) data as Todo else null
    val whereLocationText: String?
        get() = if (type == 6) data as String else null
    /**
     * This getter and the next two do no type check, so callers must check type first: 1, 4 and 7
     * store an Int payload.
     */
    val cpUserId: Int
        get() = data as Int
    val rewardRoseCount: Int
        get() = data as Int
    val todoUnreadCount: Int
        get() = data as Int

    /**
     * True only for type 1 with success true; a type-1 payload that is missing or false reads as
     * unpaired.
     */
    val isCpPairSuccess: Boolean
        get() = type == 1 && success

    companion object {
        fun parseData(json: String): CustomNotificationData? {
            val jsonObject = JSON.parseObject(json)
            // A missing "type" becomes -1, which makes parseData return null.
            val type = jsonObject.getInteger("type") ?: -1
            val success = jsonObject.getBoolean("success") ?: false
            val dataObj = if (type > -1) {
                // Types 2, 3 and 5 re-parse the raw "data" text with Gson. Any other non-negative
                // type gets an empty-string payload.
                when (type) {
                    1 -> jsonObject.getObject("data", Int::class.java)
                    2 -> Gson().fromJson(jsonObject.getString("data"), GiftShow::class.java)
                    3 -> Gson().fromJson(jsonObject.getString("data"), MissYouRecord::class.java)
                    4 -> jsonObject.getObject("data", Int::class.java)
                    5 -> Gson().fromJson(jsonObject.getString("data"), Todo::class.java)
                    6 -> jsonObject.getObject("data", String::class.java)
                    7 -> jsonObject.getObject("data", Int::class.java)
                    else ->
                        ""
                }
            } else {
                return null
            }
            return CustomNotificationData(type, success, dataObj as Any)
        }
    }

}
