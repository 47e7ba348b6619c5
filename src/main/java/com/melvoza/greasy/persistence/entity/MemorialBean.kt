/*
 * Gson model pairing a dated event, stored as both solar and lunar dates, with the two users'
 * avatars, attribute, category and media lists, and a recommendation flag; fields without
 * SerializedName use their own names as JSON keys.
 */
package com.melvoza.greasy.persistence.entity

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

/**
 * Only attrList, dateNum and medias are var, so they can be reassigned after parsing.
 */
data class MemorialBean constructor(
    @c("eid")
    val dynamicId: Long = 0L,

    @c(value = "uid")
    val userId: Long = 0L,

    @c(value = "title")
    val title: String? = null,

    @c(value = "headPic")
    val myAvatarUrl: String? = null,

    @c(value = "cpHeadPic")
    val cpAvatarUrl: String? = null,

    @c(value = "attrList")
    var attrList: ArrayList<DynamicAttribute> = arrayListOf(),

    @c(value = "cateList")
    val eventList: ArrayList<DynamicEvent> = arrayListOf(),

    val did: Int = 0,

    val dateTips: String? = null,

    // 距离天数。
    var dateNum: String? = null,

    // 事件日期。
    @c(value = "edate")
    val solarDate: String? = null,

    // 事件的农历日期。
    val lunarDate: String? = null,

    // 是否是推荐事件。
    val recommendIf: Boolean = false,

    @c(value = "medias")
    var medias: ArrayList<GalleryMedia>? = arrayListOf()


) : Serializable
