/*
 * Account settings read by Gson, with the JSON keys weiXin, qq and alipay mapped onto these
 * properties. pwd only records whether a password exists.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class AccountSetting(
    val uid: Long = 0L,
    val pwd: Boolean = false, // 是否设置了密码
    val mobile: String? = "", // 手机号
    @field:c("weiXin")
    val wechatId: String? = "",
    @field:c("qq")
    val qqId: String? = "",
    @field:c("alipay")
    val alipay: String? = "",
    val locate: Boolean = true // 定位是否开启
) : Serializable
