package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

/**
 * ChangeMobile
 */
data class ChangeMobile(
        @c("uid") val userId: Long,
        val code: String,
        val mobile: String) : Serializable
