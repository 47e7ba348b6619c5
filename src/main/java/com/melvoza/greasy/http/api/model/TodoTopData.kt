package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

// 我的头像 URL
// CP 头像的 URL
data class TodoTopData(
    val newNum: Int,
    @c("headPic")
    val myAvatarUrl: String? = null,
    @c("cpHeadPic")
    val cpAvatarUrl: String? = null,
    val hasCp: Boolean = false,
) : Serializable
