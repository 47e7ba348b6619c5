package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

/**
 * CpHistory
 */
data class CpHistory(val id: Long, val userId: Long, val cpUserId: Long = 0,
                     @c("hisTitle") val title: String,
                     @c("stateName") val stateName: String,
                     @c("state") val state: Int,
                     @c("hisLabel") val label: String? = "",
                     @c("nickName") val myNickName: String? = "",
                     @c("cpNickName") val cpNickName: String? = "",
                     @c("headPic") val myAvatarUrl: String? = null,
                     @c("cpHeadPic") val cpAvatarUrl: String? = null,
                     val startTime: String? = null,
                     val endTime: String? = null,
                     val desc: String? = null) :
        Serializable
