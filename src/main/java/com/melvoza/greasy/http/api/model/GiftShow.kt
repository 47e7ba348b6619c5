/*
 * Holds one gift's display data, read by Gson from abbreviated JSON keys, and reports whether the
 * gift has an animation based on its animation URL.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftShow(
    val id: Int,
    @field:c("pname") val name: String? = null,
    @field:c("ename") val label: String? = null,
    @field:c("pmsg") val summary: String,
    @field:c("iconUrl") val imageUrl: String? = null,
    @field:c("aurl") val animationUrl: String? = null,
    @field:c("vurl") val videoTemplateObjectKey: String? = null,
    @field:c("rnum") val roseNum: Long,
    @field:c("burl") val backgroundUrl: String? = null,
    @field:c("gtime") val date: String? = null
) : Serializable {
    /**
     * True only when animationUrl is present and non-empty, so a null or empty string counts as no
     * animation.
     */
    fun isAnimationGift(): Boolean {
        return this.animationUrl != null && this.animationUrl.isNotEmpty()
    }
    /**
     * Property form of the same check; JvmName stops its getter from clashing with the function's
     * JVM signature.
     */
    val isAnimationGift: Boolean @JvmName("isAnimationGiftType") get() = isAnimationGift()
}
