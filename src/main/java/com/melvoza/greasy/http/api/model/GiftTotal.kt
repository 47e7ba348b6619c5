/*
 * Pairs a gift name with its count, read by Gson from the cname and cnum keys.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftTotal(
    @field:c("cnum") val total: Long,
    @field:c("cname") val name: String
):Serializable
