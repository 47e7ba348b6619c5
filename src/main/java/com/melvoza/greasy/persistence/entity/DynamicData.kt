/*
 * Describes one posted item as mapped by Gson. Only id, user id, title and content are constructor
 * parameters. Author details, location, media, fee, attribute, event and message lists, and rose
 * data are body properties with defaults. Two derived getters read sex and the address fields.
 */
package com.melvoza.greasy.persistence.entity

import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName as c

/**
 * Body properties fall outside the generated equals, hashCode, copy and toString, which cover only
 * the four constructor fields. isValidAddress needs non-empty text and both coordinates nonzero,
 * so latitude 0.0 with any address fails.
 */
data class DynamicData(
    /**
     * 信息 id
     */

    @c("eid")
    val dynamicId: Long = 0,

    /**
     * 用户 id
     */

    @c("uid")
    var userId: Long,
    /*信息标题*/
    @c("title")
    var title: String? = null,
    /*信息内容*/
    @c("content")
    var content: String? = null
) : Serializable {
    /**
     * 用户昵称
     */
    @c("nickName")
    var nickName: String? = null

    /**
     * 用户性别: 男士 = 1
     */
    var sex: Int = 0

    /**
     * 用户头像
     */
    @c("headPic")
    var avatarUrl: String? = null

    /**
     * 用户背景
     */
    @c("bgUrl")
    var bgUrl: String? = null

    /**
     * 拥有者：信息拥有者
     */
    @c("own")
    var hasOwner: Boolean = false
    /**
     * 文本是否展开
     */
    @Expose
    var isTextExpand: Boolean = false

    /*信息发布纬度*/

    @c("latitude")
    var latitude: Double = 0.0

    /*信息发布经度*/
    @c("longitude")
    var longitude: Double = 0.0

    /*信息发布地址*/
    @c("location")
    var address: String? = ""

    /*信息图片列表*/

    @c("picList")
    var picList: ArrayList<GalleryMedia> = arrayListOf()

    /*信息扣费列表*/
    @c("feeList")
    var feeList: ArrayList<GalleryMedia> = arrayListOf()

    /*信息属性列表*/

    @c("attrList")
    var attrList: ArrayList<DynamicAttribute> = arrayListOf()

    /*信息事件列表*/
    @c("cateList")
    var eventList: ArrayList<DynamicEvent> = arrayListOf()


    /*信息留言列表*/

    @c("msgList")
    var msgList: ArrayList<DynamicMessage> = arrayListOf()

    /*信息发布时间*/

    @c("postTime")
    var addTime: Long = System.currentTimeMillis()

    /**
     * 接收花朵总数
     */
    @c("rtotal")
    var receiveRoseTotal: Long = 0

    /**
     * 赠送花朵的用户
     */
    @c("rusers")
    val giveRoseUsers: ArrayList<User> = arrayListOf()

    /**
     * Delegates with userId 0 and the other parameters left at their defaults. Gson calls a
     * no-argument constructor when one exists, so empty lists and an addTime of the current moment
     * are set first, and the JSON fields then overwrite them.
     */
    constructor() : this(userId = 0)

    /***
     * 用户性别
     * 男--1
     */
    val isMan: Boolean get() = sex == 1


    /*地址信息已校验*/
    val isValidAddress: Boolean get() = !address.isNullOrEmpty() && (latitude != 0.0 && longitude != 0.0)

}
