/*
 * Holds one gift record parsed by Gson, with abbreviated JSON keys mapped to readable names
 * through SerializedName. It also serves as a section-list entity whose header flag follows
 * isSection.
 */
package com.melvoza.greasy.http.api.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftRecord(
    val id: Long,
    val nickName: String?,
    val typeName: String,
    val giftTitle: String,
    val iconUrl: String,
    @field:c("dtime") val sendTime: String,
    @field:c("rnum") val roseNum: String,
    val pnum: String,
    @field:c("tnum") val totalRoseNum: String,
    @field:c("dayTitle") val sectionTitle: String,
    @field:c("subTitle") val sectionSubTitle: String? = null,
    val items: ArrayList<GiftRecord>
) : Serializable, SectionEntity {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it and copies start as
     * false; a caller must set it true for the row to act as a header.
     */
    var isSection = false

    // The item type comes from the interface's default implementation.
    override val isHeader: Boolean
        get() = isSection
}
