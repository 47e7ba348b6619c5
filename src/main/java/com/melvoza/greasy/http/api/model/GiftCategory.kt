/*
 * Groups GiftItem entries under a category id; Gson reads name from JSON key cname.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class GiftCategory(
    val id: Int,
    @c("cname")
    val name: String,
    val items: ArrayList<GiftItem>
) : Serializable
