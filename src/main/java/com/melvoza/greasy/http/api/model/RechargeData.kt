/*
 * Holds a rose total along with the list of recharge packages.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable
import java.util.ArrayList

data class RechargeData(
    @c(value = "rtotal")
    val roseTotal:Long,
    @c(value = "items")
    val rechargePackages:ArrayList<RechargePackage>
) :Serializable
