/*
 * Carries the result of one recharge order, with the otime key renamed to orderValidityTime.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

/**
 * BigDecimal keeps orAmount and amount exact for money.
 */
data class RechargeResult(
        val orderNo: String,
        val pname: String,
        val orAmount: BigDecimal,   //充值套餐原价
        val amount: BigDecimal,     //实际支付金额
        val orderType: String,      //类型
        @c("otime")
        val orderValidityTime: Long) : Serializable
