package com.melvoza.greasy.http.api.model

import r2.c
import java.io.Serializable

data class OrderPayment(
    @c("uid")
    val userId: Long,
    val orderNo: String,
    val payType: Int,
) : Serializable
