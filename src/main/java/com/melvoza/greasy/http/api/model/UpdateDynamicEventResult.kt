/*
 * Gson result holding three optional lists of persistence entities: gallery media, dynamic
 * attributes and dynamic events. Each list defaults to null, so a reply that lacks its key leaves
 * that list null, and eventList is read from the key cateList.
 */
package com.melvoza.greasy.http.api.model

import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryMedia

import com.google.gson.annotations.SerializedName as c

data class UpdateDynamicEventResult(
    @c("feeList")
    var feeList: ArrayList<GalleryMedia>? = null,
    @c("attrList")
    var attrList: ArrayList<DynamicAttribute>? = null,
    @c("cateList")
    var eventList: ArrayList<DynamicEvent>? = null
)
