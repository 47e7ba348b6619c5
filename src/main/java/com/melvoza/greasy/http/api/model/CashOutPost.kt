/*
 * Cash-out request that sends the user id under the uid key, plus a cash type and an amount.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

data class CashOutPost(
    @c("uid")
    val userId: Long,
    val cashType: Int,
    val cashAmount: BigDecimal
) : Serializable
