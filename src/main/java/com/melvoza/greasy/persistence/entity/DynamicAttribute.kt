/*
 * Models one Gson-mapped attribute of a posted item, with its id, name, title, icon, type, value
 * and sort order.
 */
package com.melvoza.greasy.persistence.entity

import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName as c

/**
 * The JSON key values fills the singular value property, which alone among the constructor fields
 * is mutable and nullable.
 */
data class DynamicAttribute(
    /*属性id*/
    @c("attrId")
    val attrId: Int,
    /*属性名称*/
    @c("attrName")
    val attrName: String,
    /*属性标题*/
    @c("attrTitle")
    val attrTitle: String,
    /*属性图标*/
    @c("icon")
    val icon: String,
    /*属性类型*/
    @c("attrType")
    val attrType: Int,
    /*属性值*/
    @c("values")
    var value: String?,
    /*排序值*/
    @c("orderNum")
    val orderNum: Int
) : Serializable {

    @Expose
    var latitude: Double = 0.0

    @Expose
    var longitude: Double = 0.0

    /**
     * Fills every parameter with zero or empty text, so value starts empty rather than null.
     */
    constructor() : this(0, "", "", "", 0, "", 0)
}
