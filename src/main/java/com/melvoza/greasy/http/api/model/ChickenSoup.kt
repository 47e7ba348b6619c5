package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable
import java.util.ArrayList

/**
 * ChickenSoup
 */
data class ChickenSoup(
        @c("tstart") val startHour: Int,
        @c("tend") val endHour: Int,
        val soupList: ArrayList<String>? = null) : Serializable
