/*
 * Serializable membership offer with its prices and validity kept as strings, plus an equity item
 * list that starts empty.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class UpgradeVip(
    val memberId: Int,
    val memberName: String,
    val price: String,
    val disPrice: String,
    val validYear: String,
    val items: ArrayList<UpgradeVipEquityDesc> = ArrayList()
) : Serializable
