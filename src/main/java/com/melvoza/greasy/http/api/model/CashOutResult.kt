/*
 * Carries a cash-out's type name, BigDecimal amount and message as a Serializable value.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import java.math.BigDecimal

data class CashOutResult(val cashTypeName: String, val cashAmount: BigDecimal, val msg: String) :
        Serializable
