/*
 * Gift summary payload; Gson fills totalMoney from JSON total and roseTotal from rtotal.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

data class GiftData(
    @c("total")
    val totalMoney: BigDecimal,
    @c("rtotal")
    val roseTotal: Long,
    val cateItems: ArrayList<GiftCategory>
) : Serializable
