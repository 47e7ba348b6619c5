package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

/**
 * 账户余额
 */
data class AssetsBalance(
    val total: BigDecimal, //　账户余额
    @field:c("rtotal")
    val roseTotal: Long // 玫瑰余额
) : Serializable
