/*
 * One gift entry; Gson maps short JSON keys such as pname onto these properties.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftItem(
    val id: Int,
    @c("pname")
    val name: String,
    @c("ename")
    val label: String,
    @c("pmsg")
    val summary: String,
    @c("purl")
    val imageUrl: String,
    @c("aurl")
    val animationUrl: String?,
    @c("rnum")
    val roseNum: Long,
    val expandItems: ArrayList<GiftItemAttr>
) : Serializable {

    /**
     * True when animationUrl is non-null and non-empty.
     */
    fun isAnimationGift(): Boolean {
        return !animationUrl.isNullOrEmpty()
    }
    /**
     * JvmName avoids a JVM signature clash between this getter and isAnimationGift().
     */
    val isAnimationGift: Boolean @JvmName("isAnimationGiftType") get() = isAnimationGift()
}
