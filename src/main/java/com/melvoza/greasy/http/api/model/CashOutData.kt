/*
 * Holds the cash-out state: an amount, Alipay and micro binding flags with their nullable
 * accounts, a fee string and the openMicro flag.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import java.math.BigDecimal

data class CashOutData(
    val cashAmount: BigDecimal,
    val bindAlipay: Boolean,
    val alipay: String?,
    val bindMicro: Boolean,
    val micro: String?,
    val fee: String,
    val openMicro: Boolean
) : Serializable
