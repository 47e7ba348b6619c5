/*
 * Holds one couple's pairing record as read from JSON by Gson. Each @c alias (Gson's
 * SerializedName) maps a JSON key such as "uid" or "edate" onto a property with a different name.
 * Serializable lets Java serialization write it.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

data class CpRelation(
    // 账号id
    @c("uid")
    val userId: Long,

    // cp一方昵称
    @c("nickName")
    val myNickName: String,

    // 账号状态
    val accountState: Int = 0,

    // 账号状态描述
    val accountStateName: String? = "",

    // cp对方昵称
    val cpNickName: String? = "",

    // cp一方头像
    @c("headPic")
    val myAvatarUrl: String? = null,

    // cp对方头像
    @c("cpHeadPic")
    val cpAvatarUrl: String? = null,

    // cp日期
    val dateNum: Long,

    // cp结束日期
    @c("edate")
    val cpDate: String,

    // 农历
    @c("lunarDate")
    val cpLunarDate: String,

    // cp共享码
    val cpCode: String? = null,

    // cp开始日期
    val cpStartDate: String,

    // cp性别描述
    val cpSexDesc: String,

    // cp描述
    val cpDesc: String
): Serializable
