/*
 * Holds either one bill or one month group, parsed by Gson from short JSON keys; a group row also
 * carries that month's income and outcome totals.
 */
package com.melvoza.greasy.http.api.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

// 账单数据
data class BillBean(
    val id: Long,
    @c("dnum")
    val groupId: Int,
    val iconUrl: String,
    val billName: String,
    @c("plus")
    val type: Int,
    @c("nvals")
    val amount: BigDecimal,
    @c("blance")
    val balance: BigDecimal,
    @c("dtime")
    val dateTime: String,

    // 月份
    @c("month")
    val sectionTitle: String,
    // 分组支出合计
    @c("outcome")
    val sectionOutcome: BigDecimal,
    // 分组收入合计
    @c("income")
    val sectionIncome: BigDecimal,

    var isSection: Boolean = false
) : Serializable, SectionEntity {
    /**
     * The section adapter shows entries whose isSection flag is true as month headers.
     */
    override val isHeader: Boolean get() = isSection

    /**
     * Bills nested under a month group, read from the JSON items key.
     */
    @c("items")
    var bills = ArrayList<BillBean>()
}
