package com.melvoza.greasy.http.api.model

import r2.c
import java.io.Serializable

/**
 * Data class, so equality compares both total and name.
 */
data class GiftTotal(
    @field:c("cnum") val total: Long,
    @field:c("cname") val name: String
):Serializable
