package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 我的资产
 */
data class MyAssetsBean(
    /**
     * 用户绑定邀请码人数
     */
    @field:c("dnum") val groupId: Int,
    /**
     * 钞票总额 元
     */
    @field:c("total") val totalMoney: BigDecimal,
    /**
     * 折扣玫瑰总数
     */
    @field:c("rtotal") val discountTotalRose: Long,
    /**
     * 可用提现钞票 元
     */
    @field:c("cashOut") val castOutMoney: BigDecimal,
    /**
     * 不可提现钞票 元
     */
    @field:c("noCashOut") val noCastOutMoney: BigDecimal,
    /**
     * 钞票流水
     */
    @field:c("monItems") val groups: ArrayList<BillBean>?
) : Serializable
