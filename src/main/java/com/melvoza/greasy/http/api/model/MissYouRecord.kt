/*
 * Holds one record as Gson fills it in, with the alias c mapping short JSON keys such as uid,
 * rnum, mdate and vurl onto readable property names, and Serializable so the whole object can be
 * passed on. It also implements SectionEntity, so a sectioned list adapter can treat a record as a
 * group header through isHeader.
 */
package com.melvoza.greasy.http.api.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.util.ArrayList

data class MissYouRecord(
    val id: Long,
    @field:c("uid") val userId: Long, @field:c("rnum") val roseNum: Int = 0,
    /**
     * 灯位置
     */
    @field:c("location") val address: String?,
    /**
     * 送出日期时间
     */
    @field:c("mdate") val dateTime: Long,
    /**
     * 是否已综合点赞
     */
    var likeState: Boolean = false, val sgName: String?, val sgNum: Long = 0L, val city: String?,
    @field:c("pro") val province: String?, val district: String?,
    @field:c("vurl") val audioUrl: String?, @field:c("vsize") val audioSize: Long = 0L,
    @field:c("vlen") val audioLen: Long = 0L,
    /**
     * 留言类型 0:文字 1:语音
     */
    val stype: Int = 0,
    /**
     * 被人想念次数
     */
    val mcount: Long,
    /**
     * 送过鲜花数量(给多少人发过鲜花)
     */
    val rcount: Long
) : Serializable, SectionEntity {

    @field:c("headPic")
    var avatarUrl: String? = null

    /**
     * 留言
     */
    @c("msg")
    var msg: String? = ""

    /**
     * 留言图片
     */
    @field:c("purl")
    var imageUrl: String? = ""

    @c("height")
    var imageHeight: Int = 0

    @c("width")
    var imageWidth: Int = 0

    @c("psize")
    var imageSize: Long = 0L

    @c("nickName")
    var nickName: String? = null

    /**
     * 是否为分组头
     */
    var isSection: Boolean = false

    /**
     * 所有列表item,包含header,用时非空
     */
    var items: ArrayList<MissYouRecord>? = null
        /**
         * Private setters leave items and the four counters below read-only outside this class;
         * Gson writes fields by reflection, so parsed values still land here.
         */
        private set

    /**
     * 总共发送花数量
     */
    var totalNum: Long = 0L
        private set

    /**
     * 今日发送花数量
     */
    var todayNum: Long = 0L
        private set

    /**
     * 总共送花给多少人
     */
    var tdno: Long = 0L
        private set

    /**
     * 今日共送花给多少人
     */
    var tlno: Long = 0L
        private set

    /**
     * A record is a header only once isSection is set true; it defaults to false.
     */
    override val isHeader: Boolean get() {
        return isSection
    }

    /**
     * 纬度
     */
    @c("latitude")
    var latitude: Double = 0.0

    /**
     * 经度
     */
    @c("longitude")
    var longitude: Double = 0.0

    /**
     * Needs a non-empty address and both coordinates nonzero, so latitude 0.0 with longitude 116.4
     * returns false.
     */
    fun isValidAddress(): Boolean {
        return !address.isNullOrEmpty() && latitude != 0.0 && longitude != 0.0
    }
}
