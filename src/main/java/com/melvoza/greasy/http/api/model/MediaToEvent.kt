package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 *动态的图片作品绑定事件
 */
data class MediaToEvent(
    @c("uid")
    val userId: Long,
    @c("pList")
    val mediaIds: ArrayList<Long>,
    @c("cList")
    val eventIds: ArrayList<Long>
) : Serializable
