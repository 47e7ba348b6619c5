/*
 * Gallery message model read from JSON by Gson; each field's JSON key comes from the aliased
 * SerializedName annotation.
 */
package com.melvoza.greasy.persistence.entity

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class GalleryMessage constructor(

    @field:c("uid")
    val userId: Long,

    @field:c("pid")
    val mediaId: Long,

    @field:c("msg")
    val text: String = "",

    @field:c("msgType")
    val type: Int = -1,

    @field:c("attachment")
    val attachmentUrl: String? = "",

    @field:c("audioLen")
    val duration: Long,

    @field:c("msgTime")
    val time: Long = 0L
) : Serializable {

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    @field:c("headPic")
    var avatarUrl: String = ""
}
