/*
 * Gson payload pairing a user and dynamic id with a list of event ids, which SerializedName writes
 * under the short JSON keys uid, eid and clist.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class UpdateDynamicEvent(
    @c("uid")
    val userId: Long,
    @c("eid")
    val dynamicId: Long,
    @c("clist")
    val eventIdList: ArrayList<Long>
) : Serializable
