/*
 * Serializable Gson body pairing a user id with a birthday held as a Long.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class UpdateMyBirthday(
    @c("userId")
    val userId: Long,
    @c("birthday")
    val birthday: Long
) : Serializable
