/*
 * Holds one miss-you invitation as a Serializable bean mapped for Gson. The sender and send type
 * come through the constructor. Voice, image, location, rose count, text and time are set
 * afterwards as body properties. The hand-written equals, hashCode and toString read only userId
 * and sendType, so identity rests on those two alone.
 */
package com.melvoza.greasy.persistence.entity

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Description : 想你邀请Bean
 *
 */

data class MissYouBean(
    /**
     * 用户ID
     */
    @c("uid") var userId: Long = 0,
    /**
     * 发送方式
     */
    @c("stype") var sendType: Int = 0
) : Serializable {

    /**
     * 语音时长
     */
    @c("vlen") var audioDuration: Long = 0
    /**
     * 语音大小
     */
    @c("vsize") var audioSize: Long = 0
    /**
     * 图片大小
     */
    @c("psize") var imageSize: Long = 0
    /**
     * 图片宽
     */
    @c("width") var imageWidth: Int = 0
    /**
     * 图片高
     */
    @c("height") var imageHeight: Int = 0
    /**
     * 纬度
     */
    @c("latitude") var latitude: Double = 0.0
    /**
     * 经度
     */
    @c("longitude") var longitude: Double = 0.0
    /**
     * 玫瑰花个数
     */
    @c("rnum") var roseNum = 0
    /**
     * 文本消息
     */
    @c("msg") var msg = ""

    /**
     * 城市
     */
    @c("city") var city: String? = ""

    /**
     * 省份
     */
    var province: String? = ""

    /**
     * 区域
     */
    @c("district") var district: String? = ""
    /**
     * 位置
     */
    @c("location") var address: String? = ""
    /**
     * 语音链接
     */
    @c("vurl") var audioUrl: String? = ""
    /**
     * 图片链接
     */
    @c("purl") var imageUrl = ""
    /**
     * 邀请时间
     */
    @c("mdate") var addTime = System.currentTimeMillis()

    /**
     * Prints only the two constructor fields, so a logged invitation shows no message, media or
     * location.
     */
    override fun toString(): String =
        "MissYouBean(userId=${this.userId}, " +
                "sendType=${this.sendType}" +
                ")"

    /**
     * Two invitations from the same user with the same send type compare equal even when their
     * message, media or time differ, so a set keeps only the first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissYouBean) return false
        if (userId != other.userId) return false
        if (sendType != other.sendType) return false
        return true
    }

    /**
     * Combines the same two fields as equals with multiplier 31; for userId 5 and sendType 2 the
     * result is 31 * 5 + 2 = 157.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + sendType.hashCode()
        return result
    }
}
