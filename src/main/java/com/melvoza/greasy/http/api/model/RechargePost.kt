package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

/**
 * 充值接口对象信息
 * */
data class RechargePost(
        @c("uid")
        val userId: Long,
        @c("pid")
        val rechargePackageId: Int,
        val amount: BigDecimal,
        val isMember: Boolean = false) : Serializable
