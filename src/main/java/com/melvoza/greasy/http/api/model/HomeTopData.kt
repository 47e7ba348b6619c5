package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * 首页数据
 * */
data class HomeTopData(
    @JsonKey("tdMnum")
    val tdMnum: String? = null,
    @JsonKey("tlMnum")
    val tlMnum: String? = null,
    /** 领取了吗 */
    val tlReceive: Boolean,
    /** 第几天 */
    @JsonKey("cpDay")
    val cpDay: String? = null,
    /** TA的生日 */
    @JsonKey("cpBirth")
    val cpBirth: String? = null,
    /** 距离 */
    @JsonKey("distance")
    val distance: String? = null,
    @JsonKey("wkNum")
    val wkNum: String? = null,
    @JsonKey("twkNum")
    val twkNum: String? = null,
    /** 我的头像 */
    @JsonKey("headPic")
    val myAvatarUrl: String? = null,
    /** CP头像 */
    @JsonKey("cpHeadPic")
    val cpAvatarUrl: String? = null,
    /** 提示的待办单 */
    val todo: String? = null,
    val remindFlag: Boolean = false,
    /** 图标连接 */
    val iconUrl: String? = null,
    /** 可不可以创建代办 */
    @JsonKey("needAdd")
    val allowCreateTodo: Boolean = false,
    val misyInfo: String? = null,
    val chatInfo: String? = null,
    val giftInfo: String? = null,
    /**
     * 倾听状态
     */
    val listening: Boolean = false,
    /**
     * 是否存在CP数据
     */
    val hasCpData: Boolean = false
) : Serializable {
    /**
     * TA生日还有
     */
    val birthFlag: String get() = "TA生日还有"
}
