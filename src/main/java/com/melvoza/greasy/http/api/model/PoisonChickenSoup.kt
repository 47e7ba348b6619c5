package com.melvoza.greasy.http.api.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c

/**
 * 
 * 毒鸡汤
 */
data class PoisonChickenSoup(
    val version: Int = 0,
    @c("soup")
    val chickenSoups: ArrayList<ChickenSoup>? = null
) : Serializable
