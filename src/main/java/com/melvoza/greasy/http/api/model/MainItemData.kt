/*
 * Models one main-screen entry as parsed by Gson, which maps several JSON keys onto different
 * property names through the SerializedName alias c. itemType, read from "dtype", fulfils
 * MultiItemEntity so a multi-type adapter can choose a layout for each entry. The list properties
 * accept a JSON null, but their getters never return null.
 */
package com.melvoza.greasy.http.api.model

import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.User
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * 主界面条目信息
 */
data class MainItemData(
    val dataId: Long,
    @c("headPic")
    val avatarUrl: String,
    val headTitle: String,
    val subTitle: String,
    val title: String? = null,
    val content: String? = null,
    @c("dtype")
    override val itemType: Int,
    val num: Int = 0,
    @c("location")
    var address: String? = "",
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
    /**
     * 单图，视频
     */
    @c("purl")
    val imageUrl: String? = null,
    @c("burl")
    val bgUrl: String? = null,
    @c("extra")
    val extra:String?=null,
    @c("voice")
    val audioUrl: String? = null,
    @c("utime")
    val dateTime: Long,
    @c("own")
    val hasOwner: Boolean = false,
    @c("rtotal")
    var receiveRoseTotal: Long = 0L,
    @c("cpHeadPic")
    val cpHeadPic: String? = null
) : Serializable, MultiItemEntity {
    /**
     * 显示全文
     */
    @com.google.gson.annotations.Expose
    var isTextExpand: Boolean = false
    /**
     * sex is not a constructor parameter and its setter is private, so it is filled only by Gson's
     * reflective field writes and otherwise stays 0.
     */
    var sex: Int = 0
        private set

    /**
     * When the field is null, the getter returns a new empty list that is not stored, so items
     * added to that list are not kept.
     */
    @c("picList")
    var picList: ArrayList<GalleryMedia>? = ArrayList()
        get() = field ?: ArrayList()

    @c("feeList")
    var feeList: ArrayList<GalleryMedia>? = ArrayList()
        get() = field ?: ArrayList()

    @c("attrList")
    var attrList: ArrayList<DynamicAttribute>? = ArrayList()
        get() = field ?: ArrayList()

    @c("cateList")
    var eventList: ArrayList<DynamicEvent>? = ArrayList()
        get() = field ?: ArrayList()

    @c("msgList")
    var msgList: ArrayList<DynamicMessage>? = ArrayList()
        get() = field ?: ArrayList()

    @c("rusers")
    var giveRoseUsers: ArrayList<User>? = ArrayList()
        get() = field ?: ArrayList()

    /**
     * Only a sex value of 1 gives true, so the default 0 gives false.
     */
    val isMan: Boolean get() {
        return sex == 1
    }

    /**
     * A coordinate of exactly 0.0 counts as unset, so address "A" with latitude 0.0 returns false.
     */
    fun isValidAddress(): Boolean {
        return !address.isNullOrEmpty() && latitude != 0.0 && longitude != 0.0
    }

}
