/*
 * Holds one event record read from JSON by Gson and builds a full cover image address from its
 * stored picture path.
 */
package com.melvoza.greasy.persistence.entity

import app.sync.OssManager
import java.io.File
import java.io.Serializable
import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName as c

data class DynamicEvent(
        @c("id")
        var eventId: Long = 0,
        @c("uid")
        var userId: Long,
        @c("cname") var name: String,
        @c("frpic") var url: String?,
        var isSys: Boolean = false, //是否后台分配的事件
        @c("ctime") var addTime: Long = 0
) : Serializable {
    /**
     * Declared in the class body, so the data-class equals, hashCode, copy and toString leave it
     * out.
     */
    @c("attrList") var attrList = arrayListOf<DynamicAttribute>()

    constructor() : this(0, 0, "", "", false, DateTime.now().millis)

    /**
     * A url starting with "http" in any case is returned as it is. Any other non-empty path gets
     * the OssManager base URL and a file separator in front. A null or empty url gives an empty
     * string.
     */
    val coverUrl: String get() {
        return when {
            url?.startsWith("http", true) == true -> {
                url!!
            }
            else -> {
                if (url?.isNotEmpty() == true) "${OssManager.baseUrl()}${File.separator}$url"
                else ""
            }
        }
    }
}
