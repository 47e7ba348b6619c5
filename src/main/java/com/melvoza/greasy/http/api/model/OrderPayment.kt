package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class OrderPayment(
    @c("uid")
    val userId: Long,
    val orderNo: String,
    val payType: Int,
) : Serializable
