/*
 * An entry of GiftItem.expandItems, pointing back to its gift by giftId, read from JSON key pid.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftItemAttr(
    val id: Int,
    @c("pid")
    val giftId: Int,
    @c("cname")
    val name: String,
    @c("ename")
    val label: String? = null,
    @c("pnum")
    val num: Int,
    val cstate: Int
) : Serializable {
    /**
     * Only a cstate of 1 counts as custom.
     */
    val isCustom get() = cstate == 1
}
