package com.melvoza.greasy.http.api.model

import r2.c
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
