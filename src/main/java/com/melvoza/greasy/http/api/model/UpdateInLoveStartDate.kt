/*
 * Serializable Gson body carrying a user id and a cpTime value, both as Long.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class UpdateInLoveStartDate(
    @c("userId")
    val userId: Long,
    @c("cpTime")
    val cpTime: Long
) : Serializable
