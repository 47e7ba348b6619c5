/*
 * Holds one recharge package as Gson deserializes it, mapping short JSON keys such as pname, rnum
 * and rprice onto readable property names. It also turns the integer rstate and cstate fields into
 * two boolean flags.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal

/**
 * 充值套餐对象
 * */
data class RechargePackage(
        val id: Int,
        @c("pname")
        val name: String,
        @c("rnum")
        val roseNum: Int = 0,
        @c("rtitle")
        val discountTitle: String,
        @c("price")
        val realMoney: BigDecimal,
        @c("rprice")
        val discountMoney: BigDecimal,
        val rstate: Int,
        val cstate: Int,
        val ctime: Long) : Serializable {

    /**
     * 是否有活动的玫瑰
     * @return Boolean
     */
    val isHaveDiscount: Boolean get() {
        // Only the exact value 1 counts as active, so any other rstate, such as 0 or 2, gives
        // false.
        return rstate == 1
    }

    /**
     * 是否显示自定义金额
     * @return Boolean
     */
    val isCustomMoney: Boolean get() {
        // cstate follows the same rule, where only 1 gives true.
        return cstate == 1
    }
}
